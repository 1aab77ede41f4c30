/*
 * Binds a card layout rooted at a MaterialCardView to typed references for a ConstraintLayout, a
 * LinearLayout of detail rows and five TextViews. bind resolves each child by id in declaration
 * order and leaves the labelled block at the first missing one. In that case it throws a
 * NullPointerException carrying that id's resource name; otherwise it builds the binding through
 * the private constructor. getRoot hands back the card itself.
 */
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

public final class CardDetailBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ConstraintLayout constraintlayoutInstrumentwebsite;

  @NonNull
  public final LinearLayout detailRows;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView textviewCollapsedabouttext;

  @NonNull
  public final TextView textviewExpandedabouttext;

  /**
   * Reached only from bind, so every reference stored here is non-null.
   */
  private CardDetailBinding(@NonNull MaterialCardView rootView, @NonNull ConstraintLayout constraintlayoutInstrumentwebsite,
      @NonNull LinearLayout detailRows, @NonNull TextView titleText, @NonNull TextView dateText,
      @NonNull TextView statusText, @NonNull TextView textviewCollapsedabouttext, @NonNull TextView textviewExpandedabouttext) {
    this.rootView = rootView;
    this.constraintlayoutInstrumentwebsite = constraintlayoutInstrumentwebsite;
    this.detailRows = detailRows;
    this.titleText = titleText;
    this.dateText = dateText;
    this.statusText = statusText;
    this.textviewCollapsedabouttext = textviewCollapsedabouttext;
    this.textviewExpandedabouttext = textviewExpandedabouttext;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * The root must be a MaterialCardView; a root of another type passes all the lookups but fails
   * the cast at construction with ClassCastException.
   */
  @NonNull
  public static CardDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.detailContent;
      // The detailContent id is stored under constraintlayoutInstrumentwebsite. The five TextView
      // fields take detailFirstText through detailFifthText in order, starting with titleText and
      // ending with textviewExpandedabouttext, so map the views by id rather than by field name.
      ConstraintLayout constraintlayoutInstrumentwebsite = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (constraintlayoutInstrumentwebsite == null) {
        break missingId;
      }

      id = ResourceIds.detailRows;
      LinearLayout detailRows = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (detailRows == null) {
        break missingId;
      }

      id = ResourceIds.detailFirstText;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.detailSecondText;
      TextView dateText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = ResourceIds.detailThirdText;
      TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = ResourceIds.detailFourthText;
      TextView textviewCollapsedabouttext = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textviewCollapsedabouttext == null) {
        break missingId;
      }

      id = ResourceIds.detailFifthText;
      TextView textviewExpandedabouttext = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textviewExpandedabouttext == null) {
        break missingId;
      }

      return new CardDetailBinding((MaterialCardView) rootView, constraintlayoutInstrumentwebsite, detailRows, titleText,
          dateText, statusText, textviewCollapsedabouttext, textviewExpandedabouttext);
    }
    // Reached only through a break, with id set to the lookup that returned null; getResourceName
    // turns that id into a readable name for the message.
    String missingResourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
  }

}
