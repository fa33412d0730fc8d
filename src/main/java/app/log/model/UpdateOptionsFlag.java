/*
 * Enumerates update option flags with the non-contiguous codes 0, 2, 4 and 7.
 */
package app.log.model;

public enum UpdateOptionsFlag {
	BACKGROUND(0),

	BY_CHANGE(2),

	NORMAL(4), EXPEDITED(7);

	private int value;

	private UpdateOptionsFlag(int value) {
		this.value = value;
	}

	public final int getValue() {
		return value;
	}

	/**
	 * Linear scan; gap codes such as 1, 3, 5 or 6 return null.
	 */
	public static UpdateOptionsFlag fromValue(int value) {
		UpdateOptionsFlag match = null;
		for (UpdateOptionsFlag kind : values()) {
			if (kind.value == value) {
				match = kind;
				break;
			}
		}
		return match;
	}
}
