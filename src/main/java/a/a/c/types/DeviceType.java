package a.a.c.types;

public enum DeviceType {

	/**
	 * Each code is a distinct power of two, from 1 up to 256, so a set of categories is a bit
	 * mask; ALL is the mask of every category.
	 */
	CLIENT(1),
	TAG(2),
	ROGUE(4),
	INTERFERER(8),
	WIRED_CLIENT(16),
	ROGUE_AP(32),
	ROGUE_CLIENT(64),
	SOFT_AP(128),
	GOOD_GUY_GONE_BAD(256),
	ALL(511);

	private final int code;

	DeviceType(int code) {
		this.code = code;
	}

	public final int getCode() {
		return code;
	}

	/**
	 * Linear scan. An unknown code gives null.
	 */
	public static DeviceType fromCode(int code) {
		for (DeviceType e : values())
			if (e.code == code) return e;

		return null;
	}

}
