/*
 * Gives paged list adapters a shared footer that shows a progress bar while more items load and a
 * message when loading fails. Subclasses supply the item comparator and their own view holders.
 * createFooterAdapter joins the subclass adapter and a private LoadStateAdapter into one
 * ConcatAdapter.
 */
package app.ui.paging

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.core.R
import app.ui.binding.LoadingOverlayBinding

abstract class PagingFooterAdapter<T : Any, VH : RecyclerView.ViewHolder>(
    comparator: DiffUtil.ItemCallback<T>
) : PagingDataAdapter<T, VH>(comparator) {

    /**
     * withLoadStateFooter ties the footer to this adapter's append load state. The returned
     * ConcatAdapter, not this adapter, must be set on the RecyclerView or no footer appears, and
     * each call creates a new footer.
     */
    fun createFooterAdapter(): ConcatAdapter {
        return withLoadStateFooter(FooterLoadStateAdapter())
    }

    private class FooterLoadStateAdapter : LoadStateAdapter<FooterLoadStateAdapter.LoadStateViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): LoadStateViewHolder {
            return LoadStateViewHolder(parent)
        }

        override fun onBindViewHolder(holder: LoadStateViewHolder, loadState: LoadState) {
            holder.showLoadState(loadState)
        }

        class LoadStateViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.loading_overlay, parent, false)
        ) {
            private val binding = LoadingOverlayBinding.bind(itemView)
            private val progressBar = binding.progressBar
            private val errorText = binding.messageText

            /**
             * LoadStateAdapter shows a footer row only for Loading and Error by default, so
             * exactly one view is visible here: the progress bar for Loading, the message for
             * Error.
             */
            fun showLoadState(loadState: LoadState) {
                progressBar.isVisible = loadState is LoadState.Loading
                errorText.isVisible = loadState is LoadState.Error
            }
        }
    }
}
