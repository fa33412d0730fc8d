package app.log;

import app.core.ObjectDumper;

/**
 * An array logged one element a line under the given name, built when it is logged.
 */
public final class NamedArrayDump {

	private final String name;
	private final Object[] array;

	public NamedArrayDump(String name, Object[] array) {
		this.name = name;
		this.array = array;
	}

	@Override
	public final String toString() {
		return new ObjectDumper(array, name).toString();
	}
}
