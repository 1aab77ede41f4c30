package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;

import app.core.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Typed view references for a card layout with a MaterialCardView root.
 */
public final class CardDetailBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ConstraintLayout detailContent;

  @NonNull
  public final LinearLayout detailRows;

  @NonNull
  public final TextView detailFirstText;

  @NonNull
  public final TextView detailSecondText;

  @NonNull
  public final TextView detailThirdText;

  @NonNull
  public final TextView detailFourthText;

  @NonNull
  public final TextView detailFifthText;

  private CardDetailBinding(@NonNull MaterialCardView rootView, @NonNull ConstraintLayout detailContent,
      @NonNull LinearLayout detailRows, @NonNull TextView detailFirstText, @NonNull TextView detailSecondText,
      @NonNull TextView detailThirdText, @NonNull TextView detailFourthText, @NonNull TextView detailFifthText) {
    this.rootView = rootView;
    this.detailContent = detailContent;
    this.detailRows = detailRows;
    this.detailFirstText = detailFirstText;
    this.detailSecondText = detailSecondText;
    this.detailThirdText = detailThirdText;
    this.detailFourthText = detailFourthText;
    this.detailFifthText = detailFifthText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * Binds every required child. The first missing one aborts the bind.
   */
  @NonNull
  public static CardDetailBinding bind(@NonNull View rootView) {
    // Holds the id of the last lookup, so after a break it names the view that was missing.
    int id;
    // Any break jumps past the return to the shared error path. Only a complete set of views
    // reaches the constructor.
    missingId: {
      id = ResourceIds.detailContent;
      ConstraintLayout detailContent = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (detailContent == null) {
        break missingId;
      }

      id = ResourceIds.detailRows;
      LinearLayout detailRows = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (detailRows == null) {
        break missingId;
      }

      id = ResourceIds.detailFirstText;
      TextView detailFirstText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (detailFirstText == null) {
        break missingId;
      }

      id = ResourceIds.detailSecondText;
      TextView detailSecondText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (detailSecondText == null) {
        break missingId;
      }

      id = ResourceIds.detailThirdText;
      TextView detailThirdText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (detailThirdText == null) {
        break missingId;
      }

      id = ResourceIds.detailFourthText;
      TextView detailFourthText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (detailFourthText == null) {
        break missingId;
      }

      id = ResourceIds.detailFifthText;
      TextView detailFifthText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (detailFifthText == null) {
        break missingId;
      }

      // The root must be a MaterialCardView, or this cast throws ClassCastException.
      return new CardDetailBinding((MaterialCardView) rootView, detailContent, detailRows, detailFirstText,
          detailSecondText, detailThirdText, detailFourthText, detailFifthText);
    }
    // Only reached after a break. id names the first view that was not found.
    String missingResourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
  }

}
