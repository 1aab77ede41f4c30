/*
 * Binds the fragment_brokerageholdings layout under a LinearLayout root. Its stateLayout child is
 * wrapped in a NestedListBinding. The content area, sorting row, sort icon, holdings RecyclerView,
 * show-holdings row and empty-state container are kept as plain typed views. Inflation always ends
 * in bind, which checks the children one by one and throws on the first missing id. The binding
 * holds no state beyond these final references, all set once in the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.core.R;

/**
 * Binding for the brokerage holdings card: the loading and error states, the sort control and the holdings list.
 */
public final class FragmentBrokerageholdingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding, so callers reach the state views through its own fields rather than through
   * this class.
   */
  @NonNull
  public final NestedListBinding stateLayout;

  @NonNull
  public final LinearLayout linearlayoutHoldingscontent;

  @NonNull
  public final LinearLayout linearlayoutSorting;

  @NonNull
  public final ImageView sortIcon;

  @NonNull
  public final RecyclerView holdingsList;

  @NonNull
  public final LinearLayout linearlayoutShowholdings;

  /**
   * Typed as ConstraintLayout; the lookup for it throws ClassCastException if that id belongs to a
   * different view class.
   */
  @NonNull
  public final ConstraintLayout constraintlayoutEmptystate;

  private FragmentBrokerageholdingsBinding(@NonNull LinearLayout rootView, @NonNull NestedListBinding stateLayout, @NonNull LinearLayout linearlayoutHoldingscontent, @NonNull LinearLayout linearlayoutSorting, @NonNull ImageView sortIcon, @NonNull RecyclerView holdingsList, @NonNull LinearLayout linearlayoutShowholdings, @NonNull ConstraintLayout constraintlayoutEmptystate) {
    this.rootView = rootView;
    this.stateLayout = stateLayout;
    this.linearlayoutHoldingscontent = linearlayoutHoldingscontent;
    this.linearlayoutSorting = linearlayoutSorting;
    this.sortIcon = sortIcon;
    this.holdingsList = holdingsList;
    this.linearlayoutShowholdings = linearlayoutShowholdings;
    this.constraintlayoutEmptystate = constraintlayoutEmptystate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that bind was given, cast once at construction.
    return rootView;
  }

  @NonNull
  public static FragmentBrokerageholdingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent; the caller attaches getRoot when needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBrokerageholdingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Not attached here, so bind receives the layout root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_brokerageholdings, parent, false);
    // attachToParent true with a null parent fails at addView with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Children are checked in declaration order; only the first missing one is reported.
   */
  @NonNull
  public static FragmentBrokerageholdingsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.stateLayout;
      // Fetched as a plain View, then wrapped by NestedListBinding.bind on the next step.
      View stateLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (stateLayoutView == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so anything it throws comes ahead of the checks for
      // later children.
      NestedListBinding stateLayout = NestedListBinding.bind(stateLayoutView);

      id = R.id.linearlayoutHoldingscontent;
      LinearLayout linearlayoutHoldingscontent = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutHoldingscontent == null) {
        break missingId;
      }

      id = R.id.linearlayoutSorting;
      LinearLayout linearlayoutSorting = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutSorting == null) {
        break missingId;
      }

      id = R.id.sortIcon;
      ImageView sortIcon = ViewBindings.findChildViewById(rootView, id);
      if (sortIcon == null) {
        break missingId;
      }

      id = R.id.holdingsList;
      // The id holdingsList is also used in the portfolio breakdown layout; the search is confined
      // to this root, so each binding finds its own list.
      RecyclerView holdingsList = ViewBindings.findChildViewById(rootView, id);
      if (holdingsList == null) {
        break missingId;
      }

      id = R.id.linearlayoutShowholdings;
      LinearLayout linearlayoutShowholdings = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutShowholdings == null) {
        break missingId;
      }

      id = R.id.constraintlayoutEmptystate;
      // A view with this id that is not a ConstraintLayout fails with ClassCastException at this
      // assignment, not with the missing-view message.
      ConstraintLayout constraintlayoutEmptystate = ViewBindings.findChildViewById(rootView, id);
      if (constraintlayoutEmptystate == null) {
        break missingId;
      }

      // Every field is non-null here because each lookup above breaks out on null.
      return new FragmentBrokerageholdingsBinding((LinearLayout) rootView, stateLayout, linearlayoutHoldingscontent, linearlayoutSorting, sortIcon, holdingsList, linearlayoutShowholdings, constraintlayoutEmptystate);
    }
    // For example, with sortIcon absent, stateLayout and both LinearLayouts are found, id stays
    // R.id.sortIcon, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
