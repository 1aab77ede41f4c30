/*
 * Shows a mixed list of detail rows and action rows in one RecyclerView. Items share a single list
 * of Object in insertion order. getItemViewType maps a DetailItem to view type 1 and an ActionItem
 * to 2, onCreateViewHolder inflates the matching layout and holder for that number, and
 * onBindViewHolder picks the binder by holder class. Both holders colour their text through the
 * adapter's ThemeColorizer. A tap on a detail row runs the item's listener, while an action row
 * also has a button that opens a dialog with the item's message.
 */
package app.rows;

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

public class MultiTypeAdapter extends RecyclerView.Adapter {

    /**
     * Immutable data for a detail row; a null onClick leaves the bound row with no click listener.
     */
    public static class DetailItem {

        private final String name;
        private final String value;
        private final int count;
        private final String note;
        private final View.OnClickListener onClick;

        public DetailItem(String name, String value, int count, String note, View.OnClickListener onClick) {
            this.name = name;
            this.value = value;
            this.count = count;
            this.note = note;
            this.onClick = onClick;
        }

        static int getCount(DetailItem item) {
            return item.count;
        }

        static String getNote(DetailItem item) {
            return item.note;
        }

        static String getValue(DetailItem item) {
            return item.value;
        }

        static String getName(DetailItem item) {
            return item.name;
        }

        static View.OnClickListener getOnClick(DetailItem item) {
            return item.onClick;
        }

    }

    /**
     * Immutable data for an action row; message is not shown in the row itself, only in the dialog
     * that its button opens.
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

        static String getMessage(ActionItem item) {
            return item.message;
        }

        static String getSubtitle(ActionItem item) {
            return item.subtitle;
        }

        static String getTitle(ActionItem item) {
            return item.title;
        }

        static View.OnClickListener getOnClick(ActionItem item) {
            return item.onClick;
        }

    }

    /**
     * Caches the detail layout's views and keeps the root view so that bindItem can attach the
     * item's listener to the whole row.
     */
    private static class DetailHolder extends RecyclerView.ViewHolder {

        private final View itemView;
        private final TextView nameView;
        private final TextView valueView;
        private final TextView percentView;
        private final TextView noteView;
        private final ThemeColorizer callback;

        private DetailHolder(View itemView, ThemeColorizer callback) {
            super(itemView);
            this.itemView = itemView;
            this.nameView = itemView.findViewById(ResourceIds.detailName);
            this.valueView = itemView.findViewById(ResourceIds.detailValue);
            this.percentView = itemView.findViewById(ResourceIds.detailPercent);
            this.noteView = itemView.findViewById(ResourceIds.detailNote);
            this.callback = callback;
        }

        static void bind(DetailHolder holder, DetailItem item) {
            holder.bindItem(item);
        }

        /**
         * Every text, colour and the listener are set on each bind, so a recycled holder keeps no
         * value or listener from its previous item. The int count is shown through
         * NumberFormatUtils.formatPercent.
         */
        private void bindItem(DetailItem item) {
            this.nameView.setText(DetailItem.getName(item));
            this.callback.setPrimaryActionTextColor(this.nameView);
            this.valueView.setText(DetailItem.getValue(item));
            this.callback.setSecondaryTextColor(this.valueView);
            this.percentView.setText(NumberFormatUtils.formatPercent(DetailItem.getCount(item)));
            this.callback.setSecondaryTextColor(this.percentView);
            this.noteView.setText(DetailItem.getNote(item));
            this.callback.setSecondaryTextColor(this.noteView);
            this.itemView.setOnClickListener(DetailItem.getOnClick(item));
        }

    }

    private static class ActionHolder extends RecyclerView.ViewHolder {

        private final View itemView;
        private final TextView titleView;
        private final TextView subtitleView;
        private final MaterialButton actionButton;
        private final ThemeColorizer callback;

        private ActionHolder(View itemView, ThemeColorizer callback) {
            super(itemView);
            this.itemView = itemView;
            this.titleView = itemView.findViewById(ResourceIds.actionTitle);
            this.subtitleView = itemView.findViewById(ResourceIds.actionSubtitle);
            this.actionButton = itemView.findViewById(ResourceIds.actionButton);
            this.callback = callback;
        }

        static void bind(ActionHolder holder, ActionItem item) {
            holder.bindItem(item);
        }

        /**
         * The button and the row have separate actions: the button opens the message dialog, while
         * a tap elsewhere on the row runs the item's own listener. The button lambda captures this
         * item and is replaced on every bind, so a reused holder shows the current item's message.
         */
        private void bindItem(ActionItem item) {
            this.titleView.setText(ActionItem.getTitle(item));
            this.callback.setPrimaryActionTextColor(this.titleView);
            this.subtitleView.setText(ActionItem.getSubtitle(item));
            this.callback.setSecondaryTextColor(this.subtitleView);
            this.callback.setButtonTextColor(this.actionButton);
            this.actionButton.setOnClickListener(view -> this.showMessage(item, view));
            this.itemView.setOnClickListener(ActionItem.getOnClick(item));
        }

        /**
         * The OK button's listener is empty because AlertDialog dismisses itself when a dialog
         * button is pressed. The dialog is built from the row's own context.
         */
        private void showMessage(ActionItem item, View view) {
            new AlertDialog.Builder(
                    this.itemView.getContext()
            )
                    .setTitle(
                            ResourceIds2.actionInfoTitle
                    )
                    .setMessage(
                            ActionItem.getMessage(item)
                    )
                    .setPositiveButton(
                            android.R.string.ok,
                            (dialog, button) -> {
                            }
                    )
                    .create()
                    .show();
        }

    }

    private final ThemeColorizer callback;
    private final List items;

    public MultiTypeAdapter(ThemeColorizer callback) {
        this.callback = callback;
        this.items = new ArrayList();
    }

    public void addAction(ActionItem item) {
        this.addAndNotify(item);
    }

    public void addDetail(DetailItem item) {
        this.addAndNotify(item);
    }

    /**
     * Both typed add methods end here. The insert is reported at the new last index, so a list
     * growing from 2 to 3 items reports index 2.
     */
    private void addAndNotify(Object item) {
        this.items.add(item);
        this.notifyItemInserted(this.items.size() - 1);
    }

    /**
     * All positions vanish at once, so the whole data set is reported as changed.
     */
    public void clearItems() {
        this.items.clear();
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * The numbers returned here must match the cases in onCreateViewHolder. Any other item,
     * including null, throws IllegalStateException.
     */
    @Override
    public int getItemViewType(int position) {
        if (this.items.get(position) instanceof DetailItem) {
            return 1;
        } else if (this.items.get(position) instanceof ActionItem) {
            return 2;
        } else {
            throw new IllegalStateException("Unexpected position: " + position);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = this.items.get(position);
        // Each holder was created for the view type of the item at this position, so checking the
        // holder class also tells which item cast is valid.
        if (holder instanceof DetailHolder) {
            DetailHolder.bind((DetailHolder) holder, (DetailItem) item);
        } else if (holder instanceof ActionHolder) {
            ActionHolder.bind((ActionHolder) holder, (ActionItem) item);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 1:
                return new DetailHolder(
                        inflater.inflate(
                                ViewIds.detailItem,
                                parent,
                                false
                        ),
                        callback
                );
            case 2:
                return new ActionHolder(
                        inflater.inflate(
                                ViewIds.actionItem,
                                parent,
                                false
                        ),
                        callback
                );
            // Reached only if a view type other than 1 or 2 is passed in.
            default:
                throw new IllegalStateException("Unexpected viewType: " + viewType);
        }
    }

}
