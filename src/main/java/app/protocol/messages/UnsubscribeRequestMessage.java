/*
 * Maps an unsubscribe request between its wire elements and an UnsubscribeRequestBody. The allowed
 * set is passed to the Message superclass and lists the four element types this message accepts:
 * MAC address, device category, CCX token and port connection. createContext walks the decoded
 * element codecs and copies each value into the body. encodeElements does the reverse: it creates
 * one codec per non-null field, marshals it and registers it with addElementMapper.
 */
package app.protocol.messages;

import app.log.model.ElementCodecFactory;
import app.log.model.PortConnection;
import app.log.model.MacAddress;
import app.log.model.CategoryScope;
import app.log.model.ShortValueElement;
import app.log.model.UnsubscribeRequestBody;
import app.message.ElementCodec;
import app.message.ElementType;
import app.message.Message;
import app.message.MessageType;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class UnsubscribeRequestMessage extends Message
{
    /**
     * Shared by every instance and filled once in the static block; this class does not change it
     * afterwards.
     */
    private static Set allowedElements = new HashSet ();

    static
    {
        allowedElements.add (ElementType.MAC_ADDRESS);
        allowedElements.add (ElementType.DEVICE_CATEGORY);
        allowedElements.add (ElementType.CCX_TOKEN);
        allowedElements.add (ElementType.PORT_CONNECTION);

    }

    protected UnsubscribeRequestMessage( ElementCodecFactory mapperFactory )
    {
        super (MessageType.UNSUBSCRIBE_REQUEST, allowedElements, mapperFactory);
    }

    @Override
    protected final app.log.model.Message createContext()
    {
        UnsubscribeRequestBody msg = new UnsubscribeRequestBody ();

        // Element types outside the four cases pass through the switch untouched. If a type
        // appears twice, the later element overwrites the earlier value.
        for (Iterator it = elementMappers.iterator (); it.hasNext ();)
        {
            ElementCodec element = (ElementCodec) it.next ();

            switch (element.getElementType ())
            {
                case MAC_ADDRESS:
                    // The MAC codec yields a MacAddress object, but the body stores only its
                    // address string.
                    MacAddress macAddress = (MacAddress) element.unmarshal ();
                    msg.setMacAddress (macAddress.getAddress ());
                    break;

                case PORT_CONNECTION:
                    PortConnection portConnection = (PortConnection) element.unmarshal ();
                    msg.setPortConnection (portConnection);
                    break;

                case DEVICE_CATEGORY:
                    CategoryScope deviceCategory = (CategoryScope) element.unmarshal ();
                    msg.setCategory (deviceCategory);
                    break;

                case CCX_TOKEN:
                    ShortValueElement ccxToken = (ShortValueElement) element.unmarshal ();
                    msg.setToken (ccxToken);
                    break;
            }
        }

        return msg;
    }

    @Override
    protected final int encodeElements( app.log.model.Message message )
    {
        UnsubscribeRequestBody msg = (UnsubscribeRequestBody) message;
        // Sums what each marshal call returns. With every field null, nothing is added, no codec
        // is registered and the result is 0.
        int length = 0;

        if (msg.getMacAddress () != null)
        {
            MacAddressElement element = new MacAddressElement ();
            // The stored string is wrapped in a MacAddress before marshalling, which is the
            // inverse of the getAddress call in createContext.
            length += element.marshal (new MacAddress (msg.getMacAddress ()));
            addElementMapper (element);
        }

        if (msg.getCategory () != null)
        {
            DeviceCategoryElement element = new DeviceCategoryElement ();
            length += element.marshal (msg.getCategory ());
            addElementMapper (element);
        }

        if (msg.getToken () != null)
        {
            TokenElement element = new TokenElement ();
            length += element.marshal (msg.getToken ());
            addElementMapper (element);
        }

        // Fields are checked in a fixed order: MAC, category, token, then port connection.
        if (msg.getPortConnection () != null)
        {
            PortConnectionElement element = new PortConnectionElement ();
            length += element.marshal (msg.getPortConnection ());
            addElementMapper (element);
        }

        return length;
    }
}
