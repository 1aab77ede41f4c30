/*
 * Shows a titled screen of paragraphs taken from a `StaticTextParcel` in the launching intent.
 * `onCreate` sets the header-and-footer layout and configures the toolbar with the injected
 * colouriser. It then puts a recycler list of paragraphs into the layout's top frame.
 */
package com.belsavik.mobilebenefits.investment.view.brokerage.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.ui.binding.RecyclerScrollBinding
import app.ui.binding.ScreenHeaderFooterBinding
import app.brokerage.activity.ParagraphsAdapter
import dagger.hilt.android.AndroidEntryPoint
import app.ui.ext.setupToolbar
import javax.inject.Inject
import app.auth3.ThemeColorizer

@AndroidEntryPoint
class StaticTextActivity : Hilt_StaticTextActivity() {
    companion object
    
    /**
     * Hilt injects this during `super.onCreate`, so it is ready before `setupToolbar` uses it.
     */
    @Inject
    lateinit var colorManager: ThemeColorizer

    /**
     * No locking is needed because both bindings are only touched from `onCreate` on the main
     * thread.
     */
    private val contentBinding by lazy(LazyThreadSafetyMode.NONE) { ScreenHeaderFooterBinding.inflate(layoutInflater) }
    private val listBinding by lazy(LazyThreadSafetyMode.NONE) { RecyclerScrollBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(contentBinding.root)
        // When the extra is missing, the toolbar is left unset and the list has no adapter. The
        // empty list is still added below.
        intent.getParcelableExtra("EXTRA_DESCRIPTION_CONTENT", StaticTextParcel::class.java)?.let { content ->
            setupToolbar(
                colorManager = colorManager,
                title = content.title ?: ""
            )

            // The parcel's declared type is `List<Serializable?>`. This cast is not checked at
            // runtime, so any element that is not a `Pair` fails only when the adapter reads it.
            @Suppress("UNCHECKED_CAST")
            listBinding.recyclerView.adapter = ParagraphsAdapter(content.paragraphMap as List<Pair<String?, String?>>)
        }
        // Added whether or not content was found, so the screen always contains the list view.
        contentBinding.frameTop.addView(listBinding.root)
    }

}
