/*
 * Maps AP mode codes 0 and 1 to constants; fromCode never returns null.
 */
package app.log.model;

public enum ApModeCode implements ApMode {

    AP(0),

    ADHOC(1);

    private int code;

    ApModeCode(final int code) {
        this.code = code;
    }

    @Override
    public final int getCode() {
        return code;
    }

    /**
     * Scans values() for an equal code, so fromCode(1) gives ADHOC, while fromCode(2) gives an
     * UnknownApMode whose getCode is 2; callers must check the type before casting the result to
     * ApModeCode.
     */
    public static final ApMode fromCode(final int code) {
        ApMode apMode = null;

        for (final ApModeCode apModeCode : ApModeCode.values()) {
            if (apModeCode.getCode() == code) {
                apMode = apModeCode;
                break;
            }
        }

        if (apMode == null) {
            apMode = new UnknownApMode(code);
        }

        return apMode;
    }
}
