/*
 * Maps ten interferer device categories to the integer codes 1 through 10, and fromCode scans the
 * constants to turn a code back into its constant.
 */
package app.log.model;

public enum InterfererCategory
	{
	DEVICE_CATEGORY_BLUETOOTH(1),
	DEVICE_CATEGORY_CORDLESS_PHONES(2),
	DEVICE_CATEGORY_MICROWAVE_OVENS(3),
	DEVICE_CATEGORY_802_11_FH(4),
	DEVICE_CATEGORY_GENERIC_FIXED_FREQUENCY(5),
	DEVICE_CATEGORY_JAMMERS(6),
	DEVICE_CATEGORY_RFID_READERS(7),
	DEVICE_CATEGORY_GENERIC_FREQUENCY_HOPPED(8),
	DEVICE_CATEGORY_GENERIC_CONTINUOUS(9),
	DEVICE_CATEGORY_ANALOG_VIDEO(10);
	private int code;

	private InterfererCategory(int code)
		{
		this.code = code;
		}

	public final int getCode()
		{
		return this.code;
		}

	public static InterfererCategory fromCode(int code)
		{
		// A code outside 1 to 10, including 0, matches nothing and gives null.
		for (InterfererCategory e : values())
			if (e.code == code) return e;

		return null;
		}

	}
