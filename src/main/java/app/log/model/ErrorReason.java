package app.log.model;

public enum ErrorReason
	{
	/**
	 * Code 0 is UNSPECIFIED, so a zero code resolves to a value. fromCode gives null only for
	 * codes outside 0 to 6.
	 */
	UNSPECIFIED(0),
	LACK_OF_RESOURCES(1),
	LACK_OF_SECURITY(2),
	UNSUPPORTED_OPTION(3),
	SERVICE_DISABLED(4),
	SERVICE_UNREACHABLE(5),
	LOCATION_UNAVAILABLE(6);
	private int code;

	/**
	 * Construct an enumerated value
	 */
	private ErrorReason(int code)
		{
		this.code = code;
		}

	/**
	 * Get the code of the enumerated constant
	 * 
	 * @return The code of this enumerated constant
	 */
	public final int getCode()
		{
		return this.code;
		}

	/**
	 * Get the error reason based on its code
	 * 
	 * @param code
	 *            The code
	 * @return The value of the enumerated type or null if not valid
	 */
	public static ErrorReason fromCode(int code)
		{
		for (ErrorReason e : values())
			if (e.code == code) return e;

		return null;
		}
	}
