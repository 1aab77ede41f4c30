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

/**
 * Binding for the input form: text fields, a currency field, tabs, progress and labels.
 */
public final class FormBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton formButton;

  @NonNull
  public final TextInputEditText formFirstInput;

  @NonNull
  public final TextInputEditText formSecondInput;

  @NonNull
  public final CurrencyEditText formCurrencyInput;

  @NonNull
  public final TextInputEditText formFourthInput;

  @NonNull
  public final LinearLayout formFirstSection;

  @NonNull
  public final LinearLayout formSecondSection;

  @NonNull
  public final ProgressBar formProgress;

  @NonNull
  public final TabLayout formTabs;

  @NonNull
  public final TextInputLayout formFirstInputLayout;

  @NonNull
  public final TextInputLayout formSecondInputLayout;

  @NonNull
  public final TextView leadText;

  @NonNull
  public final TextView subText;

  @NonNull
  public final TextView formText;

  @NonNull
  public final TextView endText;

  private FormBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton formButton,
      @NonNull TextInputEditText formFirstInput, @NonNull TextInputEditText formSecondInput,
      @NonNull CurrencyEditText formCurrencyInput, @NonNull TextInputEditText formFourthInput,
      @NonNull LinearLayout formFirstSection, @NonNull LinearLayout formSecondSection,
      @NonNull ProgressBar formProgress, @NonNull TabLayout formTabs,
      @NonNull TextInputLayout formFirstInputLayout, @NonNull TextInputLayout formSecondInputLayout,
      @NonNull TextView leadText, @NonNull TextView subText, @NonNull TextView formText,
      @NonNull TextView endText) {
    this.rootView = rootView;
    this.formButton = formButton;
    this.formFirstInput = formFirstInput;
    this.formSecondInput = formSecondInput;
    this.formCurrencyInput = formCurrencyInput;
    this.formFourthInput = formFourthInput;
    this.formFirstSection = formFirstSection;
    this.formSecondSection = formSecondSection;
    this.formProgress = formProgress;
    this.formTabs = formTabs;
    this.formFirstInputLayout = formFirstInputLayout;
    this.formSecondInputLayout = formSecondInputLayout;
    this.leadText = leadText;
    this.subText = subText;
    this.formText = formText;
    this.endText = endText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Sixteen required views. The first one not found aborts the bind with its resource name.
   */
  @NonNull
  public static FormBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup so the thrown message names the failing view.
    int id;
    // Breaking out of this labeled block skips construction and falls to the shared throw.
    missingId: {
      id = ResourceIds.formButton;
      MaterialButton formButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (formButton == null) {
        break missingId;
      }

      id = ResourceIds.formFirstInput;
      TextInputEditText formFirstInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (formFirstInput == null) {
        break missingId;
      }

      id = ResourceIds.formSecondInput;
      TextInputEditText formSecondInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (formSecondInput == null) {
        break missingId;
      }

      // The cast needs this view to be a CurrencyEditText, not just any EditText, or it throws
      // ClassCastException.
      id = ResourceIds.formCurrencyInput;
      CurrencyEditText formCurrencyInput = (CurrencyEditText) ViewBindings.findChildViewById(rootView, id);
      if (formCurrencyInput == null) {
        break missingId;
      }

      id = ResourceIds.formFourthInput;
      TextInputEditText formFourthInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (formFourthInput == null) {
        break missingId;
      }

      id = ResourceIds.formFirstSection;
      LinearLayout formFirstSection = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (formFirstSection == null) {
        break missingId;
      }

      id = ResourceIds.formSecondSection;
      LinearLayout formSecondSection = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (formSecondSection == null) {
        break missingId;
      }

      id = ResourceIds.formProgress;
      ProgressBar formProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (formProgress == null) {
        break missingId;
      }

      id = ResourceIds.formTabs;
      TabLayout formTabs = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (formTabs == null) {
        break missingId;
      }

      // The layout wrappers are looked up apart from their inner inputs. Both must exist.
      id = ResourceIds.formFirstInputLayout;
      TextInputLayout formFirstInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (formFirstInputLayout == null) {
        break missingId;
      }

      id = ResourceIds.formSecondInputLayout;
      TextInputLayout formSecondInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (formSecondInputLayout == null) {
        break missingId;
      }

      id = ResourceIds.leadText;
      TextView leadText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (leadText == null) {
        break missingId;
      }

      id = ResourceIds.subText;
      TextView subText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subText == null) {
        break missingId;
      }

      id = ResourceIds.formText;
      TextView formText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (formText == null) {
        break missingId;
      }

      id = ResourceIds.endText;
      TextView endText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (endText == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new FormBinding((LinearLayout) rootView, formButton, formFirstInput, formSecondInput,
          formCurrencyInput, formFourthInput, formFirstSection, formSecondSection, formProgress, formTabs,
          formFirstInputLayout, formSecondInputLayout, leadText, subText, formText, endText);
    }
    // Only reached after a break. id holds the id of the missing view.
    String missingResourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
  }

}
