/*
 * Binds a list screen rooted at a FrameLayout to an ImageView, a RecyclerView and the typed
 * binding of an included layout. bind checks the ids in order, exits the labelled block on the
 * first missing one and throws with its resource name. The included layout is found as a View and
 * wrapped by NestedListBinding.bind before the RecyclerView is looked up.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.core.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RecyclerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imageviewNodisclosures;

  @NonNull
  public final NestedListBinding placeholder;

  @NonNull
  public final RecyclerView list;

  private RecyclerBinding(@NonNull FrameLayout rootView, @NonNull ImageView imageviewNodisclosures,
      @NonNull NestedListBinding placeholder, @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.imageviewNodisclosures = imageviewNodisclosures;
    this.placeholder = placeholder;
    this.list = list;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * The root must be a FrameLayout, or the final cast throws ClassCastException.
   */
  @NonNull
  public static RecyclerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.listImage;
      ImageView imageviewNodisclosures = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageviewNodisclosures == null) {
        break missingId;
      }

      id = ResourceIds.nestedList;
      View nestedListView = ViewBindings.findChildViewById(rootView, id);
      if (nestedListView == null) {
        break missingId;
      }
      // Because this runs before the listRecycler lookup, an exception from NestedListBinding.bind
      // would surface even when the RecyclerView is also missing.
      NestedListBinding nestedListBinding = NestedListBinding.bind(nestedListView);

      id = ResourceIds.listRecycler;
      RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      return new RecyclerBinding((FrameLayout) rootView, imageviewNodisclosures, nestedListBinding, list);
    }
    String missingResourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
  }

}
