package app.log.model;

public enum LocationOrigin
	{
	/**
	 * Code 0 is SYSTEM_DEFAULT, so a zero code resolves to a value. Only codes outside 0 to 3 give
	 * null from fromCode.
	 */
	SYSTEM_DEFAULT(0),
	BUILDING(1),
	AP(2),
	XY(3);
	
	private int code;
	
	/**
	 * Construct an enumerated value
	 */
	private LocationOrigin(int code)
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
	 * Get the location origin based on its code
	 * 
	 * @param code
	 *            The code
	 * @return The value of the enumerated type or null if not valid
	 */
	public static LocationOrigin fromCode(int code)
		{
		for (LocationOrigin e : values())
			if (e.code == code) return e;
		
		return null;
		}
	}
