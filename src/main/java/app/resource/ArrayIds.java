/*
 * Holds a single shared, reassignable int identifier in a static field.
 */
package app.resource;

public abstract class ArrayIds {

	public static int arrayA = 2131623936;
}
