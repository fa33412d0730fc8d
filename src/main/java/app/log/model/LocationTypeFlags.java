package app.log.model;

import java.util.HashSet;
import java.util.Set;

public enum LocationTypeFlags
	{
	NONE(0),
	CIVIC(Integer.parseInt("0001", 2)),
	GEO(Integer.parseInt("0010", 2)),
	CISCO(Integer.parseInt("0100", 2));
	private int value;

	/**
	 * Construct an enumerated value
	 */
	private LocationTypeFlags(int value)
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
		// NONE always matches because 0 & mask is 0. Mask 6 (0110) gives NONE, GEO and CISCO, and
		// any bits above 0100 are ignored.
		Set answer = new HashSet();

		for (LocationTypeFlags f : values())
			{
			if ((f.value & mask) == f.value) answer.add(f);
			}

		return answer;
		}
	}
