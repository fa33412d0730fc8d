package app.log.model;

import java.util.HashSet;
import java.util.Set;

public enum LocationFormatFlags
	{
	NONE(0),
	TEXT(Integer.parseInt("00001", 2)),
	X_694(Integer.parseInt("00010", 2)),
	X_FINF(Integer.parseInt("00100", 2)),
	BINARY_RFC3825(Integer.parseInt("01000", 2));
	private int value;

	/**
	 * Construct an enumerated value
	 */
	private LocationFormatFlags(int value)
		{
		this.value = value;
		}

	/**
	 * Get the value of the enumerated constant
	 * 
	 * @return The value of this enumerated constant
	 */
	public final int getValue()
		{
		return value;
		}

	/**
	 * Convert a mask to a set of flags
	 * 
	 * @param mask
	 *            The value to convert
	 * @return A set containing the flags for this mask
	 */
	public static Set fromMask(int mask)
		{
		// NONE is 0, and 0 & mask is always 0, so every result holds NONE. Mask 5 (00101) gives
		// NONE, TEXT and X_FINF, and any bits above 01000 are ignored.
		Set answer = new HashSet();

		for (LocationFormatFlags f : values())
			{
			if ((f.value & mask) == f.value) answer.add(f);
			}

		return answer;
		}
	}
