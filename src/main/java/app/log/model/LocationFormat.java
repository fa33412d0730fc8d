package app.log.model;

/**
 * Available location formats within the profile
 */
public enum LocationFormat
	{
	/**
	 * Codes run in sequence from 0 to 3, unlike the bit values in LocationFormatFlags. X_FINF is
	 * code 2 here but flag value 4 there.
	 */
	TEXT(0),
	X_694(1),
	X_FINF(2),
	BINARY_RFC(3);
	
	private int code;
	
	/**
	 * Construct an enumerated value
	 */
	private LocationFormat(int code)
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
	 * Get the location format based on its code
	 * 
	 * @param code
	 *            The code
	 * @return The value of the enumerated type or null if not valid
	 */
	public static LocationFormat fromCode(int code)
		{
		for (LocationFormat e : values())
			if (e.code == code) return e;
		
		return null;
		}
	};
