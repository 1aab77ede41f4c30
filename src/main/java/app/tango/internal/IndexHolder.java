/*
 * Holds a single mutable index with package access and no behaviour.
 */
package app.tango.internal;

/** Working state of a decoder of the SDK's hidden strings; its key steps need the hidden payload. */
final class IndexHolder {
    int index;

}
