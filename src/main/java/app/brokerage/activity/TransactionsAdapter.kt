package app.brokerage.activity

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.TwoLineItemBinding
import app.ui.ext.DateUtils
import com.belsavik.mobilebenefits.investment.model.dto.brokerage.OrderTransaction

/**
 * RecyclerView adapter for displaying transactions.
 * Provides a simple list display of order transactions with date and description.
 *
 * @property transactions The list of order transactions to display
 */
class TransactionsAdapter(private val transactions: List<OrderTransaction>) :
    RecyclerView.Adapter<TransactionsAdapter.TransactionViewHolder>() {

    /**
     * ViewHolder for transaction items.
     * Holds references to UI components for displaying transaction data.
     */
    class TransactionViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        TwoLineItemBinding.inflate(LayoutInflater.from(parent.context), parent, false).root
    ) {
        /**
         * bind over the inflated root reuses the view built in the constructor, so there is a
         * single inflation per holder.
         */
        private val binding = TwoLineItemBinding.bind(itemView)
        /**
         * Binds a transaction to the view.
         *
         * @param transaction The transaction to display
         */
        fun bind2(transaction: OrderTransaction) {
            binding.subtitleText.text = transaction.displayMessage
            // The date goes on the title line and the message on the subtitle.
            binding.titleText.text = DateUtils.formatDisplayDate(transaction.transactionDate)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TransactionViewHolder {
        return TransactionViewHolder(parent)
    }

    override fun onBindViewHolder(holder: TransactionViewHolder, position: Int) {
        // The list is fixed at construction, so getItemCount stays consistent with it.
        holder.bind2(transactions[position])
    }

    override fun getItemCount(): Int = transactions.size
}
