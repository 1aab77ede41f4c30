/*
 * Binds the brokerage_content layout, a LinearLayout in which two sections are themselves bound
 * layouts. bind looks up each child by id. For the accountInfo and emptyState sections, it hands
 * the found view to that section's own bind, so a broken header fails inside
 * BrokerageAccountInfoBinding.bind before later children are checked. Those sections are exposed
 * as nested bindings rather than raw views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.core.R;
import com.google.android.material.button.MaterialButton;

/**
 * Binding for the brokerage screen content: the account header, the content frame, the empty state and the explore button.
 */
public final class BrokerageContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Built by BrokerageAccountInfoBinding.bind on the accountInfo child, so that child's own three
   * views are already verified.
   */
  @NonNull
  public final BrokerageAccountInfoBinding accountInfo;

  @NonNull
  public final FrameLayout contentFrame;

  /**
   * Wraps the emptyState child; only its root type is checked, so any LinearLayout with that id is
   * accepted.
   */
  @NonNull
  public final EmptyStateBinding emptyState;

  @NonNull
  public final MaterialButton exploreButton;

  private BrokerageContentBinding(@NonNull LinearLayout rootView, @NonNull BrokerageAccountInfoBinding accountInfo, @NonNull FrameLayout contentFrame, @NonNull EmptyStateBinding emptyState, @NonNull MaterialButton exploreButton) {
    this.rootView = rootView;
    this.accountInfo = accountInfo;
    this.contentFrame = contentFrame;
    this.emptyState = emptyState;
    this.exploreButton = exploreButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BrokerageContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, a non-null parent is required because addView is called on it
   * directly.
   */
  @NonNull
  public static BrokerageContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Not attached here, so the returned view is the layout's own root; attachToRoot true would
    // return the parent instead.
    View root = inflater.inflate(R.layout.brokerage_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Children are checked in declaration order; only the first missing one is reported.
   */
  @NonNull
  public static BrokerageContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.accountInfo;
      // Fetched as a plain View because the typed wrapper comes from the nested bind in the next
      // step.
      View accountInfoView = ViewBindings.findChildViewById(rootView, id);
      if (accountInfoView == null) {
        break missingId;
      }
      // If the header lacks one of its own views, the exception names that inner id, not
      // accountInfo, and contentFrame is never checked.
      BrokerageAccountInfoBinding accountInfo = BrokerageAccountInfoBinding.bind(accountInfoView);

      id = R.id.contentFrame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.emptyState;
      View emptyStateView = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateView == null) {
        break missingId;
      }
      // A non-LinearLayout emptyState child fails here with ClassCastException rather than the
      // missing-view error.
      EmptyStateBinding emptyState = EmptyStateBinding.bind(emptyStateView);

      id = R.id.exploreButton;
      MaterialButton exploreButton = ViewBindings.findChildViewById(rootView, id);
      if (exploreButton == null) {
        break missingId;
      }

      return new BrokerageContentBinding((LinearLayout) rootView, accountInfo, contentFrame, emptyState, exploreButton);
    }
    // Reached only by a break; id then names the first lookup that returned null, for example
    // R.id.contentFrame if the frame is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
