/*
 * Lists three-line rows in a RecyclerView: a title, a subtitle and an optional detail line that is
 * hidden when empty. Rows are appended with addItem, which reports each insert to RecyclerView.
 * onCreateViewHolder builds a TitledRowHolder that finds its TextViews once. Binding fills and
 * colours them through the shared ThemeColorizer and attaches the row's click listener.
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

import java.util.ArrayList;
import java.util.List;

public class TitledRowAdapter extends RecyclerView.Adapter {

    public static class TitledRow {

        private final String title;
        private final String subtitle;
        private final View.OnClickListener onClick;
        private final String detail;

        /**
         * The parameter order puts detail before the click listener, unlike the field order.
         */
        public TitledRow(String title, String subtitle, String detail, View.OnClickListener onClick) {
            this.title = title;
            this.subtitle = subtitle;
            this.onClick = onClick;
            this.detail = detail;
        }

        /**
         * Title-only row: subtitle, detail and listener are all null, so the detail view is hidden
         * and the row has no click listener.
         */
        public TitledRow(String title) {
            this(
                    title,
                    null,
                    null,
                    null
            );
        }

        static String getTitle(TitledRow row) {
            return row.title;
        }

        static String getSubtitle(TitledRow row) {
            return row.subtitle;
        }

        static View.OnClickListener getOnClick(TitledRow row) {
            return row.onClick;
        }

        static String getDetail(TitledRow row) {
            return row.detail;
        }

    }

    static class TitledRowHolder extends RecyclerView.ViewHolder {

        private final View itemView;
        private final TextView titleView;
        private final TextView subtitleView;
        private final TextView detailView;
        private final ThemeColorizer callback;

        private TitledRowHolder(View itemView, ThemeColorizer callback) {
            super(itemView);
            this.itemView = itemView;
            this.titleView = itemView.findViewById(ResourceIds.titledRowTitle);
            this.subtitleView = itemView.findViewById(ResourceIds.titledRowSubtitle);
            this.detailView = itemView.findViewById(ResourceIds.titledRowDetail);
            this.callback = callback;
        }

        static void bind(TitledRowHolder holder, TitledRow row) {
            holder.bindItem(row);
        }

        /**
         * Title, subtitle and detail each get their own text colour level: primary, secondary and
         * tertiary. The detail view is GONE when the detail is null or empty and VISIBLE
         * otherwise. Both states are set on every bind because a recycled view may still be in the
         * other state.
         */
        private void bindItem(TitledRow row) {
            this.titleView.setText(TitledRow.getTitle(row));
            this.callback.setPrimaryTextColor(this.titleView);
            this.subtitleView.setText(TitledRow.getSubtitle(row));
            this.callback.setSecondaryTextColor(this.subtitleView);
            this.detailView.setText(TitledRow.getDetail(row));
            this.callback.setTertiaryTextColor(this.detailView);
            this.detailView.setVisibility((TitledRow.getDetail(row) == null || TitledRow.getDetail(row).isEmpty()) ? View.GONE : View.VISIBLE);
            // A null listener clears any listener left from the holder's previous row.
            this.itemView.setOnClickListener(TitledRow.getOnClick(row));
        }

    }

    private final ThemeColorizer callback;
    private final List items;

    public TitledRowAdapter(ThemeColorizer callback) {
        this.callback = callback;
        this.items = new ArrayList();
    }

    /**
     * Reports the insert at the new last index, so adding to 2 rows reports position 2.
     */
    public void addItem(TitledRow row) {
        this.items.add(row);
        this.notifyItemInserted(this.items.size() - 1);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public void bindHolder(TitledRowHolder holder, int pos) {
        // addItem takes only TitledRow, so the cast holds for any valid position.
        TitledRowHolder.bind(holder, (TitledRow) this.items.get(pos));
    }

    @Override
    public TitledRowHolder onCreateViewHolder(ViewGroup parent, int type) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(
                        ViewIds.titledRowItem,
                        parent,
                        false
                );
        return new TitledRowHolder(itemView, this.callback);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder builds only TitledRowHolder instances.
        bindHolder((TitledRowHolder) holder, position);
    }

}
