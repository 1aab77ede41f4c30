/*
 * Adapts paged `AccountTransaction` items into `TransactionViewHolder` rows. Every holder shares
 * the one click listener given to the adapter. `DiffCallback` decides list updates by comparing
 * items with `==`.
 */
package com.belsavik.mobilebenefits.investment.view.brokerage.activity

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.belsavik.mobilebenefits.investment.model.dto.brokerage.AccountTransaction
import app.ui.paging.PagingFooterAdapter

class TransactionAdapter(
    private val transactionClickListener: TransactionViewHolder.TransactionClickListener
) : PagingFooterAdapter<AccountTransaction, TransactionViewHolder>(DiffCallback) {

    override fun onBindViewHolder(holder: TransactionViewHolder, position: Int) {
        // `getItem` can return null for a position that has no loaded item yet. Such a row is left
        // unbound.
        getItem(position)?.let { holder.bind(it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TransactionViewHolder {
        return TransactionViewHolder(parent, this.transactionClickListener)
    }

    object DiffCallback : DiffUtil.ItemCallback<AccountTransaction>() {
        /**
         * Identity and content both use `==`, so an item whose fields changed counts as a
         * different item and is animated as a removal plus an insertion.
         */
        override fun areItemsTheSame(oldItem: AccountTransaction, newItem: AccountTransaction): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: AccountTransaction, newItem: AccountTransaction): Boolean {
            return oldItem == newItem
        }
    }
}
