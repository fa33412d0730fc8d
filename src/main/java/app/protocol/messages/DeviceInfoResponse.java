/*
 * Parses and builds a device info response from an optional service descriptor and a device info
 * element. createContext reads codecs from the queue held by the base class. encodeElements
 * marshals both parts into new codecs, queues them with addElementMapper and returns the summed
 * byte count.
 */
package app.protocol.messages;

import app.log.model.ElementCodecFactory;
import app.log.model.Message;
import app.log.model.ServiceDescriptorBody;
import app.log.model.DeviceInfo;
import app.log.model.GetDeviceInfoResponse;
import app.message.ElementType;
import app.message.MessageType;

/**
 * The header holds the service descriptor and deviceInfo holds the device info.
 */
public final class DeviceInfoResponse extends DeviceEntryCodec {

    DeviceInfoResponse(ElementCodecFactory mapperFactory) {
        super(MessageType.GET_DEVICEINFO_RESPONSE, mapperFactory);
    }

    @Override
    protected final Message createContext() {
        GetDeviceInfoResponse entry = new GetDeviceInfoResponse();

        // With no elements, an empty GetDeviceInfoResponse is returned.
        if (!elementMappers.isEmpty()) {
            if (elementMappers.peek().getElementType() == ElementType.SERVICE_DESCRIPTOR) {
                entry.setHeader((ServiceDescriptorBody) elementMappers.poll().unmarshal());
            }
            if (!elementMappers.isEmpty()
                    && elementMappers.peek().getElementType() == ElementType.DEVICE_INFO) {
                // peek leaves the device info codec in the queue, and any elements after it are
                // not read.
                entry.setDeviceInfo((DeviceInfo) elementMappers.peek().unmarshal());
            }
        }
        return entry;
    }

    @Override
    protected final int encodeElements(Message value) {
        GetDeviceInfoResponse entry = (GetDeviceInfoResponse) value;
        int numBytes = 0;

        // Both elements are written, the descriptor first, which is the order createContext
        // expects.
        ServiceDescriptorElement header = new ServiceDescriptorElement();
        numBytes += header.marshal(entry.getHeader());
        addElementMapper(header);

        DeviceInfoElement deviceInfo = new DeviceInfoElement();
        numBytes += deviceInfo.marshal(entry.getDeviceInfo());
        addElementMapper(deviceInfo);

        return numBytes;
    }

}
