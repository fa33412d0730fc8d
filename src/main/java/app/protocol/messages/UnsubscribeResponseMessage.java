/*
 * Maps an unsubscribe response between its wire elements and an UnsubscribeResponseBody. The
 * allowed set handed to the Message superclass holds three types: MAC address, subscribe result
 * and CCX token. createContext unmarshals each decoded codec and sets the matching body field.
 * encodeElements builds, marshals and registers one codec for each non-null field and returns the
 * summed lengths.
 */
package app.protocol.messages;

import app.log.model.SubscribeResult;
import app.log.model.ElementCodecFactory;
import app.log.model.MacAddress;
import app.log.model.ShortValueElement;
import app.log.model.UnsubscribeResponseBody;
import app.message.ElementCodec;
import app.message.ElementType;
import app.message.Message;
import app.message.MessageType;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class UnsubscribeResponseMessage extends Message
{

    /**
     * Static and shared across instances; the static block fills it once.
     */
    private static Set allowedElements = new HashSet ();

    static
    {
        allowedElements.add (ElementType.MAC_ADDRESS);
        allowedElements.add (ElementType.SUBSCRIBE_RESULT);
        allowedElements.add (ElementType.CCX_TOKEN);
    }

    protected UnsubscribeResponseMessage( ElementCodecFactory mapperFactory )
    {
        super (MessageType.UNSUBSCRIBE_RESPONSE, allowedElements, mapperFactory);
    }

    @Override
    protected final app.log.model.Message createContext()
    {
        UnsubscribeResponseBody msg = new UnsubscribeResponseBody ();

        // Element types other than the three handled cases are skipped, and a repeated type leaves
        // the last value read.
        for (Iterator it = elementMappers.iterator (); it.hasNext ();)
        {
            ElementCodec element = (ElementCodec) it.next ();

            switch (element.getElementType ())
            {
                case MAC_ADDRESS:
                    // Only the address string of the decoded MacAddress is kept in the body.
                    MacAddress macAddress = (MacAddress) element.unmarshal ();
                    msg.setMacAddress (macAddress.getAddress ());
                    break;

                case SUBSCRIBE_RESULT:
                    SubscribeResult subscribeResult = (SubscribeResult) element.unmarshal ();
                    msg.setResult (subscribeResult);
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
        UnsubscribeResponseBody msg = (UnsubscribeResponseBody) message;
        // Accumulates each codec's marshal result, so a body with all three fields null yields 0
        // and registers nothing.
        int length = 0;

        if (msg.getMacAddress () != null)
        {
            MacAddressElement element = new MacAddressElement ();
            // The address string is wrapped back into a MacAddress so that the codec receives the
            // same type createContext reads out.
            length += element.marshal (new MacAddress (msg.getMacAddress ()));
            addElementMapper (element);
        }

        if (msg.getResult () != null)
        {
            // The result element is added only when a result is present.
            SubscribeResultElement element = new SubscribeResultElement();
            length += element.marshal( msg.getResult() );
            addElementMapper (element);
        }

        if (msg.getToken () != null)
        {
            TokenElement element = new TokenElement ();
            length += element.marshal (msg.getToken ());
            addElementMapper (element);
        }

        return length;
    }
}
