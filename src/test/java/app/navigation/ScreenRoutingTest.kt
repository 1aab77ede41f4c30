/*
 * Checks three ways a screen starts another activity: a tapped list row, a screen opened with a
 * previous form, and a whole Screen passed with a monitoring URL. In each case the started
 * activity reads its extras back through IntentFactory. Robolectric captures each started intent,
 * and the test uses it to build the target activity.
 */
package app.navigation

import android.app.Application
import android.net.Uri
import app.core.ScreenName
import com.belsavik.mobilebenefits.activity.AcceptDocumentActivity
import com.belsavik.mobilebenefits.activity.ChartActivity
import com.belsavik.mobilebenefits.activity.ScreenActivity
import com.belsavik.mobilebenefits.presentation.screen.rsachallenge.RsaChallengeOptionsActivity
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.Form
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.ListItem
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.Screen
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A server row or screen, by its content key, opens the activity that shows it; that activity
 * reads back what the opening screen put into the intent.
 */
// Routing and rows need nothing of the application, so the manifest's application is not started.
@Config(application = Application::class)
@RunWith(RobolectricTestRunner::class)
class ScreenRoutingTest {

    @Test
    fun contentKeyOpensItsActivityWithTheExtrasItReadsBack() {
        // get() returns the activity without running its lifecycle.
        val from = Robolectric.buildActivity(ScreenActivity::class.java).get()

        // A tapped row: its content key picks the screen, its uri and title travel with it.
        val chartRow = ListItem().apply {
            content = "Chart"
            uri = "https://127.0.0.1/Service.svc/Accounts/FSA-2025/Chart"
            screenTitle = "Balance history"
        }
        // The row's content "Chart" picks ChartActivity. The screen starts it for result, so the
        // shadow's nextStartedActivityForResult holds the intent.
        from.openListItem(chartRow)
        val chartStart = shadowOf(from).nextStartedActivityForResult
        assertEquals(ChartActivity::class.java.name, chartStart.intent.component!!.className)
        // The target is built from the captured intent without running its lifecycle, which is
        // enough for IntentFactory's getters to read the extras.
        val chart = Robolectric.buildActivity(ChartActivity::class.java, chartStart.intent).get()
        assertEquals("Balance history", IntentFactory.getScreenTitle(chart))
        // The row's uri string comes back parsed as the data Uri.
        assertEquals(Uri.parse(chartRow.uri), IntentFactory.getDataUri(chart))

        // A disclaimer step gets the screen name and the form of the screen before it.
        val previous = Form().apply { addKeyValuePair("InvestmentsRealignFund", "Growth") }
        // The screen name InvestmentsRealignDisclaimer routes to AcceptDocumentActivity, and the
        // previous form travels with it.
        from.openScreenWithForm(Uri.parse("https://127.0.0.1/Disclaimer"), "Disclaimer", ScreenName.InvestmentsRealignDisclaimer, previous)
        val disclaimerStart = shadowOf(from).nextStartedActivityForResult
        assertEquals(AcceptDocumentActivity::class.java.name, disclaimerStart.intent.component!!.className)
        val disclaimer = Robolectric.buildActivity(AcceptDocumentActivity::class.java, disclaimerStart.intent).get()
        assertEquals(ScreenName.InvestmentsRealignDisclaimer, IntentFactory.getViewType(disclaimer))
        // The form arrives with its single key-value pair intact.
        assertEquals("InvestmentsRealignFund", IntentFactory.getPreviousForm(disclaimer).keyValuePairs.single().key)

        // A whole screen handed on: the RSA challenge screen with its monitoring url.
        val challenge = Screen().apply { content = "RsaChallengeOptions"; title = "Verify it's you" }
        // This intent is built straight from IntentFactory, with the application as context,
        // instead of by an opening screen.
        val intent = IntentFactory.createScreenWithTransactionIntent(RuntimeEnvironment.getApplication(), challenge, "https://127.0.0.1/Monitor")
        val rsa = Robolectric.buildActivity(RsaChallengeOptionsActivity::class.java, intent).get()
        assertEquals("Verify it's you", IntentFactory.getScreen(rsa).title)
        assertEquals(Uri.parse("https://127.0.0.1/Monitor"), IntentFactory.getTransactionMonitoringUri(rsa))
        // The test sets no previous content, so DalviRixAuth comes from the intent the factory
        // built.
        assertEquals("DalviRixAuth", IntentFactory.getPreviousContent(rsa))
    }
}
