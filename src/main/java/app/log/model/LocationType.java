package app.log.model;

public enum LocationType
	{
	/**
	 * Code 0 maps to CIVIC, so a zero code is a valid type rather than a miss.
	 */
	CIVIC(0),
	GEO(1),
	CISCO(2),
	ELIN(3);

	private int code;

	/**
	 * Returns all available location types
	 */
	public static LocationType[] getAll()
		{
		// The caller gets a clone, so writing into the returned array leaves the enum's own order
		// untouched.
		return values().clone();
		}

	/**
	 * Construct an enumerated value
	 */
	private LocationType(int code)
		{
		this.code = code;
		}

	/**
	 * Get the value of the enumerated constant
	 * 
	 * @return The value of this enumerated constant
	 */
	public final int getCode()
		{
		return this.code;
		}

	/**
	 * Get the location type based on its code
	 * 
	 * @param code
	 *            The code
	 * @return The value of the enumerated type or null if not valid
	 */
	public static LocationType fromCode(int code)
		{
		for (LocationType e : getAll())
			if (e.code == code) return e;

		return null;
		}
	};
