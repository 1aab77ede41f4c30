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
 * Flat RecyclerView adapter of link rows with a single view type.
 */
public class LinkAdapter extends RecyclerView.Adapter {
    private final ThemeColorizer styler;
    /**
     * Holds only LinkItem entries; bindItem casts each element without checking.
     */
    private final List items;

    /**
     * Immutable value for one link row, passed whole to bind.
     */
    public static class LinkItem {
        private final String subtitle;
        private final String title;
        private final String detail;
        private final View.OnClickListener clickListener;

        /**
         * A value object that has all data needed to perform a view update, so a valid data object
         * can be passed into a view holder's bind() method and immediately rendered.
         *
         * @param subtitle      Label for this link
         * @param title         Text with large font to display for this item
         * @param detail         Second line of detail with standard font
         * @param clickListener Called when link is tapped.
         */
        public LinkItem(final String subtitle,
                        final String title,
                        final String detail,
                        final View.OnClickListener clickListener) {
            this.subtitle = subtitle;
            this.title = title;
            this.detail = detail;
            this.clickListener = clickListener;
        }
    }

    public LinkAdapter(final ThemeColorizer styler) {
        items = new ArrayList<>();
        this.styler = styler;
    }

    /**
     * Appends and reports only the new last position as inserted.
     */
    public void addItem(final LinkItem data) {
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

    public void bindItem(final LinkHolder holder,
                         final int position) {
        // Position must be within the list; the cast fails for any non-LinkItem entry.
        final LinkItem data = (LinkItem) items.get(position);
        LinkHolder.bind(holder, data);
    }

    @Override
    public LinkHolder onCreateViewHolder(final ViewGroup parent,
                                         final int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(ViewIds.link_row, parent, false);
        return new LinkHolder(view, styler);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only creates LinkHolder.
        bindItem((LinkHolder) holder, position);
    }

    static class LinkHolder extends RecyclerView.ViewHolder {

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

        private LinkHolder(final View itemView,
                           final ThemeColorizer styler) {
            super(itemView);
            this.itemView = itemView;
            this.titleView = itemView.findViewById(ResourceIds.link_title);
            this.subtitleView = itemView.findViewById(ResourceIds.link_subtitle);
            this.detailView = itemView.findViewById(ResourceIds.link_detail);
            this.styler = styler;
        }

        /**
         * @param holder the holder to be bound
         * @param data   object containing data to be bound
         */
        static void bind(final LinkHolder holder,
                         final LinkItem data) {
            holder.bindItem(data);
        }

        private void bindItem(final LinkItem data) {
            // Fields are crossed over: the subtitle goes into the title view and the title into
            // the subtitle view, so swapping constructor arguments changes what each line shows.
            titleView.setText(data.subtitle);
            styler.setPrimaryActionTextColor(titleView);
            subtitleView.setText(data.title);
            styler.setSecondaryTextColor(subtitleView);
            detailView.setText(data.detail);
            styler.setSecondaryTextColor(detailView);
            // Set on every bind so recycled rows never keep an earlier row's listener.
            itemView.setOnClickListener(data.clickListener);
        }
    }
}
