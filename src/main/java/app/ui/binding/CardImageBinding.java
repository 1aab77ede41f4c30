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

/**
 * Typed view references for an image card with seven text views.
 */
public final class CardImageBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView cardImage;

  @NonNull
  public final LinearLayout cardTexts;

  @NonNull
  public final TextView cardFirstText;

  @NonNull
  public final TextView cardSecondText;

  @NonNull
  public final TextView cardThirdText;

  @NonNull
  public final TextView cardFourthText;

  @NonNull
  public final TextView cardFifthText;

  @NonNull
  public final TextView cardSixthText;

  @NonNull
  public final TextView cardSeventhText;

  private CardImageBinding(@NonNull MaterialCardView rootView, @NonNull ImageView cardImage,
      @NonNull LinearLayout cardTexts, @NonNull TextView cardFirstText, @NonNull TextView cardSecondText,
      @NonNull TextView cardThirdText, @NonNull TextView cardFourthText, @NonNull TextView cardFifthText,
      @NonNull TextView cardSixthText, @NonNull TextView cardSeventhText) {
    this.rootView = rootView;
    this.cardImage = cardImage;
    this.cardTexts = cardTexts;
    this.cardFirstText = cardFirstText;
    this.cardSecondText = cardSecondText;
    this.cardThirdText = cardThirdText;
    this.cardFourthText = cardFourthText;
    this.cardFifthText = cardFifthText;
    this.cardSixthText = cardSixthText;
    this.cardSeventhText = cardSeventhText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * Looks the views up in declaration order. The first null stops the bind and reports that id.
   */
  @NonNull
  public static CardImageBinding bind(@NonNull View rootView) {
    // Set before each lookup so the error path can name exactly which view was missing.
    int id;
    // A break from inside this block skips construction and goes straight to the exception below.
    missingId: {
      id = ResourceIds.cardImage;
      ImageView cardImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (cardImage == null) {
        break missingId;
      }

      id = ResourceIds.cardTexts;
      LinearLayout cardTexts = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (cardTexts == null) {
        break missingId;
      }

      id = ResourceIds.cardFirstText;
      TextView cardFirstText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cardFirstText == null) {
        break missingId;
      }

      id = ResourceIds.cardSecondText;
      TextView cardSecondText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cardSecondText == null) {
        break missingId;
      }

      id = ResourceIds.cardThirdText;
      TextView cardThirdText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cardThirdText == null) {
        break missingId;
      }

      id = ResourceIds.cardFourthText;
      TextView cardFourthText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cardFourthText == null) {
        break missingId;
      }

      id = ResourceIds.cardFifthText;
      TextView cardFifthText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cardFifthText == null) {
        break missingId;
      }

      id = ResourceIds.cardSixthText;
      TextView cardSixthText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cardSixthText == null) {
        break missingId;
      }

      id = ResourceIds.cardSeventhText;
      TextView cardSeventhText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cardSeventhText == null) {
        break missingId;
      }

      // The root must be a MaterialCardView, or this cast throws ClassCastException.
      return new CardImageBinding((MaterialCardView) rootView, cardImage, cardTexts, cardFirstText,
          cardSecondText, cardThirdText, cardFourthText, cardFifthText, cardSixthText, cardSeventhText);
    }
    // Reached only by a break. The message names the missing resource through id.
    String missingResourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
  }

}
