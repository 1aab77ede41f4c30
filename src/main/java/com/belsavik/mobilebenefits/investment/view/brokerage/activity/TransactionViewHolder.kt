/*
 * Renders one transaction row: status colour, message, symbol and a short date. Taps are forwarded
 * with the bound transaction to the `TransactionClickListener` given at construction.
 */
package com.belsavik.mobilebenefits.investment.view.brokerage.activity

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.TransactionItemBinding
import com.belsavik.mobilebenefits.investment.model.dto.brokerage.AccountTransaction
import app.ui.ext.CalendarUtils
import java.text.SimpleDateFormat
import java.util.Locale

class TransactionViewHolder(
    parent: ViewGroup,
    private val clickListener: TransactionClickListener
) : RecyclerView.ViewHolder(
    TransactionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false).root
) {
    /**
     * Rebinds the already inflated root to get typed view references.
     */
    private val binding = TransactionItemBinding.bind(itemView)

    fun bind(transaction: AccountTransaction) {

        transaction.status?.let { binding.statusBackground.setBackgroundResource(it.color) }
        binding.displayMessageText.text = transaction.displayMessage
        binding.instrumentSymbolText.text = transaction.instrumentSymbol
        binding.dateText.text = formatDate(transaction.transactionDate)

        // The listener is replaced on every bind, so a recycled row reports the transaction it
        // currently shows.
        binding.root.setOnClickListener {
            this.clickListener.onTransactionClick(transaction)
        }
    }

    // Dates in the current year are shown without the year
    private fun formatDate(date: String?): String? {
        // A null date, or a date that `parseCalendar` cannot turn into a calendar, leaves the date
        // text null.
        val calendar = date?.let { CalendarUtils.parseCalendar(it, "yyyy-MM-dd'T'HH:mm:ss") }
        return calendar?.run {
            val formatPattern =
                if (CalendarUtils.isCurrentYear(calendar)) "MMM dd" else "MMM dd, yyyy"
            // `Locale.US` keeps month abbreviations in English whatever the device language, for
            // example "MMM dd" gives a three-letter English month followed by a two-digit day.
            SimpleDateFormat(formatPattern, Locale.US).format(calendar.time)
        }
    }

    /**
     * A `fun interface`, so callers can pass a lambda.
     */
    fun interface TransactionClickListener {
        fun onTransactionClick(transaction: AccountTransaction)
    }
}
