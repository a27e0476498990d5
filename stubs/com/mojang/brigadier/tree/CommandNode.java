// Stand-in for Brigadier's CommandNode: a word or an argument of a command, with its children.
package com.mojang.brigadier.tree;

import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class CommandNode<S> {
	private final String name;
	/** Null for a literal. */
	private final ArgumentType<?> type;
	private final Command<S> command;
	private final Map<String, CommandNode<S>> children = new LinkedHashMap<>();

	public CommandNode(String name, ArgumentType<?> type, Command<S> command) {
		this.name = name;
		this.type = type;
		this.command = command;
	}

	public void addChild(CommandNode<S> node) {
		children.put(node.name, node);
	}

	public CommandNode<S> getChild(String name) {
		return children.get(name);
	}

	/**
	 * Finds the child that takes the input at start, then goes on past the space after it, until the
	 * input ends at a node with a command, which runs. Otherwise nothing runs and this throws.
	 */
	public int execute(String input, int start, CommandContext<S> context) throws CommandSyntaxException {
		CommandSyntaxException failure = new CommandSyntaxException("Unknown or incomplete command: " + input);
		for (CommandNode<S> child : children.values()) {
			int end;
			if (child.type == null) {
				end = start + child.name.length();
				if (!input.startsWith(child.name, start) || end < input.length() && input.charAt(end) != ' ') {
					continue;
				}
			} else {
				end = child.type.end(input, start);
				if (end == start) {
					continue;
				}
				try {
					context.putArgument(child.name, child.type.parse(input.substring(start, end)));
				} catch (CommandSyntaxException exception) {
					failure = exception;
					continue;
				}
			}
			if (end < input.length()) {
				return child.execute(input, end + 1, context);
			}
			if (child.command != null) {
				return child.command.run(context);
			}
			break;
		}
		throw failure;
	}
}
