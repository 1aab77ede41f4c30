/*
 * Four mutable fields with package access and no methods.
 */
package app.tango.protection;

/** Working state of PropertyFileReader's decoder of its hidden names. */
final class DecodeState {
    int index;
    int position;
    char current;
    char previous;
}
