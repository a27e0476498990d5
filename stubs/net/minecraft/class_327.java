// Stand-in for Minecraft's TextRenderer (class_327): no font is loaded; every character counts as
// 6 pixels wide and lines are 9 pixels high.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_327 {
	public final int field_1742 = 9;

	public int method_1727(String text) {
		return text.codePointCount(0, text.length()) * 6;
	}

	/** Breaks the text at each "\n" and between words so that no line is wider than width. */
	public List<class_5481> method_1728(class_5348 text, int width) {
		class_5250 source = (class_5250) text;
		List<class_5481> lines = new ArrayList<>();
		for (String paragraph : source.plain().split("\n", -1)) {
			StringBuilder line = new StringBuilder();
			for (String word : paragraph.split(" ")) {
				if (line.length() > 0 && method_1727(line + " " + word) > width) {
					lines.add(class_2561.method_43470(line.toString()).method_10862(source.style));
					line.setLength(0);
				}
				line.append(line.length() > 0 ? " " : "").append(word);
			}
			lines.add(class_2561.method_43470(line.toString()).method_10862(source.style));
		}
		return lines;
	}
}
