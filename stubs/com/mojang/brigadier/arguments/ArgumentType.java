// Stand-in for Brigadier's ArgumentType: reads an argument's text from the typed command.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public interface ArgumentType<T> {
	/** Where the argument starting at start ends: by default at the next space. */
	default int end(String input, int start) {
		int space = input.indexOf(' ', start);
		return space < 0 ? input.length() : space;
	}

	T parse(String text) throws CommandSyntaxException;
}
