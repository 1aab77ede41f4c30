/*
 * Declares an empty interface; implementing it adds only a type, no methods.
 */
package app.tango.internal;

public interface Tag {
}
