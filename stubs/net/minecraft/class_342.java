// Stand-in for Minecraft's TextFieldWidget (class_342): keeps its text, cut to its max length.
package net.minecraft;

public class class_342 extends class_339 {
	private String text = "";
	private int maxLength = 32;

	public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 label) {
		super(label);
	}

	public void method_1852(String text) {
		this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
	}

	public String method_1882() {
		return text;
	}

	public void method_1880(int maxLength) {
		this.maxLength = maxLength;
		method_1852(text);
	}

	/** Nothing draws a placeholder here, so it is not kept. */
	public void method_47404(class_2561 placeholder) {
	}

	@Override
	public void method_25394(class_332 context, int mouseX, int mouseY, float deltaTicks) {
		context.widgets.add("field \"" + text + "\"");
	}
}
