/*
 * Wraps an already inflated CoordinatorLayout screen as final fields: its top bar, a frame, two
 * images, a progress bar, a title text and a fragment container. It has no inflate method, so
 * callers inflate the layout themselves and pass the root to bind. bind checks the children one by
 * one in declaration order. coordinatorLayout is not looked up at all: it is the root itself, so
 * it and getRoot return the same object.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.core.ResourceIds;

public final class CoordinatorFragmentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayoutTopbar;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final FrameLayout framelayoutSaleloading;

  @NonNull
  public final ImageView imageviewClose;

  @NonNull
  public final ImageView imageviewInstrumenticon;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  /**
   * Private, and bind is the only caller; bind passes the root twice, once as rootView and once as
   * coordinatorLayout.
   */
  private CoordinatorFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout constraintLayoutTopbar, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull FrameLayout framelayoutSaleloading, @NonNull ImageView imageviewClose,
      @NonNull ImageView imageviewInstrumenticon, @NonNull ProgressBar progressBar, @NonNull TextView titleText,
      @NonNull FragmentContainerView fragmentContainer) {
    this.rootView = rootView;
    this.constraintLayoutTopbar = constraintLayoutTopbar;
    this.coordinatorLayout = coordinatorLayout;
    this.framelayoutSaleloading = framelayoutSaleloading;
    this.imageviewClose = imageviewClose;
    this.imageviewInstrumenticon = imageviewInstrumenticon;
    this.progressBar = progressBar;
    this.titleText = titleText;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Requires rootView to be a CoordinatorLayout; the first cast below runs only after the top bar
   * lookup succeeds, and a root of another type then throws ClassCastException.
   */
  @NonNull
  public static CoordinatorFragmentBinding bind(@NonNull View rootView) {
    // Breaks out to report the first required child view that is missing.
    int id;
    missingId: {
      id = ResourceIds.coordinator_constraint_layout;
      ConstraintLayout constraintLayoutTopbar = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutTopbar == null) {
        break missingId;
      }

      // The root is reused rather than searched for, because findChildViewById looks only among
      // the root's children and their subtrees and would not match the root.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = ResourceIds.coordinator_frame_layout;
      FrameLayout framelayoutSaleloading = ViewBindings.findChildViewById(rootView, id);
      if (framelayoutSaleloading == null) {
        break missingId;
      }

      id = ResourceIds.coordinator_image_a;
      ImageView imageviewClose = ViewBindings.findChildViewById(rootView, id);
      if (imageviewClose == null) {
        break missingId;
      }

      id = ResourceIds.coordinator_image_b;
      ImageView imageviewInstrumenticon = ViewBindings.findChildViewById(rootView, id);
      if (imageviewInstrumenticon == null) {
        break missingId;
      }

      // Order matters for the message. If the frame and both images are found but the progress bar
      // is not, id still holds coordinator_progress_bar when the break runs, so that name is
      // reported.
      id = ResourceIds.coordinator_progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ResourceIds.coordinator_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.coordinator_fragment_container;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      return new CoordinatorFragmentBinding((CoordinatorLayout) rootView, constraintLayoutTopbar,
          coordinatorLayout, framelayoutSaleloading, imageviewClose, imageviewInstrumenticon, progressBar, titleText,
          fragmentContainer);
    }
    // Reached only through a break; id names the last lookup tried, which is the one that returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
