/*
 * Encodes and decodes a fixed 96-byte rogue access point record to and from an ApDetection model.
 * Decoding runs readBody, which checks the declared body length and keeps a shared view of the
 * body in payload. createValue then reads the fields from that view in wire order using relative
 * gets. Encoding runs computeLength, which fills payload from the model and returns its size, and
 * then writeBody, which copies payload into the outgoing buffer. payload is the only state the two
 * halves share, so within each pair the calls must run in that order.
 */
package app.protocol.messages;

import app.log.ByteBufferDump;
import app.log.LogFacade;
import app.log.model.ApDetection;
import app.log.model.ApModeCode;
import app.log.model.MacAddress;
import app.log.model.RogueDeviceType;
import app.log.model.RuleOriginCode;
import app.log.model.RuleSourceCode;
import app.log.model.ThreatClassCode;
import app.log.model.ThreatStatusCode;
import app.message.ElementCodec;
import app.message.ElementType;
import app.log.model.BaseMessage;

import java.nio.ByteBuffer;

public final class RogueApDetailsV2Element extends ElementCodec
{
    private  ByteBuffer payload;
    /**
     * Fixed body size: the numeric fields take 4+1+1+4+1+1+4+4 bytes, the BSSID text 33, four
     * single bytes including a reserved one 4, the MAC 6 and the label 33, which sums to 96.
     */
    private int elementLength = 96;

    public RogueApDetailsV2Element()
    {
        super(ElementType.ROGUE_AP_DETAILS_V2);
    }

    protected final void writeBody( ByteBuffer buffer )
    {
        // Copies payload from its position to its limit and leaves it drained, so computeLength
        // must have filled and rewound it first.
        buffer.put( payload );
    }

    protected final void readBody( ByteBuffer buffer )
    {
        int avail = getBodyLength();
        // A shorter body cannot hold every field that createValue reads, so it is rejected before
        // any read. A longer body is accepted, but bytes past 96 are never decoded.
        if ( avail < elementLength)
        {
            LogFacade.info(
                    "Not enough data for element(elmtType,avail,buffer)",
                    getElementType(), Integer.valueOf( avail ), new ByteBufferDump( null, buffer )
            );
            throw new IllegalArgumentException(
                    "Not enough data for element: " + getElementType() + " available: " + avail
            );
        }

        //share the buffer
        payload = buffer.slice();
        // The limit keeps the view inside this element's body, so relative reads cannot run on
        // into the next element.
        payload.limit( avail );

        //advance main buffer's position by avail
        buffer.position( buffer.position() + avail );
    }

    protected final BaseMessage createValue()
    {
        ApDetection details = new ApDetection();
        // Reads start at position zero of the slice, so the field order here must match the write
        // order in computeLength exactly.
        details.setCount(payload.getInt());
        // Masking with 0x00FF turns the signed byte into 0..255 before the lookup.
        details.setKind( RogueDeviceType.fromValue(payload.get() & 0x00FF)) ;

        // high nibble is the AP mode, bits 3 and 2 are the enabled and managed flags
        int data = payload.get();
        // The unsigned shift and the 0x0F mask extract the high nibble even when the sign-extended
        // byte is negative. For example, byte 0xAC gives mode 0xA, and because its 0x08 and 0x04
        // bits are set it also marks the device enabled and managed.
        details.setApMode( ApModeCode.fromCode((data >>>  4) & 0x0F));
        // The flags are only ever set to true here, so a clear bit leaves the new ApDetection's
        // initial value in place.
        if ((data & 0x08) == 0x08)
            details.setEnabled( true);

        if ((data & 0x04) == 0x04)
            details.setManaged( true);

        details.setLevel(payload.getInt());

        details.setThreatStatus( ThreatStatusCode.fromCode((payload.get() & 0x00FF)));
        details.setThreatClass( ThreatClassCode.fromCode((payload.get()& 0x00FF)));
        details.setChannel( payload.getInt());
        details.setFrequency( payload.getInt());
        
        // The BSSID fills a fixed 33-byte field, and the bytes are passed to toPrintableString
        // exactly as read, padding included.
        byte value[] = new byte[33];
        payload.get( value);
        details.setBssid(toPrintableString( value));
        details.setRuleOrigin( RuleOriginCode.fromCode((payload.get() & 0x00FF)));
        details.setRuleSource( RuleSourceCode.fromCode((payload.get() & 0x00FF)));
        details.setDuration( payload.get());
        // Skips the reserved byte that computeLength writes as zero.
        payload.get();
        byte[] mac = new byte[6];
        payload.get(mac);
        details.setDescription(MacAddress.fromBytes(mac).getAddress());

        byte[] label = new byte[33];
        payload.get(label);
        details.setLabel( toPrintableString(label ));
        return details;
    }

    protected final int computeLength( BaseMessage value )
    {
        ApDetection details = (ApDetection)value;
        payload = ByteBuffer.allocate( elementLength );    //The size of this element is a fixed 96 bytes.
        payload.putInt( details.getCount());
        payload.put( (byte)details.getKind().getCode());

        // Puts the mode in the high nibble and the two flags in bits 3 and 2, mirroring
        // createValue. For example, mode 5, enabled and not managed, gives 0x50 | 0x08 = 0x58.
        int data = (details.getApMode().getCode() & 0x0F) << 4  ;
        if (details.isEnabled())
            data = data | 0x08;
        if (details.isManaged())
            data = data | 0x04;
        payload.put((byte)data);

        payload.putInt( details.getLevel());
        payload.put( (byte)details.getThreatStatus().getCode());
        payload.put( (byte)details.getThreatClass().getCode());
        payload.putInt(details.getChannel());
        payload.putInt(details.getFrequency());
        // The loop below adds one zero byte for each character short of 33, so a 17-character
        // BSSID gets 16 zero bytes.
        payload.put(details.getBssid().getBytes());

        //fill the remaining characters of BSSID 
        if (details.getBssid().length() < 33)
        {
           for(int count = 0; count<(33 - details.getBssid().length()); count++)
             payload.put((byte)0);
        }

        payload.put((byte)details.getRuleOrigin().getCode());
        payload.put((byte)details.getRuleSource().getCode());
        payload.put((byte)details.getDuration());

        //the fourth byte is reserved field
        payload.put((byte)0);

        // The MAC string becomes its 6 raw bytes, matching the 6-byte read in createValue.
        payload.put(MacAddress.toBytes(details.getDescription()));
        payload.put(details.getLabel().getBytes());
        // The label is zero-padded to the fixed 96 bytes.
        payload.rewind();

        return payload.remaining();
    }

}
