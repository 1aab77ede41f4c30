/*
 * Stores int identifiers in public static, non-final fields. Sorted by value, they form four
 * ascending runs that never overlap: the _lower fields, the plain-letter fields, the 0_lower
 * fields and the 0-suffixed fields, in that order. The declarations interleave these runs, so
 * declaration order is not value order.
 */
package app.resource;

/**
 * Abstract with only static fields, so it is used through the class name. Because no field is
 * final, none can serve where Java needs a constant expression, such as a case label.
 */
public abstract class LayoutIds {

	public static int layoutA = 2130903474;
	/**
	 * layoutA0 through layoutI0 hold the highest values in the class, 2130904178 up to 2130904331,
	 * above every 0_lower field; this run has no J0 to Z0 fields.
	 */
	public static int layoutA0 = 2130904178;
	public static int layoutB = 2130903475;
	public static int layoutB0 = 2130904205;
	public static int layoutC = 2130903477;
	public static int layoutC0 = 2130904221;
	public static int layoutD = 2130903516;
	public static int layoutD0 = 2130904239;
	public static int layoutE = 2130903549;
	public static int layoutE0 = 2130904252;
	public static int layoutF = 2130903656;
	public static int layoutF0 = 2130904269;
	public static int layoutG = 2130903657;
	public static int layoutG0 = 2130904280;
	public static int layoutH = 2130903778;
	public static int layoutH0 = 2130904327;
	public static int layoutI = 2130903806;
	public static int layoutI0 = 2130904331;
	public static int layoutJ = 2130903811;
	public static int layoutK = 2130903812;
	public static int layoutL = 2130903815;
	public static int layoutM = 2130903825;
	public static int layoutN = 2130903826;
	public static int layoutO = 2130903831;
	public static int layoutP = 2130903833;
	public static int layoutQ = 2130903836;
	public static int layoutR = 2130903841;
	public static int layoutS = 2130903843;
	public static int layoutT = 2130903846;
	public static int layoutU = 2130903847;
	public static int layoutV = 2130903885;
	public static int layoutW = 2130903888;
	public static int layoutX = 2130903889;
	public static int layoutY = 2130903891;
	/**
	 * layoutZ, at 2130903892, is the top of the plain-letter run, and layoutA0_lower at 2130903893
	 * starts the next run one step above it.
	 */
	public static int layoutZ = 2130903892;
	public static int layoutA_lower = 2130903086;
	public static int layoutA0_lower = 2130903893;
	public static int layoutB_lower = 2130903099;
	public static int layoutB0_lower = 2130903894;
	public static int layoutC_lower = 2130903108;
	public static int layoutC0_lower = 2130903895;
	public static int layoutD_lower = 2130903135;
	public static int layoutD0_lower = 2130903899;
	public static int layoutE_lower = 2130903170;
	public static int layoutE0_lower = 2130903900;
	public static int layoutF_lower = 2130903172;
	public static int layoutF0_lower = 2130903901;
	public static int layoutG_lower = 2130903173;
	public static int layoutG0_lower = 2130903903;
	public static int layoutH_lower = 2130903174;
	public static int layoutH0_lower = 2130903904;
	public static int layoutI_lower = 2130903175;
	public static int layoutI0_lower = 2130903906;
	public static int layoutJ_lower = 2130903229;
	public static int layoutJ0_lower = 2130903907;
	public static int layoutK_lower = 2130903244;
	public static int layoutK0_lower = 2130903931;
	public static int layoutL_lower = 2130903259;
	public static int layoutL0_lower = 2130903932;
	public static int layoutM_lower = 2130903263;
	public static int layoutM0_lower = 2130903935;
	public static int layoutN_lower = 2130903294;
	public static int layoutN0_lower = 2130904035;
	public static int layoutO_lower = 2130903300;
	public static int layoutO0_lower = 2130904114;
	public static int layoutP_lower = 2130903301;
	public static int layoutP0_lower = 2130904115;
	public static int layoutQ_lower = 2130903303;
	public static int layoutQ0_lower = 2130904116;
	public static int layoutR_lower = 2130903305;
	public static int layoutR0_lower = 2130904117;
	public static int layoutS_lower = 2130903319;
	public static int layoutS0_lower = 2130904147;
	public static int layoutT_lower = 2130903321;
	public static int layoutT0_lower = 2130904148;
	public static int layoutU_lower = 2130903328;
	public static int layoutU0_lower = 2130904149;
	public static int layoutV_lower = 2130903335;
	public static int layoutV0_lower = 2130904150;
	public static int layoutW_lower = 2130903343;
	public static int layoutW0_lower = 2130904151;
	public static int layoutX_lower = 2130903345;
	public static int layoutX0_lower = 2130904152;
	public static int layoutY_lower = 2130903471;
	public static int layoutY0_lower = 2130904153;
	/**
	 * layoutZ_lower, at 2130903473, is one below layoutA's 2130903474, so the _lower run ends
	 * where the plain-letter run begins.
	 */
	public static int layoutZ_lower = 2130903473;
	public static int layoutZ0_lower = 2130904154;
	

}
