/*
 * Change kinds with integer codes 0, 1 and 2, plus a reverse lookup from code to constant that is
 * built once, on first use.
 */
package app.log.model;

import java.util.HashMap;
import java.util.Map;

public enum ChangeStatus {
	DELETED(0), NEW(1), MODIFIED(2);

	private int value;

	private ChangeStatus(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	public static ChangeStatus fromValue(final int value) {
		// This unlocked null test skips the lock once the map exists, buildLookup re-tests under
		// the lock, and the volatile field makes the finished map visible to other threads.
		if (ChangeStatus.lookup == null) {
			ChangeStatus.buildLookup();
		}

		// An unknown code such as 3 returns null.
		return (ChangeStatus) lookup.get(value);
	}

	// Lazily builds the value-to-constant lookup table.
	private static synchronized void buildLookup() {
		if (ChangeStatus.lookup == null) {
			final Map table = new HashMap();

			final ChangeStatus[] values = ChangeStatus
					.values().clone();

			for (int i = 0; i < values.length; i++) {
				final ChangeStatus status = values[i];
				table.put(Integer.valueOf(status.getValue()), status);
			}
			ChangeStatus.lookup = table;
		}
	}

	private static volatile Map lookup = null;
}
