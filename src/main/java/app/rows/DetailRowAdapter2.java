/*
 * Shows a flat RecyclerView list of detail rows whose amount is a BigDecimal formatted with
 * NumberFormatUtils.formatCurrency, shown alongside a title, subtitle and note. Rows arrive
 * through addItem, one at a time, or all leave through clear, and both notify the RecyclerView of
 * the change. The RecyclerView asks onCreateViewHolder for new holders and binds them through
 * onBindViewHolder, which delegates to bindItem and then to the holder's bindFields. A single
 * ThemeColorizer supplied to the constructor is shared by every holder and applies primary color
 * to the title and secondary color to the rest.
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

public class DetailRowAdapter2 extends RecyclerView.Adapter<DetailRowAdapter2.DetailViewHolder> {
    /**
     * Positions reported to the RecyclerView are indexes into this list.
     */
    private final List<DetailItem> items;
    private final ThemeColorizer listener;

    public DetailRowAdapter2(ThemeColorizer listener) {
        this.listener = listener;
        this.items = new ArrayList<>();
    }

    public void addItem(DetailItem item) {
        items.add(item);
        // The appended row is last, so its position is size - 1; a first item on an empty adapter
        // is announced at position 0.
        notifyItemInserted(items.size() - 1);
    }

    public void clear() {
        items.clear();
        // notifyDataSetChanged is needed because every position vanished at once; without it
        // holders would be bound against indexes that no longer exist.
        notifyDataSetChanged();
    }

    public void bindItem(DetailViewHolder holder, int position) {
        // position must lie within 0 to getItemCount() - 1, otherwise List.get throws.
        DetailItem item = items.get(position);
        DetailViewHolder.bind(holder, item);
    }

    @Override
    public DetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflated view is not attached here; RecyclerView attaches it, and parent is passed
        // only for layout params.
        return new DetailViewHolder(LayoutInflater.from(parent.getContext()).inflate(ViewIds.item_detail_row, parent, false), listener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(DetailViewHolder holder, int position) {
        bindItem(holder, position);
    }

    static class DetailViewHolder extends RecyclerView.ViewHolder {
        private final TextView title;
        private final TextView subtitle;
        private final TextView amount;
        private final TextView note;
        private final ThemeColorizer listener;

        private DetailViewHolder(View v, ThemeColorizer listener) {
            super(v);
            this.title = v.findViewById(ResourceIds.detail_row_title);
            this.subtitle = v.findViewById(ResourceIds.detail_row_subtitle);
            this.amount = v.findViewById(ResourceIds.detail_row_amount);
            this.note = v.findViewById(ResourceIds.detail_row_note);
            this.listener = listener;
        }

        static void bind(DetailViewHolder holder, DetailItem item) {
            holder.bindFields(item);
        }

        /**
         * Each bind overwrites every field and its color, so nothing from a previously shown item
         * survives recycling.
         */
        private void bindFields(DetailItem item) {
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

    public static class DetailItem {
        private final String title;
        private final String subtitle;
        private final BigDecimal amount;
        private final String note;

        public DetailItem(String title, String subtitle, BigDecimal amount, String note) {
            this.title = title;
            this.subtitle = subtitle;
            this.amount = amount;
            this.note = note;
        }
    }
}
