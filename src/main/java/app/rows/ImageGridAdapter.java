/*
 * Feeds a GridView with square image cells, one per list item, and loads each item's source into
 * an ImageView through Glide. getView builds a new cell only when no recycled view is offered.
 * Otherwise it reuses the offered view and points it at the new item.
 */
package app.rows;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import app.core.StringIds;

import java.util.List;

public class ImageGridAdapter extends BaseAdapter {

    private final Context context;
    private final List items;

    public ImageGridAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    private int getColumnWidth(GridView gridView) {
        return gridView.getColumnWidth();
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * parent must be a GridView and each item a CameraRollItem, or the casts below throw
     * ClassCastException. A column width of 120 px gives a 120 by 120 cell.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView view;
        if (convertView == null) {
            // Square cells sized to the grid's column width
            view = new ImageView(this.context);
            view.setLayoutParams(
                    new AbsListView.LayoutParams(
                            getColumnWidth((GridView) parent),
                            getColumnWidth((GridView) parent)
                    )
            );
            view.setBackgroundColor(
                    parent.getContext().getColor(
                            StringIds.gridItemBackground
                    )
            );
        } else {
            view = (ImageView) convertView;
            // Clears the old picture so a reused cell shows nothing from its previous item while
            // Glide loads the new one.
            view.setImageBitmap(null);
        }
        Glide.with(view)
                .load(
                        ((CameraRollItem) this.items.get(position)).getSource()
                )
                .into(
                        view
                );
        return view;
    }

}
