/*
 * Declares an empty package-private final class with no fields or methods.
 */
package app.protocol.messages;

final class EntryTypeMap
{

}
