/*
 * Holds typed references to the three children of the brokerage_account_info layout, so callers
 * need not look them up again. Both inflate overloads end in bind. bind finds each child by id and
 * builds the binding around a ConstraintLayout root only when all three are present; otherwise it
 * throws and names the absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.core.R;
import com.google.android.material.button.MaterialButton;

/**
 * Binding for the brokerage account header: the masked account number, its info button and the documents button.
 */
public final class BrokerageAccountInfoBinding implements ViewBinding {
  /**
   * Private, and exposed only through getRoot, which returns the concrete ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView accountNumberText;

  @NonNull
  public final ImageView infoButton;

  @NonNull
  public final MaterialButton documentsButton;

  private BrokerageAccountInfoBinding(@NonNull ConstraintLayout rootView, @NonNull TextView accountNumberText, @NonNull ImageView infoButton, @NonNull MaterialButton documentsButton) {
    this.rootView = rootView;
    this.accountNumberText = accountNumberText;
    this.infoButton = infoButton;
    this.documentsButton = documentsButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BrokerageAccountInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BrokerageAccountInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false because inflate would otherwise return the parent, and bind would
    // then search and cast the wrong view; the parent here only supplies layout params.
    View root = inflater.inflate(R.layout.brokerage_account_info, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Children are checked in declaration order; only the first missing one is reported.
   */
  @NonNull
  public static BrokerageAccountInfoBinding bind(@NonNull View rootView) {
    // id holds the id of the lookup just attempted, so after a break it names the missing child.
    int id;
    missingId: {
      id = R.id.accountNumberText;
      TextView accountNumberText = ViewBindings.findChildViewById(rootView, id);
      if (accountNumberText == null) {
        break missingId;
      }

      id = R.id.infoButton;
      ImageView infoButton = ViewBindings.findChildViewById(rootView, id);
      if (infoButton == null) {
        break missingId;
      }

      id = R.id.documentsButton;
      MaterialButton documentsButton = ViewBindings.findChildViewById(rootView, id);
      if (documentsButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new BrokerageAccountInfoBinding((ConstraintLayout) rootView, accountNumberText, infoButton, documentsButton);
    }
    // For example, with infoButton absent, accountNumberText is found, id still holds
    // R.id.infoButton, and documentsButton is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
