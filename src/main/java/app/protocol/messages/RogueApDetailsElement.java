/*
 * Decodes and encodes ROGUE_AP_DETAILS bodies as RogueApDetails: a 20-byte fixed header (node id,
 * kind, status, hop count, threat state, a pad byte, priority, severity) followed by a label. The
 * status byte packs the network type code in its high nibble and an active flag in bit 3. readBody
 * keeps a slice of the body for createValue, and computeLength builds a buffer that writeBody
 * copies.
 */
package app.protocol.messages;

import app.log.ByteBufferDump;
import app.log.LogFacade;
import app.log.model.BaseMessage;
import app.log.model.RogueDeviceKind;
import app.log.model.NetworkTypeCode;
import app.log.model.RogueApDetails;
import app.log.model.NetworkType;
import app.log.model.RogueDeviceType;
import app.log.model.ThreatCode;
import app.log.model.ThreatState;
import app.message.ElementCodec;
import app.message.ElementType;

import java.nio.ByteBuffer;

public final class RogueApDetailsElement extends ElementCodec {

    public RogueApDetailsElement() {
        super(ElementType.ROGUE_AP_DETAILS);
    }

    @Override
    protected final void readBody(final ByteBuffer buffer) {
        int bfrLength;
        // 52 is the 20 fixed bytes plus the 32-byte minimum label length that computeLength pads
        // to.
        if ((bfrLength = getBodyLength()) < 52) {
            LogFacade.info(
                "Not enough data for element(elmtType,avail,buffer)",
                elementType, bfrLength, new ByteBufferDump(null, buffer));
            throw new IllegalArgumentException(
                "Not enough data for element: " + elementType +
                    " available: " + bfrLength);
        }

        this.elementData = buffer.slice();
        this.elementData.limit(bfrLength);
        buffer.position(buffer.position() + bfrLength);
    }

    @Override
    protected final BaseMessage createValue() {
        final RogueApDetails node = new RogueApDetails();

        int ap_id = this.elementData.getInt();
        node.setNodeId(ap_id);

        RogueDeviceKind deviceType =
            RogueDeviceType.fromValue(this.elementData.get() & 0xff);
        node.setKind(deviceType);

        byte status = this.elementData.get();
        // A status of 0x28 decodes as network type 2 with the active flag set; the final & 0xf
        // drops the sign bits that byte promotion adds.
        NetworkType networkType =
            NetworkTypeCode.fromCode((status >>> 4) & 0xf);
        node.setNetworkType(networkType);
        if ((status & 8) == 8) {
            node.setActive(true);
        }

        int hop_count = this.elementData.getInt();
        node.setHopCount(hop_count);

        ThreatCode threatState = ThreatState.fromCode(
            this.elementData.get() & 0xff);
        node.setThreatState(threatState);

        // The pad byte after the threat state is skipped.
        this.elementData.get();

        int priority = this.elementData.getInt();
        node.setPriority(priority);

        int severity = this.elementData.getInt();
        node.setSeverity(severity);

        // Every byte after severity, including any zero padding from the sender, goes to
        // toPrintableString to form the label.
        if (this.elementData.hasRemaining()) {
            final byte[] dstBytes = new byte[this.elementData.remaining()];
            this.elementData.get(dstBytes);

            String label = toPrintableString(dstBytes);

            node.setLabel(label);
        }

        return node;
    }

    @Override
    protected final int computeLength(final BaseMessage message) {
        final RogueApDetails node = (RogueApDetails) message;

        // 20 fixed bytes, then the label zero-padded to at least 32 bytes.
        this.elementData = ByteBuffer
            .allocate(20 + Math.max(32, node.getLabel().getBytes().length));

        this.elementData.putInt(node.getNodeId());
        this.elementData.put((byte) node.getKind().getCode());

        // Mirrors the decode: network type 2 and active give status 0x28, while an inactive node
        // leaves bit 3 clear.
        byte status = (byte) ((node.getNetworkType().getCode() & 0xf) << 4);
        if (node.getActive()) {
            status |= 8;
        }
        this.elementData.put(status);

        this.elementData.putInt(node.getHopCount());

        this.elementData.put((byte) node.getThreatState().getCode());
        this.elementData.put((byte) 0);

        this.elementData.putInt(node.getPriority());

        this.elementData.putInt(node.getSeverity());

        this.elementData.put(node.getLabel().getBytes());

        // rewind, not flip, keeps the limit at capacity, so the zero padding after a short label
        // is included; a 5-byte label gives 20 + 32 = 52 bytes.
        this.elementData.rewind();
        return this.elementData.remaining();
    }

    @Override
    protected final void writeBody(final ByteBuffer buffer) {
        buffer.put(this.elementData);
    }

    private ByteBuffer elementData;
}
