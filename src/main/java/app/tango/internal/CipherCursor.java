/*
 * Holds two mutable int fields, with no methods or checks of their own.
 */
package app.tango.internal;

/** Position and length of a decoder of the SDK's hidden strings. */
final class CipherCursor {
    int position;
    int length;
}
