/*
 * Bottom-sheet filter offering every DocumentType by displayName, selecting All at start and after
 * clearSelection. The map has no null key, so the sheet has no empty-filter row.
 */
package com.belsavik.mobilebenefits.investment.ui

import android.content.Context
import android.util.AttributeSet
import app.model.document.DocumentType

internal class DocumentTypeFilterButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : BrokerageBottomSheetFilterButton<DocumentType>(
    context,
    attrs,
    filterOptions = typeOptions(),
    defaultOption = DocumentType.All
) {

    companion object {
        private fun typeOptions(): Map<DocumentType?, String> =
            DocumentType.entries.associateWith { it?.displayName.orEmpty() }
    }
}
