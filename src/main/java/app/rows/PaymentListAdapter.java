/*
 * A single-layout RecyclerView adapter that lists payments, each with a name, reference, currency
 * amount and note. Rows are appended with addRow or all removed with clearRows. onBindViewHolder
 * goes through bindRow to PaymentHolder, which fills the four TextViews and colours them with the
 * shared ThemeColorizer.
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

public class PaymentListAdapter extends RecyclerView.Adapter<PaymentListAdapter.PaymentHolder> {

  /**
   * Immutable payment data; its fields are read only through the static getters.
   */
  public static class PaymentItem {

    private final String name;
    private final String reference;
    private final BigDecimal amount;
    private final String note;

    public PaymentItem(String name, String reference, BigDecimal amount, String note) {
      this.name = name;
      this.reference = reference;
      this.amount = amount;
      this.note = note;
    }

    static BigDecimal getAmount(PaymentItem item) {
      return item.amount;
    }

    static String getNote(PaymentItem item) {
      return item.note;
    }

    static String getName(PaymentItem item) {
      return item.name;
    }

    static String getReference(PaymentItem item) {
      return item.reference;
    }
  }

  /**
   * Looks up the four TextViews once, when the holder is created, so binding does not search the
   * view tree again.
   */
  static class PaymentHolder extends RecyclerView.ViewHolder {
    private final TextView name;
    private final TextView reference;
    private final TextView amount;
    private final TextView note;
    private final ThemeColorizer listener;

    private PaymentHolder(View root, ThemeColorizer listener) {
      super(root);
      this.name = root.findViewById(ViewIds.paymentName);
      this.reference = root.findViewById(ViewIds.paymentReference);
      this.amount = root.findViewById(ViewIds.paymentAmount);
      this.note = root.findViewById(ViewIds.paymentNote);
      this.listener = listener;
    }

    static void bind(PaymentHolder holder, PaymentItem item) {
      holder.bindItem(item);
    }

    /**
     * The name gets the primary text colour and the other three fields get the secondary colour;
     * all are set again on every bind.
     */
    private void bindItem(PaymentItem item) {
      name.setText(PaymentItem.getName(item));
      listener.setPrimaryTextColor(name);
      reference.setText(PaymentItem.getReference(item));
      listener.setSecondaryTextColor(reference);
      amount.setText(NumberFormatUtils.formatCurrency(PaymentItem.getAmount(item)));
      listener.setSecondaryTextColor(amount);
      note.setText(PaymentItem.getNote(item));
      listener.setSecondaryTextColor(note);
    }
  }

  private final ThemeColorizer listener;
  /**
   * Raw list holding only PaymentItem objects, since addRow is the only way rows are added;
   * bindRow relies on that for its cast.
   */
  private final List rows;

  public PaymentListAdapter(ThemeColorizer listener) {
    this.listener = listener;
    this.rows = new ArrayList();
  }

  public void addRow(PaymentItem item) {
    rows.add(item);
    // Only the new last index is reported, e.g. 0 after the first add.
    notifyItemInserted(rows.size() - 1);
  }

  public void clearRows() {
    rows.clear();
    // Every position is gone at once, so the whole data set is reported as changed.
    notifyDataSetChanged();
  }

  public void bindRow(PaymentHolder holder, int position) {
    // position must be from 0 to size - 1, or the list lookup throws IndexOutOfBoundsException.
    PaymentHolder.bind(holder, (PaymentItem) rows.get(position));
  }

  @Override
  public PaymentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    // viewType is never consulted, because the adapter does not override getItemViewType and all
    // rows share one layout.
    return new PaymentHolder(inflater.inflate(ResourceIds.paymentRow, parent, false), listener);
  }

  @Override
  public int getItemCount() {
    return rows.size();
  }

  @Override
  public void onBindViewHolder(PaymentHolder holder, int position) {
    bindRow(holder, position);
  }
}
