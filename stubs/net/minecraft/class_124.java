// Stand-in for Minecraft's Formatting (class_124): the sixteen colours, the modifiers and reset.
package net.minecraft;

public enum class_124 {
	field_1074('0', 0x000000), field_1058('1', 0x0000AA), field_1077('2', 0x00AA00), field_1062('3', 0x00AAAA),
	field_1079('4', 0xAA0000), field_1064('5', 0xAA00AA), field_1065('6', 0xFFAA00), field_1080('7', 0xAAAAAA),
	field_1063('8', 0x555555), field_1078('9', 0x5555FF), field_1060('a', 0x55FF55), field_1075('b', 0x55FFFF),
	field_1061('c', 0xFF5555), field_1076('d', 0xFF55FF), field_1054('e', 0xFFFF55), field_1068('f', 0xFFFFFF),
	field_1051('k', "obfuscated"), field_1067('l', "bold"), field_1055('m', "strikethrough"),
	field_1073('n', "underline"), field_1056('o', "italic"), field_1070('r', "reset");

	private final char code;
	final Integer color;
	final String label;

	class_124(char code, int color) {
		this.code = code;
		this.color = color;
		this.label = null;
	}

	class_124(char code, String label) {
		this.code = code;
		this.color = null;
		this.label = label;
	}

	/** The formatting of a code character, in either case; null for an unknown code. */
	public static class_124 method_544(char code) {
		for (class_124 formatting : values()) {
			if (formatting.code == Character.toLowerCase(code)) {
				return formatting;
			}
		}
		return null;
	}
}
