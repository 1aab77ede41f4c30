/*
 * Server-driven fragment screens tested through their host activities. Most jobs begin at
 * SignedInApp.start; the pre-login ones start the back end and launch LoginActivity as the
 * launcher would. The private next takes the intent an activity started, resolves it if implicit,
 * and opens it. texts lays the tree out at a phone's size before reading, so list rows exist.
 * click and findText locate a view by its exact text and tap it or its nearest clickable ancestor;
 * find returns the first view of a type.
 */
package com.belsavik.mobilebenefits.fragment

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.hardware.camera2.CameraManager
import android.view.View
import android.net.Uri
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ListView
import android.widget.Spinner
import android.widget.TabHost
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import backend.BackEnd
import com.belsavik.mobilebenefits.R
import com.belsavik.mobilebenefits.activity.AcceptDocumentActivity
import com.belsavik.mobilebenefits.activity.ContactUsActivity
import com.belsavik.mobilebenefits.activity.DebitCardDetailsActivity
import com.belsavik.mobilebenefits.activity.DebitCardLostStolenActivity
import com.belsavik.mobilebenefits.activity.DebitCardsActivity
import com.belsavik.mobilebenefits.activity.ExpenseOptionsActivity
import com.belsavik.mobilebenefits.activity.HomeActivity
import com.belsavik.mobilebenefits.activity.HsaInvestmentsActivity
import com.belsavik.mobilebenefits.activity.HsaTransactionAccountsActivity
import com.belsavik.mobilebenefits.activity.LoginActivity
import com.belsavik.mobilebenefits.activity.LoginAssistanceActivity
import com.belsavik.mobilebenefits.activity.NewUserActivity
import com.belsavik.mobilebenefits.activity.PreLoginInfoActivity
import com.belsavik.mobilebenefits.activity.ProductEligibilityLookupActivity
import com.belsavik.mobilebenefits.activity.ProfileActivity
import com.belsavik.mobilebenefits.activity.ScreenActivity
import com.belsavik.mobilebenefits.view.BottomNavigation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implements
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowViewGroup
import screens.SignedInApp
import screens.SignedInApp.await
import standins.device.AndroidKeyStoreStandIn

