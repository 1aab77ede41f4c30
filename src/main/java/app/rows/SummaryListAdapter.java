/*
 * A single-layout RecyclerView adapter that lists summary rows, each with a title, subtitle,
 * currency amount and note. Rows are appended with addRow or all removed with clearRows.
 * onBindViewHolder goes through bindRow to SummaryHolder, which fills the four TextViews and
 * colours them with the shared ThemeColorizer.
 */
package app.rows;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import app.auth3.ThemeColorizer;
import app.core.ResourceIds;
import app.core.ViewIds;
import app.network.NumberFormatUtils;

public class SummaryListAdapter extends RecyclerView.Adapter<SummaryListAdapter.SummaryHolder> {

  /**
   * Immutable summary data; its fields are read only through the static getters.
   */
  public static class SummaryItem {

    private final String title;
    private final String subtitle;
    private final BigDecimal amount;
    private final String note;

    public SummaryItem(String title, String subtitle, BigDecimal amount, String note) {
      this.title = title;
      this.subtitle = subtitle;
      this.amount = amount;
      this.note = note;
    }

    static String getTitle(SummaryItem item) {
      return item.title;
    }

    static BigDecimal getAmount(SummaryItem item) {
      return item.amount;
    }

    static String getNote(SummaryItem item) {
      return item.note;
    }

    static String getSubtitle(SummaryItem item) {
      return item.subtitle;
    }
  }

  /**
   * Looks up the four TextViews once, when the holder is created, so binding does not search the
   * view tree again.
   */
  static class SummaryHolder extends RecyclerView.ViewHolder {
    private final TextView title;
    private final TextView subtitle;
    private final TextView amount;
    private final TextView note;
    private final ThemeColorizer listener;

    private SummaryHolder(View root, ThemeColorizer listener) {
      super(root);
      this.title = root.findViewById(ViewIds.summaryTitle);
      this.subtitle = root.findViewById(ViewIds.summarySubtitle);
      this.amount = root.findViewById(ViewIds.summaryAmount);
      this.note = root.findViewById(ViewIds.summaryNote);
      this.listener = listener;
    }

    static void bind(SummaryHolder holder, SummaryItem item) {
      holder.bindItem(item);
    }

    /**
     * The title gets the primary text colour and the other three fields get the secondary colour;
     * all are set again on every bind.
     */
    private void bindItem(SummaryItem item) {
      title.setText(SummaryItem.getTitle(item));
      listener.setPrimaryTextColor(title);
      subtitle.setText(SummaryItem.getSubtitle(item));
      listener.setSecondaryTextColor(subtitle);
      amount.setText(NumberFormatUtils.formatCurrency(SummaryItem.getAmount(item)));
      listener.setSecondaryTextColor(amount);
      note.setText(SummaryItem.getNote(item));
      listener.setSecondaryTextColor(note);
    }
  }

  private final ThemeColorizer listener;
  /**
   * Raw list holding only SummaryItem objects, since addRow is the only way rows are added;
   * bindRow relies on that for its cast.
   */
  private final List rows;

  public SummaryListAdapter(ThemeColorizer listener) {
    this.listener = listener;
    this.rows = new ArrayList();
  }

  public void addRow(SummaryItem item) {
    rows.add(item);
    // Only the new last index is reported, e.g. 0 after the first add.
    notifyItemInserted(rows.size() - 1);
  }

  public void clearRows() {
    rows.clear();
    // Every position is gone at once, so the whole data set is reported as changed.
    notifyDataSetChanged();
  }

  public void bindRow(SummaryHolder holder, int position) {
    // position must be from 0 to size - 1, or the list lookup throws IndexOutOfBoundsException.
    SummaryHolder.bind(holder, (SummaryItem) rows.get(position));
  }

  @Override
  public SummaryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    // viewType is never consulted, because the adapter does not override getItemViewType and all
    // rows share one layout.
    return new SummaryHolder(inflater.inflate(ResourceIds.summaryRow, parent, false), listener);
  }

  @Override
  public int getItemCount() {
    return rows.size();
  }

  @Override
  public void onBindViewHolder(SummaryHolder holder, int position) {
    bindRow(holder, position);
  }
}
