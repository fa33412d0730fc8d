/*
 * Maps message types to new codec objects. A static table records, for every message type, the
 * model class it names, keyed by that class. Each factory instance owns one element registry and
 * passes it to every codec it builds, so codecs from one factory share it while separate factories
 * do not. createMessage returns a new codec on each call.
 */
package app.protocol.messages;

import app.log.model.ElementCodecFactory;
import app.message.Message;
import app.message.MessageType;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds a fresh message codec for a message type; the codecs share one element registry.
 */
public final class MessageFactory {

    /**
     * The message type of each model class, taken from the class each type names.
     */
    public static final Map<Class, MessageType> typesByClass = new HashMap<Class, MessageType>();

    static {
        // Filled once when the class loads. If two types name the same class, the type met later
        // in copyValues order replaces the earlier one, so the map holds at most one type per
        // class.
        for (MessageType type : MessageType.copyValues()) {
            // A type whose message class is null is stored under a null key, which HashMap
            // permits.
            typesByClass.put(type.getMessageClass(), type);
        }
    }

    /**
     * There is one registry per factory instance, built when the factory is constructed and never
     * replaced.
     */
    private final ElementCodecFactory elements = new LocpElementRegistry();

    /**
     * Returns null for a type that has no codec.
     */
    public final Message createMessage(MessageType type) {
        // Switching on a null type throws NullPointerException before any case is tried.
        switch (type) {
            // Each case builds a new instance, so two calls with the same type never return the
            // same object, and no decoding or encoding state held in codec fields carries over
            // between messages.
            case ECHO_REQUEST:
                return new EchoRequestMessage(elements);
            case ECHO_RESPONSE:
                return new EchoResponseMessage(elements);
            case LOCATION_REQUEST:
                return new LocationRequestMessage(elements);
            case LOCATION_RESPONSE:
                return new LocationResponseMessage(elements);
            case IN_OUT_REQUEST:
                return new InOutRequestMessage(elements);
            case IN_OUT_RESPONSE:
                return new InOutResponseMessage(elements);
            case CAPABILITY_NOTIFICATION:
                return new CapabilityNotification(elements);
            case SUBSCRIBE_REQUEST:
                return new SubscribeRequest(elements);
            case UNSUBSCRIBE_REQUEST:
                return new UnsubscribeRequestMessage(elements);
            case UNSUBSCRIBE_RESPONSE:
                return new UnsubscribeResponseMessage(elements);
            case LOCATION_NOTIFICATION:
                return new LocationNotificationMessage(elements);
            case MEASUREMENT_REQUEST:
                return new MeasurementRequestMapper(elements);
            case MEASUREMENT_RESPONSE:
                return new MeasurementResponseMapper(elements);
            case MEASUREMENT_NOTIFICATION:
                return new MeasurementNotificationMapper(elements);
            case INFORMATION_REQUEST:
                return new InformationRequestMessage(elements);
            case INFORMATION_RESPONSE:
                return new InformationResponseMessage(elements);
            case INFORMATION_NOTIFICATION:
                return new InformationNotification(elements);
            case STATISTICS_REQUEST:
                return new StatisticsRequest(elements);
            case STATISTICS_RESPONSE:
                return new StatisticsResponse(elements);
            case STATISTICS_NOTIFICATION:
                return new StatisticsNotification(elements);
            case SPECTRUM_MEASUREMENT_REQUEST:
                return new SpectrumMeasurementRequest(elements);
            case SPECTRUM_MEASUREMENT_RESPONSE:
                return new SpectrumMeasurementResponse(elements);
            case APMONITOR_STATUS_REQUEST:
                return new StatusRequest(elements);
            case APMONITOR_STATUS_RESPONSE:
                return new StatusResponse(elements);
            case APMONITOR_STATUS_NOTIFICATION:
                return new StatusNotification(elements);
            case SERVICE_SUBSCRIBE_REQUEST:
                return new ServiceSubscribeRequestMessage(elements);
            case SERVICE_SUBSCRIBE_RESPONSE:
                return new ServiceSubscribeResponseMessage(elements);
            case APHANDOVER_SETUP_REQUEST:
                return new HandoverSetupRequest(elements);
            case APHANDOVER_SETUP_RESPONSE:
                return new HandoverSetupResponse(elements);
            case CLIENT_TRACKING_SETUP_REQUEST:
                return new ClientTrackingSetupRequest(elements);
            case CLIENT_TRACKING_CLEAR_REQUEST:
                return new ClientTrackingClearRequest(elements);
            case CLIENT_TRACKING_CLEAR_RESPONSE:
                return new ClientTrackingClearResponse(elements);
            case APCHANNEL_MODE_REQUEST:
                return new ApChannelModeRequest(elements);
            case ATTACHMENT_REQUEST:
                return new AttachmentRequest(elements);
            case ATTACHMENT_RESPONSE:
                return new AttachmentResponse(elements);
            case ATTACHMENT_NOTIFICATION:
                return new AttachmentNotification(elements);
            case MSAP_GET_REQUEST:
                return new MsapGetRequest(elements);
            case MSAP_GET_RESPONSE:
                return new MsapGetResponse(elements);
            case GET_DEVICEINFO_RESPONSE:
                return new DeviceInfoResponse(elements);
            case PASSTHROUGH_REQUEST:
                return new PassThroughRequestMapper(elements);
            case PASSTHROUGH_RESPONSE:
                return new PassThroughResponseMapper(elements);
            case PASSTHROUGH_NOTIFICATION:
                return new PassThroughNotificationMapper(elements);
            // Callers get null here instead of an exception, so an unhandled type surfaces only
            // where the result is first used.
            default:
                return null;
        }
    }
}
