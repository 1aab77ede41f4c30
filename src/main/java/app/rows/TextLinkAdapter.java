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

/**
 * Flat RecyclerView adapter of text link rows with a single view type.
 */
public class TextLinkAdapter extends RecyclerView.Adapter {
    private final ThemeColorizer styler;
    /**
     * Holds only TextLinkItem entries; bindItem casts each element without checking.
     */
    private final List items;

    /**
     * Immutable value for one text link row, passed whole to bind.
     */
    public static class TextLinkItem {
        private final String title;
        private final String subtitle;
        private final String detail;
        private final View.OnClickListener clickListener;

        /**
         * @param title         Label for this link
         * @param subtitle      Text with large font to display for this item
         * @param detail        Second line of detail with standard font
         * @param clickListener Called when link is tapped.
         */
        public TextLinkItem(final String title,
                            final String subtitle,
                            final String detail,
                            final View.OnClickListener clickListener) {
            this.title = title;
            this.subtitle = subtitle;
            this.detail = detail;
            this.clickListener = clickListener;
        }
    }

    public TextLinkAdapter(final ThemeColorizer styler) {
        items = new ArrayList<>();
        this.styler = styler;
    }

    /**
     * Appends and reports only the new last position as inserted.
     */
    public void addItem(final TextLinkItem data) {
        items.add(data);
        notifyItemInserted(items.size() - 1);
    }

    /**
     * Invalidates every position because no range is tracked.
     */
    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public void bindItem(final TextLinkHolder holder,
                         final int position) {
        // Position must be within the list; the cast fails for any non-TextLinkItem entry.
        final TextLinkItem data = (TextLinkItem) items.get(position);
        TextLinkHolder.bind(holder, data);
    }

    @Override
    public TextLinkHolder onCreateViewHolder(final ViewGroup parent,
                                             final int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(ViewIds.text_link_row, parent, false);
        return new TextLinkHolder(view, styler);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only creates TextLinkHolder.
        bindItem((TextLinkHolder) holder, position);
    }

    /**
     * Optimized RecyclerView Holder to avoid looking up child views with repeated calls from
     * RecyclerView behavior. This holder holds onto the associated view in itemView,
     * but is not the View. Similarly, this holder is not the rule book that governs View behavior.
     */
    static class TextLinkHolder extends RecyclerView.ViewHolder {

        // The full view
        private final View itemView;

        // Label
        private final TextView titleView;
        
        // Action Text
        private final TextView subtitleView;
        
        // Detail Text
        private final TextView detailView;
        
        // Application-specific theme management
        private final ThemeColorizer styler;

        private TextLinkHolder(final View itemView,
                               final ThemeColorizer styler) {
            super(itemView);
            this.itemView = itemView;
            this.titleView = itemView.findViewById(ResourceIds.text_link_title);
            this.subtitleView = itemView.findViewById(ResourceIds.text_link_subtitle);
            this.detailView = itemView.findViewById(ResourceIds.text_link_detail);
            this.styler = styler;
        }

        static void bind(final TextLinkHolder holder,
                         final TextLinkItem data) {
            holder.bindItem(data);
        }

        /**
         * Unlike LinkAdapter, each field goes to its like-named view: title to the title view,
         * subtitle to the subtitle view.
         */
        private void bindItem(final TextLinkItem data) {
            titleView.setText(data.title);
            styler.setPrimaryActionTextColor(titleView);
            subtitleView.setText(data.subtitle);
            styler.setSecondaryTextColor(subtitleView);
            detailView.setText(data.detail);
            styler.setSecondaryTextColor(detailView);
            // Set on every bind so recycled rows never keep an earlier row's listener.
            itemView.setOnClickListener(data.clickListener);
        }
    }
}
