// Stand-in for Minecraft's MinecraftClient (class_310): the current screen, with a GUI of 480 x 360.
package net.minecraft;

public class class_310 {
	public final class_327 field_1772 = new class_327();
	public class_437 field_1755;

	/** Opens the screen, or closes the current one when screen is null. */
	public void method_1507(class_437 screen) {
		field_1755 = screen;
		if (screen != null) {
			screen.method_25423(this, 480, 360);
		}
	}
}
