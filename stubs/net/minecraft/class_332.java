// Stand-in for Minecraft's DrawContext (class_332): nothing is rendered. It records, for the
// stand-in client to print, each widget drawn, each text drawn ("text: " and the text with the
// style of each piece) and each texture whose file is not on the class path.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
	public final List<String> widgets = new ArrayList<>();
	public final List<String> lines = new ArrayList<>();
	private final class_4587 matrices = new class_4587();

	public void method_25294(int x1, int y1, int x2, int y2, int argb) {
	}

	public void method_27534(class_327 textRenderer, class_2561 text, int centerX, int y, int color) {
		method_27535(textRenderer, text, centerX, y, color);
	}

	public int method_25303(class_327 textRenderer, String text, int x, int y, int color) {
		return method_27535(textRenderer, class_2561.method_43470(text), x, y, color);
	}

	public int method_27535(class_327 textRenderer, class_2561 text, int x, int y, int color) {
		lines.add("text: " + text);
		return x + textRenderer.method_1727(((class_5250) text).plain());
	}

	public int method_35720(class_327 textRenderer, class_5481 text, int x, int y, int color) {
		return method_27535(textRenderer, (class_5250) text, x, y, color);
	}

	public void method_44379(int x1, int y1, int x2, int y2) {
	}

	public void method_44380() {
	}

	public class_4587 method_51448() {
		return matrices;
	}

	public void method_25291(class_2960 texture, int x, int y, int z, float u, float v, int width, int height,
		int textureWidth, int textureHeight) {
		if (class_332.class.getClassLoader().getResource(texture.file()) == null) {
			lines.add("texture " + texture + " missing");
		}
	}
}
