/*
 * Shows a growing list of DetailRow values in a RecyclerView, each as a four-text row inflated
 * from ViewIds.detailRowItem. Callers append rows with addItem or empty the list with clearItems,
 * and each call tells RecyclerView what changed so it redraws. RecyclerView then calls
 * onCreateViewHolder to build a DetailRowHolder, which looks up its four TextViews once. It then
 * calls onBindViewHolder, which fills those views from the row at a position and colours them
 * through the shared ThemeColorizer.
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

import java.util.ArrayList;
import java.util.List;

public class DetailRowAdapter extends RecyclerView.Adapter {

    /**
     * Immutable value for one row, set once in the constructor and read back through the static
     * getters below.
     */
    public static class DetailRow {

        private final String title;
        private final String subtitle;
        private final int count;
        private final String note;

        public DetailRow(String title, String subtitle, int count, String note) {
            this.title = title;
            this.subtitle = subtitle;
            this.count = count;
            this.note = note;
        }

        static int getCount(DetailRow row) {
            return row.count;
        }

        static String getNote(DetailRow row) {
            return row.note;
        }

        static String getTitle(DetailRow row) {
            return row.title;
        }

        static String getSubtitle(DetailRow row) {
            return row.subtitle;
        }

    }

    /**
     * Caches the row's TextViews so that binding a reused view needs no further findViewById
     * lookups.
     */
    static class DetailRowHolder extends RecyclerView.ViewHolder {

        private final TextView titleView;
        private final TextView subtitleView;
        private final TextView percentView;
        private final TextView noteView;
        private final ThemeColorizer callback;

        private DetailRowHolder(View itemView, ThemeColorizer callback) {
            super(itemView);
            this.titleView = itemView.findViewById(ResourceIds.detailRowTitle);
            this.subtitleView = itemView.findViewById(ResourceIds.detailRowSubtitle);
            this.percentView = itemView.findViewById(ResourceIds.detailRowPercent);
            this.noteView = itemView.findViewById(ResourceIds.detailRowNote);
            this.callback = callback;
        }

        static void bind(DetailRowHolder holder, DetailRow row) {
            holder.bindItem(row);
        }

        /**
         * Sets each text before its colour, and sets every field on every bind, so a recycled
         * holder keeps nothing from the row it showed before. The int count becomes text through
         * NumberFormatUtils.formatPercent instead of being set directly.
         */
        private void bindItem(DetailRow row) {
            this.titleView.setText(DetailRow.getTitle(row));
            this.callback.setPrimaryTextColor(this.titleView);
            this.subtitleView.setText(DetailRow.getSubtitle(row));
            this.callback.setSecondaryTextColor(this.subtitleView);
            this.percentView.setText(NumberFormatUtils.formatPercent(DetailRow.getCount(row)));
            this.callback.setSecondaryTextColor(this.percentView);
            this.noteView.setText(DetailRow.getNote(row));
            this.callback.setSecondaryTextColor(this.noteView);
        }

    }

    private final ThemeColorizer callback;
    private final List items;

    public DetailRowAdapter(ThemeColorizer callback) {
        this.callback = callback;
        this.items = new ArrayList();
    }

    /**
     * The new row sits at the last index, so a list of 3 rows grows to 4 and position 3 is
     * reported as inserted.
     */
    public void addItem(DetailRow row) {
        this.items.add(row);
        this.notifyItemInserted(this.items.size() - 1);
    }

    /**
     * Every position goes away at once, so the whole data set is reported as changed instead of
     * one removal per item.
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
     * addItem accepts only DetailRow, so the cast holds for any valid position.
     */
    public void bindHolder(DetailRowHolder holder, int pos) {
        DetailRowHolder.bind(holder, (DetailRow) this.items.get(pos));
    }

    @Override
    public DetailRowHolder onCreateViewHolder(ViewGroup parent, int type) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(
                        ViewIds.detailRowItem,
                        parent,
                        false
                );
        return new DetailRowHolder(itemView, this.callback);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder builds only DetailRowHolder instances.
        bindHolder((DetailRowHolder) holder, position);
    }

}
