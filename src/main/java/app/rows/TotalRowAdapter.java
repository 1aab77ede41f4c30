/*
 * Shows a flat RecyclerView list of total rows, pairing a title, a subtitle and a note with a
 * BigDecimal amount that NumberFormatUtils.formatCurrency turns into text. Callers append
 * TotalItem values with addItem or empty the list with clear, and each change is passed on to the
 * RecyclerView. onCreateViewHolder inflates a row, and onBindViewHolder forwards the position to
 * bindItem, which looks up the item and lets the holder's bindFields fill and color the four text
 * views. The colorizer passed to the constructor is the one every holder uses.
 */
package app.rows;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.auth3.ThemeColorizer;
import app.core.ResourceIds;
import app.core.ViewIds;
import app.network.NumberFormatUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class TotalRowAdapter extends RecyclerView.Adapter<TotalRowAdapter.TotalViewHolder> {
    /**
     * Rows in display order, indexed by adapter position.
     */
    private final List<TotalItem> items;
    private final ThemeColorizer listener;

    public TotalRowAdapter(ThemeColorizer listener) {
        this.listener = listener;
        this.items = new ArrayList<>();
    }

    public void addItem(TotalItem item) {
        items.add(item);
        // Since the item was just appended, size - 1 is its position; a first item on an empty
        // adapter is announced at position 0.
        notifyItemInserted(items.size() - 1);
    }

    public void clear() {
        items.clear();
        // A full data-set change is reported because every row disappeared at once, leaving no
        // range to describe.
        notifyDataSetChanged();
    }

    public void bindItem(TotalViewHolder holder, int position) {
        // Requires position within 0 to getItemCount() - 1, or List.get throws
        // IndexOutOfBoundsException.
        TotalItem item = items.get(position);
        TotalViewHolder.bind(holder, item);
    }

    @Override
    public TotalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView attaches the new row itself; the parent only provides its layout params.
        return new TotalViewHolder(LayoutInflater.from(parent.getContext()).inflate(ViewIds.item_total_row, parent, false), listener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(TotalViewHolder holder, int position) {
        bindItem(holder, position);
    }

    static class TotalViewHolder extends RecyclerView.ViewHolder {
        private final TextView title;
        private final TextView subtitle;
        private final TextView amount;
        private final TextView note;
        private final ThemeColorizer listener;

        private TotalViewHolder(View v, ThemeColorizer listener) {
            super(v);
            this.title = v.findViewById(ResourceIds.total_row_title);
            this.subtitle = v.findViewById(ResourceIds.total_row_subtitle);
            this.amount = v.findViewById(ResourceIds.total_row_amount);
            this.note = v.findViewById(ResourceIds.total_row_note);
            this.listener = listener;
        }

        static void bind(TotalViewHolder holder, TotalItem item) {
            holder.bindFields(item);
        }

        /**
         * Texts and colors are rewritten on every bind, so a reused holder keeps nothing from its
         * previous item.
         */
        private void bindFields(TotalItem item) {
            title.setText(item.title);
            listener.setPrimaryTextColor(title);
            subtitle.setText(item.subtitle);
            listener.setSecondaryTextColor(subtitle);
            amount.setText(NumberFormatUtils.formatCurrency(item.amount));
            listener.setSecondaryTextColor(amount);
            note.setText(item.note);
            listener.setSecondaryTextColor(note);
        }
    }

    public static class TotalItem {
        private final String title;
        private final String subtitle;
        private final BigDecimal amount;
        private final String note;

        public TotalItem(String title, String subtitle, BigDecimal amount, String note) {
            this.title = title;
            this.subtitle = subtitle;
            this.amount = amount;
            this.note = note;
        }
    }
}
