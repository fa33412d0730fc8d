/*
 * Holds two signed 16-bit values, each limited to -32768..32767 and 0 until set, through plain
 * getters and setters.
 */
package app.log.model;

public final class ShortPair extends BaseMessage {

    private short first;
    private short second;

    public final short getFirst() {
        return first;
    }
    public final void setFirst(final short first) {
        this.first = first;
    }
    public final short getSecond() {
        return second;
    }
    public final void setSecond(final short second) {
        this.second = second;
    }

}
