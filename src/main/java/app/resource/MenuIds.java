/*
 * Holds int identifiers in public static fields that any code can reassign. All the _lower fields
 * lie below the plain-letter ones. menuZ_lower is 2131427594 and menuA is 2131427595, so the two
 * runs meet without a gap.
 */
package app.resource;

/**
 * Abstract with static fields only; members are reached as MenuIds.menuA and so on, with no
 * instance needed.
 */
public abstract class MenuIds {

	public static int menuA = 2131427595;
	public static int menuB = 2131427596;
	public static int menuC = 2131427597;
	public static int menuD = 2131427598;
	public static int menuE = 2131427600;
	public static int menuF = 2131427601;
	public static int menuG = 2131427607;
	public static int menuH = 2131427608;
	public static int menuI = 2131427609;
	public static int menuJ = 2131427610;
	/**
	 * menuA_lower through menuN_lower sit close together, from 2131427393 to 2131427407, and then
	 * menuO_lower jumps to 2131427570.
	 */
	public static int menuA_lower = 2131427393;
	public static int menuB_lower = 2131427394;
	public static int menuC_lower = 2131427395;
	public static int menuD_lower = 2131427396;
	public static int menuE_lower = 2131427397;
	public static int menuF_lower = 2131427398;
	public static int menuG_lower = 2131427400;
	public static int menuH_lower = 2131427401;
	public static int menuI_lower = 2131427402;
	public static int menuJ_lower = 2131427403;
	public static int menuK_lower = 2131427404;
	public static int menuL_lower = 2131427405;
	public static int menuM_lower = 2131427406;
	public static int menuN_lower = 2131427407;
	public static int menuO_lower = 2131427570;
	public static int menuP_lower = 2131427571;
	public static int menuQ_lower = 2131427572;
	public static int menuR_lower = 2131427574;
	public static int menuS_lower = 2131427575;
	public static int menuT_lower = 2131427576;
	public static int menuU_lower = 2131427585;
	public static int menuV_lower = 2131427586;
	public static int menuW_lower = 2131427587;
	public static int menuX_lower = 2131427589;
	public static int menuY_lower = 2131427591;
	public static int menuZ_lower = 2131427594;
}
