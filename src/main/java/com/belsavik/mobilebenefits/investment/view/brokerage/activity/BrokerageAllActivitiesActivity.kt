/*
 * Hosts the full brokerage activity list screen: it inflates a header/footer layout, adds the list
 * fragment once, and drives loading through a shared view model. Text typed in the toolbar
 * SearchView is debounced and passed to the view model's instrument filter. Filter events
 * collected from the view model while the screen is started trigger a reload or a search reset.
 * When the menu is built, an existing instrument filter is written back into the search field so
 * the query survives recreation.
 */
package com.belsavik.mobilebenefits.investment.view.brokerage.activity

import android.os.Bundle
import android.view.Menu
import androidx.activity.viewModels
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.auth3.ThemeColorizer
import app.core.MenuIds
import app.core.ResourceIds
import app.core.ResourceIds2
import app.ui.binding.ScreenHeaderFooterBinding
import app.ui.ext.setupToolbar
import com.belsavik.mobilebenefits.investment.viewmodel.brokerage.activity.BrokerageActivitiesViewModel
import com.belsavik.mobilebenefits.investment.viewmodel.brokerage.activity.BrokerageActivitiesViewModel.FilterEvent
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@AndroidEntryPoint
class BrokerageAllActivitiesActivity : Hilt_BrokerageAllActivitiesActivity(),
    SearchView.OnQueryTextListener {

  @Inject
  lateinit var colorManager: ThemeColorizer

  companion object {
  }

  private val viewModel by viewModels<BrokerageActivitiesViewModel>()

  private val binding: ScreenHeaderFooterBinding by lazy(LazyThreadSafetyMode.NONE) {
    ScreenHeaderFooterBinding.inflate(layoutInflater)
  }

  private var searchView: SearchView? = null
  /**
   * Holds the pending debounced query so that a newer keystroke or a submit can cancel it.
   */
  private var searchJob: Job? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(binding.root)
    setupToolbar(colorManager, ResourceIds2.toolbar)

    // The fragment is added only on a fresh start; after a configuration change the restored
    // instance is kept.
    if (savedInstanceState == null) {
      supportFragmentManager.beginTransaction()
          .add(
            binding.frameTop.id,
            BrokerageAllActivitiesFragment(),
            "BrokerageAllActivitiesFragment"
          )
          .setReorderingAllowed(true)
          .commit()
    }

    lifecycleScope.launch {
      // Collection stops below STARTED and restarts on return, so events are not handled while the
      // screen is stopped.
      repeatOnLifecycle(Lifecycle.State.STARTED) {
        viewModel.events.collect { event ->
          handleState(event)
        }
      }
    }

    // The initial load runs on every onCreate, including after recreation.
    requestActivities()
  }

  override fun onCreateOptionsMenu(menu: Menu): Boolean {
    menuInflater.inflate(MenuIds.brokerageAllActivities, menu)

    menu.findItem(ResourceIds.searchItem)?.let { menuItem ->
      val actionView = menuItem.actionView

      (actionView as? SearchView)?.let {
        searchView = it

        // restore the query if there is one
        val searchData = viewModel.filterState.value.instruments
        // The search view is expanded only when a non-empty filter exists.
        if (!searchData.isNullOrEmpty()) {
          searchView?.onActionViewExpanded()
          searchView?.setQuery(searchData, false)
        }

        // The listener is attached after the restore, so the restoring setQuery does not schedule
        // another search.
        it.setOnQueryTextListener(this)
        it.maxWidth = Int.MAX_VALUE
      }
    }

    return true
  }

  override fun onQueryTextChange(newText: String?): Boolean {
    searchJob?.cancel()
    // Typing "ab" then "abc" within 750 ms cancels the first job, so only "abc" reaches
    // setInstruments.
    searchJob = lifecycleScope.launch {
      // pause for a while before making the query
      delay(750)
      viewModel.setInstruments(newText)
      searchJob = null
    }
    return true
  }

  override fun onQueryTextSubmit(query: String?): Boolean {
    // Submitting drops any pending debounce and applies the query at once, so it is not applied
    // twice.
    searchJob?.cancel()
    searchJob = null
    viewModel.setInstruments(query)
    return true
  }

  //
  // Private
  //

  private fun requestActivities() {
    viewModel.loadPagedActivities(100)
  }

  private fun handleState(event: FilterEvent) {
    when (event) {
      // requery list
      FilterEvent.FiltersChanged -> {
        requestActivities()
      }

      // clear all search and requery list
      FilterEvent.FiltersReset -> {
        // Collapsing the search view also resets the visible search field.
        searchView?.onActionViewCollapsed()
        requestActivities()
      }

      else -> Unit
    }
  }
}
