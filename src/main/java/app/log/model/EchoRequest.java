package app.log.model;

/**
 * Echo request, sent as the session keep-alive. Carries no body fields; it is a class of its own
 * apart from ApMonitorStatusRequest because the codec is chosen by the model's class.
 */
public final class EchoRequest extends RequestMessage {
}
