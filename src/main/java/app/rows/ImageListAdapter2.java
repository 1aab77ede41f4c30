/*
 * Shows a growing list of icon rows in a RecyclerView, each described by an ImageRow with an icon
 * resource, texts and a click handler. addItem appends a row and reports its single new position.
 * The RecyclerView then calls onCreateViewHolder to inflate a row and onBindViewHolder, which goes
 * through bindItem to ImageRowHolder.bind. The holder is an inner class, so it reads the adapter's
 * ThemeColorizer to tint the icon and color the texts.
 */
package app.rows;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.auth3.ThemeColorizer;
import app.core.ResourceIds;
import app.core.ViewIds;

import java.util.ArrayList;
import java.util.List;

public class ImageListAdapter2 extends RecyclerView.Adapter {
    private final ThemeColorizer styler;
    /**
     * Receives elements only through addItem, so every element is an ImageRow; bindItem casts them
     * back by position.
     */
    private final List items;

    public static class ImageRow {
        int iconResId;
        String title;
        String subtitle;
        String detail;
        View.OnClickListener clickListener;

        public ImageRow(final int iconResId,
                        final String title,
                        final String subtitle,
                        final String detail,
                        final View.OnClickListener clickListener) {
            this.iconResId = iconResId;
            this.title = title;
            this.subtitle = subtitle;
            this.detail = detail;
            this.clickListener = clickListener;
        }
    }

    public ImageListAdapter2(final ThemeColorizer styler) {
        items = new ArrayList<>();
        this.styler = styler;
    }

    public void addItem(final ImageRow data) {
        items.add(data);
        // The new row is always last: if the list held 2 rows, its size is now 3 and position 2 is
        // reported as inserted.
        notifyItemInserted(items.size() - 1);
    }

    public void bindItem(final ImageRowHolder holder,
                              final int position) {
        final ImageRow data = (ImageRow) items.get(position);
        holder.bind(data);
    }

    @Override
    public ImageRowHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(ViewIds.image_list_row, parent, false);
        return new ImageRowHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        bindItem((ImageRowHolder) holder, position);
    }

    /**
     * Looks up the icon and the two text views once per inflated row, so rebinding a recycled row
     * only resets their contents.
     */
    class ImageRowHolder extends RecyclerView.ViewHolder {
        
        // The full view
        private final View itemView;
        
        // Icon
        private final ImageView imageView;
        
        // Title
        private final TextView titleView;
        
        // Subtitle
        private final TextView subtitleView;

        ImageRowHolder(View view) {
            super(view);
            itemView = view;
            imageView = view.findViewById(ResourceIds.image_list_icon);
            titleView = view.findViewById(ResourceIds.image_list_title);
            subtitleView = view.findViewById(ResourceIds.image_list_subtitle);
        }

        /**
         * @param data the data to be bound to this ImageRowHolder.
         */
        void bind(final ImageRow data) {
            imageView.setImageResource(data.iconResId);
            // The title serves only as the icon's content description; the visible texts come from
            // subtitle and detail.
            imageView.setContentDescription(data.title);
            styler.setHomeIconTint(imageView);
            // A null subtitle hides titleView with GONE so it takes no space. Setting VISIBLE in
            // the other branch matters because a recycled holder may still be hidden from an
            // earlier row.
            if (data.subtitle != null) {
                titleView.setText(data.subtitle);
                titleView.setVisibility(View.VISIBLE);
                styler.setPrimaryActionTextColor(titleView);
            } else {
                titleView.setVisibility(View.GONE);
            }
            if (data.detail != null) {
                subtitleView.setText(data.detail);
                subtitleView.setVisibility(View.VISIBLE);
                styler.setTertiaryTextColor(subtitleView);
            } else {
                subtitleView.setVisibility(View.GONE);
            }
            // Replaces whatever listener the recycled row kept from its previous item.
            itemView.setOnClickListener(data.clickListener);
        }
    }
}
