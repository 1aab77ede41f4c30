/*
 * Builds a full-screen sheet that shows one brokerage transaction. `show` only opens the sheet
 * when the transaction's type string maps to a `TransactionType`. `onViewCreated` then picks a
 * type label through the matching `show*Details` method and hands it to `bindOrderDetails`, which
 * fills the detail rows. `bindTransactions` then fills the nested list and the trade-confirmation
 * link. Rows whose value is missing are hidden through `setRowValue`, and quantities go through
 * `formatQuantity`.
 */
package com.belsavik.mobilebenefits.investment.view.brokerage.activity

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.DividerItemDecoration
import app.ui.binding.OrderDetailsBinding
import app.ui.ext.DateUtils
import app.brokerage.activity.TransactionsAdapter
import com.belsavik.mobilebenefits.investment.model.dto.brokerage.AccountTransaction
import com.belsavik.mobilebenefits.investment.model.dto.brokerage.OrderStatus
import com.belsavik.mobilebenefits.investment.model.dto.brokerage.OrderValueRequestType
import com.belsavik.mobilebenefits.investment.view.documents.InvestmentDocumentsActivity
import com.belsavik.mobilebenefits.view.FullScreenBottomSheetFragment
import app.core.DrawableIds
import app.core.StringIds
import app.ui.ext.ButtonHelper
import app.ui.ext.formatCurrency
import app.ui.ext.isWholeNumber
import app.ui.ext.loadImageWithPlaceholder
import app.ui.ext.toScaledBigDecimal
import app.ui.ext.toEnumOrNull as toTransactionType
import app.model.transaction.TransactionType

/**
 * Shows one AccountTransaction in a full-screen sheet. The transaction is a constructor argument,
 * so a fragment recreated by the system has none to bind and dismisses itself.
 */
class OrderDetailsBottomSheet(private val transaction: AccountTransaction) : FullScreenBottomSheetFragment() {

    /**
     * The fragment framework calls this no-argument constructor when it recreates the sheet. The
     * blank transaction it supplies is never shown, because `onViewCreated` dismisses any sheet
     * that has saved state.
     */
    constructor() : this(AccountTransaction())

    /**
     * Inflated on first access with no parent, so the first access must come after the fragment is
     * attached. `onCreateView` returns this same root every time.
     */
    private val binding by lazy { OrderDetailsBinding.inflate(LayoutInflater.from(requireContext())) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A restored state means this is a recreated instance. It returns before anything is bound
        // or the close button is wired.
        if (savedInstanceState != null) return dismiss()
        // When the type string does not map to a `TransactionType`, no details or nested
        // transactions are bound, but the close button is still wired below.
        transaction.type.toTransactionType()?.let { type ->
            when (type) {
                TransactionType.Buy -> showBuyDetails()
                TransactionType.Sell -> showSellDetails()
                TransactionType.Dividend -> showDividendDetails()
                TransactionType.MergerOrAcquisition -> showMergerDetails()
                TransactionType.Spinoff -> showSpinoffDetails()
                TransactionType.StockSplit -> showStockSplitDetails()
                TransactionType.StockPrice -> showStockPriceDetails()
                TransactionType.InterestAdjustment -> showInterestAdjustmentDetails()
                TransactionType.CreditAdjustment -> showCreditAdjustmentDetails()
            }
            // Runs after the detail rows are bound, and only for a known type.
            bindTransactions(type)
        }
        binding.closeButton.setOnClickListener(::closeSheet)
    }

    // The sheet is only shown for transactions with a known type
    override fun show(manager: FragmentManager, tag: String?) {
         // Unknown or null types make this a silent no-op, and the caller gets no signal that
         // nothing was shown.
         transaction.type.toTransactionType()?.let {
            super.show(manager, tag)
        }
    }

    private fun showBuyDetails() {
        bindOrderDetails(requireContext().getString(StringIds.transactionTypeBuy))
    }

    private fun showSellDetails() {
        bindOrderDetails(requireContext().getString(StringIds.transactionTypeSell))
    }

    private fun showDividendDetails() {
        bindOrderDetails(requireContext().getString(StringIds.transactionTypeDividend))
    }

    private fun showMergerDetails() {
        bindOrderDetails(requireContext().getString(StringIds.transactionTypeMergerOrAcquisition))
    }

    private fun showSpinoffDetails() {
        bindOrderDetails(requireContext().getString(StringIds.transactionTypeSpinoff))
    }

    private fun showStockSplitDetails() {
        bindOrderDetails(requireContext().getString(StringIds.transactionTypeStockSplit))
    }

    private fun showStockPriceDetails() {
        bindOrderDetails(requireContext().getString(StringIds.transactionTypeStockPrice))
    }

    private fun showInterestAdjustmentDetails() {
        bindOrderDetails(requireContext().getString(StringIds.transactionTypeInterestAdjustment))
    }

    private fun showCreditAdjustmentDetails() {
        bindOrderDetails(requireContext().getString(StringIds.transactionTypeCreditAdjustment))
    }

