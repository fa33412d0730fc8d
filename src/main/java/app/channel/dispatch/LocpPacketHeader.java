/*
 * Models the 9-byte packet header and converts it to and from bytes. Byte 0 holds version and
 * priority, byte 1 the fragment flags, bytes 2-5 fragment id and offset as 16-bit big-endian
 * values, and bytes 6-8 a 24-bit big-endian payload length. Headers order so that the higher
 * priority number comes first.
 */
package app.channel.dispatch;

public final class LocpPacketHeader implements Comparable {

    /**
     * Payload length only, without the 9 header bytes; package-visible so LocpPacket reads it
     * directly.
     */
    int length;
    private byte version;
    private byte priority;
	private boolean fragmented;
    private int fragmentId;
    private int fragmentOffset;
    private boolean lastFragment;

    public LocpPacketHeader(byte priority, int length) {
        this((byte) 0, priority, length);
    }
    
    private LocpPacketHeader(byte version, byte priority, int length) {
    	this(version, priority, false, false, 0, 0, length);
    }

    public LocpPacketHeader(byte version, byte priority, boolean fragmented, boolean lastFragment, int fragmentId, int fragmentOffset, int length) {
        this.version = version;		
        this.priority = priority;
        
        // A fragment that is both last and at offset 0 is a complete message, so flags, id and
        // offset are cleared, and toBytes then leaves bytes 1-5 as zero.
        if((fragmented == true) && (lastFragment == true) && (fragmentOffset == 0)) {
        	this.fragmented = false;
        	this.lastFragment = false;
        	this.fragmentId = 0;
            this.fragmentOffset = 0;
        } else {        
	        this.fragmented = fragmented;
	        this.lastFragment = lastFragment;
	        this.fragmentId = fragmentId;
	        this.fragmentOffset = fragmentOffset;
        }
        
        this.length = length;
    }

    @Override
    public final String toString() {
        StringBuffer sb = new StringBuffer("<LocpPacketHeader");
    	sb.append(" version=").append(version);
    	sb.append(" priority=").append(priority);
    	sb.append(" fragment=").append(fragmented);
        if(fragmented) {
    		sb.append(" lastFragment=").append(lastFragment);
    		sb.append(" fragmentId=").append(fragmentId);
    		sb.append(" fragmentOffset=").append(fragmentOffset);
    	}
    	sb.append(" length=").append(length);
        sb.append("/>");
        return sb.toString();
    }

    public final byte[] toBytes() {
        byte[] h = new byte[LocpPacketHeader.SIZE];
        
        // Byte 0
    	h[0] = (byte)((version & 0x0F) << 4 | ((priority & 0x7) << 1));
        
        // Bytes 1-5	
    	if(fragmented) { 
	    	// Bit 7 of byte 1 marks a fragment and bit 6 the last one; only the low 16 bits of id
	    	// and offset are written.
	    	h[1] = (byte)0x80;	    	
	    	if(lastFragment) {
	    		 h[1] |= (byte)0x40;
	    	}
	        h[2] = (byte)((fragmentId >> 8) & 0xFF);
	        h[3] = (byte)((fragmentId & 0xFF));
	        h[4] = (byte)((fragmentOffset >> 8) & 0xFF);
	        h[5] = (byte)((fragmentOffset & 0xFF));	       
    	}
        
    	// Bytes 6-8
        h[6] = (byte)((length >> 16) & 0xFF);
        h[7] = (byte)((length >> 8) & 0xFF);
        h[8] = (byte)(length & 0xFF);

        // Only the low 24 bits of length fit, e.g. 70000 = 0x011170 gives bytes 01 11 70.
        return h;
    }

    static LocpPacketHeader parse(byte[] header) {
        // Priority is bits 1-3 of byte 0 and version the top 4 bits, so parsed values range 0-7
        // and 0-15.
        byte version = (byte) ((header[0] >>> 4) & 0x0F);
        byte priority = (byte)((header[0] >>> 1) & 0x7);
        boolean fragmented = false;
        boolean lastFragment = false;
        int fragmentId = 0;
        int fragmentOffset = 0;
        
        if ((header[1] & 0x80) == 0x80) {
        	fragmented = true;
        	if ((header[1] & 0x40) == 0x40) {
        		lastFragment = true;
        	}
        	fragmentId = (header[2] & 0xFF) << 8 | (header[3] & 0xFF);
        	fragmentOffset = (header[4] & 0xFF) << 8 | (header[5] & 0xFF);
        }
        
        // Bytes 6-8 are rebuilt big-endian, e.g. 01 11 70 gives 70000.
        int length = ((header[6] & 0xFF) << 8) | (header[7] & 0xFF);
        length = length << 8 | header[8] & 0xFF;
        	
        // Goes through the normalizing constructor, so a last fragment at offset 0 comes back
        // unfragmented.
        return new LocpPacketHeader(version, priority, fragmented, lastFragment, fragmentId, fragmentOffset, length);
    }

    public final int comparePriority(LocpPacketHeader other) {
        // Negative when this priority is higher, e.g. this 5 and other 2 give -3, so a priority
        // queue's head holds the highest priority.
        return other.priority - this.priority;
    }

    public final int getLength() {
        return length;
    }
    
    public final byte getPriority() {
        return priority;
    }

    public final byte getVersion() {
    	   return version;
    	}
    
    public final boolean isFragmented() {
    	return fragmented;
    }
    
    public final int getFragmentId() {
        return fragmentId;
    }
    
    public final int getFragmentOffset() {
        return fragmentOffset;
    }
    
    public final boolean isLastFragment() {
        return lastFragment;
    }

    @Override
    public final int compareTo(Object other) {
        return (comparePriority((LocpPacketHeader) other));
    }

    public static final int SIZE = 9;
}
