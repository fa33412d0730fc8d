package app.log.model;

/**
 * Interferer device categories, codes 1 to 10 as in DeviceCategory2. fromCode returns null for any
 * other code.
 */
public enum DeviceCategory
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

    private DeviceCategory(int code)
    {
        this.code = code;
    }

    public final int getCode()
    {
        return code;
    }

    public static DeviceCategory fromCode(int code)
    {
        for (DeviceCategory e : values())
            if (e.code == code) return e;

        return null;
    }
}