    /**
     * Each row hides itself when its value is null. Nothing here sets a view back to `VISIBLE`, so
     * binding is meant to happen once per view.
     */
    private fun bindOrderDetails(typeDisplay: String) {

        binding.apply {
            titleText.text = transaction.title
            symbolIcon.loadImageWithPlaceholder(requireContext(), transaction.symbolImageURL, DrawableIds.symbolPlaceholder)
            displayMessageText.text = transaction.displayMessage

            submittedContainer.setRowValue(submittedText, DateUtils.formatDisplayDate(transaction.transactionDate))
            typeText.text = typeDisplay
            nameContainer.setRowValue(nameText, transaction.name)
            // A null quantity short-circuits to null, and `setRowValue` then hides the whole row.
            requestedQuantityContainer.setRowValue(requestedQuantityText, transaction.requestedQuantity?.formatQuantity())
            requestedAmountContainer.setRowValue(requestedAmountText, transaction.requestedAmount?.formatCurrency())

            // The status supplies both the label resource and the badge colour. With a null status
            // the row is hidden and the background is left untouched.
            statusContainer.setRowValue(statusText, transaction.status?.let { getString(it.display) })
            transaction.status?.let { statusBackground.setBackgroundResource(it.color) }

            // Filled values are shown only for `Completed` or `Filled` orders. For any other
            // status both rows are hidden, even when the values are present.
            if (transaction.status == OrderStatus.Completed || transaction.status == OrderStatus.Filled) {
                filledQuantityContainer.setRowValue(filledQuantityText, transaction.filledQuantity?.formatQuantity())
                filledAmountContainer.setRowValue(filledAmountText, transaction.filledAmount?.formatCurrency())
            } else {
                filledQuantityContainer.visibility = View.GONE
                filledAmountContainer.visibility = View.GONE
            }

            // At most one of the two info icons is visible, chosen by `orderValueRequestType`. For
            // any other request type both are hidden. The click listener is attached either way.
            cashInfoIcon.also { infoIcon ->
                infoIcon.visibility =
                    if (transaction.orderValueRequestType == OrderValueRequestType.CashAmount) View.VISIBLE else View.GONE
                infoIcon.setOnClickListener {
                    ButtonHelper.showTooltip(
                        infoIcon,
                        requireContext().getString(StringIds.cashAmountInfoTitle),
                        requireContext().getString(StringIds.cashAmountInfoMessage)
                    )
                }
            }

            sharesInfoIcon.also { infoIcon ->
                infoIcon.visibility =
                    if (transaction.orderValueRequestType == OrderValueRequestType.Shares) View.VISIBLE else View.GONE
                infoIcon.setOnClickListener {
                    ButtonHelper.showTooltip(
                        infoIcon,
                        requireContext().getString(StringIds.sharesInfoTitle),
                        requireContext().getString(StringIds.sharesInfoMessage)
                    )
                }
            }
        }
    }

    private fun bindTransactions(transactionType: TransactionType) {
        // A null or empty list hides the container and returns before the trade-confirmation link
        // is configured.
        if (transaction.transactions.isNullOrEmpty()) {
            binding.transactionsContainer.visibility = View.GONE
            return
        }

        binding.transactionsRecyclerView.apply {
            // `addItemDecoration` appends a new divider on each call, so this runs once per view.
            // If the drawable lookup returns null, the divider keeps its default drawable.
            addItemDecoration(
                DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL).apply {
                    ResourcesCompat.getDrawable(requireContext().resources, DrawableIds.listDivider, null)?.let {
                        setDrawable(it)
                    }
                })
            adapter = TransactionsAdapter(transaction.transactions)
        }

        binding.viewTradeConfirmationText.apply {
            // The link is offered only for `Buy` and `Sell` orders.
            visibility = if (transactionType == TransactionType.Buy || transactionType == TransactionType.Sell)
                View.VISIBLE else View.GONE
            setOnClickListener(::openStatementDocuments)
        }
    }

    private fun openStatementDocuments(view: View) {
        // Null when the transaction has no date, so the documents screen then receives a null
        // extra under this key.
        val statementDate = transaction.transactionDate?.let { DateUtils.parseToMillis(it) }
        val intent = Intent(context, InvestmentDocumentsActivity::class.java)
        intent.putExtra("investmentDocumentsStatementDate", statementDate)
        startActivity(intent)
    }

    private fun closeSheet(view: View) {
        this.dismiss()
    }

    // Shows the value in the row, or hides the whole row when there is none
    private fun ConstraintLayout.setRowValue(valueView: TextView, value: String?) {
        // This only ever hides. A row hidden once stays hidden, because no path restores
        // `VISIBLE`.
        if (value != null) {
            valueView.text = value
        } else this.visibility = View.GONE
    }

    /**
     * Whole numbers are scaled to 2 decimals and others to 8. For example, 5.0 gets scale 2 and
     * 0.125 gets scale 8 before being placed in the quantity format string.
     */
    private fun Double.formatQuantity(): String {
        val isInteger = this.isWholeNumber()
        val scale = if (isInteger) 2 else 8
        return requireContext().getString(StringIds.quantityFormat, this.toScaledBigDecimal(scale))
    }

    /**
     * Passes a null tag through the overridden `show`, so the known-type check still applies.
     */
    fun showSheet(manager: FragmentManager) {
        this.show(manager, null)
    }

}
