/*
 * Lists association kinds with the codes 0x00 to 0x07. fromCode returns the matching constant, or
 * an UnknownAssociation that keeps any other code, so it never returns null.
 */
package app.log.model;

public enum Association implements AssociationKind {

    UNASSOCIATED( 0x00 ),
    LOCAL( 0x01 ),
    ANCHOR( 0x02 ),
    FOREIGN( 0x03 ),
    EXPORT_ANCHOR( 0x04 ),
    EXPORT_FOREIGN( 0x05 ),
    HANDOFF( 0x06 ),
    UNKNOWN( 0x07 );

    private int code;

    // Constructor(s)

    private Association( int code ) {
        this.code = code;
    }

    public final int getCode() {
        return code;
    }

    // Static methods

    public static AssociationKind fromCode( int code ) {

        AssociationKind result = null;

        // The scan runs over a copy of values() and stops at the first equal code; for example,
        // code 2 gives ANCHOR.
        Association[] values = Association.values().clone();
        for( Association value : values ) {
            if( value.getCode() == code ) {
                result = value;
                break;
            }
        }
        // If no constant matched, create an unknown association value
        if( result == null ) {
            result = new UnknownAssociation( code );
        }
        return result;
    }

    /**
     * Lets a caller holding an AssociationKind reach the enum constant; UnknownAssociation returns
     * null here instead.
     */
    public final Enum getEnumValue() {
        return this;
    }

}
