// Stand-in for Minecraft's Identifier (class_2960): its file is assets/<namespace>/<path> on the class path.
package net.minecraft;

public final class class_2960 {
	private final String namespace;
	private final String path;

	private class_2960(String namespace, String path) {
		this.namespace = namespace;
		this.path = path;
	}

	public static class_2960 method_60655(String namespace, String path) {
		return new class_2960(namespace, path);
	}

	String file() {
		return "assets/" + namespace + "/" + path;
	}

	@Override
	public String toString() {
		return namespace + ":" + path;
	}
}
