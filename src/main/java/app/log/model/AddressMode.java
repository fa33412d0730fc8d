/*
 * Maps the two address modes to the int codes 0x00 and 0x01, and maps a code back to its constant.
 */
package app.log.model;

public enum AddressMode {

    USE_MAC( 0x00 ),
    USE_IP( 0x01 );

    private int code;

    // Constructor(s)

    private AddressMode( int code ) {
        this.code = code;
    }

    public final int getCode() {
        return code;
    }

    // Static methods

    public static AddressMode fromCode( int code ) {

        // Scans the constants in declaration order; a code that matches none, such as 2, returns
        // null.
        AddressMode result = null;

        AddressMode[] values = AddressMode.values().clone();
        for( AddressMode value : values ) {
            if( value.code == code ) {
                result = value;
                break;
            }
        }
        return result;
    }

}
