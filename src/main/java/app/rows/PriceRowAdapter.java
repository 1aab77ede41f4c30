/*
 * Shows a growing list of PriceRow values in a RecyclerView, each as a four-text row inflated from
 * ViewIds.priceRowItem. Callers append rows with addItem or empty the list with clearItems, and
 * each call reports the change so RecyclerView redraws. onCreateViewHolder builds a PriceRowHolder
 * that finds its TextViews once. onBindViewHolder fills those views from the row at a position and
 * colours them through the shared ThemeColorizer.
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

public class PriceRowAdapter extends RecyclerView.Adapter {

    /**
     * Immutable value for one row; the price is held as a BigDecimal and is turned into text only
     * when bound.
     */
    public static class PriceRow {

        private final String title;
        private final String subtitle;
        private final BigDecimal price;
        private final String note;

        public PriceRow(String title, String subtitle, BigDecimal price, String note) {
            this.title = title;
            this.subtitle = subtitle;
            this.price = price;
            this.note = note;
        }

        static String getTitle(PriceRow row) {
            return row.title;
        }

        static BigDecimal getPrice(PriceRow row) {
            return row.price;
        }

        static String getNote(PriceRow row) {
            return row.note;
        }

        static String getSubtitle(PriceRow row) {
            return row.subtitle;
        }

    }

    /**
     * Caches the row's TextViews so that binding a reused view needs no further lookups.
     */
    static class PriceRowHolder extends RecyclerView.ViewHolder {

        private final TextView titleView;
        private final TextView subtitleView;
        private final TextView priceView;
        private final TextView noteView;
        private final ThemeColorizer callback;

        private PriceRowHolder(View itemView, ThemeColorizer callback) {
            super(itemView);
            this.titleView = itemView.findViewById(ResourceIds.priceRowTitle);
            this.subtitleView = itemView.findViewById(ResourceIds.priceRowSubtitle);
            this.priceView = itemView.findViewById(ResourceIds.priceRowPrice);
            this.noteView = itemView.findViewById(ResourceIds.priceRowNote);
            this.callback = callback;
        }

        static void bind(PriceRowHolder holder, PriceRow row) {
            holder.bindItem(row);
        }

        /**
         * Sets every text and colour on each bind, so a recycled holder shows nothing from its
         * earlier row. The price goes through NumberFormatUtils.formatCurrency instead of being
         * set as raw BigDecimal text. Only the title gets the primary colour; the other three use
         * the secondary one.
         */
        private void bindItem(PriceRow row) {
            this.titleView.setText(PriceRow.getTitle(row));
            this.callback.setPrimaryTextColor(this.titleView);
            this.subtitleView.setText(PriceRow.getSubtitle(row));
            this.callback.setSecondaryTextColor(this.subtitleView);
            this.priceView.setText(NumberFormatUtils.formatCurrency(PriceRow.getPrice(row)));
            this.callback.setSecondaryTextColor(this.priceView);
            this.noteView.setText(PriceRow.getNote(row));
            this.callback.setSecondaryTextColor(this.noteView);
        }

    }

    private final ThemeColorizer callback;
    private final List items;

    public PriceRowAdapter(ThemeColorizer callback) {
        this.callback = callback;
        this.items = new ArrayList();
    }

    /**
     * The new row takes the last index, so adding to a list of 5 rows reports position 5 as
     * inserted.
     */
    public void addItem(PriceRow row) {
        this.items.add(row);
        this.notifyItemInserted(this.items.size() - 1);
    }

    /**
     * Every position is removed at once, so the whole data set is reported as changed.
     */
    public void clearItems() {
        this.items.clear();
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * addItem takes only PriceRow, so the cast holds for any valid position.
     */
    public void bindHolder(PriceRowHolder holder, int pos) {
        PriceRowHolder.bind(holder, (PriceRow) this.items.get(pos));
    }

    @Override
    public PriceRowHolder onCreateViewHolder(ViewGroup parent, int type) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(
                        ViewIds.priceRowItem,
                        parent,
                        false
                );
        return new PriceRowHolder(itemView, this.callback);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder builds only PriceRowHolder instances.
        bindHolder((PriceRowHolder) holder, position);
    }

}
