/*
 * Binds a form layout rooted at a LinearLayout: a MaterialButton, four text inputs (one of them a
 * CurrencyEditText), two TextInputLayouts, two section containers, a ProgressBar, a TabLayout and
 * four TextViews. bind checks fifteen child ids in a set order. The first one not found exits the
 * labelled block and leads to a NullPointerException that names it. When all are present, the root
 * is cast to LinearLayout and everything is passed by position to the private constructor. The
 * binding stores references only and changes none of the views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.belsavik.mobilebenefits.view.CurrencyEditText;

import app.core.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FormBinding implements ViewBinding {
  /**
   * The same view that was passed to bind, returned by getRoot as the form's top view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton buttonReviewsale;

  @NonNull
  public final TextInputEditText amountInput;

  @NonNull
  public final TextInputEditText dateInput;

  @NonNull
  public final CurrencyEditText edittextInputdollars;

  @NonNull
  public final TextInputEditText edittextInputshares;

  @NonNull
  public final LinearLayout linearlayoutSellbydollarscontainer;

  @NonNull
  public final LinearLayout linearlayoutSellbysharesscontainer;

  @NonNull
  public final ProgressBar progressbarReviewloading;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final TextInputLayout amountLayout;

  @NonNull
  public final TextInputLayout dateLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView helperText;

  @NonNull
  public final TextView errorText;

  /**
   * The argument order must match the positional call in bind. Swapping two arguments of the same
   * type, such as the two TextInputEditText inputs or the two TextInputLayouts, would still
   * compile and would wire the wrong views to the fields.
   */
  private FormBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton buttonReviewsale,
      @NonNull TextInputEditText amountInput, @NonNull TextInputEditText dateInput,
      @NonNull CurrencyEditText edittextInputdollars, @NonNull TextInputEditText edittextInputshares,
      @NonNull LinearLayout linearlayoutSellbydollarscontainer, @NonNull LinearLayout linearlayoutSellbysharesscontainer,
      @NonNull ProgressBar progressbarReviewloading, @NonNull TabLayout tabs,
      @NonNull TextInputLayout amountLayout, @NonNull TextInputLayout dateLayout,
      @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView helperText,
      @NonNull TextView errorText) {
    this.rootView = rootView;
    this.buttonReviewsale = buttonReviewsale;
    this.amountInput = amountInput;
    this.dateInput = dateInput;
    this.edittextInputdollars = edittextInputdollars;
    this.edittextInputshares = edittextInputshares;
    this.linearlayoutSellbydollarscontainer = linearlayoutSellbydollarscontainer;
    this.linearlayoutSellbysharesscontainer = linearlayoutSellbysharesscontainer;
    this.progressbarReviewloading = progressbarReviewloading;
    this.tabs = tabs;
    this.amountLayout = amountLayout;
    this.dateLayout = dateLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.helperText = helperText;
    this.errorText = errorText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Requires a LinearLayout root; a root of another type passes every lookup and then fails the
   * final cast with ClassCastException. Because the lookups stop at the first miss, a layout
   * missing several ids reports only the earliest one, beginning with formButton.
   */
  @NonNull
  public static FormBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.formButton;
      MaterialButton buttonReviewsale = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonReviewsale == null) {
        break missingId;
      }

      id = ResourceIds.formFirstInput;
      // formFirstInput fills amountInput and formSecondInput fills dateInput. Further down,
      // formFirstInputLayout and formSecondInputLayout fill amountLayout and dateLayout in the
      // same order.
      TextInputEditText amountInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (amountInput == null) {
        break missingId;
      }

      id = ResourceIds.formSecondInput;
      TextInputEditText dateInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (dateInput == null) {
        break missingId;
      }

      id = ResourceIds.formCurrencyInput;
      // If a different view class carries this id, the cast to CurrencyEditText throws
      // ClassCastException, and that failure bypasses the missing-id message.
      CurrencyEditText edittextInputdollars = (CurrencyEditText) ViewBindings.findChildViewById(rootView, id);
      if (edittextInputdollars == null) {
        break missingId;
      }

      id = ResourceIds.formFourthInput;
      TextInputEditText edittextInputshares = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (edittextInputshares == null) {
        break missingId;
      }

      id = ResourceIds.formFirstSection;
      // formFirstSection and formSecondSection map, in that order, onto
      // linearlayoutSellbydollarscontainer and linearlayoutSellbysharesscontainer.
      LinearLayout linearlayoutSellbydollarscontainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutSellbydollarscontainer == null) {
        break missingId;
      }

      id = ResourceIds.formSecondSection;
      LinearLayout linearlayoutSellbysharesscontainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutSellbysharesscontainer == null) {
        break missingId;
      }

      id = ResourceIds.formProgress;
      ProgressBar progressbarReviewloading = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressbarReviewloading == null) {
        break missingId;
      }

      id = ResourceIds.formTabs;
      TabLayout tabs = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = ResourceIds.formFirstInputLayout;
      TextInputLayout amountLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (amountLayout == null) {
        break missingId;
      }

      id = ResourceIds.formSecondInputLayout;
      TextInputLayout dateLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (dateLayout == null) {
        break missingId;
      }

      // leadText, subText and endText are the same ids that ButtonTextsBinding looks up. There
      // they fill titleText, subtitleText and endText, while here the endText view goes into
      // errorText.
      id = ResourceIds.leadText;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.subText;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ResourceIds.formText;
      TextView helperText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (helperText == null) {
        break missingId;
      }

      id = ResourceIds.endText;
      TextView errorText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      return new FormBinding((LinearLayout) rootView, buttonReviewsale, amountInput, dateInput,
          edittextInputdollars, edittextInputshares, linearlayoutSellbydollarscontainer, linearlayoutSellbysharesscontainer, progressbarReviewloading, tabs,
          amountLayout, dateLayout, titleText, subtitleText, helperText, errorText);
    }
    // Reached only through a break, with id still holding the failing lookup, so the message names
    // the first missing child in lookup order.
    String missingResourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
  }

}
