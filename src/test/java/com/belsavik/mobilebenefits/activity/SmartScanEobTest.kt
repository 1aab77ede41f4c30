package com.belsavik.mobilebenefits.activity

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.ProviderInfo
import android.view.View
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import backend.BackEnd
import backend.Pdf
import com.belsavik.mobilebenefits.R
import com.belsavik.mobilebenefits.adapter.CarrierListAdapter
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import screens.SignedInApp
import screens.SignedInApp.await
import screens.SignedInApp.click
import screens.SignedInApp.next
import standins.device.PdfRendererStandIn

/**
 * SmartScan EOB, from the home screen's SmartScan card after login: expense type, carrier,
 * scan form; the pages are picked with the document picker (its result delivered as the system
 * would) and uploaded to the back end, which reads the claims off the EOB.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
@Config(shadows = [PdfRendererStandIn::class])
class SmartScanEobTest {

    /** The EOB's two claims are listed, and one is reviewed and submitted. */
    @Test
    fun eobIsScannedUploadedAndItsClaimSubmitted() {
        val home = SignedInApp.start { BackEnd.store().offerSmartScan(true) }
        // The card is wired once the home screen from the back end carries it.
        await { home.findViewById<View>(R.id.smartScanButton)?.takeIf { it.hasOnClickListeners() } }.performClick()
        val categories = next(home)
        click(categories, "Medical")
        val carriers = next(categories)
        assertEquals(SmartScanEobCarriersActivity::class.java, carriers.javaClass)
        click(carriers, "Aetna")
        val form = next(carriers)
        assertEquals(SmartScanEobScanFormActivity::class.java, form.javaClass)

        addPage(form, document(form, "aetna-eob.pdf", "Explanation of Benefits",
            "Claim 7731  Service date 2025-04-02  You owe $45.00", "Claim 7732  Service date 2025-04-09  You owe $30.50"))
        upload(form)
        val claims = next(form)
        assertEquals(SmartScanMultipleClaimsActivity::class.java, claims.javaClass)
        click(claims, "Claim 7731")

        val summary = next(claims)
        assertEquals(SmartScanEobSummaryActivity::class.java, summary.javaClass)
        await { SignedInApp.find(summary.window.decorView) { it is TextView && it.isShown && it.text == "Aetna" } }
        summary.findViewById<View>(R.id.primaryButton)!!.performClick()
        // With a claim of the EOB left, the app goes back to the list.
        await { summary.isFinishing.takeIf { it } }
        val filed = BackEnd.store().claims("FSA-2025").last()
        assertEquals("Aetna EOB claim 7731", filed["Description"])
        assertEquals(45.0, filed["Amount"])
        assertEquals("2025-04-02", filed["Date"])
    }

    /** With the header row removed through the adapter, each row left gets the holder of its own kind. */
    @Test
    fun carrierRowsKeepTheirKindAfterARowIsRemoved() {
        val home = SignedInApp.start { BackEnd.store().offerSmartScan(true) }
        await { home.findViewById<View>(R.id.smartScanButton)?.takeIf { it.hasOnClickListeners() } }.performClick()
        val categories = next(home)
        click(categories, "Medical")
        val carriers = next(categories)
        // The rows are built once the screen from the back end is rendered.
        val list = await { carriers.findViewById<RecyclerView>(R.id.carrierList)?.takeIf { it.adapter != null } }
        val adapter = list.adapter as CarrierListAdapter
        adapter.removeItemAt(0)
        val holders = (0 until adapter.itemCount).map { position ->
            adapter.onCreateViewHolder(list, adapter.getItemViewType(position)).also { adapter.onBindViewHolder(it, position) }
        }
        assertEquals("Aetna", holders.first().itemView.findViewById<TextView>(R.id.carrierNameView)!!.text.toString())
    }

    /** A PDF document in the app's files, as a document provider would offer it. */
    private fun document(activity: Activity, name: String, title: String, vararg lines: String): File =
        File(activity.filesDir, name).apply { writeBytes(Pdf.page(title, lines.toList())) }

    /** Add pages → cloud storage → the picker answers with the document. */
    private fun addPage(form: Activity, file: File) {
        click(form, "Add pages")
        val label = form.getString(R.string.smart_scan_source_cloud_storage)
        val list = await {
            ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().lastOrNull { it.isShowing }?.listView
                ?.takeIf { list -> list.adapter != null && (0 until list.adapter.count).any { list.adapter.getItem(it).toString() == label } }
        }
        val cloud = (0 until list.adapter.count).first { list.adapter.getItem(it).toString() == label }
        list.performItemClick(list.adapter.getView(cloud, null, list), cloud, 0)
        val picker = await { shadowOf(form).nextStartedActivity }
        assertEquals(Intent.ACTION_GET_CONTENT, picker.action)
        val authority = "com.example.app.fileprovider"
        Robolectric.buildContentProvider(FileProvider::class.java).create(ProviderInfo().also {
            it.authority = authority
            it.grantUriPermissions = true
        })
        val uri = FileProvider.getUriForFile(form, authority, file)
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK, Intent().setData(uri))
        await { SignedInApp.find(form.window.decorView) { it is TextView && it.isShown && it.text == file.name } }
    }

    private fun upload(form: Activity) {
        await { form.findViewById<View>(R.id.next_button)?.takeIf { it.isEnabled } }.performClick()
    }
}
