/*
 * Encodes and decodes a statistics element made of five 64-bit counters: receive count, transmit
 * count, receive bytes, transmit bytes and error count. computeLength records the Counters value
 * that writeBody later writes. readBody keeps a slice of the body that createValue parses into a
 * new Counters.
 */
package app.protocol.messages;

import app.log.ByteBufferDump;
import app.log.LogFacade;
import app.log.model.BaseMessage;
import app.log.model.Counters;
import app.message.ElementCodec;
import app.message.ElementType;

import java.nio.ByteBuffer;

/*
 * Statistics element
 *
 * statistics RXCount (64 Bits) | TXCount (64 Bits) | RXBytes (64 Bits) |
 * TXBytes (64 Bits) | Errors (64 Bits)
 */
public final class StatisticsElement extends ElementCodec {

    protected StatisticsElement() {
        super(ElementType.STATISTICS);
    }

    @Override
    protected final void writeBody(ByteBuffer dst) { // marshal
        // The write order must match the reads in createValue, because the body carries nothing
        // between the five longs to tell them apart.
        dst.putLong(statistics.getRxCount());
        dst.putLong(statistics.getTxCount());
        dst.putLong(statistics.getRxBytes());
        dst.putLong(statistics.getTxBytes());
        dst.putLong(statistics.getErrorCount());
    }

    @Override
    protected final void readBody(ByteBuffer body) { // capture
        int bodyLength = getBodyLength();
        // Forty bytes is five longs of eight bytes each; a shorter body is logged and rejected
        // with IllegalArgumentException.
        if (bodyLength < 40) {
            LogFacade.info("Not enough data for element(elmtType,avail,buffer)", elementType, bodyLength,
                new ByteBufferDump(null, body));
            throw new IllegalArgumentException("Not enough data for element: " + elementType + " available: "
                + bodyLength);
        }
        // The slice covers the full body length but only its first 40 bytes are read, and the
        // outer buffer position skips the whole element.
        this.body = body.slice();
        this.body.limit(bodyLength);
        body.position(body.position() + bodyLength);
    }

    @Override
    protected final BaseMessage createValue() { // unmarshal
        statistics = new Counters();
        statistics.setRxCount(body.getLong());
        statistics.setTxCount(body.getLong());
        statistics.setRxBytes(body.getLong());
        statistics.setTxBytes(body.getLong());
        statistics.setErrorCount(body.getLong());
        return statistics;
    }

    @Override
    protected final int computeLength(BaseMessage value) { // marshal
        statistics = (Counters) value;
        return 40;
    }

    private ByteBuffer body;
    private Counters statistics;
}
