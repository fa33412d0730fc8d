/*
 * A byte payload whose short length tracks the data array.
 */
package app.log.model;

public class Payload {

    short length;
    protected byte[] data;

    public void setData( byte[] data ) {
        this.data = data;
        // Null data gives length 0; lengths above 32767 wrap when cast, so 40000 becomes -25536.
        this.length = 0;
        if( this.data != null ) {
            this.length = (short) data.length;
        }
    }

    public final byte[] getData() {
        return this.data;
    }

    public final short getLength() {
        return this.length;
    }

}
