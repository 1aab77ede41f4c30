/*
 * Static helpers that resolve theme color attributes and combine colors. Lookups go through
 * MaterialAttributes, and resolveTypedValueColor turns each resolved TypedValue into a color by
 * loading the referenced resource, or by using the raw data when there is no reference. The Or and
 * Optional variants return a fallback or null for an unresolved attribute, while the view-based
 * and attribute-name variants use the OrThrow lookups.
 */
package theme;

import com.google.android.material.resources.MaterialAttributes;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

public abstract class ThemeColors {

  // Scales the color's existing alpha by alpha / 255.
  public static int setAlphaComponent(int color, int alpha) {
    // Example: a color with alpha 200 and alpha 128 yields 200*128/255 = 100 after integer
    // division.
    int currentAlpha = Color.alpha(color);
    return ColorUtils.setAlphaComponent(color, (currentAlpha * alpha) / 255);
  }

  /**
   * Falls back to defaultColor when the attribute does not resolve in the context's theme.
   */
  public static int getColorOr(Context context, int colorAttrResId, int defaultColor) {
    Integer color = getOptionalColor(context, colorAttrResId);
    return color != null ? color : defaultColor;
  }

  public static int getColorFromAttrName(Context context, int colorAttrResId, String attrName) {
    TypedValue value = MaterialAttributes.resolveTypedValueOrThrow(context, colorAttrResId, attrName);
    return resolveTypedValueColor(context, value);
  }

  public static int getColorFromView(View view, int colorAttrResId) {
    TypedValue value = MaterialAttributes.resolveTypedValueOrThrow(view, colorAttrResId);
    return resolveTypedValueColor(view.getContext(), value);
  }

  /**
   * Uses the view's context with the non-throwing lookup, unlike getColorFromView.
   */
  public static int getColorFromViewOr(View view, int colorAttrResId, int defaultColor) {
    return getColorOr(view.getContext(), colorAttrResId, defaultColor);
  }

  @Nullable
  public static Integer getOptionalColor(Context context, int colorAttrResId) {
    TypedValue value = MaterialAttributes.resolve(context, colorAttrResId);
    return value != null ? resolveTypedValueColor(context, value) : null;
  }

  @Nullable
  public static ColorStateList getColorStateList(Context context, int colorAttrResId) {
    TypedValue value = MaterialAttributes.resolve(context, colorAttrResId);
    if (value == null) return null;
    // A non-zero resourceId is loaded as a state list, because it may reference a selector.
    // Otherwise non-zero raw data becomes a single-color list, and data of 0 returns null.
    if (value.resourceId != 0) return ContextCompat.getColorStateList(context, value.resourceId);
    if (value.data != 0) return ColorStateList.valueOf(value.data);
    return null;
  }

  public static boolean isColorLight(int color) {
    // Transparent is never treated as light; any other color counts as light when its luminance
    // exceeds 0.5.
    return color != Color.TRANSPARENT && ColorUtils.calculateLuminance(color) > 0.5;
  }

  public static int compositeColors(int background, int foreground) {
    // ColorUtils takes the foreground first, so the arguments are swapped here to keep background
    // first in this method's signature.
    return ColorUtils.compositeColors(foreground, background);
  }

  public static int blendARGB(int color1, int color2, float ratio) {
    // Scales color2's alpha by ratio and composites the result over color1. Example: an opaque
    // color2 with ratio 0.5 gets alpha round(127.5) = 128.
    int opaqueColor2 = ColorUtils.setAlphaComponent(color2, Math.round(Color.alpha(color2) * ratio));
    return compositeColors(color1, opaqueColor2);
  }

  public static int blendColorAttrs(View view, int color1AttrResId, int color2AttrResId, float ratio) {
    // Both lookups use the throwing variant, so an unresolved attribute aborts the blend.
    int color1 = getColorFromView(view, color1AttrResId);
    int color2 = getColorFromView(view, color2AttrResId);
    return blendARGB(color1, color2, ratio);
  }

  private static int resolveTypedValueColor(Context context, TypedValue value) {
    return value.resourceId != 0
        ? ContextCompat.getColor(context, value.resourceId)
        : value.data;
  }

}
