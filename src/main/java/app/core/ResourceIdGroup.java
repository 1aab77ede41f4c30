/*
 * Holds resource identifiers as static ints: three mutable fields set to fixed literal values,
 * plus three final fields copied from entries of R.style.
 */
package app.core;

public abstract class ResourceIdGroup
{
    public static int res7f110128                                           = 2131820840;
    public static int res7f1101de                                           = 2131821022;
    public static int res7f110362                                           = 2131821410;

    public static final int b = R.style.b;
    public static final int datePickerTheme = R.style.datePickerTheme;
    public static final int full_screen_bottom_sheet = R.style.full_screen_bottom_sheet;
}
