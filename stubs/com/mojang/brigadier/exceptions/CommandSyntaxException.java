// Stand-in for Brigadier's CommandSyntaxException: typed input that fits no command.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
	public CommandSyntaxException(String message) {
		super(message);
	}
}
