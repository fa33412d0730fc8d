/*
 * Holds a threat code that matched no ThreatState constant; getCode returns it unchanged.
 */
package app.log.model;

final class UnknownThreatState implements ThreatCode {

    private int code;
    private int originalCode;

    // Constructor(s)

    UnknownThreatState( int code ) {
        this.originalCode = code;
        this.code = this.originalCode;
    }

    public final int getCode() {
        return code;
    }

}
