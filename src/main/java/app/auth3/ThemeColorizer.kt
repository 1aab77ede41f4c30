/*
 * Applies colors from the ColorsBundle that the StartupBundleHolder returns to Android, AppCompat
 * and Material views. The bundle is fetched again on each call, and every public method except
 * setImageIconTint returns without changing anything while it is null. Colors the bundle has no
 * field for come from app.core resource ids through ContextCompat. Private helpers build two-state
 * ColorStateLists, derive disabled colors by scaling alpha with the theme's disabledAlpha, and
 * feed animated card colors frame by frame. Calls touch views directly, so they belong on the
 * thread that owns those views.
 */
package app.auth3

import app.core.ColorIds as ColorResources
import app.core.DrawableIds as DrawableResources
import app.core.StringIds as StringResources

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.Menu
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.ViewCompat

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.textfield.TextInputLayout
import com.belsavik.core.webservice.datacontract.productinstance.ColorsBundle

import kotlin.math.roundToInt

/**
 * Keeps no state but the holder, so one instance can style any number of views in any order.
 */
class ThemeColorizer(private val startupBundleManager: StartupBundleHolder) {

    /**
     * Not cached: a bundle that appears or changes later is used by the very next styling call.
     */
    private fun getColorsBundle(): ColorsBundle? {
        return startupBundleManager.getColorsBundle()
    }

    /**
     * forClick true fades the card from loginBackground to actionButtonText, false fades it back,
     * and clearCardHighlight is the false case.
     */
    fun animateCardBackground(card: MaterialCardView?, forClick: Boolean) {
        val colorsBundle = getColorsBundle()
        if (colorsBundle == null || card == null) return

        val defaultBackground = colorsBundle.loginBackground
        val cardData = colorsBundle.actionButtonText

        val fromColor: Int
        val toColor: Int
        if (forClick) {
            fromColor = defaultBackground
            toColor = cardData
        } else {
            fromColor = cardData
            toColor = defaultBackground
        }

        // Only animate when the card currently shows the starting color
        if (card.cardBackgroundColor.defaultColor == fromColor) {
            // Set absolutely, not added: with elevation 8 px a click gives translationZ 4, and
            // clearing then gives -2.64, not 0.
            card.translationZ = card.elevation * if (forClick) 0.5f else -0.33f
            // ofArgb blends each ARGB channel separately, and every frame's value is passed to
            // applyAnimatedCardColor.
            val animator = ValueAnimator.ofArgb(fromColor, toColor)
            animator.duration = 300L
            animator.addUpdateListener { animation -> applyAnimatedCardColor(card, animation) }
            animator.start()
        }
    }

    fun setPrimaryTextColor(textView: TextView?) {
        val colorsBundle = getColorsBundle()
        if (colorsBundle == null || textView == null) return
        textView.setTextColor(colorsBundle.primaryText)
    }

    fun setSecondaryTextColor(textView: TextView?) {
        val colorsBundle = getColorsBundle()
        if (colorsBundle == null || textView == null) return
        textView.setTextColor(colorsBundle.secondaryText)
    }

