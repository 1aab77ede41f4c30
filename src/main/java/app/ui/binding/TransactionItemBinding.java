/*
 * Gives typed access to the four child views of one transaction_item row. Both inflate overloads
 * inflate the layout unattached and pass the root to bind, which looks up each child by id and
 * either builds the binding through the private constructor or throws, naming the first missing
 * id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.core.R;

/**
 * Binding for one row of the brokerage activity list: a status mark, the symbol, the message and the date.
 */
public final class TransactionItemBinding implements ViewBinding {
  /**
   * Set from the view given to bind, which casts it, so the layout's root must be a
   * ConstraintLayout or bind fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View statusBackground;

  @NonNull
  public final TextView instrumentSymbolText;

  @NonNull
  public final TextView displayMessageText;

  @NonNull
  public final TextView dateText;

  private TransactionItemBinding(@NonNull ConstraintLayout rootView, @NonNull View statusBackground, @NonNull TextView instrumentSymbolText, @NonNull TextView displayMessageText, @NonNull TextView dateText) {
    this.rootView = rootView;
    this.statusBackground = statusBackground;
    this.instrumentSymbolText = instrumentSymbolText;
    this.displayMessageText = displayMessageText;
    this.dateText = dateText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransactionItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the row gets no layout params from a parent and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransactionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToParent false makes inflate return the row itself rather than the
    // parent, so bind gets the right root. Attaching, when asked for, is done separately by
    // addView.
    View root = inflater.inflate(R.layout.transaction_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Children are checked in declaration order; only the first missing one is reported.
   */
  @NonNull
  public static TransactionItemBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after any break it names the child that was missing.
    int id;
    missingId: {
      id = R.id.statusBackground;
      View statusBackground = ViewBindings.findChildViewById(rootView, id);
      if (statusBackground == null) {
        break missingId;
      }

      id = R.id.instrumentSymbolText;
      TextView instrumentSymbolText = ViewBindings.findChildViewById(rootView, id);
      if (instrumentSymbolText == null) {
        break missingId;
      }

      id = R.id.displayMessageText;
      TextView displayMessageText = ViewBindings.findChildViewById(rootView, id);
      if (displayMessageText == null) {
        break missingId;
      }

      id = R.id.dateText;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      return new TransactionItemBinding((ConstraintLayout) rootView, statusBackground, instrumentSymbolText, displayMessageText, dateText);
    }
    // getResourceName turns the numeric id into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
