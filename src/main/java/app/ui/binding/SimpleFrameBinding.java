/*
 * Binds a FrameLayout root to the single FrameLayout child found under the frameContainer id, and
 * throws a NullPointerException naming that id when the child is absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import app.core.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SimpleFrameBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout framelayoutBlurbackground;

  private SimpleFrameBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout framelayoutBlurbackground) {
    this.rootView = rootView;
    this.framelayoutBlurbackground = framelayoutBlurbackground;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With only one lookup there is no labelled block, so the check and the throw sit inline. The
   * root must be a FrameLayout, or the cast in the return throws ClassCastException.
   */
  @NonNull
  public static SimpleFrameBinding bind(@NonNull View rootView) {
    int id = ResourceIds.frameContainer;
    FrameLayout framelayoutBlurbackground = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
    if (framelayoutBlurbackground == null) {
      String missingResourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
    }

    return new SimpleFrameBinding((FrameLayout) rootView, framelayoutBlurbackground);
  }

}
