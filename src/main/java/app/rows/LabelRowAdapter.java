/*
 * Shows a flat RecyclerView list of label rows, each holding a title, a subtitle, an int count
 * shown through NumberFormatUtils.formatPercent, and a note. Items are appended with addItem or
 * removed all together with clear, and the RecyclerView is notified each time. When the
 * RecyclerView needs rows, onCreateViewHolder inflates one layout, and onBindViewHolder passes the
 * position to bindItem, which fetches the item and hands it to the holder's bindFields. The
 * constructor's ThemeColorizer is shared by every holder and sets text colors after each text is
 * written.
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

public class LabelRowAdapter extends RecyclerView.Adapter<LabelRowAdapter.LabelViewHolder> {
    /**
     * List order is display order; adapter positions index straight into it.
     */
    private final List<LabelItem> items;
    private final ThemeColorizer listener;

    public LabelRowAdapter(ThemeColorizer listener) {
        this.listener = listener;
        this.items = new ArrayList<>();
    }

    public void addItem(LabelItem item) {
        items.add(item);
        // The added item ends up at size - 1, so adding to a list of two reports an insert at
        // position 2.
        notifyItemInserted(items.size() - 1);
    }

    public void clear() {
        items.clear();
        // All positions are invalidated at once, so a full data-set change is signalled instead of
        // a ranged removal.
        notifyDataSetChanged();
    }

    public void bindItem(LabelViewHolder holder, int position) {
        // Out-of-range positions make List.get throw IndexOutOfBoundsException.
        LabelItem item = items.get(position);
        LabelViewHolder.bind(holder, item);
    }

    @Override
    public LabelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView attaches the row itself; parent is given only so its layout params apply.
        return new LabelViewHolder(LayoutInflater.from(parent.getContext()).inflate(ViewIds.item_label_row, parent, false), listener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(LabelViewHolder holder, int position) {
        bindItem(holder, position);
    }

    static class LabelViewHolder extends RecyclerView.ViewHolder {
        private final TextView title;
        private final TextView subtitle;
        private final TextView count;
        private final TextView note;
        private final ThemeColorizer listener;

        private LabelViewHolder(View v, ThemeColorizer listener) {
            super(v);
            this.title = v.findViewById(ResourceIds.label_row_title);
            this.subtitle = v.findViewById(ResourceIds.label_row_subtitle);
            this.count = v.findViewById(ResourceIds.label_row_count);
            this.note = v.findViewById(ResourceIds.label_row_note);
            this.listener = listener;
        }

        static void bind(LabelViewHolder holder, LabelItem item) {
            holder.bindFields(item);
        }

        /**
         * Title uses primary color and the other three views use secondary, all reapplied on every
         * bind of a reused holder.
         */
        private void bindFields(LabelItem item) {
            title.setText(item.title);
            listener.setPrimaryTextColor(title);
            subtitle.setText(item.subtitle);
            listener.setSecondaryTextColor(subtitle);
            count.setText(NumberFormatUtils.formatPercent(item.count));
            listener.setSecondaryTextColor(count);
            note.setText(item.note);
            listener.setSecondaryTextColor(note);
        }
    }

    public static class LabelItem {
        private final String title;
        private final String subtitle;
        private final int count;
        private final String note;

        public LabelItem(String title, String subtitle, int count, String note) {
            this.title = title;
            this.subtitle = subtitle;
            this.count = count;
            this.note = note;
        }
    }
}
