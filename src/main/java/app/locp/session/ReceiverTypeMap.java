/*
 * Declares an empty package-private final class with no fields or methods.
 */
package app.locp.session;

final class ReceiverTypeMap
{

}
