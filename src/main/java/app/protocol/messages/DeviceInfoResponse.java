package app.protocol.messages;

import app.log.model.ElementCodecFactory;
import app.log.model.Message;
import app.log.model.ServiceDescriptorBody;
import app.log.model.ScopeName;
import app.log.model.SourceDestination;
import app.message.ElementType;
import app.message.MessageType;

/**
 * The destination holds the service header and the source holds the device info.
 */
public final class DeviceInfoResponse extends DeviceEntryCodec {

    DeviceInfoResponse(ElementCodecFactory frameHandler) {
        super(MessageType.GET_DEVICEINFO_RESPONSE, frameHandler);
    }

    @Override
    protected final Message createContext() {
        SourceDestination entry = new SourceDestination();

        // With no elements, an empty SourceDestination is returned.
        if (!elementMappers.isEmpty()) {
            if (elementMappers.peek().getElementType() == ElementType.SERVICE_DESCRIPTOR) {
                entry.setDestination((ServiceDescriptorBody) elementMappers.poll().unmarshal());
            }
            if (!elementMappers.isEmpty()
                    && elementMappers.peek().getElementType() == ElementType.DEVICE_INFO) {
                // peek leaves the device info mapper in the queue.
                entry.setSource((ScopeName) elementMappers.peek().unmarshal());
            }
        }
        return entry;
    }

    @Override
    protected final int encodeElements(Message value) {
        SourceDestination entry = (SourceDestination) value;
        int numBytes = 0;

        // Encoding always writes both elements, descriptor first, matching the decode order.
        ServiceDescriptorElement header = new ServiceDescriptorElement();
        numBytes += header.marshal(entry.getDestination());
        addElementMapper(header);

        DeviceInfoElement deviceInfo = new DeviceInfoElement();
        numBytes += deviceInfo.marshal(entry.getSource());
        addElementMapper(deviceInfo);

        return numBytes;
    }

}
