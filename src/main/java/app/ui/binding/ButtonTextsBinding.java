package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.button.MaterialButton;

import app.core.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for a layout with one action button and nine text views under a LinearLayout root.
 */
public final class ButtonTextsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final TextView infoFirstText;

  @NonNull
  public final TextView infoSecondText;

  @NonNull
  public final TextView infoThirdText;

  @NonNull
  public final TextView leadText;

  @NonNull
  public final TextView subText;

  @NonNull
  public final TextView infoFourthText;

  @NonNull
  public final TextView infoFifthText;

  @NonNull
  public final TextView infoSixthText;

  @NonNull
  public final TextView endText;

  private ButtonTextsBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton actionButton,
      @NonNull TextView infoFirstText, @NonNull TextView infoSecondText, @NonNull TextView infoThirdText,
      @NonNull TextView leadText, @NonNull TextView subText, @NonNull TextView infoFourthText,
      @NonNull TextView infoFifthText, @NonNull TextView infoSixthText, @NonNull TextView endText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.infoFirstText = infoFirstText;
    this.infoSecondText = infoSecondText;
    this.infoThirdText = infoThirdText;
    this.leadText = leadText;
    this.subText = subText;
    this.infoFourthText = infoFourthText;
    this.infoFifthText = infoFifthText;
    this.infoSixthText = infoSixthText;
    this.endText = endText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Every child is required. Lookup order decides which missing view gets reported.
   */
  @NonNull
  public static ButtonTextsBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup for the error message.
    int id;
    // A break goes to the exception below. Falling through the block is impossible because it ends
    // with a return.
    missingId: {
      id = ResourceIds.actionButton;
      MaterialButton actionButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ResourceIds.infoFirstText;
      TextView infoFirstText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (infoFirstText == null) {
        break missingId;
      }

      id = ResourceIds.infoSecondText;
      TextView infoSecondText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (infoSecondText == null) {
        break missingId;
      }

      id = ResourceIds.infoThirdText;
      TextView infoThirdText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (infoThirdText == null) {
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

      id = ResourceIds.infoFourthText;
      TextView infoFourthText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (infoFourthText == null) {
        break missingId;
      }

      id = ResourceIds.infoFifthText;
      TextView infoFifthText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (infoFifthText == null) {
        break missingId;
      }

      id = ResourceIds.infoSixthText;
      TextView infoSixthText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (infoSixthText == null) {
        break missingId;
      }

      id = ResourceIds.endText;
      TextView endText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (endText == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ButtonTextsBinding((LinearLayout) rootView, actionButton, infoFirstText, infoSecondText,
          infoThirdText, leadText, subText, infoFourthText, infoFifthText, infoSixthText, endText);
    }
    // Reached only by break. id identifies the first absent view.
    String missingResourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
  }

}