/**
 * The server-driven fragments in their host activities, reached from the app's start: the login
 * form signs in against the back end (stubs/server/backend), and each step follows the screen the
 * app opens next.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class FragmentJobsTest {

    /** The home fragment lists the accounts and the quick links the home screen carries. */
    @Test
    fun homeShowsAccountsAndQuickLinks() {
        val home = SignedInApp.start()
        assertTrue(home is HomeActivity)
        // Waits until the accounts adapter holds three items before reading any text.
        val accounts = await { home.findViewById<RecyclerView>(R.id.accountsList)?.takeIf { it.adapter?.itemCount == 3 } }
        await { home.findViewById<RecyclerView>(R.id.quickLinksList)?.takeIf { it.adapter?.itemCount == 4 } }
        // texts lays out the tree on every try; Investments appearing shows the rows are bound.
        val shown = await { texts(home.window.decorView).takeIf { "Investments" in it } }
        assertTrue(shown.containsAll(listOf("Health Care FSA 2025", "Health Savings Account", "Reimburse myself", "Contribute to my HSA", "Receipt organizer")))
        assertEquals(3, accounts.adapter!!.itemCount)
        // The home screen has no SmartScan item, and the FDIC signage flag is off.
        assertEquals(View.GONE, home.findViewById<View>(R.id.smartScanCard)!!.visibility)
    }

    /**
     * The profile (the bottom navigation's tab, opened once per run) shows the user and opens the
     * service's contact information; debit cards → card details → report lost/stolen, and the back end marks the card.
     */
    @Test
    fun debitCardReportedLostStolen() {
        val home = SignedInApp.start()
        await { home.findViewById<RecyclerView>(R.id.accountsList)?.takeIf { it.adapter?.itemCount == 3 } }
        // The navigation bar is found by type from the decor view.
        val navigation = await { find(home.window.decorView, BottomNavigation::class.java) }
        // Setting the selected item starts the profile screen, which next() takes.
        navigation.selectedItemId = BottomNavigation.TabId.PROFILE
        val profile = next(home)
        assertTrue(profile is ProfileActivity)
        await { texts(profile.window.decorView).takeIf { "Alex Morgan" in it } }
        // Contact is opened from the profile, and the profile is clicked again afterwards; it
        // stays alive underneath.
        SignedInApp.click(profile, "Contact us")
        val contact = next(profile)
        assertTrue(contact is ContactUsActivity)
        await { texts(contact.window.decorView).takeIf { "1-800-555-0100" in it } }

        SignedInApp.click(profile, "Debit cards")
        val cards = next(profile)
        assertTrue(cards is DebitCardsActivity)
        // The list must be shown and hold exactly one card before its row is tapped.
        val list = await { cards.findViewById<ListView>(R.id.debit_cards_list)?.takeIf { it.isShown && it.adapter?.count == 1 } }
        // performItemClick gets a row view built by the adapter for position 0, as a tap on the
        // first row would give.
        list.performItemClick(list.adapter.getView(0, null, list), 0, 0)

        val details = next(cards)
        assertTrue(details is DebitCardDetailsActivity)
        // The details screen matches once any shown text contains the digits 4321.
        await { texts(details.window.decorView).takeIf { t -> t.any { it.contains("4321") } } }
        SignedInApp.click(details, "Report lost or stolen")

        val lostStolen = next(details)
        assertTrue(lostStolen is DebitCardLostStolenActivity)
        SignedInApp.click(lostStolen, "Submit")
        // as? gives null for any other dialog type, so the wait goes on until an AppCompat
        // AlertDialog is the latest.
        val confirm = await { ShadowDialog.getLatestDialog() as? AlertDialog }
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Waits until the back end records the card's new status.
        await { BackEnd.store().cardStatus("DC-1").takeIf { it == "LostStolen" } }
    }

    /**
     * An account's "Add an expense" opens the expense form in its fragment; submitting it with the required
     * fields empty shows their validation message instead of posting.
     */
    @Test
    fun expenseFormShowsValidationMessage() {
        val home = SignedInApp.start()
        await { texts(home.window.decorView).takeIf { "Health Care FSA 2025" in it } }
        // The private click climbs from the label to its clickable row.
        click(home.window.decorView, "Health Care FSA 2025")
        val account = next(home)
        await { texts(account.window.decorView).takeIf { "Add an expense" in it } }
        SignedInApp.click(account, "Add an expense")
        val form = next(account)
        assertEquals(ExpenseOptionsActivity::class.java, form.javaClass)
        await { texts(form.window.decorView).takeIf { "Submit claim" in it } }
        SignedInApp.click(form, "Submit claim")
        val message = form.getString(R.string.inputValidationNotSpecified)
        // The message must be on a dialog that is showing; texts reads the dialog's own window.
        await { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && message in texts(it.window!!.decorView) } }
        // The account's claim count stays at five, so the form posted nothing.
        assertEquals(5, BackEnd.store().claims("FSA-2025").size)
    }

    /** The home's scan link (the phone has a camera) → manual barcode entry → the eligibility result. */
    @Test
    fun productEligibilityByManualEntry() {
        // The key store class and a camera with id 0 are set up before start, so the app already
        // has a camera when it builds the home screen.
        AndroidKeyStoreStandIn.install()
        val cameras = RuntimeEnvironment.getApplication().getSystemService(CameraManager::class.java)
        shadowOf(cameras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics())
        val home = SignedInApp.start()
        await { texts(home.window.decorView).takeIf { "Scan an eligible expense" in it } }
        click(home.window.decorView, "Scan an eligible expense")
        val lookup = next(home)
        assertTrue(lookup is ProductEligibilityLookupActivity)
        // Manual entry is tapped once its button is shown; the code is typed, and submit is
        // pressed once enabled.
        await { lookup.findViewById<View>(R.id.barcodeScannerManualEntryButton)?.takeIf { it.isShown } }.performClick()
        await { lookup.findViewById<EditText>(R.id.textinputedittext_barcodemanualentry) }.setText("00300450449108")
        await { lookup.findViewById<View>(R.id.barcodeButtonSubmit)?.takeIf { it.isEnabled } }.performClick()
        val result = await { lookup.findViewById<TextView>(R.id.responseText)?.takeIf { it.isShown } }
        assertEquals("Adhesive bandages is eligible.", result.text.toString())
    }

    /** Login assistance's portal links, the new-user portal and the pre-login info. */
    @Test
    fun preLoginScreens() {
        AndroidKeyStoreStandIn.install()
        BackEnd.start()
        // The contact phone parameter is set before launch; the dial intent at the end must carry
        // it.
        BackEnd.store().setParameter("ContactInformationPhoneNumber", "1-800-555-0100")
        val app = RuntimeEnvironment.getApplication()
        // An explicit launcher intent, as the system would send for the app's icon.
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClassName(app, LoginActivity::class.java.name)
        val login = Robolectric.buildActivity(LoginActivity::class.java, launcher).setup().get()
        await { login.findViewById<View>(R.id.mb_setup_submit) }

        login.findViewById<View>(R.id.mb_setup_forgotLink)!!.performClick()
        val assistance = next(login)
        assertTrue(assistance is LoginAssistanceActivity)
        SignedInApp.click(assistance, "Forgot username")
        // The link starts an activity whose data is the back end's portal URL.
        assertEquals(BackEnd.BASE_URL + "/Portal/ForgotUsername", shadowOf(assistance).nextStartedActivity.dataString)

        login.findViewById<View>(R.id.mb_newUserLink)!!.performClick()
        val newUser = next(login)
        assertTrue(newUser is NewUserActivity)
        val webView = await { newUser.findViewById<WebView>(R.id.newUserWebView) }
        // Waits until the web view has loaded a URL under the new-user portal path.
        await { shadowOf(webView).lastLoadedUrl?.takeIf { it.startsWith(BackEnd.BASE_URL + "/Portal/NewUser") } }

        login.findViewById<View>(R.id.mb_setup_preLoginInfo)!!.performClick()
        val info = next(login)
        assertTrue(info is PreLoginInfoActivity)
        assertTrue(await { info.findViewById<TextView>(R.id.versionNameText) }.text.isNotEmpty())
        await { info.findViewById<View>(R.id.contactPhoneButton)?.takeIf { it.isShown } }.performClick()
        // tel: plus the number set on the back end at the start.
        assertEquals("tel:1-800-555-0100", shadowOf(info).nextStartedActivity.dataString)
    }

    /** An image of the new-user portal page that fails to load leaves the page in place, not the error page. */
    @Test
    fun newUserPortalStaysWhenAnImageFails() {
        AndroidKeyStoreStandIn.install()
        BackEnd.start()
        val app = RuntimeEnvironment.getApplication()
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClassName(app, LoginActivity::class.java.name)
        val login = Robolectric.buildActivity(LoginActivity::class.java, launcher).setup().get()
        await { login.findViewById<View>(R.id.mb_newUserLink) }.performClick()
        val newUser = next(login)
        val webView = await { newUser.findViewById<WebView>(R.id.newUserWebView) }
        await { shadowOf(webView).lastLoadedUrl?.takeIf { it.startsWith(BackEnd.BASE_URL + "/Portal/NewUser") } }
        // A GET for an image rather than the main frame, the kind of request a failed sub-resource
        // is reported with.
        val image = object : WebResourceRequest {
            override fun getUrl(): Uri = Uri.parse(BackEnd.BASE_URL + "/Portal/logo.png")
            override fun isForMainFrame() = false
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        val notFound = object : WebResourceError() {
            override fun getErrorCode() = WebViewClient.ERROR_FILE_NOT_FOUND
            override fun getDescription(): CharSequence = "Not Found"
        }
        // The client's onReceivedError is called directly with that request and error.
        shadowOf(webView).webViewClient.onReceivedError(webView, image, notFound)
        // lastLoadData stays null, so no page was loaded through loadData.
        assertNull(shadowOf(webView).lastLoadData)
    }

    /** The activity the app started from [from] (explicit, or resolved from the manifest like the system does). */
    private fun next(from: Activity): Activity {
        // Waits for the next intent the activity started.
        val intent = await { shadowOf(from).nextStartedActivity }
        // An implicit intent is given the class the package manager resolves; !! fails the test
        // when nothing in the manifest matches.
        if (intent.component == null) {
            val info = RuntimeEnvironment.getApplication().packageManager.resolveActivity(intent, 0)!!.activityInfo
            intent.setClassName(info.packageName, info.name)
        }
        // A copy of the intent is opened.
        return SignedInApp.open(Intent(intent))
    }

    /** The texts on screen, once the views are laid out at a phone's size (list rows exist only then). */
    private fun texts(root: View): List<String> {
        // Exact 1080 by 1920 pixel specs give a phone-sized layout; without a layout pass, list
        // rows are never created.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        return shownTexts(root)
    }

    /**
     * Only TextViews that are shown (themselves and every ancestor visible) give text; that
     * includes buttons and fields, which are TextViews, while other views add nothing.
     */
    private fun shownTexts(view: View): List<String> = when (view) {
        is TextView -> if (view.isShown) listOf(view.text.toString()) else emptyList()
        is ViewGroup -> (0 until view.childCount).flatMap { shownTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Clicks the view showing [text], or its nearest clickable parent, as a tap on it would. */
    private fun click(root: View, text: String) {
        // !! fails the test if no view has exactly this text.
        var view: View? = findText(root, text)!!
        // Climbs parents until one has a click listener; for example, a row's label with no
        // listener hands the click to its row.
        while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
        // Null here means no ancestor had a listener, which fails the test.
        view!!.performClick()
    }

    private fun findText(view: View, text: String): View? {
        // Exact whole-text match; the first view in depth-first order wins.
        if (view is TextView && view.text.toString() == text) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findText(view.getChildAt(i), text)?.let { return it }
        return null
    }

    private fun <T> find(view: View, type: Class<T>): T? {
        // Pre-order search with the root tested first; returns null when no view of the type
        // exists.
        if (type.isInstance(view)) return type.cast(view)
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) find(view.getChildAt(i), type)?.let { return it }
        }
        return null
    }
}

