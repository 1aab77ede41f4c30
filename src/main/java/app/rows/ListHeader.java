/*
 * Empty abstract type with no members, usable only through subclasses.
 */
package app.rows;

public abstract class ListHeader {
}