    fun tintSwitch(switchCompat: SwitchCompat?) {
        val colorsBundle = getColorsBundle()
        if (colorsBundle == null || switchCompat == null) return
        val active = colorsBundle.actionButtonText
        // The unchecked color comes from resources, not the bundle, so it does not follow the
        // bundle's theme.
        val inactive = ContextCompat.getColor(switchCompat.context, ColorResources.TEXT_INACTIVE) // Inactive color

        val thumbDrawable: Drawable = switchCompat.getThumbDrawable()
        val wrappedThumb = DrawableCompat.wrap(thumbDrawable)

        // A ColorStateList returns the color of the first state set that matches; the empty set
        // matches everything, so it must stay last or checked thumbs would never get the active
        // color.
        val switchColors = ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_checked),
                intArrayOf() // Default state
            ),
            intArrayOf(active, inactive)
        )
        // The tint goes on the wrapped drawable returned by DrawableCompat.wrap.
        DrawableCompat.setTintList(wrappedThumb, switchColors)

        val trackDrawable: Drawable = switchCompat.getTrackDrawable()
        val wrappedTrack = DrawableCompat.wrap(trackDrawable)

        // Alpha 127 of 255 gives the checked track about half the opacity of the active color.
        val activeTransparent = ColorUtils.setAlphaComponent(active, 127)
        val inactiveTransparent = ContextCompat.getColor(switchCompat.context, ColorResources.START_UP_COLOR_1)

        val trackColors = ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_checked),
                intArrayOf()
            ),
            intArrayOf(activeTransparent, inactiveTransparent)
        )
        DrawableCompat.setTintList(wrappedTrack, trackColors)
    }

    fun tintDrawable(drawable: Drawable?) {
        val colorsBundle = getColorsBundle()
        if (colorsBundle == null || drawable == null) return
        // SRC_ATOP keeps the drawable's own alpha shape and paints actionButtonText over it,
        // replacing any color filter the drawable already had.
        val filter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
            colorsBundle.actionButtonText,
            BlendModeCompat.SRC_ATOP
        )
        drawable.colorFilter = filter
    }

    fun setActionButtonTextColor(textView: TextView?) {
        val colorsBundle = getColorsBundle()
        if (colorsBundle == null || textView == null) return
        textView.setTextColor(colorsBundle.actionButtonText)
    }

    fun setDimmedActionButtonText(textView: TextView?) {
        val colorsBundle = getColorsBundle()
        if (colorsBundle == null || textView == null) return
        val context = textView.context
        // A dimmed actionButtonText: with a theme disabledAlpha of 0.5, an opaque color ends with
        // alpha 128.
        textView.setTextColor(this.dimColor(context, colorsBundle.actionButtonText))
    }

    fun setTertiaryTextColor(textView: TextView?) {
        val colorsBundle = getColorsBundle()
        if (colorsBundle == null || textView == null) return
        textView.setTextColor(colorsBundle.tertiaryText)
    }

    fun setTextInputColors(textInputLayout: TextInputLayout?) {
        // Colors only; styleTextInputLayout adds the custom end icon on top of the same colors.
        applyTextInputColors(textInputLayout)
    }

    fun styleTextInputLayout(textInputLayout: TextInputLayout?) {
        val colorsBundle = getColorsBundle()
        if (colorsBundle == null || textInputLayout == null) return

        // Shared color setup runs first, then the focus-dependent parts below.
        applyTextInputColors(textInputLayout)

        val context = textInputLayout.context
        val inactive = ContextCompat.getColor(context, ColorResources.ICON_COLOR) // Inactive color
        val active = colorsBundle.actionButtonText

        // Unfocused state maps to ICON_COLOR, focused to actionButtonText; this list is used for
        // the box stroke, not the icon.
        val endIconTintList = ColorStateList(
            arrayOf(
                intArrayOf(-android.R.attr.state_focused),
                intArrayOf(android.R.attr.state_focused)
            ),
            intArrayOf(inactive, active)
        )

        textInputLayout.endIconMode = TextInputLayout.END_ICON_CUSTOM
        textInputLayout.setEndIconDrawable(DrawableResources.END_ICON_DRAWABLE)
        // The end icon keeps the inactive color whatever the focus state.
        textInputLayout.setEndIconTintList(ColorStateList.valueOf(inactive))
        textInputLayout.setBoxStrokeColorStateList(endIconTintList)
        textInputLayout.endIconContentDescription = context.getString(StringResources.END_ICON_DESCRIPTION)
    }

    fun setCardHeaderColors(textView: TextView?) {
        val colorsBundle = getColorsBundle()
        // The view is not checked here; each setter uses a safe call, so a null TextView turns
        // this into a no-op.
        if (colorsBundle == null) return
        val background = colorsBundle.cardHeaderBackground
        textView?.setBackgroundColor(background)
        val text = colorsBundle.cardHeaderText
        textView?.setTextColor(text)
    }

    fun setLinkTextColor(textView: TextView?) {
        val colorsBundle = getColorsBundle()
        if (colorsBundle == null || textView == null) return
        textView.setLinkTextColor(colorsBundle.actionButtonText)
    }

    fun setTitleBarColors(textView: TextView?) {
        val colorsBundle = getColorsBundle()
        if (colorsBundle == null) return
        val background = colorsBundle.titleBarBackground
        textView?.setBackgroundColor(background)
        val text = colorsBundle.titleBarText
        textView?.setTextColor(text)
    }

    fun setToolbarColors(toolbar: Toolbar?) {
        val colorsBundle = getColorsBundle()
        if (colorsBundle == null) return
        val background = colorsBundle.topBarBackground
        toolbar?.setBackgroundColor(background)
        val text = colorsBundle.topBarText
        toolbar?.setTitleTextColor(text)
        // The toolbar may have no navigation icon; then only the background and title change.
        val icon = toolbar?.getNavigationIcon()
        if (icon != null) {
            val tint = colorsBundle.topBarText
            icon.setTint(tint)
        }
    }

    fun setPrimaryActionTextColor(textView: TextView?) {
        val colorsBundle = getColorsBundle()
        if (colorsBundle == null || textView == null) return
        textView.setTextColor(colorsBundle.actionButtonText)
    }

    fun styleBottomNavigation(bottomNavigationView: BottomNavigationView?) {
        val colorsBundle = getColorsBundle()
        if (colorsBundle == null) return
        val selected = colorsBundle.bottomBarSelectedItem
        val unselected = colorsBundle.bottomBarUnselectedItem
        // Checked (the selected tab) maps to bottomBarSelectedItem, anything else to unselected.
        // The same list drives both item text and icons.
        val selector = ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_checked),
                intArrayOf()
            ),
            intArrayOf(selected, unselected)
        )
        bottomNavigationView?.setItemTextColor(selector)
        bottomNavigationView?.setItemIconTintList(selector)
        val background = colorsBundle.bottomBarBackground
        bottomNavigationView?.setBackgroundColor(background)
    }

    fun setButtonTextColor(materialButton: MaterialButton?) {
        val colorsBundle = getColorsBundle()
        if (colorsBundle == null || materialButton == null) return
        materialButton.setTextColor(colorsBundle.actionButtonText)
    }

    fun styleRaisedButton(materialButton: MaterialButton?) {
        val colorsBundle = getColorsBundle()
        if (colorsBundle == null || materialButton == null) return

        // Enabled buttons use the bundle color as is; disabled ones use the disabled bundle color
        // with alpha scaled by dimColor.
        val backgroundStateList = this.createColorStateList(
            colorsBundle.raisedButtonEnabledBackground,
            this.dimColor(materialButton.context, colorsBundle.raisedButtonDisabledBackground)
        )
        ViewCompat.setBackgroundTintList(materialButton, backgroundStateList)

        val textStateList = this.createColorStateList(
            colorsBundle.raisedButtonEnabledText,
            this.dimColor(materialButton.context, colorsBundle.raisedButtonDisabledText)
        )
        materialButton.setTextColor(textStateList)
    }

    fun setViewCardBackground(view: View?) {
        val colorsBundle = getColorsBundle()
        if (colorsBundle == null || view == null) return
        val color = colorsBundle.cardBackground
        // A new ColorDrawable replaces the whole background, so any shape or ripple the view had
        // is lost.
        val drawable = ColorDrawable(color)
        view.background = drawable
    }

    fun setListBackground(listView: ListView?) {
        val colorsBundle = getColorsBundle()
        if (colorsBundle == null || listView == null) return
        val cardBackground = colorsBundle.cardBackground
        listView.setBackgroundColor(cardBackground)
    }

    fun setCardColor(card: MaterialCardView?) {
        val colorsBundle = getColorsBundle()
        if (colorsBundle == null || card == null) return
        card.setCardBackgroundColor(colorsBundle.cardBackground)
    }

    fun setCheckBoxTint(checkBox: CheckBox?) {
        val colorsBundle = getColorsBundle()
        if (colorsBundle == null || checkBox == null) return
        val checkColor = colorsBundle.actionButtonText
        val uncheckColor = ContextCompat.getColor(checkBox.context, ColorResources.INACTIVATED_TEXT)

        // The color follows the enabled state, not the checked state: enabled boxes get
        // actionButtonText, disabled ones INACTIVATED_TEXT.
        val colorStateList = ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_enabled),
                intArrayOf(-android.R.attr.state_enabled)
            ),
            intArrayOf(checkColor, uncheckColor)
        )

        checkBox.setButtonTintList(colorStateList)
    }

    fun setCheckBoxTextColor(checkBox: CheckBox?) {
        val colorsBundle = getColorsBundle()
        if (colorsBundle == null || checkBox == null) return
        checkBox.setTextColor(colorsBundle.errorText)
    }

    fun setErrorTextColor(textView: TextView?) {
        val colorsBundle = getColorsBundle()
        if (colorsBundle == null || textView == null) return
        textView.setTextColor(colorsBundle.errorText)
    }

    /**
     * Takes any View so it works for a FloatingActionButton or other widget. Only the background
     * tint is set, with the same enabled/disabled rule as styleRaisedButton.
     */
    fun styleFloatingButton(fab: View?) {
        val colorsBundle = getColorsBundle()
        if (colorsBundle == null || fab == null) return

        val backgroundStateList = this.createColorStateList(
            colorsBundle.raisedButtonEnabledBackground,
            this.dimColor(fab.context, colorsBundle.raisedButtonDisabledBackground)
        )
        ViewCompat.setBackgroundTintList(fab, backgroundStateList)
    }

    fun setButtonIconTint(materialButton: MaterialButton?) {
        val colorsBundle = getColorsBundle()
        if (colorsBundle == null || materialButton == null) return
        val tint = colorsBundle.actionButtonText
        materialButton.iconTint = ColorStateList.valueOf(tint)
    }

    fun setHomeIconTint(imageView: ImageView?) {
        val colorsBundle = getColorsBundle()
        if (colorsBundle == null || imageView == null) return
        val tint = colorsBundle.homeScreenActionButton
        imageView.imageTintList = ColorStateList.valueOf(tint)
    }

    fun setImageFilterColor(imageView: AppCompatImageView?) {
        val colorsBundle = getColorsBundle()
        if (colorsBundle == null || imageView == null) return
        val filterColor = colorsBundle.actionButtonText
        // Explicit SRC_ATOP; setImageTint gets the same result through the single-argument
        // setColorFilter, which uses SRC_ATOP.
        imageView.setColorFilter(filterColor, PorterDuff.Mode.SRC_ATOP)
    }

    fun setImageTint(imageView: ImageView?) {
        val colorsBundle = getColorsBundle()
        if (colorsBundle == null || imageView == null) return
        val tint = colorsBundle.actionButtonText
        imageView.setColorFilter(tint)
    }

    fun setImageIconTint(imageView: ImageView?) {
        // Needs no bundle, so icons are tinted even before any bundle is present.
        if (imageView == null) return
        imageView.setColorFilter(ContextCompat.getColor(imageView.context, ColorResources.ICON_COLOR))
    }

    fun setLoginBackground(view: View?) {
        val colorsBundle = getColorsBundle()
        if (colorsBundle == null || view == null) return
        val background = colorsBundle.loginBackground
        view.setBackgroundColor(background)
    }

    fun setLoginNewUserBackground(view: View?) {
        val colorsBundle = getColorsBundle()
        if (colorsBundle == null || view == null) return
        val background = colorsBundle.loginNewUserBackground
        view.setBackgroundColor(background)
    }

    fun setLoginNewUserTextColor(materialButton: MaterialButton?) {
        val colorsBundle = getColorsBundle()
        if (colorsBundle == null || materialButton == null) return
        val text = colorsBundle.loginNewUserText
        materialButton.setTextColor(text)
    }

    fun tintMenuIcons(menu: Menu?) {
        val colorsBundle = getColorsBundle()
        if (colorsBundle == null || menu == null) return
        val tint = colorsBundle.bottomBarSelectedItem
        // Only top-level items are visited; icons inside submenus are left alone, and items with
        // no icon are skipped.
        val size = menu.size()
        for (i in 0 until size) {
            val item = menu.getItem(i)
            val icon = item.icon
            icon?.setTint(tint)
        }
    }

    fun setTextColorBySelection(textView: TextView?, isSelected: Boolean) {
        val colorsBundle = getColorsBundle()
        if (colorsBundle == null || textView == null) return
        // Selected text takes actionButtonText, otherwise primaryText.
        textView.setTextColor(if (isSelected) colorsBundle.actionButtonText else colorsBundle.primaryText)
    }

    fun clearCardHighlight(card: MaterialCardView?) {
        // Fades back to loginBackground, but only if the card currently shows actionButtonText
        // exactly.
        this.animateCardBackground(card, false)
    }

    private fun applyAnimatedCardColor(card: MaterialCardView?, animation: ValueAnimator) {
        // The cast holds because ofArgb animators produce Int color values.
        val animatedColor = animation.animatedValue as Int
        card?.setCardBackgroundColor(animatedColor)
    }

    /**
     * Shared by setTextInputColors and styleTextInputLayout, so both give the same stroke, error
     * and hint colors.
     */
    private fun applyTextInputColors(textInputLayout: TextInputLayout?) {
        val colorsBundle = getColorsBundle()
        if (colorsBundle == null || textInputLayout == null) {
            return
        }

        val textColor = colorsBundle.actionButtonText
        textInputLayout.setBoxStrokeColor(textColor)

        val errorTextColor = colorsBundle.errorText
        val context = textInputLayout.context
        val errorColor = ContextCompat.getColor(context, ColorResources.ERROR_COLOR)

        // A disabled field shows ERROR_COLOR from resources; every other state shows the bundle's
        // errorText. The same mapping is rebuilt below for the error text.
        val errorStateList = ColorStateList(
            arrayOf(
                intArrayOf(-android.R.attr.state_enabled),
                intArrayOf()
            ),
            intArrayOf(errorColor, errorTextColor)
        )

        textInputLayout.setBoxStrokeErrorColor(errorStateList)
        textInputLayout.setErrorIconTintList(errorStateList)

        // Focused hints take actionButtonText, unfocused ones HINT_COLOR; the two sets cover every
        // state, so order only matters for clarity.
        val hintTextColor = ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_focused),
                intArrayOf(-android.R.attr.state_focused)
            ),
            intArrayOf(textColor, ContextCompat.getColor(textInputLayout.context, ColorResources.HINT_COLOR))
        )
        textInputLayout.setDefaultHintTextColor(hintTextColor)

        val errorTextColorStateList = ColorStateList(
            arrayOf(
                intArrayOf(-android.R.attr.state_enabled),
                intArrayOf()
            ),
            intArrayOf(errorColor, errorTextColor)
        )
        textInputLayout.setErrorTextColor(errorTextColorStateList)
    }

    /**
     * Scales the existing alpha rather than replacing it: with disabledAlpha 0.5, alpha 255
     * becomes 127.5, rounded to 128; alpha 100 becomes 50.
     */
    private fun dimColor(context: Context, color: Int): Int {
        val outValue = TypedValue()
        context.getTheme().resolveAttribute(android.R.attr.disabledAlpha, outValue, true)
        val disabledAlpha = outValue.getFloat()
        val originalAlpha = Color.alpha(color).toFloat()
        val newAlpha = disabledAlpha * originalAlpha
        return ColorUtils.setAlphaComponent(color, newAlpha.roundToInt())
    }

    private fun createColorStateList(enabledColor: Int, disabledColor: Int): ColorStateList {
        // The disabled set comes first because the empty set after it matches any state and would
        // otherwise hide it.
        val states = arrayOf(
            intArrayOf(-android.R.attr.state_enabled),
            intArrayOf()
        )
        val colors = intArrayOf(disabledColor, enabledColor)
        return ColorStateList(states, colors)
    }
}
