/*
 * Builds a carrier picker from the server-described screen: a header taken from the
 * "SmartScanEobCarriers" list title, one row per carrier item in server order, then one trailing
 * "not listed" row, all given to CarrierListAdapter in that order. Carrier rows open their own
 * list item. The not-listed row opens a dialog that either opens the new-expense item or ends the
 * session.
 */
package com.belsavik.mobilebenefits.activity

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.core.ResourceIds
import app.core.ViewIds
import com.belsavik.mobilebenefits.adapter.CarrierListAdapter
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.Screen
import com.belsavik.mobilebenefits.webservice.datacontract.helper.ResourceQuery

class SmartScanEobCarriersActivity : ScreenActivity() {

    /**
     * Each call rebuilds the view and replaces the adapter rather than updating it; isRestored is
     * not read.
     */
    override fun renderScreen(screen: Screen?, isRestored: Boolean) {

        setContentView(ViewIds.smartScanEobCarriers)
        setToolbarTitle(screen?.title)

        val contents = ArrayList<CarrierListAdapter.CarrierListItem>()

        // The header is only added when a screen exists, while the queries below still run with
        // the possibly null screen.
        if (screen != null) {
            contents.add(CarrierListAdapter.CarrierHeaderItem(
                ResourceQuery.getFirstList("SmartScanEobCarriers", screen).title))
        }

        // Only items whose content is exactly "SmartScanEobCarriersCarrier" become carrier rows,
        // and each click lambda captures its own listItem.
        contents.addAll(
            ResourceQuery.getFirstList("SmartScanEobCarriers", screen).listItems
                .filter { listItem ->
                    listItem.content == "SmartScanEobCarriersCarrier" }
                .map { listItem ->
                    CarrierListAdapter.CarrierItem(
                        ResourceQuery.getFirstLineName(listItem)) {
                        openListItem(listItem)
                    }
                })

        val newExpenseListItem = ResourceQuery.getFirstListItem(
            "SmartScanEobCarriersCarrierNotListedNewExpense", screen)

        val exitListItem = ResourceQuery.getFirstListItem(
            "SmartScanEobCarriersCarrierNotListedExit", screen)

        // first() keeps a single not-listed entry, drops any further matches and throws
        // NoSuchElementException when none exists, so the screen data must contain one.
        contents.add(

            ResourceQuery.getFirstList("SmartScanEobCarriers", screen).listItems
                .filter { listItem ->
                    listItem.content == "SmartScanEobCarriersCarrierNotListed" }
                .map { listItem ->
                    CarrierListAdapter.NotListedCarrierItem(
                        ResourceQuery.getFirstLineName(listItem)) {

                        // A fresh dialog is built on each tap from the item's listItemMessage; the
                        // negative button ends the session rather than only dismissing.
                        AlertDialog.Builder(this)
                            .setTitle(listItem.listItemMessage.title)
                            .setMessage(listItem.listItemMessage.text)
                            .setPositiveButton(
                                ResourceQuery.getFirstLineName(newExpenseListItem)) {
                                    _, _ -> openListItem(newExpenseListItem)
                            }
                            .setNegativeButton(
                                ResourceQuery.getFirstLineName(exitListItem)) {
                                    _, _ -> openLoginAndClearSession()
                            }
                            .show()
                    }
                }
                .first())

        val recyclerView = findViewById<RecyclerView>(ResourceIds.carrierList)!!
        recyclerView.adapter = CarrierListAdapter(toolbarHelper, contents)
    }
}
