/*
 * Binds the fragment_brokerageportfoliobreakdown layout under a LinearLayout root. The
 * loadingState child is wrapped in a NestedListBinding, and the rest are typed views: a content
 * area, a PieChartView, two labels, a reset button, a holdings RecyclerView and a show-all row.
 * bind resolves each id in field order, wraps the loading-state view as soon as it is found, and
 * constructs the binding only once all eight are present. Both inflate overloads route through
 * bind, so the same checks apply however the binding is made.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.core.R;
import com.belsavik.mobilebenefits.view.charts.PieChartView;
import com.google.android.material.button.MaterialButton;

/**
 * Binding for the brokerage portfolio breakdown card: the loading and error states, the pie chart
 * with its centre labels, and the list of holdings.
 */
public final class FragmentBrokerageportfoliobreakdownBinding implements ViewBinding {
  /**
   * Private; getRoot exposes it as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NestedListBinding loadingState;

  /**
   * Backed by R.id.linearylayoutPortfoliocontent; a missing content area is reported under that
   * exact spelling.
   */
  @NonNull
  public final LinearLayout linearylayoutPortfoliocontent;

  /**
   * Declared with the chart's own class, so the view under this id must be a PieChartView or a
   * subclass.
   */
  @NonNull
  public final PieChartView chart;

  @NonNull
  public final TextView symbolText;

  @NonNull
  public final TextView percentageText;

  @NonNull
  public final MaterialButton resetButton;

  @NonNull
  public final RecyclerView holdingsList;

  @NonNull
  public final LinearLayout linearlayoutShowallportfoliobreakdown;

  private FragmentBrokerageportfoliobreakdownBinding(@NonNull LinearLayout rootView, @NonNull NestedListBinding loadingState, @NonNull LinearLayout linearylayoutPortfoliocontent, @NonNull PieChartView chart, @NonNull TextView symbolText, @NonNull TextView percentageText, @NonNull MaterialButton resetButton, @NonNull RecyclerView holdingsList, @NonNull LinearLayout linearlayoutShowallportfoliobreakdown) {
    this.rootView = rootView;
    this.loadingState = loadingState;
    this.linearylayoutPortfoliocontent = linearylayoutPortfoliocontent;
    this.chart = chart;
    this.symbolText = symbolText;
    this.percentageText = percentageText;
    this.resetButton = resetButton;
    this.holdingsList = holdingsList;
    this.linearlayoutShowallportfoliobreakdown = linearlayoutShowallportfoliobreakdown;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBrokerageportfoliobreakdownBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: no parent, no parent-derived layout params, no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBrokerageportfoliobreakdownBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root that bind casts; the parent
    // only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_brokerageportfoliobreakdown, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Children are checked in declaration order; only the first missing one is reported.
   */
  @NonNull
  public static FragmentBrokerageportfoliobreakdownBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup just attempted; the error path reads it after a break.
    int id;
    missingId: {
      id = R.id.loadingState;
      // Looked up as a plain View and wrapped on the next step by NestedListBinding.bind.
      View loadingStateView = ViewBindings.findChildViewById(rootView, id);
      if (loadingStateView == null) {
        break missingId;
      }
      NestedListBinding loadingState = NestedListBinding.bind(loadingStateView);

      id = R.id.linearylayoutPortfoliocontent;
      LinearLayout linearylayoutPortfoliocontent = ViewBindings.findChildViewById(rootView, id);
      if (linearylayoutPortfoliocontent == null) {
        break missingId;
      }

      id = R.id.chart;
      // A view with this id of another class fails with ClassCastException here, not with the
      // missing-view message.
      PieChartView chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      id = R.id.symbolText;
      TextView symbolText = ViewBindings.findChildViewById(rootView, id);
      if (symbolText == null) {
        break missingId;
      }

      id = R.id.percentageText;
      TextView percentageText = ViewBindings.findChildViewById(rootView, id);
      if (percentageText == null) {
        break missingId;
      }

      id = R.id.resetButton;
      MaterialButton resetButton = ViewBindings.findChildViewById(rootView, id);
      if (resetButton == null) {
        break missingId;
      }

      id = R.id.holdingsList;
      // The same id appears in the holdings layout; the lookup is limited to this root, so each
      // binding finds its own list.
      RecyclerView holdingsList = ViewBindings.findChildViewById(rootView, id);
      if (holdingsList == null) {
        break missingId;
      }

      id = R.id.linearlayoutShowallportfoliobreakdown;
      LinearLayout linearlayoutShowallportfoliobreakdown = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutShowallportfoliobreakdown == null) {
        break missingId;
      }

      // Reached only after all eight lookups returned non-null, which is what makes every field
      // safe to mark NonNull.
      return new FragmentBrokerageportfoliobreakdownBinding((LinearLayout) rootView, loadingState, linearylayoutPortfoliocontent, chart, symbolText, percentageText, resetButton, holdingsList, linearlayoutShowallportfoliobreakdown);
    }
    // For example, a layout without resetButton gets past chart, symbolText and percentageText,
    // then breaks with id set to R.id.resetButton; holdingsList is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
