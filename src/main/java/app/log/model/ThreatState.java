/*
 * Maps threat states to the codes 0x00 to 0x0a. fromCode returns the matching constant, or an
 * UnknownThreatState that holds the code, and never returns null.
 */
package app.log.model;

public enum ThreatState implements ThreatCode {

    INITIALIZING( 0x00 ),
    PENDING( 0x01 ),
    ALERT( 0x02 ),
    DETECTED_LRAD( 0x03 ),
    KNOWN( 0x04 ),
    ACKNOWLEDGE( 0x05 ),
    CONTAINED( 0x06 ),
    THREAT( 0x07 ),
    CONTAINED_PENDING( 0x08 ),
    KNOWN_CONTAINED( 0x09 ),
    TRUSTED_MISSING( 0x0a );

    private int code;

    // Constructor(s)

    private ThreatState( int code ) {
        this.code = code;
    }

    public final int getCode() {
        return code;
    }

    // Static methods

    public static ThreatCode fromCode( int code ) {

        ThreatCode result = null;

        // Stops at the first equal code; for example, code 6 gives CONTAINED and code 11 gives an
        // UnknownThreatState.
        for( ThreatState value : ThreatState.values() ) {
            if( value.getCode() == code ) {
                result = value;
                break;
            }
        }
        if( result == null ) {
            result = new UnknownThreatState( code );
        }
        return result;
    }

}
