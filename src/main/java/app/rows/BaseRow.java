/*
 * Empty abstract class that declares no fields, methods or constructors.
 */
package app.rows;

public abstract class BaseRow {

}
