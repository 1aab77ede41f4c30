/*
 * Shows one RecyclerView list that mixes two kinds of rows: entry rows, with a percent-formatted
 * count and a note, and action rows, with a button that opens a message dialog. Callers append
 * IntEntryItem or IntActionItem values in any order through addEntry and addAction, which share
 * one list, so rows display in call order. getItemViewType maps each stored item to a type code,
 * and onCreateViewHolder inflates the layout and holder for that code. onBindViewHolder casts both
 * back by holder class. One ThemeColorizer passed at construction colors the text in every holder.
 */
package app.rows;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import app.auth3.ThemeColorizer;
import app.core.ResourceIds;
import app.core.ResourceIds2;
import app.core.ViewIds;
import app.network.NumberFormatUtils;

import java.util.ArrayList;
import java.util.List;

public class IntMixedRowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds only IntEntryItem and IntActionItem objects, because addRow is private and reached
     * only through the two typed add methods.
     */
    private final List<Object> items;
    private final ThemeColorizer listener;

    public IntMixedRowAdapter(ThemeColorizer listener) {
        this.listener = listener;
        this.items = new ArrayList<>();
    }

    private void addRow(Object row) {
        items.add(row);
        // The new row is last, so its position is size - 1; the fifth row added is reported at
        // position 4.
        notifyItemInserted(items.size() - 1);
    }

    public void addAction(IntActionItem item) {
        addRow(item);
    }

    public void addEntry(IntEntryItem item) {
        addRow(item);
    }

    public void clear() {
        items.clear();
        // Every row goes at once, so the whole list is reported changed.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // 1 = entry row, 2 = action row
        Object item = items.get(position);
        // These codes must match the cases in onCreateViewHolder; changing one side alone makes
        // creation throw for that row kind.
        if (item instanceof IntEntryItem) {
            return 1;
        } else if (item instanceof IntActionItem) {
            return 2;
        } else {
            throw new IllegalStateException("Unexpected position: " + position);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        // Dispatches on the holder class rather than the item; RecyclerView hands back a holder
        // created for this position's view type, so the item cast agrees with it.
        if (holder instanceof IntEntryViewHolder) {
            IntEntryViewHolder.bind((IntEntryViewHolder) holder, (IntEntryItem) item);
        } else if (holder instanceof IntActionViewHolder) {
            IntActionViewHolder.bind((IntActionViewHolder) holder, (IntActionItem) item);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case 2: {
                View view = inflater.inflate(ViewIds.item_int_mixed_action_row, parent, false);
                return new IntActionViewHolder(view, listener);
            }
            case 1: {
                View view = inflater.inflate(ViewIds.item_int_mixed_entry_row, parent, false);
                return new IntEntryViewHolder(view, listener);
            }
            default:
                // Not reached through getItemViewType, which only yields 1 or 2.
                throw new IllegalStateException("Unexpected viewType: " + viewType);
        }
    }

    private static class IntEntryViewHolder extends RecyclerView.ViewHolder {
        /**
         * Kept to attach the row-wide click listener.
         */
        private final View root;
        private final TextView title;
        private final TextView subtitle;
        private final TextView count;
        private final TextView note;
        private final ThemeColorizer listener;

        private IntEntryViewHolder(View v, ThemeColorizer listener) {
            super(v);
            this.root = v;
            this.title = v.findViewById(ResourceIds.int_entry_title);
            this.subtitle = v.findViewById(ResourceIds.int_entry_subtitle);
            this.count = v.findViewById(ResourceIds.int_entry_count);
            this.note = v.findViewById(ResourceIds.int_entry_note);
            this.listener = listener;
        }

        private static void bind(IntEntryViewHolder holder, IntEntryItem item) {
            holder.bindFields(item);
        }

        private void bindFields(IntEntryItem item) {
            title.setText(item.title);
            listener.setPrimaryActionTextColor(title);
            subtitle.setText(item.subtitle);
            listener.setSecondaryTextColor(subtitle);
            count.setText(NumberFormatUtils.formatPercent(item.count));
            listener.setSecondaryTextColor(count);
            note.setText(item.note);
            listener.setSecondaryTextColor(note);
            // Set on every bind so that a recycled holder replaces the click listener of the row
            // it showed before.
            root.setOnClickListener(item.onClick);
        }
    }

    private static class IntActionViewHolder extends RecyclerView.ViewHolder {
        /**
         * Kept for the row click listener and as the Context source for the dialog.
         */
        private final View root;
        private final TextView title;
        private final TextView subtitle;
        private final MaterialButton button;
        private final ThemeColorizer listener;

        private IntActionViewHolder(View v, ThemeColorizer listener) {
            super(v);
            this.root = v;
            this.title = v.findViewById(ResourceIds.int_action_title);
            this.subtitle = v.findViewById(ResourceIds.int_action_subtitle);
            this.button = v.findViewById(ResourceIds.int_action_button);
            this.listener = listener;
        }

        private static void bind(IntActionViewHolder holder, IntActionItem item) {
            holder.bindFields(item);
        }

        private void bindFields(IntActionItem item) {
            title.setText(item.title);
            listener.setPrimaryActionTextColor(title);
            subtitle.setText(item.subtitle);
            listener.setSecondaryTextColor(subtitle);
            listener.setButtonTextColor(button);
            // The lambda captures this bind's item, so the dialog shows the message of the row
            // currently displayed; a later bind replaces it.
            button.setOnClickListener(view -> showDialog(item, view));
            root.setOnClickListener(item.onClick);
        }

        private void showDialog(IntActionItem item, View v) {
            // Built from the row view's Context, with the title taken from a string resource and
            // the message from the item; the OK handler does nothing, leaving the AlertDialog to
            // close itself.
            new AlertDialog.Builder(root.getContext())
                    .setTitle(ResourceIds2.int_action_dialog_title)
                    .setMessage(item.message)
                    .setPositiveButton(android.R.string.ok, IntActionViewHolder::onOkClicked)
                    .create()
                    .show();
        }

        private static void onOkClicked(DialogInterface dialog, int which) {
        }
    }

    /**
     * Data for an action row: message appears only in the dialog, not on the row, and onClick
     * handles taps on the row outside the button.
     */
    public static class IntActionItem {
        private final String title;
        private final String subtitle;
        private final String message;
        private final View.OnClickListener onClick;

        public IntActionItem(String title, String subtitle, String message, View.OnClickListener onClick) {
            this.title = title;
            this.subtitle = subtitle;
            this.message = message;
            this.onClick = onClick;
        }
    }

    /**
     * Data for an entry row: count is an int passed to NumberFormatUtils.formatPercent at bind
     * time, and onClick handles taps anywhere on the row.
     */
    public static class IntEntryItem {
        private final String title;
        private final String subtitle;
        private final int count;
        private final String note;
        private final View.OnClickListener onClick;

        public IntEntryItem(String title, String subtitle, int count, String note, View.OnClickListener onClick) {
            this.title = title;
            this.subtitle = subtitle;
            this.count = count;
            this.note = note;
            this.onClick = onClick;
        }
    }
}
