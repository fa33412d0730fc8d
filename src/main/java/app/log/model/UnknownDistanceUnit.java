/*
 * Holds a distance unit code that matched no DistanceUnit constant; getCode returns it unchanged.
 */
package app.log.model;

final class UnknownDistanceUnit implements DistanceUnitCode {

    private int code;
    private int originalCode;

    // Constructor(s)

    UnknownDistanceUnit( int code ) {
        this.originalCode = code;
        this.code = this.originalCode;
    }

    public final int getCode() {
        return code;
    }

}
