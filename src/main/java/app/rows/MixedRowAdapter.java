/*
 * Shows one RecyclerView list that interleaves entry rows, which show a currency-formatted
 * BigDecimal amount and a note, with action rows, whose button opens a dialog holding the item's
 * message. addEntry and addAction both append to a single list through addRow, so rows keep the
 * order of the calls. getItemViewType turns each stored item into a type code, and
 * onCreateViewHolder builds the matching layout and holder for that code. onBindViewHolder casts
 * holder and item back according to the holder class. Every holder shares the ThemeColorizer given
 * to the constructor.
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

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class MixedRowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Only EntryItem and ActionItem objects reach this list, because the private addRow is called
     * just from addEntry and addAction.
     */
    private final List<Object> items;
    private final ThemeColorizer listener;

    public MixedRowAdapter(ThemeColorizer listener) {
        this.listener = listener;
        this.items = new ArrayList<>();
    }

    private void addRow(Object row) {
        items.add(row);
        // The appended row is at size - 1, so after two earlier rows the insert is announced at
        // position 2.
        notifyItemInserted(items.size() - 1);
    }

    public void addAction(ActionItem item) {
        addRow(item);
    }

    public void addEntry(EntryItem item) {
        addRow(item);
    }

    public void clear() {
        items.clear();
        // The whole list was emptied, so a full data-set change is reported.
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
        // These codes are the ones onCreateViewHolder switches on, and the two sides must change
        // together or creation throws for that kind.
        if (item instanceof EntryItem) {
            return 1;
        } else if (item instanceof ActionItem) {
            return 2;
        } else {
            throw new IllegalStateException("Unexpected position: " + position);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        // Dispatches by holder type; RecyclerView pairs each position with a holder created for
        // its view type, so the item cast that follows agrees with it.
        if (holder instanceof EntryViewHolder) {
            EntryViewHolder.bind((EntryViewHolder) holder, (EntryItem) item);
        } else if (holder instanceof ActionViewHolder) {
            ActionViewHolder.bind((ActionViewHolder) holder, (ActionItem) item);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case 2: {
                View view = inflater.inflate(ViewIds.item_mixed_action_row, parent, false);
                return new ActionViewHolder(view, listener);
            }
            case 1: {
                View view = inflater.inflate(ViewIds.item_mixed_entry_row, parent, false);
                return new EntryViewHolder(view, listener);
            }
            default:
                // getItemViewType returns only 1 or 2, so this branch is not reached through it.
                throw new IllegalStateException("Unexpected viewType: " + viewType);
        }
    }

    private static class EntryViewHolder extends RecyclerView.ViewHolder {
        /**
         * Kept so that a click listener can be set on the whole row.
         */
        private final View root;
        private final TextView title;
        private final TextView subtitle;
        private final TextView amount;
        private final TextView note;
        private final ThemeColorizer listener;

        private EntryViewHolder(View v, ThemeColorizer listener) {
            super(v);
            this.root = v;
            this.title = v.findViewById(ResourceIds.mixed_entry_title);
            this.subtitle = v.findViewById(ResourceIds.mixed_entry_subtitle);
            this.amount = v.findViewById(ResourceIds.mixed_entry_amount);
            this.note = v.findViewById(ResourceIds.mixed_entry_note);
            this.listener = listener;
        }

        private static void bind(EntryViewHolder holder, EntryItem item) {
            holder.bindFields(item);
        }

        private void bindFields(EntryItem item) {
            title.setText(item.title);
            listener.setPrimaryActionTextColor(title);
            subtitle.setText(item.subtitle);
            listener.setSecondaryTextColor(subtitle);
            amount.setText(NumberFormatUtils.formatCurrency(item.amount));
            listener.setSecondaryTextColor(amount);
            note.setText(item.note);
            listener.setSecondaryTextColor(note);
            // Reassigned on every bind, so a recycled holder stops forwarding clicks to the row it
            // displayed earlier.
            root.setOnClickListener(item.onClick);
        }
    }

    private static class ActionViewHolder extends RecyclerView.ViewHolder {
        /**
         * Kept for the row click listener and to supply the Context that the dialog is built from.
         */
        private final View root;
        private final TextView title;
        private final TextView subtitle;
        private final MaterialButton button;
        private final ThemeColorizer listener;

        private ActionViewHolder(View v, ThemeColorizer listener) {
            super(v);
            this.root = v;
            this.title = v.findViewById(ResourceIds.mixed_action_title);
            this.subtitle = v.findViewById(ResourceIds.mixed_action_subtitle);
            this.button = v.findViewById(ResourceIds.mixed_action_button);
            this.listener = listener;
        }

        private static void bind(ActionViewHolder holder, ActionItem item) {
            holder.bindFields(item);
        }

        private void bindFields(ActionItem item) {
            title.setText(item.title);
            listener.setPrimaryActionTextColor(title);
            subtitle.setText(item.subtitle);
            listener.setSecondaryTextColor(subtitle);
            listener.setButtonTextColor(button);
            // The lambda holds the item from this bind, so the dialog shows the message of the row
            // now on screen; rebinding swaps in a new lambda.
            button.setOnClickListener(view -> showDialog(item, view));
            root.setOnClickListener(item.onClick);
        }

        private void showDialog(ActionItem item, View v) {
            // The title comes from a string resource and the message from the item; the OK handler
            // is empty, so dismissal is left to the AlertDialog's own button handling.
            new AlertDialog.Builder(root.getContext())
                    .setTitle(ResourceIds2.mixed_action_dialog_title)
                    .setMessage(item.message)
                    .setPositiveButton(android.R.string.ok, ActionViewHolder::onOkClicked)
                    .create()
                    .show();
        }

        private static void onOkClicked(DialogInterface dialog, int which) {
        }
    }

    /**
     * Action row data: message is shown only inside the dialog, and onClick fires for taps on the
     * row outside the button.
     */
    public static class ActionItem {
        private final String title;
        private final String subtitle;
        private final String message;
        private final View.OnClickListener onClick;

        public ActionItem(String title, String subtitle, String message, View.OnClickListener onClick) {
            this.title = title;
            this.subtitle = subtitle;
            this.message = message;
            this.onClick = onClick;
        }
    }

    /**
     * Entry row data: amount goes through NumberFormatUtils.formatCurrency when bound, and onClick
     * fires for taps anywhere on the row.
     */
    public static class EntryItem {
        private final String title;
        private final String subtitle;
        private final BigDecimal amount;
        private final String note;
        private final View.OnClickListener onClick;

        public EntryItem(String title, String subtitle, BigDecimal amount, String note, View.OnClickListener onClick) {
            this.title = title;
            this.subtitle = subtitle;
            this.amount = amount;
            this.note = note;
            this.onClick = onClick;
        }
    }
}
