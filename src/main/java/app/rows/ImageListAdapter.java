/*
 * Shows a list of image rows, each an image resource with a content description and a title, in a
 * RecyclerView with a single view type. Rows are appended through addItem, which notifies the
 * insert, and nothing here removes them. onBindViewHolder delegates to the public bindItem, which
 * fetches the row at the position and hands it to the holder, and the shared ThemeColorizer tints
 * the icon and colors the title on each bind.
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

public class ImageListAdapter
        extends RecyclerView.Adapter {


    /**
     * Display order; grows only through addItem.
     */
    private final List<ImageRow> items;

    private final ThemeColorizer actionHandler;

    public ImageListAdapter(ThemeColorizer themeColorizer) {
        actionHandler = themeColorizer;
        items = new ArrayList<>();
    }


    public void addItem(ImageRow imageRow) {
        items.add(imageRow);
        notifyItemInserted(items.size() - 1);
    }


    /**
     * Public, so it can also be called from outside the RecyclerView callback; position must lie
     * from 0 to getItemCount() minus one or items.get throws IndexOutOfBoundsException.
     */
    public void bindItem(ImageRowViewHolder imageRowViewHolder, int position) {
        ImageRowViewHolder.bind(imageRowViewHolder, items.get(position));
    }


    @Override
    public ImageRowViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ImageRowViewHolder(
                LayoutInflater.from(viewGroup.getContext()).inflate(ViewIds.imageListItem, viewGroup, false),
                actionHandler);
    }


    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public void onBindViewHolder(
            RecyclerView.ViewHolder holder,
            int position) {
        // The cast holds because onCreateViewHolder only ever creates ImageRowViewHolder
        // instances.
        bindItem((ImageRowViewHolder) holder, position);
    }


    static class ImageRowViewHolder extends RecyclerView.ViewHolder {
        private final View root;

        private final ImageView imageView;

        private final TextView titleView;

        private final ThemeColorizer actionHandler;

        private ImageRowViewHolder(View view, ThemeColorizer themeColorizer) {
            super(view);
            root = view;
            imageView = (ImageView) view.findViewById(ResourceIds.imageRowImage);
            titleView = (TextView) view.findViewById(ResourceIds.imageRowTitle);
            actionHandler = themeColorizer;
        }

        /**
         * Resets image, description, tint, title and click listener on every bind so a reused
         * holder keeps nothing from its previous row; the content description gives the image a
         * spoken label for accessibility.
         */
        private void bindRow(ImageRow imageRow) {
            imageView.setImageResource(ImageRow.getImageResource(imageRow));
            imageView.setContentDescription(ImageRow.getDescription(imageRow));
            actionHandler.setHomeIconTint(imageView);
            titleView.setText(ImageRow.getTitle(imageRow));
            actionHandler.setPrimaryActionTextColor(titleView);
            root.setOnClickListener(ImageRow.getClickListener(imageRow));
        }


        static void bind(ImageRowViewHolder imageRowViewHolder, ImageRow imageRow) {
            imageRowViewHolder.bindRow(imageRow);
        }
    }


    /**
     * Immutable row data; imageResource is a drawable resource id passed straight to
     * ImageView.setImageResource.
     */
    public static class ImageRow {
        private final int imageResource;

        private final String description;

        private final String title;

        private final View.OnClickListener clickListener;

        static String getDescription(ImageRow imageRow) {
            return imageRow.description;
        }

        static int getImageResource(ImageRow imageRow) {
            return imageRow.imageResource;
        }

        static String getTitle(ImageRow imageRow) {
            return imageRow.title;
        }

        static View.OnClickListener getClickListener(ImageRow imageRow) {
            return imageRow.clickListener;
        }

        public ImageRow(int imageResource, String description, String title, View.OnClickListener clickListener) {
            this.imageResource = imageResource;
            this.description = description;
            this.title = title;
            this.clickListener = clickListener;
        }
    }
}
