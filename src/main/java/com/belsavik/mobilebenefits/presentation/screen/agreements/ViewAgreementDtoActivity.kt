/*
 * Shows an agreement document in a ViewAgreementDtoFragment built from the launching Intent's
 * screen title and data URI. onCreate sets the layout and toolbar title, then calls setupContent
 * with the saved state, and createFragment packs the title and URI into the fragment's arguments.
 */
package com.belsavik.mobilebenefits.presentation.screen.agreements

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.belsavik.mobilebenefits.activity.DtoNonLoginActivity
import com.belsavik.mobilebenefits.fragment.agreements.ViewAgreementDtoFragment
import app.navigation.IntentFactory
import app.core.ViewIds

class ViewAgreementDtoActivity : DtoNonLoginActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ViewIds.activity_view_agreement_dto)
        setToolbarTitle(IntentFactory.getScreenTitle(this))
        setupContent(savedInstanceState)
    }

    override fun createFragment(): Fragment {
        val fragment = ViewAgreementDtoFragment()
        val args = Bundle()
        val title = IntentFactory.getScreenTitle(this)
        args.putString("TitleId", title)
        val documentUri = IntentFactory.getDataUri(this)
        // The URI is stored as a string, so the fragment must parse it back.
        args.putString("DocumentUri", documentUri.toString())
        fragment.arguments = args
        return fragment
    }
}
