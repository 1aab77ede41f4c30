/*
 * Lists text rows in a RecyclerView, each with an optional title and a subtitle that is styled as
 * an action when the row has a click listener. Rows are appended with addItem, which reports the
 * insert so RecyclerView redraws. onCreateViewHolder builds a RowHolder that finds its two
 * TextViews once. Each bind hides an empty title, picks the subtitle colour by whether a listener
 * exists, and sets that listener on the whole row.
 */
package app.rows;

import android.text.TextUtils;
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

public class SimpleRowAdapter extends RecyclerView.Adapter {

    public static class TextRow {

        private final String title;
        private final String subtitle;
        private final View.OnClickListener onClick;

        /**
         * Builds a message-only row: its title is null, so bindItem hides the title view, and it
         * has no listener, so the subtitle gets the plain primary colour.
         */
        public TextRow(String subtitle) {
            this(
                    null,
                    subtitle,
                    null
            );
        }

        public TextRow(String title, String subtitle, View.OnClickListener onClick) {
            this.title = title;
            this.subtitle = subtitle;
            this.onClick = onClick;
        }

        static String getTitle(TextRow row) {
            return row.title;
        }

        static String getSubtitle(TextRow row) {
            return row.subtitle;
        }

        static View.OnClickListener getOnClick(TextRow row) {
            return row.onClick;
        }

    }

    static class RowHolder extends RecyclerView.ViewHolder {

        private final View itemView;
        private final TextView titleView;
        private final TextView subtitleView;
        private final ThemeColorizer callback;

        private RowHolder(View itemView, ThemeColorizer callback) {
            super(itemView);
            this.itemView = itemView;
            this.titleView = itemView.findViewById(ResourceIds.textRowTitle);
            this.subtitleView = itemView.findViewById(ResourceIds.textRowSubtitle);
            this.callback = callback;
        }

        static void bind(RowHolder holder, TextRow row) {
            holder.bindItem(row);
        }

        /**
         * The title always uses the error text colour. TextUtils.isEmpty treats null and the empty
         * string alike, so a row from the one-argument constructor has its title set to GONE. A
         * row with a title is set back to VISIBLE, which matters for recycled views.
         */
        private void bindItem(TextRow row) {
            this.titleView.setText(TextRow.getTitle(row));
            this.callback.setErrorTextColor(this.titleView);
            this.titleView.setVisibility(TextUtils.isEmpty(TextRow.getTitle(row)) ? View.GONE : View.VISIBLE);
            this.subtitleView.setText(TextRow.getSubtitle(row));
            // Rows without a click action are styled as plain text
            if (TextRow.getOnClick(row) == null) {
                this.callback.setPrimaryTextColor(this.subtitleView);
            } else {
                this.callback.setPrimaryActionTextColor(this.subtitleView);
            }
            // Set on every bind, even when null, so a recycled row never keeps the previous row's
            // listener.
            this.itemView.setOnClickListener(TextRow.getOnClick(row));
        }

    }

    private final ThemeColorizer callback;
    private final List items;

    public SimpleRowAdapter(ThemeColorizer callback) {
        this.callback = callback;
        this.items = new ArrayList();
    }

    /**
     * Reports the insert at the new last index, so the fifth row added is reported at position 4.
     */
    public void addItem(TextRow row) {
        this.items.add(row);
        this.notifyItemInserted(this.items.size() - 1);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public void bindHolder(RowHolder holder, int pos) {
        RowHolder.bind(holder, (TextRow) this.items.get(pos));
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int type) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(
                        ViewIds.textRowItem,
                        parent,
                        false
                );
        return new RowHolder(itemView, this.callback);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder builds only RowHolder instances.
        bindHolder((RowHolder) holder, position);
    }

}
