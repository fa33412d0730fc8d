/*
 * Maps link speeds to the byte codes 0x00 to 0x04, and maps a code back to its constant.
 */
package app.log.model;

public enum LinkSpeed {

    UNKNOWN( (byte) 0x00 ),
    TENMBIT( (byte) 0x01 ),
    HUNDREDMBIT( (byte) 0x02 ),
    ONEGIGBIT( (byte) 0x03 ),
    TENGIGBIT( (byte) 0x04 );

    private byte code;

    // Constructor(s)

    private LinkSpeed( byte code ) {
        this.code = code;
    }

    public final byte getCode() {
        return code;
    }

    // Static methods

    public static LinkSpeed fromCode( byte code ) {

        // Bytes are compared directly, and an unmatched code such as 5 returns null rather than
        // UNKNOWN; there is no fallback object, unlike Association.
        LinkSpeed result = null;

        LinkSpeed[] values = LinkSpeed.values().clone();
        for( LinkSpeed value : values ) {
            if( value.code == code ) {
                result = value;
                break;
            }
        }
        return result;
    }

}
