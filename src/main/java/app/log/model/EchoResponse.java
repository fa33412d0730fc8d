package app.log.model;

/**
 * Echo response, the answer to an EchoRequest. Carries no body fields.
 */
public final class EchoResponse extends ResponseMessage {
}
