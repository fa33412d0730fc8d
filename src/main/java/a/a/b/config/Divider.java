/*
 * A Record subtype with no fields of its own; reset and clone just defer to Record.
 */
package a.a.b.config;

import a.a.b.base.Record;

public final class Divider extends Record {

	static {
		new String("----------------\r\n");
	}

	@Override
	public final void reset() {
		super.reset();
	}

	@Override
	public final Object clone() {
		return super.clone();
	}

}
