/*
 * Binds six repeated row layouts under a LinearLayout root, each wrapped by its own
 * CardIconTextsBinding. bind finds each row view by id in order and wraps it at once with
 * CardIconTextsBinding.bind. It throws a NullPointerException naming the first row id that is
 * missing. The root serves as both the private root field and positionContainer, so those two
 * fields point to the same view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import app.core.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RowsListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardIconTextsBinding costRow;

  @NonNull
  public final CardIconTextsBinding dayChangeRow;

  @NonNull
  public final CardIconTextsBinding gainLossRow;

  @NonNull
  public final CardIconTextsBinding marketValueRow;

  @NonNull
  public final CardIconTextsBinding quantityRow;

  @NonNull
  public final CardIconTextsBinding realizedGainRow;

  @NonNull
  public final LinearLayout positionContainer;

  private RowsListBinding(@NonNull LinearLayout rootView, @NonNull CardIconTextsBinding costRow,
      @NonNull CardIconTextsBinding dayChangeRow, @NonNull CardIconTextsBinding gainLossRow,
      @NonNull CardIconTextsBinding marketValueRow, @NonNull CardIconTextsBinding quantityRow,
      @NonNull CardIconTextsBinding realizedGainRow, @NonNull LinearLayout positionContainer) {
    this.rootView = rootView;
    this.costRow = costRow;
    this.dayChangeRow = dayChangeRow;
    this.gainLossRow = gainLossRow;
    this.marketValueRow = marketValueRow;
    this.quantityRow = quantityRow;
    this.realizedGainRow = realizedGainRow;
    this.positionContainer = positionContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Requires a LinearLayout root, because the root field and positionContainer both come from
   * casting this same view.
   */
  @NonNull
  public static RowsListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.firstRow;
      View firstRowView = ViewBindings.findChildViewById(rootView, id);
      if (firstRowView == null) {
        break missingId;
      }
      // Each row is wrapped immediately, so its inner views are bound before the next row is
      // looked up. The six row ids map in order onto costRow, dayChangeRow, gainLossRow,
      // marketValueRow, quantityRow and realizedGainRow.
      CardIconTextsBinding firstRowBinding = CardIconTextsBinding.bind(firstRowView);

      id = ResourceIds.secondRow;
      View secondRowView = ViewBindings.findChildViewById(rootView, id);
      if (secondRowView == null) {
        break missingId;
      }
      CardIconTextsBinding secondRowBinding = CardIconTextsBinding.bind(secondRowView);

      id = ResourceIds.thirdRow;
      View thirdRowView = ViewBindings.findChildViewById(rootView, id);
      if (thirdRowView == null) {
        break missingId;
      }
      CardIconTextsBinding thirdRowBinding = CardIconTextsBinding.bind(thirdRowView);

      id = ResourceIds.fourthRow;
      View fourthRowView = ViewBindings.findChildViewById(rootView, id);
      if (fourthRowView == null) {
        break missingId;
      }
      CardIconTextsBinding fourthRowBinding = CardIconTextsBinding.bind(fourthRowView);

      id = ResourceIds.fifthRow;
      View fifthRowView = ViewBindings.findChildViewById(rootView, id);
      if (fifthRowView == null) {
        break missingId;
      }
      CardIconTextsBinding fifthRowBinding = CardIconTextsBinding.bind(fifthRowView);

      id = ResourceIds.sixthRow;
      View sixthRowView = ViewBindings.findChildViewById(rootView, id);
      if (sixthRowView == null) {
        break missingId;
      }
      CardIconTextsBinding sixthRowBinding = CardIconTextsBinding.bind(sixthRowView);

      // The root is reused rather than searched for, so no null check is needed.
      LinearLayout positionContainer = (LinearLayout) rootView;

      return new RowsListBinding((LinearLayout) rootView, firstRowBinding, secondRowBinding, thirdRowBinding,
          fourthRowBinding, fifthRowBinding, sixthRowBinding, positionContainer);
    }
    // id holds the row id whose lookup failed; an exception thrown by CardIconTextsBinding.bind
    // would leave the method directly instead of reaching this message.
    String missingResourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
  }

}
