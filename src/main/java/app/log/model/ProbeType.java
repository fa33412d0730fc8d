/*
 * Maps probe types to the codes 0 to 7, and maps a code back to its constant.
 */
package app.log.model;

public enum ProbeType {

    UNKNOWN( 0 ),
    PROBE( 1 ),
    S_SIXTY( 2 ),
    ONE_SEC( 3 ),
    FIFTEEN_SEC( 4 ),
    BTR( 5 ),
    PKT( 6 ),
    PROBE_n_PKT( 7 );

    private int code;

    // Constructor(s)

    private ProbeType( int code ) {
        this.code = code;
    }

    public final int getCode() {
        return code;
    }

    // Static methods

    public static ProbeType fromCode( int code ) {

        // Codes outside 0 to 7, such as 8, return null rather than UNKNOWN.
        ProbeType result = null;

        ProbeType[] values = ProbeType.values().clone();
        for( ProbeType value : values ) {
            if( value.code == code ) {
                result = value;
                break;
            }
        }
        return result;
    }

}
