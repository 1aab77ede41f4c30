/*
 * Shows a flat RecyclerView list of count rows, each with a title, a subtitle, an int count
 * rendered through NumberFormatUtils.formatPercent, and a note. Callers build CountItem values and
 * either append them with addItem or drop them all with clear, and each change notifies the
 * RecyclerView. The RecyclerView then calls onCreateViewHolder to inflate a row and
 * onBindViewHolder, which routes through bindItem into the holder's bindFields. The ThemeColorizer
 * given at construction is handed to every holder and colors each text view right after it is
 * filled.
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

public class CountRowAdapter extends RecyclerView.Adapter<CountRowAdapter.CountViewHolder> {
    /**
     * Backing rows in display order; an item's index here is its adapter position.
     */
    private final List<CountItem> items;
    private final ThemeColorizer listener;

    public CountRowAdapter(ThemeColorizer listener) {
        this.listener = listener;
        this.items = new ArrayList<>();
    }

    public void addItem(CountItem item) {
        items.add(item);
        // After the add, the new row sits at size - 1, so with three rows already present the
        // insert is reported at position 3.
        notifyItemInserted(items.size() - 1);
    }

    public void clear() {
        items.clear();
        // Reports a full change because no single range describes the removal; every visible
        // holder is then rebound against the now empty list.
        notifyDataSetChanged();
    }

    public void bindItem(CountViewHolder holder, int position) {
        // Throws IndexOutOfBoundsException unless 0 <= position < getItemCount().
        CountItem item = items.get(position);
        CountViewHolder.bind(holder, item);
    }

    @Override
    public CountViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself, while passing parent
        // still lets the inflater apply its layout params.
        return new CountViewHolder(LayoutInflater.from(parent.getContext()).inflate(ViewIds.item_count_row, parent, false), listener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(CountViewHolder holder, int position) {
        bindItem(holder, position);
    }

    static class CountViewHolder extends RecyclerView.ViewHolder {
        private final TextView title;
        private final TextView subtitle;
        private final TextView count;
        private final TextView note;
        private final ThemeColorizer listener;

        private CountViewHolder(View v, ThemeColorizer listener) {
            super(v);
            this.title = v.findViewById(ResourceIds.count_row_title);
            this.subtitle = v.findViewById(ResourceIds.count_row_subtitle);
            this.count = v.findViewById(ResourceIds.count_row_count);
            this.note = v.findViewById(ResourceIds.count_row_note);
            this.listener = listener;
        }

        static void bind(CountViewHolder holder, CountItem item) {
            holder.bindFields(item);
        }

        /**
         * Text and colors are both written on every bind, so a recycled holder shows only the new
         * item's values.
         */
        private void bindFields(CountItem item) {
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

    public static class CountItem {
        private final String title;
        private final String subtitle;
        private final int count;
        private final String note;

        public CountItem(String title, String subtitle, int count, String note) {
            this.title = title;
            this.subtitle = subtitle;
            this.count = count;
            this.note = note;
        }
    }
}
