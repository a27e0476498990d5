// Stand-in for Brigadier's StringArgumentType: only the greedy kind, the rest of the input, spaces kept.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;

public final class StringArgumentType implements ArgumentType<String> {
	private StringArgumentType() {
	}

	public static StringArgumentType greedyString() {
		return new StringArgumentType();
	}

	public static String getString(CommandContext<?> context, String name) {
		return context.getArgument(name, String.class);
	}

	@Override
	public int end(String input, int start) {
		return input.length();
	}

	@Override
	public String parse(String text) {
		return text;
	}
}
