/*
 * Lists detail rows and action rows in one RecyclerView, with the row kind decided by each
 * object's runtime type. Rows enter only through addDetailRow and addActionRow and leave only all
 * together through clearRows, each step notifying the adapter. getItemViewType assigns type 1 to
 * detail rows and 2 to action rows, onCreateViewHolder inflates the layout for that type, and
 * onBindViewHolder routes the row to the matching holder. All holders share one ThemeColorizer
 * that recolors their views on every bind.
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

public class DetailListAdapter
        extends RecyclerView.Adapter {


    /**
     * Mixed list of DetailRow and ActionRow in display order; the private addRow keeps other types
     * out.
     */
    private final List<Object> rows;


    private final ThemeColorizer actionHandler;

    public DetailListAdapter(ThemeColorizer themeColorizer) {
        actionHandler = themeColorizer;
        rows = new ArrayList<>();
    }

    private void addRow(Object obj) {
        rows.add(obj);
        // Appended at the end, so the inserted position is the old size: adding to an empty list
        // notifies position 0.
        notifyItemInserted(rows.size() - 1);
    }


    public void addActionRow(ActionRow actionRow) {
        addRow(actionRow);
    }


    public void addDetailRow(DetailRow detailRow) {
        addRow(detailRow);
    }


    public void clearRows() {
        rows.clear();
        // All positions are dropped together, so only a full data-set change can describe it.
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return rows.size();
    }


    /**
     * 1 and 2 have to match the cases in onCreateViewHolder; any other row type would end in the
     * exception.
     */
    @Override
    public int getItemViewType(int position) {
        Object row = rows.get(position);
        if (row instanceof DetailRow) {
            return 1;
        } else if (row instanceof ActionRow) {
            return 2;
        }
        throw new IllegalStateException("Unexpected position: " + position);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object row = rows.get(position);
        // RecyclerView creates the holder from this position's view type, so the holder's class
        // tells which row type to cast to.
        if (holder instanceof DetailRowViewHolder) {
            DetailRowViewHolder.bind((DetailRowViewHolder) holder, (DetailRow) row);
        } else if (holder instanceof ActionRowViewHolder) {
            ActionRowViewHolder.bind((ActionRowViewHolder) holder, (ActionRow) row);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        switch (viewType) {
            case 1:
                // Inflating against the parent with attachToRoot false gives the view the parent's
                // layout parameters while leaving attachment to RecyclerView.
                return new DetailRowViewHolder(layoutInflater.inflate(ViewIds.detailListDetailRow, viewGroup, false),actionHandler);
            case 2:
                return new ActionRowViewHolder(layoutInflater.inflate(ViewIds.detailListActionRow, viewGroup, false),actionHandler);
            default:
                throw new IllegalStateException("Unexpected viewType: " + viewType);
        }
    }


    /**
     * Caches the label, value, count and note views of a detail row once per inflated view.
     */
    private static class DetailRowViewHolder extends RecyclerView.ViewHolder {
        private final View root;

        private final TextView labelView;

        private final TextView valueView;

        private final TextView countView;

        private final TextView noteView;

        private final ThemeColorizer actionHandler;

        private DetailRowViewHolder(View view, ThemeColorizer themeColorizer) {
            super(view);
            root = view;
            labelView = (TextView) view.findViewById(ResourceIds.detailRowLabel);
            valueView = (TextView) view.findViewById(ResourceIds.detailRowValue);
            countView = (TextView) view.findViewById(ResourceIds.detailRowCount);
            noteView = (TextView) view.findViewById(ResourceIds.detailRowNote);
            actionHandler = themeColorizer;
        }


        static void bind(DetailRowViewHolder detailRowViewHolder, DetailRow detailRow) {
            detailRowViewHolder.bindRow(detailRow);
        }

        /**
         * Every view and the root listener are reset on each bind because holders are recycled;
         * leaving one out would show stale content from an earlier row.
         */
        private void bindRow(DetailRow detailRow) {
            labelView.setText(DetailRow.getTitle(detailRow));
            actionHandler.setPrimaryActionTextColor(labelView);
            valueView.setText(DetailRow.getValue(detailRow));
            actionHandler.setSecondaryTextColor(valueView);
            // count is an int turned into text by NumberFormatUtils.formatPercent, while the other
            // three strings are set as given.
            countView.setText(NumberFormatUtils.formatPercent(DetailRow.getCount(detailRow)));
            actionHandler.setSecondaryTextColor(countView);
            noteView.setText(DetailRow.getNote(detailRow));
            actionHandler.setSecondaryTextColor(noteView);
            root.setOnClickListener(DetailRow.getClickListener(detailRow));
        }
    }


    /**
     * Caches the views of an action row; tapping the button and tapping the rest of the row do
     * different things.
     */
    private static class ActionRowViewHolder extends RecyclerView.ViewHolder {
        private final View root;

        private final TextView titleView;

        private final TextView subtitleView;

        private final MaterialButton actionButton;

        private final ThemeColorizer actionHandler;

        private ActionRowViewHolder(View view, ThemeColorizer themeColorizer) {
            super(view);
            root = view;
            titleView = (TextView) view.findViewById(ResourceIds.actionRowTitle);
            subtitleView = (TextView) view.findViewById(ResourceIds.actionRowSubtitle);
            actionButton = (MaterialButton) view.findViewById(ResourceIds.actionRowButton);
            actionHandler = themeColorizer;
        }


        static void bind(ActionRowViewHolder actionRowViewHolder, ActionRow actionRow) {
            actionRowViewHolder.bindRow(actionRow);
        }

        /**
         * The message field is shown as the row title; the title field appears only as the dialog
         * body.
         */
        private void bindRow(ActionRow actionRow) {
            titleView.setText(ActionRow.getMessage(actionRow));
            actionHandler.setPrimaryActionTextColor(titleView);
            subtitleView.setText(ActionRow.getSubtitle(actionRow));
            actionHandler.setSecondaryTextColor(subtitleView);
            actionHandler.setButtonTextColor(actionButton);
            // A new lambda per bind captures the current row, so the button of a reused holder
            // never confirms an earlier row.
            actionButton.setOnClickListener(view -> showConfirmDialog(actionRow, view));
            root.setOnClickListener(ActionRow.getClickListener(actionRow));
        }

        /**
         * The dialog's single button needs no action beyond the dismissal AlertDialog performs
         * after a button listener returns.
         */
        private static void onDialogOk(DialogInterface dialogInterface, int which) {
        }

        /**
         * Uses the row view's context for the builder, the dialog title string resource for the
         * heading and the row's title as the message.
         */
        private void showConfirmDialog(ActionRow actionRow, View view) {
            new AlertDialog.Builder(root.getContext())
                    .setTitle(ResourceIds2.detailActionDialogTitle)
                    .setMessage(ActionRow.getTitle(actionRow))
                    .setPositiveButton(17039370,
                            (dialogInterface, which) -> onDialogOk(dialogInterface, which))
                    .create().show();
        }
    }


    /**
     * Immutable data for one detail row; the holder reads it through static accessors, and count
     * is shown as a percentage.
     */
    public static class DetailRow {
        private final String title;

        private final String value;

        private final int count;

        private final String note;

        private final View.OnClickListener clickListener;

        static String getValue(DetailRow detailRow) {
            return detailRow.value;
        }

        static String getTitle(DetailRow detailRow) {
            return detailRow.title;
        }

        static int getCount(DetailRow detailRow) {
            return detailRow.count;
        }

        static String getNote(DetailRow detailRow) {
            return detailRow.note;
        }

        static View.OnClickListener getClickListener(DetailRow detailRow) {
            return detailRow.clickListener;
        }

        public DetailRow(String title, String value, int count, String note, View.OnClickListener clickListener) {
            this.title = title;
            this.value = value;
            this.count = count;
            this.note = note;
            this.clickListener = clickListener;
        }
    }


    /**
     * Immutable data for one action row: message and subtitle fill the row, title fills the
     * confirmation dialog, and clickListener answers taps on the row body.
     */
    public static class ActionRow {
        private final String message;

        private final String subtitle;

        private final String title;

        private final View.OnClickListener clickListener;

        static String getTitle(ActionRow actionRow) {
            return actionRow.title;
        }

        static String getSubtitle(ActionRow actionRow) {
            return actionRow.subtitle;
        }

        static String getMessage(ActionRow actionRow) {
            return actionRow.message;
        }

        static View.OnClickListener getClickListener(ActionRow actionRow) {
            return actionRow.clickListener;
        }

        public ActionRow(String message, String subtitle, String title, View.OnClickListener clickListener) {
            this.message = message;
            this.subtitle = subtitle;
            this.title = title;
            this.clickListener = clickListener;
        }
    }
}
