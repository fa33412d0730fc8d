package app.log.model;

public enum ServiceType {

    /**
     * Reserved
     */
    RESERVED(0x00),

    /**
     * RSSI data message
     */
    RSSI(0x01),

    /**
     * Spectrum message
     */
    SPECTRUM(0x02),

    /**
     * AP information element
     */
    INFORMATION(0x03),

    /**
     * Station statistics message
     */
    STATISTICS(0x04),

    /**
     * Attachment message
     */
    ATTACHMENT(0x05),

    /**
     * Common message
     */
    COMMON(0x06),

    /**
     * Location message
     */
    LOCATION(0x07),

    /**
     * Handover message
     */
    HANDOVER(0x08),

    /**
     * AP monitor message
     */
    APMONITOR(0x09),

    /**
     * AP IDS
     */
    IDS(0x0A),

    /**
     * 0x0C is 12, and no constant uses 11, so fromCode(0x0B) returns null.
     */
    MSAP(0x000C),

    /**
     * 13, On-demand message
     */
    ONDEMAND(0x000D),

    /**
     * 14, HTTP data
     */
    HTTP_DATA(0x000E);

    private int code;

    private ServiceType(final int code) {
        this.code = code;
    }

    public final int getCode() {
        return code;
    }

    /**
     * Unlike the fromCode methods of the *Code enums, this returns null for an unlisted code, so
     * callers must check the result.
     */
    public static final ServiceType fromCode(final int code) {
        for (final ServiceType serviceType : ServiceType.values()) {
            if (serviceType.code == code) {
                return serviceType;
            }
        }
        return null;
    }
}
