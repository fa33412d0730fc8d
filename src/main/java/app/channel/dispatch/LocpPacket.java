/*
 * Holds one protocol message: payload buffer, header, owning connection and creation time. Packets
 * compare by header priority, so a priority queue yields the highest priority first, and serialize
 * writes header then payload into one new buffer. Static helpers parse a header from incoming
 * bytes and test whether a receive buffer already holds a whole packet, and two lazily cached
 * settings give the fragment and payload size limits.
 */
package app.channel.dispatch;

import app.core.SystemProperties;
import app.log.LogFacade;
import a.a.b.config.ConfigSetting;

import java.io.PrintStream;
import java.nio.ByteBuffer;

public class LocpPacket implements Comparable {
	private LocpPacketHeader header;
	private ByteBuffer buffer;	
	private Connection connection;
	/**
	 * Set from System.nanoTime at construction; only differences against a later nanoTime mean
	 * anything, as in toString and dump.
	 */
	private long timestamp;
	
	/**
	 * Both limits start at -1, meaning not yet read from configuration; each getter replaces it
	 * once.
	 */
	private static int maxPayloadSize = -1;
	private static int fragmentSize = -1;
    
	public LocpPacket(Connection connection, ByteBuffer buf, LocpPacketHeader header) {
        this.header = header;
        this.buffer = buf;
        this.connection = connection;
        this.timestamp = System.nanoTime();
    }
	
	public LocpPacket(Connection connection, ByteBuffer buf, byte priority) {
    	// Header length is taken from buf.remaining() at this moment, so the buffer must already
    	// be positioned at its payload.
    	this(connection, buf, new LocpPacketHeader(priority, buf.remaining()));
    }

    public LocpPacket(Connection connection, int fragmentId, int fragmentOffset, boolean last, ByteBuffer buf, byte priority) {
    	// A fragment with last set and offset 0 is a whole message; the header constructor then
    	// stores it unfragmented.
    	this(connection, buf, new LocpPacketHeader((byte)0, priority, true,  last, fragmentId, fragmentOffset, buf.remaining()));
    }    
 
	public final Connection getSource() {
        return this.connection;
    }

	public final LocpPacketHeader getHeader() {
        return this.header;
    }
    
    public final ByteBuffer getBuffer() {
        return buffer;
    }

	/**
	 * Wire size is payload length plus the 9 header bytes, e.g. 100 + 9 = 109.
	 */
	public final int getPacketSize() {
        return header.getLength() + LocpPacketHeader.SIZE;
    }

	@Override
	public String toString() {
        StringBuffer sb = new StringBuffer("<LocpPacket");
        sb.append(" elapsedNanoSeconds=").append(Math.abs(System.nanoTime() - timestamp)).append(">");
        sb.append(connection).append(header);
        sb.append("</LocpPacket>");
        return sb.toString();
    }

    public final ByteBuffer serialize() {
        // Capacity is exactly header plus header.length, so buf.remaining() must not exceed
        // header.length; put drains buf, leaving its position at its limit.
        ByteBuffer serialized = ByteBuffer.allocate(LocpPacketHeader.SIZE + header.length);
        serialized.put(header.toBytes());
        serialized.put(buffer);
        serialized.flip();
        return serialized;
    }

    static boolean isComplete(ByteBuffer buffer) {
        // Expects a receive buffer in write mode with the header at index 0: position counts bytes
        // received, so offset is payload bytes present. E.g. position 109 gives offset 100,
        // complete when the header length is at most 100.
        int offset = buffer.position() - LocpPacketHeader.SIZE;
        if(offset < 0)
            return false;

        byte[] headerBytes = new byte[LocpPacketHeader.SIZE];

        // Absolute gets leave the buffer position untouched so reception can continue.
        for (int i = 0; i < headerBytes.length; i++) {
            headerBytes[i] = buffer.get(i);
        }

        LocpPacketHeader header = LocpPacketHeader.parse(headerBytes);
        if (header.length <= offset) {
            return true;
        }
        return false;
    }

    static LocpPacketHeader readHeader(ByteBuffer buffer) {
        byte[] headerBytes = new byte[LocpPacketHeader.SIZE];
        // The relative get advances the position past the 9 header bytes, leaving it at the
        // payload.
        buffer.get(headerBytes);
        return LocpPacketHeader.parse(headerBytes);
    }

    public final void dump(String msgStart, PrintStream out) {
    	if (msgStart != null) {
    		out.print(msgStart);
    	}
        out.println(connection.getKey());
        out.println("ElapsedNanoSeconds: " + Math.abs(System.nanoTime() - timestamp));

        int bytesPerLine = 16;
        int count = 0;

        out.print("Packet:");
        byte[] headerAsBytes = header.toBytes();
        // One counter runs across header and payload, so the payload continues the header's line;
        // a line break comes every 16 bytes and an extra space before byte 8 of each line.
        for (int i = 0; i < LocpPacketHeader.SIZE; i++) {
            byte value = headerAsBytes[i];

            if (count % bytesPerLine == 8) {
                out.printf(" ");
            }
            if (count % bytesPerLine == 0) {
                out.println();
            }
            out.printf("%02X ", value & 0x000000FF);
            
            count++;
        }

        // Reads the backing array from index 0 up to limit, ignoring position, so the buffer must
        // be array-backed.
        byte[] buf = buffer.array();
        int offset = buffer.arrayOffset();
        for (int i = 0; i < buffer.limit(); i++) {
            byte value = buf[offset + i];

            if (count % bytesPerLine == 8) {
                out.printf(" ");
            }
            if (count % bytesPerLine == 0) {
                out.println();
            }
            out.printf("%02X ", value & 0x000000FF);
            
            count++;
        }
        
        out.println();
        out.println("---");
    }
    
    public static int getFragmentSize() {
        if(fragmentSize == -1) {
            synchronized (LocpPacket.class) {
                if(fragmentSize == -1) {
                	int size = SystemProperties.getInstance().getInt(ConfigSetting.NMSP_FRAGMENT_SIZE, 16000);
                	// E.g. 1000 is kept, while 1001 is replaced by 16000.
                	if (size % 8 != 0) {
                		size = 16000;
                		LogFacade.debug("The value for 'locp-fragment-size' must be a multiple of 8, using default value", size);
                	}
                	fragmentSize = size;
                }
            }
        }
        return fragmentSize;
    }    

    public static int getMaxPayloadSize() {
        if(maxPayloadSize == -1) {
            synchronized (LocpPacket.class) {
                if(maxPayloadSize == -1) {
                	maxPayloadSize = SystemProperties.getInstance().getInt(ConfigSetting.NMSP_MAX_PAYLOAD_SIZE, 16000);
                }
            }
        }
        return maxPayloadSize;
    }

    public final long getTimestamp() {
        return timestamp;
    }

    @Override
    public int compareTo(Object other) {
        LocpPacket that = (LocpPacket) other;
        return this.header.comparePriority(that.header);
    }
}
