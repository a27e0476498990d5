// Stand-in for Minecraft's Screen (class_437): holds its widgets, in the order added, and draws them.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 {
	public final class_2561 field_22785;
	protected class_310 field_22787;
	protected class_327 field_22793;
	public int field_22789;
	public int field_22790;
	public final List<class_364> children = new ArrayList<>();

	protected class_437(class_2561 title) {
		this.field_22785 = title;
	}

	protected void method_25426() {
	}

	public void method_25394(class_332 context, int mouseX, int mouseY, float deltaTicks) {
		for (class_364 child : children) {
			((class_4068) child).method_25394(context, mouseX, mouseY, deltaTicks);
		}
	}

	public void method_25419() {
		field_22787.method_1507(null);
	}

	protected <T extends class_364 & class_4068 & class_6379> T method_37063(T child) {
		children.add(child);
		return child;
	}

	/** The stand-in has no keyboard, so focus changes nothing. */
	protected void method_48265(class_364 element) {
	}

	/** Lays the screen out anew for the client and GUI size. */
	public void method_25423(class_310 client, int width, int height) {
		field_22787 = client;
		field_22793 = client.field_1772;
		field_22789 = width;
		field_22790 = height;
		children.clear();
		method_25426();
	}
}
