/*
 * Shows a mixed list of amount rows and action rows in a RecyclerView, keeping both kinds in one
 * ordered list and telling them apart by runtime type. Callers append rows through the two typed
 * add methods and remove them all with clearRows, and each change notifies the RecyclerView so it
 * redraws. getItemViewType maps each row to type 1 or 2, onCreateViewHolder inflates the layout
 * for that type, and onBindViewHolder passes the row to that holder's bind method. Every holder
 * shares the adapter's ThemeColorizer, which colors each text view and button as it is bound.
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

public class AmountListAdapter extends RecyclerView.Adapter {
    /**
     * Holds only AmountRow and AmountActionRow objects, because the private addRow is reached just
     * through the two typed add methods; list order is display order.
     */
    private final List<Object> rows;

    /**
     * Passed into every holder this adapter creates, so all rows are colored the same way.
     */
    private final ThemeColorizer actionHandler;

    public AmountListAdapter(ThemeColorizer themeColorizer) {
        super();
        actionHandler = themeColorizer;
        rows = new ArrayList<>();
    }

    private void addRow(Object obj) {
        rows.add(obj);
        // The new row is always last, so its position is size minus one: adding a third row
        // notifies position 2.
        notifyItemInserted(rows.size() - 1);
    }


    public void addActionRow(AmountActionRow amountActionRow) {
        addRow(amountActionRow);
    }


    public void addDetailRow(AmountRow amountRow) {
        addRow(amountRow);
    }


    public void clearRows() {
        rows.clear();
        // Every position goes at once, so a full data-set change is signalled rather than per-item
        // removals.
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return rows.size();
    }


    /**
     * The codes 1 and 2 must match the cases in onCreateViewHolder; the exception is reached only
     * if some other type got into rows.
     */
    @Override
    public int getItemViewType(int position) {
        Object row = rows.get(position);
        if (row instanceof AmountRow) {
            return 1;
        } else if (row instanceof AmountActionRow) {
            return 2;
        }

        throw new IllegalStateException("Unexpected position: " + position);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object row = rows.get(position);
        // The holder's class follows from the view type RecyclerView requested for this position,
        // so casting the row to the matching row type holds as long as getItemViewType and
        // onCreateViewHolder agree.
        if (holder instanceof AmountRowViewHolder) {
            AmountRowViewHolder.bind((AmountRowViewHolder) holder, (AmountRow) row);
        } else if (holder instanceof AmountActionRowViewHolder) {
            AmountActionRowViewHolder.bind((AmountActionRowViewHolder) holder, (AmountActionRow) row);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        switch (viewType) {
            case 1:
                // attachToRoot is false because RecyclerView adds the item view itself; the parent
                // is still passed so the layout's size parameters apply.
                return new AmountRowViewHolder(layoutInflater.inflate(ViewIds.amountListAmountRow, viewGroup, false),actionHandler);
            case 2:
                return new AmountActionRowViewHolder(layoutInflater.inflate(ViewIds.amountListActionRow, viewGroup, false),actionHandler);
        }
        throw new IllegalStateException("Unexpected viewType: " + viewType);
    }


    /**
     * Caches the four text views of an amount row once per inflated view, so rebinding a recycled
     * holder does not search the view tree again.
     */
    private static class AmountRowViewHolder extends RecyclerView.ViewHolder {
        private final View root;

        private final TextView labelView;

        private final TextView valueView;

        private final TextView amountView;

        private final TextView noteView;

        private final ThemeColorizer actionHandler;

        private AmountRowViewHolder(View view, ThemeColorizer themeColorizer) {
            super(view);
            root = view;
            labelView = (TextView) view.findViewById(ResourceIds.amountRowLabel);
            valueView = (TextView) view.findViewById(ResourceIds.amountRowValue);
            amountView = (TextView) view.findViewById(ResourceIds.amountRowAmount);
            noteView = (TextView) view.findViewById(ResourceIds.amountRowNote);
            actionHandler = themeColorizer;
        }


        static void bind(
                AmountRowViewHolder amountRowViewHolder, AmountRow amountRow) {
            amountRowViewHolder.bindRow(amountRow);
        }


        /**
         * Sets every text and the root's click listener on each bind, because RecyclerView reuses
         * holders and a skipped field would still show the previous row's content. The amount
         * passes through NumberFormatUtils.formatCurrency; the other three texts are shown as
         * given.
         */
        private void bindRow(AmountRow amountRow) {
            labelView.setText(AmountRow.getTitle(amountRow));
            actionHandler.setPrimaryActionTextColor(labelView);
            valueView.setText(AmountRow.getValue(amountRow));
            actionHandler.setSecondaryTextColor(valueView);
            amountView.setText(NumberFormatUtils.formatCurrency(AmountRow.getAmount(amountRow)));
            actionHandler.setSecondaryTextColor(amountView);
            noteView.setText(AmountRow.getNote(amountRow));
            actionHandler.setSecondaryTextColor(noteView);
            root.setOnClickListener(AmountRow.getClickListener(amountRow));
        }
    }


    /**
     * Caches the title, subtitle and button of an action row; the button and the row body carry
     * separate click behavior.
     */
    private static class AmountActionRowViewHolder extends RecyclerView.ViewHolder {
        private final View root;

        private final TextView titleView;

        private final TextView subtitleView;

        private final MaterialButton actionButton;

        private final ThemeColorizer actionHandler;

        private AmountActionRowViewHolder(View view, ThemeColorizer themeColorizer) {
            super(view);
            root = view;
            titleView = (TextView) view.findViewById(ResourceIds.amountActionRowTitle);
            subtitleView = (TextView) view.findViewById(ResourceIds.amountActionRowSubtitle);
            actionButton = (MaterialButton) view.findViewById(ResourceIds.amountActionRowButton);
            actionHandler = themeColorizer;
        }


        static void bind(
                AmountActionRowViewHolder amountActionRowViewHolder, AmountActionRow amountActionRow) {
            amountActionRowViewHolder.bindRow(amountActionRow);
        }

        /**
         * The row's message fills the title view, while the row's title is kept for the
         * confirmation dialog's body.
         */
        private void bindRow(AmountActionRow amountActionRow) {
            titleView.setText(AmountActionRow.getMessage(amountActionRow));
            actionHandler.setPrimaryActionTextColor(titleView);
            subtitleView.setText(AmountActionRow.getSubtitle(amountActionRow));
            actionHandler.setSecondaryTextColor(subtitleView);
            actionHandler.setButtonTextColor(actionButton);
            // Each bind installs a fresh lambda capturing this row, so a recycled holder's button
            // always opens the dialog for the row it currently shows.
            actionButton.setOnClickListener(view -> showConfirmDialog(amountActionRow, view));
            root.setOnClickListener(AmountActionRow.getClickListener(amountActionRow));
        }

        /**
         * Listener for the dialog's only button; it does no work of its own, and AlertDialog
         * dismisses itself after a button listener returns.
         */
        private static void onDialogOk(DialogInterface dialogInterface, int which) {
        }

        private void showConfirmDialog(AmountActionRow amountActionRow, View view) {
            // Built from the row view's context so the dialog belongs to the screen showing the
            // list; the heading comes from a string resource and the body from the row's title
            // field.
            new AlertDialog.Builder(root.getContext())
                    .setTitle(ResourceIds2.amountActionDialogTitle)
                    .setMessage(AmountActionRow.getTitle(amountActionRow))
                    .setPositiveButton(17039370,
                    (dialogInterface, which) -> onDialogOk(dialogInterface, which))
                    .create().show();
        }
    }


    /**
     * Immutable data for one amount row, read by the holder through package-level static
     * accessors.
     */
    public static class AmountRow {
        private final String title;

        private final String value;

        private final BigDecimal amount;

        private final String note;

        private final View.OnClickListener clickListener;

        static BigDecimal getAmount(AmountRow amountRow) {
            return amountRow.amount;
        }

        static String getNote(AmountRow amountRow) {
            return amountRow.note;
        }

        static String getValue(AmountRow amountRow) {
            return amountRow.value;
        }

        static String getTitle(AmountRow amountRow) {
            return amountRow.title;
        }

        static View.OnClickListener getClickListener(AmountRow amountRow) {
            return amountRow.clickListener;
        }

        public AmountRow(String title, String value, BigDecimal amount, String note, View.OnClickListener clickListener) {
            this.title = title;
            this.value = value;
            this.amount = amount;
            this.note = note;
            this.clickListener = clickListener;
        }
    }


    /**
     * Immutable data for one action row: message and subtitle are shown in the row, title only in
     * the dialog the button opens, and clickListener handles taps on the row body.
     */
    public static class AmountActionRow {
        private final String message;

        private final String subtitle;

        private final String title;

        private final View.OnClickListener clickListener;

        static String getTitle(AmountActionRow amountActionRow) {
            return amountActionRow.title;
        }

        static String getSubtitle(AmountActionRow amountActionRow) {
            return amountActionRow.subtitle;
        }

        static String getMessage(AmountActionRow amountActionRow) {
            return amountActionRow.message;
        }

        static View.OnClickListener getClickListener(AmountActionRow amountActionRow) {
            return amountActionRow.clickListener;
        }

        public AmountActionRow(String message, String subtitle, String title, View.OnClickListener clickListener) {
            this.message = message;
            this.subtitle = subtitle;
            this.title = title;
            this.clickListener = clickListener;
        }
    }
}
