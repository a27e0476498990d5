// Stand-in for Minecraft's MutableText (class_5250): a literal with a style and appended siblings.
// It is also the stand-in's wrapped line (class_5481). toString gives the text as the stand-in
// client prints it: each piece, followed by its style in brackets when it has one.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_5250 implements class_2561, class_5481 {
	private final String text;
	class_2583 style = class_2583.field_24360;
	private final List<class_2561> siblings = new ArrayList<>();

	class_5250(String text) {
		this.text = text;
	}

	public class_5250 method_10852(class_2561 sibling) {
		siblings.add(sibling);
		return this;
	}

	public class_5250 method_10862(class_2583 style) {
		this.style = style;
		return this;
	}

	/** The text of this piece and its siblings, without styles. */
	String plain() {
		StringBuilder result = new StringBuilder(text);
		siblings.forEach(sibling -> result.append(((class_5250) sibling).plain()));
		return result.toString();
	}

	@Override
	public String toString() {
		StringBuilder result = new StringBuilder(text);
		if (!style.toString().isEmpty()) {
			result.append('[').append(style).append(']');
		}
		siblings.forEach(result::append);
		return result.toString();
	}
}
