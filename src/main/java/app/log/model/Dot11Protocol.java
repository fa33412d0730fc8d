package app.log.model;

/**
 * Known IEEE 802.11 protocols of a station.
 */
public enum Dot11Protocol implements TypeCode {

    DOT11_A(1),
    DOT11_B(2),
    DOT11_G(3),
    DOT11_N(4),
    DOT11_AC(5);

    private int code;

    private Dot11Protocol(int code) {
        this.code = code;
    }

    /**
     * @see TypeCode#getCode()
     */
    public final int getCode() {
        return code;
    }

    /**
     * Look up the {@code Dot11Protocol} by the specified code.
     *
     * @param code the integral code of the {@code Dot11Protocol}.
     * @return the matching {@code Dot11Protocol}, or a
     * {@code UnknownDot11Protocol} holding the code if none matches.
     */
    public static TypeCode fromCode(int code) {
        for (Dot11Protocol possible : Dot11Protocol.values()) {
            if (possible.getCode() == code) {
                return possible;
            }
        }
        return new UnknownDot11Protocol(code);
    }

    /**
     * @see TypeCode#asEnum()
     */
    public final Enum asEnum() {
        return this;
    }
}
