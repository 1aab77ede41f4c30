/*
 * Declares an empty abstract class with no fields, methods or constructors.
 */
package app.rows;

public abstract class BaseRow2 {
}
