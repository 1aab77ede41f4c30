/*
 * Binds a card layout rooted at a MaterialCardView to an ImageView, the LinearLayout that groups
 * the card's texts, and seven TextViews. bind looks up these nine children by id one after
 * another. The first null result leaves the labelled block with id still set and ends in a
 * NullPointerException naming that resource. When all nine are present, the root is cast to
 * MaterialCardView and passed with them to the private constructor, and getRoot returns that card.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.card.MaterialCardView;

import app.core.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CardImageBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView imageviewPeratioinfo;

  @NonNull
  public final LinearLayout cardTexts;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView valueText;

  /**
   * Private: bind is the only caller and has null-checked every view before passing it in.
   */
  private CardImageBinding(@NonNull MaterialCardView rootView, @NonNull ImageView imageviewPeratioinfo,
      @NonNull LinearLayout cardTexts, @NonNull TextView amountText, @NonNull TextView dateText,
      @NonNull TextView detailText, @NonNull TextView labelText, @NonNull TextView noteText,
      @NonNull TextView statusText, @NonNull TextView valueText) {
    this.rootView = rootView;
    this.imageviewPeratioinfo = imageviewPeratioinfo;
    this.cardTexts = cardTexts;
    this.amountText = amountText;
    this.dateText = dateText;
    this.detailText = detailText;
    this.labelText = labelText;
    this.noteText = noteText;
    this.statusText = statusText;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * Lookups run in a fixed order starting with cardImage, so when several ids are missing the
   * message names the first one in that order. The root must be a MaterialCardView, or the final
   * cast throws ClassCastException.
   */
  @NonNull
  public static CardImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.cardImage;
      ImageView imageviewPeratioinfo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageviewPeratioinfo == null) {
        break missingId;
      }

      id = ResourceIds.cardTexts;
      LinearLayout cardTexts = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (cardTexts == null) {
        break missingId;
      }

      id = ResourceIds.cardFirstText;
      // cardFirstText through cardSeventhText map in order onto amountText, dateText, detailText,
      // labelText, noteText, statusText and valueText, and the constructor takes them in that same
      // order.
      TextView amountText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = ResourceIds.cardSecondText;
      TextView dateText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = ResourceIds.cardThirdText;
      TextView detailText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = ResourceIds.cardFourthText;
      TextView labelText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = ResourceIds.cardFifthText;
      TextView noteText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = ResourceIds.cardSixthText;
      TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = ResourceIds.cardSeventhText;
      TextView valueText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      return new CardImageBinding((MaterialCardView) rootView, imageviewPeratioinfo, cardTexts, amountText,
          dateText, detailText, labelText, noteText, statusText, valueText);
    }
    // Only reached through a break; getResourceName resolves the failing id so the message shows a
    // readable resource name.
    String missingResourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
  }

}
