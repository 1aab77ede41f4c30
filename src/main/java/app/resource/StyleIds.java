/*
 * Holds int identifiers in public static, non-final fields. Every _lower value lies below every
 * plain-letter value, but the plain-letter fields are not fully ascending in declaration order.
 */
package app.resource;

/**
 * Abstract with only static members; fields are read as StyleIds.styleA and so on, and any code
 * can assign new values since none is final.
 */
public abstract class StyleIds {

	public static int styleA = 2131821620;
	public static int styleB = 2131821632;
	/**
	 * styleC, at 2131821638, is higher than styleD's 2131821634 on the next line, so value order
	 * and letter order differ for these two.
	 */
	public static int styleC = 2131821638;
	public static int styleD = 2131821634;
	public static int styleE = 2131821639;
	public static int styleF = 2131821644;
	public static int styleG = 2131821645;
	public static int styleH = 2131821646;
	public static int styleI = 2131821648;
	public static int styleJ = 2131821651;
	public static int styleK = 2131821652;
	public static int styleL = 2131821653;
	public static int styleM = 2131821677;
	public static int styleN = 2131821678;
	public static int styleO = 2131821688;
	public static int styleP = 2131821689;
	public static int styleQ = 2131821690;
	public static int styleR = 2131821712;
	public static int styleS = 2131821720;
	public static int styleT = 2131821724;
	public static int styleA_lower = 2131820841;
	public static int styleB_lower = 2131820859;
	public static int styleC_lower = 2131820924;
	public static int styleD_lower = 2131820971;
	public static int styleE_lower = 2131821032;
	public static int styleF_lower = 2131821042;
	public static int styleG_lower = 2131821079;
	public static int styleH_lower = 2131821126;
	public static int styleI_lower = 2131821336;
	public static int styleJ_lower = 2131821417;
	/**
	 * styleJ_lower through styleP_lower, 2131821417 to 2131821423, are consecutive, and
	 * styleQ_lower then skips 2131821424.
	 */
	public static int styleK_lower = 2131821418;
	public static int styleL_lower = 2131821419;
	public static int styleM_lower = 2131821420;
	public static int styleN_lower = 2131821421;
	public static int styleO_lower = 2131821422;
	public static int styleP_lower = 2131821423;
	public static int styleQ_lower = 2131821425;
	public static int styleR_lower = 2131821426;
	public static int styleS_lower = 2131821427;
	public static int styleT_lower = 2131821444;
	public static int styleU_lower = 2131821492;
	public static int styleV_lower = 2131821564;
	public static int styleW_lower = 2131821566;
	public static int styleX_lower = 2131821569;
	public static int styleY_lower = 2131821611;
	public static int styleZ_lower = 2131821612;
	

}
