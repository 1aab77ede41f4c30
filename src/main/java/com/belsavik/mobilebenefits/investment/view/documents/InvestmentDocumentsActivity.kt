/*
 * Hosts a two-page tabbed screen for investment documents, with statements on the first page and
 * disclosures on the second, placed inside a shared header/footer layout. In onCreate, the
 * colorizer is applied to the screen, the pager gets both fragments, and the tab strip is linked
 * to the pager. The pager layout is then inserted into the top frame.
 */
package com.belsavik.mobilebenefits.investment.view.documents

import documents.DocumentsPagerAdapter
import android.os.Bundle
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.ScreenHeaderFooterBinding
import app.ui.binding.TabsPagerBinding
import app.ui.ext.ActivityUtils
import javax.inject.Inject
import app.core.ResourceIds2
import app.auth3.ThemeColorizer

@AndroidEntryPoint
class InvestmentDocumentsActivity : Hilt_InvestmentDocumentsActivity() {

    @Inject
    lateinit var colorManager: ThemeColorizer

    /**
     * Both bindings are lazy with no locking. They are inflated on first access, which happens on
     * the main thread in onCreate.
     */
    private val activityBinding by lazy(LazyThreadSafetyMode.NONE) {
        ScreenHeaderFooterBinding.inflate(layoutInflater)
    }
    private val pagerBinding by lazy(LazyThreadSafetyMode.NONE) {
        TabsPagerBinding.inflate(layoutInflater)
    }

    /**
     * Position 0 gets the statements title and every other position gets the disclosures title, so
     * any extra page would reuse the disclosures label.
     */
    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        tab.text = getString(
            when (position) {
                0 -> InvestmentStatementsFragment.titleResId
                else -> InvestmentDisclosuresFragment.titleResId
            }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(activityBinding.root)
        ActivityUtils.applyTheme(this, colorManager, ResourceIds2.documentsTitle)
        pagerBinding.viewPager.apply {
            adapter = DocumentsPagerAdapter(
                parentActivity = this@InvestmentDocumentsActivity,
                investmentStatementsFragment = InvestmentStatementsFragment(),
                investmentDisclosuresFragment = InvestmentDisclosuresFragment(),
            )
            // Swiping is turned off, so pages change only when a tab is tapped, through the
            // mediator.
            isUserInputEnabled = false
        }
        // TabLayoutMediator.attach needs the pager's adapter to be set already, so this must come
        // after the adapter assignment above.
        TabLayoutMediator(pagerBinding.tabLayout, pagerBinding.viewPager) { tab, position ->
            configureTab(tab, position)
        }.attach()
        // The pager's root is added to frameTop only after setContentView has put activityBinding
        // on screen.
        activityBinding.frameTop.addView(pagerBinding.root)
    }
}
