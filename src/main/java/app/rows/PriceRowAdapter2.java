/*
 * Shows a flat RecyclerView list of price rows, each with a title, a subtitle, a BigDecimal price
 * formatted by NumberFormatUtils.formatCurrency, and a note, and each row can be clicked. addItem
 * appends a PriceItem and clear removes them all, and both notify the RecyclerView.
 * onCreateViewHolder inflates one row layout, and onBindViewHolder goes through bindItem to the
 * holder's bindFields, which writes the texts, colors them with the shared ThemeColorizer and
 * attaches the item's click listener to the whole row. The title uses the colorizer's primary
 * action color instead of plain primary.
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

public class PriceRowAdapter2 extends RecyclerView.Adapter<PriceRowAdapter2.PriceViewHolder> {
    /**
     * Display order; each index is the adapter position of that row.
     */
    private final List<PriceItem> items;
    private final ThemeColorizer listener;

    public PriceRowAdapter2(ThemeColorizer listener) {
        this.listener = listener;
        this.items = new ArrayList<>();
    }

    public void addItem(PriceItem item) {
        items.add(item);
        // The new item is last, so it is reported at size - 1, for example at position 5 once six
        // rows exist.
        notifyItemInserted(items.size() - 1);
    }

    public void clear() {
        items.clear();
        // Every position is gone, so a full refresh is signalled rather than a ranged removal.
        notifyDataSetChanged();
    }

    public void bindItem(PriceViewHolder holder, int position) {
        // Valid only for 0 <= position < getItemCount(); anything else makes List.get throw.
        PriceItem item = items.get(position);
        PriceViewHolder.bind(holder, item);
    }

    @Override
    public PriceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView attaches the inflated row itself; parent only supplies layout params.
        return new PriceViewHolder(LayoutInflater.from(parent.getContext()).inflate(ViewIds.item_price_row, parent, false), listener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(PriceViewHolder holder, int position) {
        bindItem(holder, position);
    }

    static class PriceViewHolder extends RecyclerView.ViewHolder {
        /**
         * Kept so that the item's click listener covers the whole row.
         */
        private final View root;
        private final TextView title;
        private final TextView subtitle;
        private final TextView price;
        private final TextView note;
        private final ThemeColorizer listener;

        private PriceViewHolder(View v, ThemeColorizer listener) {
            super(v);
            this.root = v;
            this.title = v.findViewById(ResourceIds.price_row_title);
            this.subtitle = v.findViewById(ResourceIds.price_row_subtitle);
            this.price = v.findViewById(ResourceIds.price_row_price);
            this.note = v.findViewById(ResourceIds.price_row_note);
            this.listener = listener;
        }

        static void bind(PriceViewHolder holder, PriceItem item) {
            holder.bindFields(item);
        }

        private void bindFields(PriceItem item) {
            title.setText(item.title);
            listener.setPrimaryActionTextColor(title);
            subtitle.setText(item.subtitle);
            listener.setSecondaryTextColor(subtitle);
            price.setText(NumberFormatUtils.formatCurrency(item.price));
            listener.setSecondaryTextColor(price);
            note.setText(item.note);
            listener.setSecondaryTextColor(note);
            // Set on every bind so that a recycled holder no longer forwards clicks to the item it
            // showed before.
            root.setOnClickListener(item.onClick);
        }
    }

    /**
     * onClick is attached to the entire row view when the item is bound.
     */
    public static class PriceItem {
        private final String title;
        private final String subtitle;
        private final BigDecimal price;
        private final String note;
        private final View.OnClickListener onClick;

        public PriceItem(String title, String subtitle, BigDecimal price, String note, View.OnClickListener onClick) {
            this.title = title;
            this.subtitle = subtitle;
            this.price = price;
            this.note = note;
            this.onClick = onClick;
        }
    }
}
