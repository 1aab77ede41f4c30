/*
 * Binds a FrameLayout screen made of content and body layouts, a top frame, a progress bar, header
 * and footer views and a title text. The inflate overloads create an unattached root, optionally
 * add it to parent and hand it to bind, which resolves the children by id and builds the binding.
 * frameBottom is not searched for: bind takes the root itself, so frameBottom and getRoot refer to
 * the same FrameLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsavik.mobilebenefits.view.ScreenFooterView;
import com.belsavik.mobilebenefits.view.ScreenHeaderView;

import app.core.ResourceIds;
import app.core.ViewIds;

public final class ScreenHeaderFooterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final LinearLayout bodyLayout;

  @NonNull
  public final FrameLayout frameTop;

  /**
   * Always the same object as rootView, since bind passes the root in this position.
   */
  @NonNull
  public final FrameLayout frameBottom;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ScreenFooterView footerView;

  @NonNull
  public final ScreenHeaderView headerView;

  @NonNull
  public final TextView titleText;

  private ScreenHeaderFooterBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull LinearLayout bodyLayout,
      @NonNull FrameLayout frameTop, @NonNull FrameLayout frameBottom,
      @NonNull ProgressBar progressBar, @NonNull ScreenFooterView footerView,
      @NonNull ScreenHeaderView headerView, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.bodyLayout = bodyLayout;
    this.frameTop = frameTop;
    this.frameBottom = frameBottom;
    this.progressBar = progressBar;
    this.footerView = footerView;
    this.headerView = headerView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenHeaderFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenHeaderFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so the FrameLayout root itself is returned and bound,
    // while parent, if given, still shapes its layout parameters.
    View root = inflater.inflate(ViewIds.screen_header_footer, parent, false);
    if (attachToParent) {
      // Reached only with attachToParent true, which needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenHeaderFooterBinding bind(@NonNull View rootView) {
    // Breaks out to report the first required child view that is missing.
    int id;
    missingId: {
      id = ResourceIds.screen_content_layout;
      // If the view found for an id is not of the field's type, the assignment throws
      // ClassCastException rather than the missing-view error.
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ResourceIds.screen_body_layout;
      LinearLayout bodyLayout = ViewBindings.findChildViewById(rootView, id);
      if (bodyLayout == null) {
        break missingId;
      }

      id = ResourceIds.screen_frame_top;
      FrameLayout frameTop = ViewBindings.findChildViewById(rootView, id);
      if (frameTop == null) {
        break missingId;
      }

      // Reuses the root instead of looking up an id, because findChildViewById searches only the
      // root's children and their subtrees. No id is assigned here, so a later failure still
      // reports the right name.
      FrameLayout frameBottom = (FrameLayout) rootView;

      id = ResourceIds.screen_progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ResourceIds.screen_footer_view;
      ScreenFooterView footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      id = ResourceIds.screen_header_view;
      ScreenHeaderView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = ResourceIds.screen_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new ScreenHeaderFooterBinding((FrameLayout) rootView, contentLayout, bodyLayout,
          frameTop, frameBottom, progressBar, footerView, headerView, titleText);
    }
    // If every view up to the header is found and screen_title_text is absent, id holds
    // screen_title_text here and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
