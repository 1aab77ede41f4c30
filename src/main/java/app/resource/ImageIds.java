/*
 * Stores int identifiers in public static fields that any class can read or overwrite. By value
 * the fields fall into three ascending runs that do not overlap: first the _lower fields, then the
 * plain-letter fields, then the fields ending in 0.
 */
package app.resource;

/**
 * Abstract and holding only static state, so each field is a single storage slot shared by all
 * code that uses the class, not one slot per object.
 */
public abstract class ImageIds {

	public static int imageA = 2131231466;
	public static int imageB = 2131231467;
	public static int imageC = 2131231468;
	public static int imageD = 2131231471;
	public static int imageE = 2131231472;
	public static int imageF = 2131231473;
	public static int imageG = 2131231474;
	public static int imageH = 2131231478;
	public static int imageI = 2131231480;
	public static int imageJ = 2131231481;
	public static int imageK = 2131231482;
	public static int imageL = 2131231483;
	public static int imageM = 2131231484;
	public static int imageN = 2131231489;
	public static int imageO = 2131231490;
	public static int imageP = 2131231491;
	public static int imageQ = 2131231492;
	public static int imageR = 2131231493;
	public static int imageS = 2131231494;
	public static int imageT = 2131231516;
	public static int imageU = 2131231517;
	public static int imageV = 2131231518;
	public static int imageW = 2131231519;
	public static int imageX = 2131231520;
	public static int imageY = 2131231521;
	public static int imageZ = 2131231522;
	public static int imageA_lower = 2131230997;
	/**
	 * The 0-suffixed run starts at 2131231523, one above imageZ's 2131231522, and imageA0 through
	 * imageG0 are consecutive before the gaps begin at imageH0.
	 */
	public static int imageA0 = 2131231523;
	public static int imageB_lower = 2131231068;
	public static int imageB0 = 2131231524;
	public static int imageC_lower = 2131231070;
	public static int imageC0 = 2131231525;
	public static int imageD_lower = 2131231081;
	public static int imageD0 = 2131231526;
	public static int imageE_lower = 2131231106;
	public static int imageE0 = 2131231527;
	public static int imageF_lower = 2131231124;
	public static int imageF0 = 2131231528;
	public static int imageG_lower = 2131231126;
	public static int imageG0 = 2131231529;
	public static int imageH_lower = 2131231127;
	public static int imageH0 = 2131231643;
	public static int imageI_lower = 2131231212;
	public static int imageI0 = 2131231673;
	public static int imageJ_lower = 2131231310;
	public static int imageJ0 = 2131231687;
	public static int imageK_lower = 2131231426;
	public static int imageK0 = 2131231688;
	public static int imageL_lower = 2131231427;
	public static int imageL0 = 2131231758;
	public static int imageM_lower = 2131231428;
	public static int imageM0 = 2131231759;
	public static int imageN_lower = 2131231431;
	public static int imageN0 = 2131231761;
	public static int imageO_lower = 2131231433;
	public static int imageO0 = 2131231762;
	public static int imageP_lower = 2131231434;
	public static int imageP0 = 2131231763;
	public static int imageQ_lower = 2131231436;
	public static int imageQ0 = 2131231765;
	public static int imageR_lower = 2131231443;
	public static int imageR0 = 2131231766;
	public static int imageS_lower = 2131231456;
	public static int imageS0 = 2131231767;
	public static int imageT_lower = 2131231458;
	public static int imageT0 = 2131232324;
	public static int imageU_lower = 2131231459;
	public static int imageU0 = 2131232338;
	public static int imageV_lower = 2131231460;
	/**
	 * imageV0 holds the highest value in the class, and the 0-suffixed run has no W0 to Z0
	 * entries.
	 */
	public static int imageV0 = 2131232356;
	public static int imageW_lower = 2131231461;
	public static int imageX_lower = 2131231463;
	public static int imageY_lower = 2131231464;
	/**
	 * This value, 2131231465, is one below imageA's 2131231466, so the _lower run ends exactly
	 * where the plain-letter run begins.
	 */
	public static int imageZ_lower = 2131231465;
	

}
