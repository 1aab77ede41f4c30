/*
 * Holds int identifiers in static fields whose values ascend in declaration order; itemC through
 * itemF and itemG through itemK each form a consecutive run.
 */
package app.resource;

public abstract class ItemIds {

	public static int itemA = 2131034227;
	public static int itemB = 2131034255;
	public static int itemC = 2131034259;
	public static int itemD = 2131034260;
	public static int itemE = 2131034261;
	public static int itemF = 2131034262;
	/**
	 * The value jumps from 2131034262 to 2131034933 here, the widest gap in the class.
	 */
	public static int itemG = 2131034933;
	public static int itemH = 2131034934;
	public static int itemI = 2131034935;
	public static int itemJ = 2131034936;
	public static int itemK = 2131034937;
	public static int itemL = 2131034942;
	public static int itemM = 2131034968;
	public static int itemN = 2131034995;
	public static int itemO = 2131034996;
	public static int itemP = 2131034999;
	

}
