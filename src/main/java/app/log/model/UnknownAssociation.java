/*
 * Holds an association code that matched no Association constant; getEnumValue returns null, which
 * lets callers tell it apart.
 */
package app.log.model;

final class UnknownAssociation implements AssociationKind {

    private int code;
    private int originalCode;

    // Constructor(s)

    UnknownAssociation( int code ) {
        this.originalCode = code;
        this.code = this.originalCode;
    }

    public final Enum getEnumValue() {
        return null;
    }

    public final int getCode() {
        return code;
    }

}
