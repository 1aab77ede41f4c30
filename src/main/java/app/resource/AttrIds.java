/*
 * Holds four consecutive int identifiers as shared, reassignable static fields.
 */
package app.resource;

public abstract class AttrIds {

	public static int attrA = 2130771998;
	public static int attrB = 2130771999;
	public static int attrC = 2130772000;
	public static int attrD = 2130772001;
	

}
