/*
 * A payload built over a fixed 32-byte array, which setData fills and then walks field by field.
 */
package app.log.model;

import java.nio.ByteBuffer;

public final class FixedPayload extends Payload {

    private ByteBuffer buffer;

    public FixedPayload() {

        this.data = new byte[32];
        this.length = (short) this.data.length;
        // The buffer wraps this same array, so bytes copied into data are the bytes it reads.
        this.buffer = ByteBuffer.wrap( this.data );

    }

    @Override
    public final void setData( byte[] data ) {

        // Input longer than 32 bytes makes arraycopy throw.
        System.arraycopy( data, 0, this.data, 0, data.length );

        // Step through the fixed record layout; only the unit nibble is decoded
        this.buffer.rewind();
        // The reads cover a short, two bytes, a long, three floats and a long, which is
        // 2+1+1+8+12+8 = 32 bytes; a unit byte of 0x10 shifts down to code 1, METERS.
        this.buffer.getShort();
        byte byteValue = this.buffer.get();
        int idata = (int) byteValue;
        idata = idata >>> 4;
        DistanceUnitCode du = DistanceUnit.fromCode( idata );
        this.buffer.get();
        this.buffer.getLong();
        this.buffer.getFloat();
        this.buffer.getFloat();
        this.buffer.getFloat();
        this.buffer.getLong();
        // Afterwards data and length follow the caller's array, as in Payload.
        super.setData( data );
    }
}
