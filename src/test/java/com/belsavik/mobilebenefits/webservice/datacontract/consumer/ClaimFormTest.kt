/*
 * Signs in, follows the home screen to the claim form, and checks the form's own validation, a
 * successful post and a refused one. Each screen arrives as untyped JSON and is read strictly into
 * Screen. The same form object is then changed by its setters and sent by screenAsFormByteArray on
 * every post. The back-end store is read directly to confirm what each post changed.
 */
package com.belsavik.mobilebenefits.webservice.datacontract.consumer

import android.app.Application
import app.auth3.BackEndSignIn
import backend.BackEnd
import com.belsavik.mobilebenefits.webservice.datacontract.helper.ResourceHelper
import com.belsavik.mobilebenefits.webservice.datacontract.helper.ResourceQuery
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ClaimFormTest {
    private val moshi = Moshi.Builder().build()

    /**
     * Turns the parsed maps and lists back into text and then into Screen; with failOnUnknown, any
     * field the model lacks fails the test instead of being dropped.
     */
    private fun screen(json: Any?): Screen =
        moshi.adapter(Screen::class.java).failOnUnknown().fromJson(moshi.adapter(Any::class.java).toJson(json))!!

    /**
     * The server-driven claim form, read strictly into the screen model: missing inputs are caught
     * before posting, a complete form posted as the screen's form creates the claim and lowers the
     * balance, and the server's field messages come back onto the rows.
     */
    @Test
    fun claimFormIsValidatedPostedAndItsServerErrorsShown() {
        val app = BackEndSignIn(RuntimeEnvironment.getApplication())
        // Sign-in comes first, because every credential below is fetched from app.tokens after it.
        app.signIn()
        val home = screen(app.getJson(app.settings.getSetting("ConsumerServiceUri") + "/Service.svc/Accounts", app.tokens.getCredential(
            app.settings.getSetting("ConsumerServiceUri"))))
        // The form's address is not fixed; it is read from the ReimburseMyself row of the home
        // screen.
        val formUri = ResourceQuery.getFirstListItem("ReimburseMyself", home).uri
        val form = screen(app.getJson(formUri, app.tokens.getCredential(formUri)))

        // With nothing filled in, the field's label is put into the %s template, which gives the
        // Description message asserted next.
        form.setAllListItemsShouldShowValidationErrorMessageAndSetValidationErrorMessage(true, mapOf("NotSpecified" to "%s is required."))
        assertTrue(form.hasInputValidationError)
        assertEquals("Description is required.", form.inputValidationErrorMessage)

        ResourceQuery.getFirstListItem("ClaimOptionDescription", form).input.textField.setValue("Eyeglasses")
        ResourceQuery.getFirstListItem("ClaimOptionAmount", form).input.textField.setValue("$150.00")
        ResourceQuery.getFirstListItem("ClaimOptionCategory", form).input.chooser.valueSet.setSelectedValue(2)
        // Validation is run again after the inputs are set, and this second run is what clears
        // hasInputValidationError.
        form.setAllListItemsShouldShowValidationErrorMessageAndSetValidationErrorMessage(true, mapOf("NotSpecified" to "%s is required."))
        assertFalse(form.hasInputValidationError)

        val submitUri = ResourceHelper.getFirstSubmitAction(form).uri
        val posted = app.postJson(submitUri, app.tokens.getCredential(submitUri), form.screenAsFormByteArray) as Map<*, *>
        assertEquals(true, posted["IsSuccessful"])
        assertEquals(1100.0, BackEnd.store().balance("FSA-2025"), 0.001)
        assertEquals("Eyeglasses", BackEnd.store().claims("FSA-2025").last()["Description"])

        // Only the amount changes on the already filled form, so the refusal below comes from the
        // amount alone.
        ResourceQuery.getFirstListItem("ClaimOptionAmount", form).input.textField.setValue("5000")
        val refused = app.postJson(submitUri, app.tokens.getCredential(submitUri), form.screenAsFormByteArray) as Map<*, *>
        assertEquals(false, refused["IsSuccessful"])
        // Reasons comes back untyped inside the response map, so it is turned into text and read
        // again as a List<Reason>.
        val reasons = moshi.adapter<List<Reason>>(Types.newParameterizedType(List::class.java, Reason::class.java))
            .fromJson(moshi.adapter(Any::class.java).toJson(refused["Reasons"]))
        ResourceHelper.setValidationFailureReasons(form, reasons)
        assertTrue(form.inputValidationErrorMessage.startsWith("The amount is more than the available balance"))
        // The balance is unchanged, which shows the refused post wrote nothing to the store.
        assertEquals(1100.0, BackEnd.store().balance("FSA-2025"), 0.001)
    }
}
