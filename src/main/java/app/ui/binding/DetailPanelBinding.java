/*
 * Binds a ConstraintLayout panel with eleven required children, exposed as final fields: three
 * plain Views, four ImageViews and four TextViews. The no-parent inflate delegates to the
 * three-argument one. That method inflates without attaching, optionally adds the result to the
 * parent and hands the root to bind. bind resolves each id in the order the fields are declared
 * and builds the binding only when none is null; the first gap ends the search with a
 * NullPointerException naming that resource.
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

import app.core.ResourceIds;
import app.core.ViewIds;

public final class DetailPanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed only as View, like the two fields after it, so callers get no widget-specific methods
   * from them; bind checks only that a view with the id exists.
   */
  @NonNull
  public final View firstView;

  @NonNull
  public final View secondView;

  @NonNull
  public final View thirdView;

  @NonNull
  public final ImageView imageviewDailyhightolow;

  @NonNull
  public final ImageView imageviewDailylowtohigh;

  @NonNull
  public final ImageView imageviewName;

  @NonNull
  public final ImageView imageviewSymbol;

  @NonNull
  public final TextView dailyHighToLowOption;

  @NonNull
  public final TextView dailyLowToHighOption;

  @NonNull
  public final TextView nameOption;

  @NonNull
  public final TextView symbolOption;

  /**
   * Takes the views in the same order bind finds them; all arguments come from bind and none is
   * null.
   */
  private DetailPanelBinding(@NonNull ConstraintLayout rootView, @NonNull View firstView,
      @NonNull View secondView, @NonNull View thirdView, @NonNull ImageView imageviewDailyhightolow,
      @NonNull ImageView imageviewDailylowtohigh, @NonNull ImageView imageviewName, @NonNull ImageView imageviewSymbol,
      @NonNull TextView dailyHighToLowOption, @NonNull TextView dailyLowToHighOption, @NonNull TextView nameOption,
      @NonNull TextView symbolOption) {
    this.rootView = rootView;
    this.firstView = firstView;
    this.secondView = secondView;
    this.thirdView = thirdView;
    this.imageviewDailyhightolow = imageviewDailyhightolow;
    this.imageviewDailylowtohigh = imageviewDailylowtohigh;
    this.imageviewName = imageviewName;
    this.imageviewSymbol = imageviewSymbol;
    this.dailyHighToLowOption = dailyHighToLowOption;
    this.dailyLowToHighOption = dailyLowToHighOption;
    this.nameOption = nameOption;
    this.symbolOption = symbolOption;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater does not turn the root's own layout attributes into layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attaching is wanted, so inflate returns the inflated
    // root itself, not the parent, and bind needs that root.
    View root = inflater.inflate(ViewIds.detail_panel, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws ClassCastException at the end if rootView is not a ConstraintLayout, but only after all
   * eleven lookups succeed.
   */
  @NonNull
  public static DetailPanelBinding bind(@NonNull View rootView) {
    // Breaks out to report the first required child view that is missing.
    int id;
    missingId: {
      id = ResourceIds.detail_first_view;
      View firstView = ViewBindings.findChildViewById(rootView, id);
      if (firstView == null) {
        break missingId;
      }

      id = ResourceIds.detail_second_view;
      View secondView = ViewBindings.findChildViewById(rootView, id);
      if (secondView == null) {
        break missingId;
      }

      id = ResourceIds.detail_third_view;
      View thirdView = ViewBindings.findChildViewById(rootView, id);
      if (thirdView == null) {
        break missingId;
      }

      // The four image and four text lookups follow the same pattern. If all image views are
      // present and detail_label_c is absent, the break leaves id equal to detail_label_c, and
      // that name ends up in the message.
      id = ResourceIds.detail_icon_a;
      ImageView imageviewDailyhightolow = ViewBindings.findChildViewById(rootView, id);
      if (imageviewDailyhightolow == null) {
        break missingId;
      }

      id = ResourceIds.detail_icon_b;
      ImageView imageviewDailylowtohigh = ViewBindings.findChildViewById(rootView, id);
      if (imageviewDailylowtohigh == null) {
        break missingId;
      }

      id = ResourceIds.detail_icon_c;
      ImageView imageviewName = ViewBindings.findChildViewById(rootView, id);
      if (imageviewName == null) {
        break missingId;
      }

      id = ResourceIds.detail_icon_d;
      ImageView imageviewSymbol = ViewBindings.findChildViewById(rootView, id);
      if (imageviewSymbol == null) {
        break missingId;
      }

      id = ResourceIds.detail_label_a;
      TextView dailyHighToLowOption = ViewBindings.findChildViewById(rootView, id);
      if (dailyHighToLowOption == null) {
        break missingId;
      }

      id = ResourceIds.detail_label_b;
      TextView dailyLowToHighOption = ViewBindings.findChildViewById(rootView, id);
      if (dailyLowToHighOption == null) {
        break missingId;
      }

      id = ResourceIds.detail_label_c;
      TextView nameOption = ViewBindings.findChildViewById(rootView, id);
      if (nameOption == null) {
        break missingId;
      }

      id = ResourceIds.detail_label_d;
      TextView symbolOption = ViewBindings.findChildViewById(rootView, id);
      if (symbolOption == null) {
        break missingId;
      }

      return new DetailPanelBinding((ConstraintLayout) rootView, firstView, secondView, thirdView,
          imageviewDailyhightolow, imageviewDailylowtohigh, imageviewName, imageviewSymbol, dailyHighToLowOption, dailyLowToHighOption, nameOption, symbolOption);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
