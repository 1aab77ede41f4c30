/*
 * Binds a documents screen rooted at a ConstraintLayout: two custom filter buttons, an apply
 * button, content and empty-state views, a RecyclerView, a horizontal scroll area and a nested
 * binding for an included layout. bind resolves each child by id inside a labelled block, and a
 * null result exits the block so the method throws with the failing id's resource name. The
 * included layout is found as a plain View and handed to NestedListBinding.bind, which produces
 * its own typed binding. The private root field and documentsLayout refer to the same root view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.belsavik.mobilebenefits.investment.ui.DocumentDateFilterButton;
import com.belsavik.mobilebenefits.investment.ui.DocumentTypeFilterButton;

import app.core.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FilterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DocumentDateFilterButton dateFilter;

  @NonNull
  public final MaterialButton applyButton;

  @NonNull
  public final DocumentTypeFilterButton typeFilter;

  @NonNull
  public final ConstraintLayout documentsContent;

  @NonNull
  public final ConstraintLayout documentsLayout;

  @NonNull
  public final ImageView imageviewNodocuments;

  @NonNull
  public final NestedListBinding loadingState;

  @NonNull
  public final RecyclerView recyclerviewStatements;

  @NonNull
  public final HorizontalScrollView filterScroll;

  private FilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull DocumentDateFilterButton dateFilter, @NonNull MaterialButton applyButton,
      @NonNull DocumentTypeFilterButton typeFilter, @NonNull ConstraintLayout documentsContent,
      @NonNull ConstraintLayout documentsLayout, @NonNull ImageView imageviewNodocuments,
      @NonNull NestedListBinding loadingState, @NonNull RecyclerView recyclerviewStatements,
      @NonNull HorizontalScrollView filterScroll) {
    this.rootView = rootView;
    this.dateFilter = dateFilter;
    this.applyButton = applyButton;
    this.typeFilter = typeFilter;
    this.documentsContent = documentsContent;
    this.documentsLayout = documentsLayout;
    this.imageviewNodocuments = imageviewNodocuments;
    this.loadingState = loadingState;
    this.recyclerviewStatements = recyclerviewStatements;
    this.filterScroll = filterScroll;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The root must be a ConstraintLayout, because it is cast for both rootView and documentsLayout;
   * any other root type fails with ClassCastException.
   */
  @NonNull
  public static FilterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.dateFilterButton;
      // If the view at this id is of another class, the cast to the custom filter button type
      // throws ClassCastException instead of taking the missing-id path.
      DocumentDateFilterButton dateFilter =
          (DocumentDateFilterButton) ViewBindings.findChildViewById(rootView, id);
      if (dateFilter == null) {
        break missingId;
      }

      id = ResourceIds.documentsButton;
      MaterialButton applyButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (applyButton == null) {
        break missingId;
      }

      id = ResourceIds.typeFilterButton;
      DocumentTypeFilterButton typeFilter =
          (DocumentTypeFilterButton) ViewBindings.findChildViewById(rootView, id);
      if (typeFilter == null) {
        break missingId;
      }

      id = ResourceIds.documentsContent;
      ConstraintLayout documentsContent = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (documentsContent == null) {
        break missingId;
      }

      // The root itself fills documentsLayout instead of being looked up, so this step needs no
      // null check and no break.
      ConstraintLayout documentsLayout = (ConstraintLayout) rootView;

      id = ResourceIds.documentsImage;
      ImageView imageviewNodocuments = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageviewNodocuments == null) {
        break missingId;
      }

      id = ResourceIds.nestedList;
      // Kept as a plain View because the included layout gets its own binding on the next step;
      // only its presence is checked here.
      View nestedListView = ViewBindings.findChildViewById(rootView, id);
      if (nestedListView == null) {
        break missingId;
      }
      // If NestedListBinding.bind throws, that exception leaves this method directly rather than
      // through the message built after the block.
      NestedListBinding nestedListBinding = NestedListBinding.bind(nestedListView);

      id = ResourceIds.documentsRecycler;
      RecyclerView recyclerviewStatements = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewStatements == null) {
        break missingId;
      }

      id = ResourceIds.filterScroll;
      HorizontalScrollView filterScroll = (HorizontalScrollView) ViewBindings.findChildViewById(rootView, id);
      if (filterScroll == null) {
        break missingId;
      }

      return new FilterBinding((ConstraintLayout) rootView, dateFilter, applyButton, typeFilter,
          documentsContent, documentsLayout, imageviewNodocuments, nestedListBinding, recyclerviewStatements,
          filterScroll);
    }
    // Reached only after a break; id names the child that was not found.
    String missingResourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
  }

}
