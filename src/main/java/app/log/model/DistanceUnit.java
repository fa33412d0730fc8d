/*
 * Maps FEET and METERS to the codes 0 and 1. fromCode returns the matching constant, or an
 * UnknownDistanceUnit that holds the unmatched code, and never returns null.
 */
package app.log.model;

public enum DistanceUnit implements DistanceUnitCode {

    FEET( 0x00 ),
    METERS( 0x01 );

    private int code;

    // Constructor(s)

    private DistanceUnit( int code ) {
        this.code = code;
    }

    public final int getCode() {
        return code;
    }

    // Static methods

    public static DistanceUnitCode fromCode( int code ) {
        // For example, fromCode(1) returns METERS, and fromCode(5) returns an UnknownDistanceUnit
        // whose getCode() is 5.
        DistanceUnitCode result = null;
        DistanceUnit[] values = DistanceUnit.values().clone();
        for( DistanceUnit value : values ) {
            if( value.getCode() == code ) {
                result = value;
                break;
            }
        }
        if( result == null ) {
            result = new UnknownDistanceUnit( code );
        }
        return result;
    }

}
