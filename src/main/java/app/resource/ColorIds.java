/*
 * Groups int identifiers as public static fields that any code can read or overwrite, since none
 * is final. The class only stores literals: nothing here computes, validates or looks up a value,
 * so callers take each field as it stands.
 */
package app.resource;

/**
 * Abstract with no members other than static fields, so it acts as a namespace: the fields are
 * reached through the class name and need no instance.
 */
public abstract class ColorIds {
	
	
	/**
	 * No field here is final, so none is a compile-time constant. None can appear as a switch case
	 * label, and code in other classes reads the field at run time instead of using an inlined
	 * copy of its value.
	 */
	public static int colorA = 2131755716;
	public static int colorB = 2131755717;
	public static int colorC = 2131755718;
	public static int colorD = 2131755719;
	public static int colorE = 2131755720;
	public static int colorF = 2131755721;
	public static int colorG = 2131755722;
	public static int colorH = 2131755723;
	public static int colorI = 2131755724;
	public static int colorJ = 2131755725;
	public static int colorK = 2131755726;
	public static int colorL = 2131755727;
	public static int colorM = 2131755728;
	public static int colorN = 2131755729;
	public static int colorO = 2131755730;
	public static int colorP = 2131755731;
	public static int colorQ = 2131755733;
	public static int colorR = 2131755737;
	public static int colorS = 2131755738;
	public static int colorT = 2131755739;
	public static int colorU = 2131755740;
	public static int colorV = 2131755741;
	public static int colorW = 2131755742;
	public static int colorX = 2131755743;
	public static int colorY = 2131755744;
	public static int colorZ = 2131755756;
	public static int colorA_lower = 2131755167;
	public static int colorA0 = 2131755919;
	public static int colorB_lower = 2131755168;
	public static int colorC_lower = 2131755169;
	public static int colorD_lower = 2131755170;
	public static int colorE_lower = 2131755304;
	public static int colorF_lower = 2131755305;
	public static int colorG_lower = 2131755306;
	public static int colorH_lower = 2131755317;
	public static int colorI_lower = 2131755365;
	public static int colorJ_lower = 2131755380;
	public static int colorK_lower = 2131755600;
	public static int colorL_lower = 2131755654;
	public static int colorM_lower = 2131755682;
	public static int colorN_lower = 2131755683;
	public static int colorO_lower = 2131755684;
	public static int colorP_lower = 2131755693;
	public static int colorQ_lower = 2131755702;
	public static int colorR_lower = 2131755703;
	public static int colorS_lower = 2131755704;
	public static int colorT_lower = 2131755705;
	public static int colorU_lower = 2131755706;
	public static int colorV_lower = 2131755707;
	public static int colorW_lower = 2131755710;
	public static int colorX_lower = 2131755711;
	public static int colorY_lower = 2131755712;
	public static int colorZ_lower = 2131755715;
	

}
