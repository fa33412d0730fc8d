/*
 * Declares only an empty package-private final class with no members.
 */
package app.protocol.messages;

final class ElementTypeMap
{

}
