/*
 * Keeps int identifiers in public static fields whose values rise in declaration order, with
 * dimenA lowest and dimenN highest, though nothing here depends on that order.
 */
package app.resource;

public abstract class DimenIds {

 	public static int dimenA = 2131165412;
 	public static int dimenB = 2131165423;
 	public static int dimenC = 2131165446;
 	public static int dimenD = 2131165449;
 	public static int dimenE = 2131165489;
 	public static int dimenF = 2131165491;
 	public static int dimenG = 2131165502;
 	public static int dimenH = 2131165503;
 	public static int dimenI = 2131165504;
 	public static int dimenJ = 2131165513;
 	public static int dimenK = 2131165514;
 	public static int dimenL = 2131165516;
 	public static int dimenM = 2131165522;
 	public static int dimenN = 2131165538;
	
}
