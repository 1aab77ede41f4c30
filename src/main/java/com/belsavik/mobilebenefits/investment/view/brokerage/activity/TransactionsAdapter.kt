/*
 * Shows a fixed list of account transactions in a RecyclerView. Every row gets a
 * TransactionViewHolder built with the shared click listener and is bound to the transaction at
 * its adapter position.
 */
package com.belsavik.mobilebenefits.investment.view.brokerage.activity

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.belsavik.mobilebenefits.investment.model.dto.brokerage.AccountTransaction

class TransactionsAdapter(
    private val transactions: List<AccountTransaction>,
    private val transactionClickListener: TransactionViewHolder.TransactionClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Binds the holder to the transaction at position, which must lie in 0 until getItemCount().
     */
    fun bindTransaction(holder: TransactionViewHolder, position: Int) {
        holder.bind(transactions[position])
    }

    // region Overrides.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TransactionViewHolder {
        return TransactionViewHolder(parent, transactionClickListener)
    }

    override fun getItemCount(): Int {
        return transactions.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder returns only TransactionViewHolder instances,
        // whatever the view type.
        bindTransaction(holder as TransactionViewHolder, position)
    }
    // endregion
}
