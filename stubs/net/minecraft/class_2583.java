// Stand-in for Minecraft's Style (class_2583): a colour and the formatting modifiers.
// toString gives "#RRGGBB" and the modifiers' names, or "" for the empty style.
package net.minecraft;

import java.util.EnumSet;

public final class class_2583 {
	public static final class_2583 field_24360 = new class_2583(null, EnumSet.noneOf(class_124.class));

	private final Integer color;
	private final EnumSet<class_124> modifiers;

	private class_2583(Integer color, EnumSet<class_124> modifiers) {
		this.color = color;
		this.modifiers = modifiers;
	}

	public class_2583 method_36139(int rgb) {
		return new class_2583(rgb & 0xFFFFFF, modifiers);
	}

	/** A colour sets the colour and clears the modifiers, a modifier adds itself, reset gives the empty style. */
	public class_2583 method_27707(class_124 formatting) {
		if (formatting == class_124.field_1070) {
			return field_24360;
		}
		if (formatting.color != null) {
			return new class_2583(formatting.color, EnumSet.noneOf(class_124.class));
		}
		EnumSet<class_124> added = EnumSet.copyOf(modifiers);
		added.add(formatting);
		return new class_2583(color, added);
	}

	@Override
	public String toString() {
		StringBuilder result = new StringBuilder(color == null ? "" : String.format("#%06X", color));
		for (class_124 modifier : modifiers) {
			result.append(result.length() == 0 ? "" : " ").append(modifier.label);
		}
		return result.toString();
	}
}
