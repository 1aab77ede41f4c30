/*
 * Stores int identifiers in public static fields that any code can read or reassign. By value the
 * fields form ascending runs that do not overlap: the _lower fields, then the plain-letter fields,
 * the 2_lower fields and the 0-suffixed fields, and finally stringA1 as the single highest value.
 * The declarations interleave these runs, so source order is not value order.
 */
package app.resource;

/**
 * Abstract and holding only static, non-final fields, so each field is one shared slot reached
 * through the class name. Because none is final, none is a constant expression, and uses in other
 * classes read the field at run time instead of an inlined value.
 */
public abstract class StringIds {

	public static int stringA = 2131099842;
	/**
	 * The 0-suffixed run starts at 2131100326, directly after stringZ2_lower's 2131100325, and
	 * rises to stringZ0 at 2131100442.
	 */
	public static int stringA0 = 2131100326;
	public static int stringB = 2131099857;
	public static int stringB0 = 2131100348;
	public static int stringC = 2131099892;
	public static int stringC0 = 2131100350;
	public static int stringD = 2131099894;
	public static int stringD0 = 2131100368;
	public static int stringE = 2131099896;
	public static int stringE0 = 2131100379;
	public static int stringF = 2131099897;
	public static int stringF0 = 2131100380;
	public static int stringG = 2131099988;
	public static int stringG0 = 2131100381;
	public static int stringH = 2131100101;
	public static int stringH0 = 2131100392;
	public static int stringI = 2131100102;
	public static int stringI0 = 2131100394;
	public static int stringJ = 2131100120;
	public static int stringJ0 = 2131100399;
	public static int stringK = 2131100122;
	public static int stringK0 = 2131100404;
	public static int stringL = 2131100131;
	public static int stringL0 = 2131100410;
	public static int stringM = 2131100132;
	public static int stringM0 = 2131100413;
	public static int stringN = 2131100135;
	public static int stringN0 = 2131100415;
	public static int stringO = 2131100138;
	public static int stringO0 = 2131100419;
	public static int stringP = 2131100224;
	public static int stringP0 = 2131100420;
	public static int stringQ = 2131100225;
	public static int stringQ0 = 2131100421;
	public static int stringR = 2131100226;
	public static int stringR0 = 2131100422;
	public static int stringS = 2131100232;
	public static int stringS0 = 2131100423;
	public static int stringT = 2131100235;
	public static int stringT0 = 2131100424;
	public static int stringU = 2131100240;
	public static int stringU0 = 2131100426;
	public static int stringV = 2131100241;
	public static int stringV0 = 2131100432;
	public static int stringW = 2131100242;
	public static int stringW0 = 2131100439;
	public static int stringX = 2131100243;
	public static int stringX0 = 2131100440;
	public static int stringY = 2131100244;
	public static int stringY0 = 2131100441;
	/**
	 * stringZ, at 2131100245, tops the plain-letter run, and stringA2_lower at 2131100246 starts
	 * the 2_lower run one step higher.
	 */
	public static int stringZ = 2131100245;
	public static int stringZ0 = 2131100442;
	/**
	 * The _lower run spans 2131099744 up to stringZ_lower's 2131099840. That is two below
	 * stringA's 2131099842, so one value between the two runs is held by no field in this class.
	 */
	public static int stringA_lower = 2131099744;
	public static int stringA2_lower = 2131100246;
	/**
	 * stringA1 breaks the pairing pattern of the lines around it and holds 2131100447, above every
	 * other field in the class, including stringZ0.
	 */
	public static int stringA1 = 2131100447;
	public static int stringB_lower = 2131099745;
	public static int stringB2_lower = 2131100247;
	public static int stringC_lower = 2131099746;
	public static int stringC2_lower = 2131100248;
	public static int stringD_lower = 2131099751;
	public static int stringD2_lower = 2131100249;
	public static int stringE_lower = 2131099752;
	public static int stringE2_lower = 2131100253;
	public static int stringF_lower = 2131099754;
	public static int stringF2_lower = 2131100254;
	public static int stringG_lower = 2131099755;
	public static int stringG2_lower = 2131100255;
	public static int stringH_lower = 2131099759;
	public static int stringH2_lower = 2131100256;
	public static int stringI_lower = 2131099763;
	public static int stringI2_lower = 2131100257;
	public static int stringJ_lower = 2131099764;
	public static int stringJ2_lower = 2131100258;
	public static int stringK_lower = 2131099769;
	public static int stringK2_lower = 2131100260;
	public static int stringL_lower = 2131099775;
	public static int stringL2_lower = 2131100261;
	public static int stringM_lower = 2131099784;
	public static int stringM2_lower = 2131100263;
	public static int stringN_lower = 2131099785;
	public static int stringN2_lower = 2131100268;
	public static int stringO_lower = 2131099788;
	public static int stringO2_lower = 2131100269;
	public static int stringP_lower = 2131099790;
	public static int stringP2_lower = 2131100301;
	public static int stringQ_lower = 2131099791;
	public static int stringQ2_lower = 2131100302;
	public static int stringR_lower = 2131099827;
	public static int stringR2_lower = 2131100304;
	public static int stringS_lower = 2131099828;
	public static int stringS2_lower = 2131100308;
	public static int stringT_lower = 2131099829;
	public static int stringT2_lower = 2131100309;
	public static int stringU_lower = 2131099830;
	public static int stringU2_lower = 2131100310;
	public static int stringV_lower = 2131099831;
	public static int stringV2_lower = 2131100321;
	public static int stringW_lower = 2131099832;
	public static int stringW2_lower = 2131100322;
	public static int stringX_lower = 2131099833;
	public static int stringX2_lower = 2131100323;
	public static int stringY_lower = 2131099836;
	public static int stringY2_lower = 2131100324;
	public static int stringZ_lower = 2131099840;
	public static int stringZ2_lower = 2131100325;
	

}
