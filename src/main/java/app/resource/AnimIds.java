/*
 * Holds three shared, reassignable int identifiers in static fields.
 */
package app.resource;

public abstract class AnimIds {

	public static int animA = 2131296258;
	public static int animB = 2131296296;
	public static int animC = 2131296308;
	

}
