/*
 * Binds a layout whose root is a LinearLayout holding one MaterialButton and nine TextViews, and
 * exposes each of them as a final public field. The static bind method looks up each child by id
 * in a fixed order and stops at the first lookup that returns null. It then throws with that id's
 * resource name. Only when all ten children are found does it call the private constructor. The
 * binding only holds references and inflates nothing, so the caller must supply an already
 * inflated view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.button.MaterialButton;

import app.core.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ButtonTextsBinding implements ViewBinding {
  /**
   * Root passed to bind, kept private and returned through getRoot, while the children are reached
   * through the typed public fields.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView infoFifthText;

  @NonNull
  public final TextView infoSixthText;

  @NonNull
  public final TextView endText;

  /**
   * Private so that instances come only from bind, which has already null-checked every argument.
   */
  private ButtonTextsBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton actionButton,
      @NonNull TextView detailText, @NonNull TextView dateText, @NonNull TextView noteText,
      @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView statusText,
      @NonNull TextView infoFifthText, @NonNull TextView infoSixthText, @NonNull TextView endText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.detailText = detailText;
    this.dateText = dateText;
    this.noteText = noteText;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.statusText = statusText;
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
   * Works on any view whose subtree carries all ten ids, but the root must also be a LinearLayout
   * or the cast before construction throws ClassCastException. Example: if infoSecondText is
   * absent, id still holds infoSecondText when the block exits, so the exception names that
   * resource.
   */
  @NonNull
  public static ButtonTextsBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block and skips the return, so the code after
    // the block runs only on failure.
    missingId: {
      id = ResourceIds.actionButton;
      MaterialButton actionButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ResourceIds.infoFirstText;
      // Field names do not follow the id names: infoFirstText fills detailText, infoSecondText
      // fills dateText, infoThirdText fills noteText, leadText fills titleText, subText fills
      // subtitleText and infoFourthText fills statusText. The constructor arguments must stay in
      // the same order.
      TextView detailText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = ResourceIds.infoSecondText;
      TextView dateText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = ResourceIds.infoThirdText;
      TextView noteText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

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

      id = ResourceIds.infoFourthText;
      TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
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

      return new ButtonTextsBinding((LinearLayout) rootView, actionButton, detailText, dateText,
          noteText, titleText, subtitleText, statusText, infoFifthText, infoSixthText, endText);
    }
    // id still holds the last id tried, which is the one whose lookup failed.
    String missingResourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
  }

}
