/*
 * Renders the auto-invest settings screen from a server-supplied Screen model, checks the entered
 * cash amount, writes the choices back into that model and posts it as form bytes. renderScreen
 * reads the required list items, and throws IllegalArgumentException if any are missing, then
 * binds the views and wires the listeners. Both the Save button and the keyboard Done action pass
 * the same render-time values to submitAutoInvestSettings. The visibility of the suspend block
 * acts as the "suspended" flag at submit time, and any switch toggle hides it. suspendedCalendar
 * is shared state: renderScreen sets it only for a suspended screen, the date dialog changes it,
 * and submit reads it.
 */
package com.belsavik.mobilebenefits.activity

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.net.Uri
import android.text.Editable
import android.text.InputFilter
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.CompoundButton
import android.widget.DatePicker
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.core.view.isVisible
import app.core.PendingAction
import app.core.ResourceIds
import app.core.ResourceIds2
import app.core.ScreenName
import app.core.ViewIds
import app.network.HtmlLinks
import app.ui.ext.CalendarUtils
import app.ui.ext.addAfterTextChangedListener
import app.ui.ext.setOnImeActionListener
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.belsavik.mobilebenefits.view.ScreenFooterView
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.Screen
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.SimpleDate
import com.belsavik.mobilebenefits.webservice.datacontract.helper.ResourceHelper
import com.belsavik.mobilebenefits.webservice.datacontract.helper.ResourceQuery
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class InvestmentsAutoInvestSettingsActivity : ScreenActivity() {

    /**
     * Assigned only in renderScreen when the model says suspended. It is read only when the
     * suspend block is visible, and that block is shown only in that same case. A valid date from
     * the dialog changes this instance in place, and the next submit turns it into a SimpleDate.
     */
    private lateinit var suspendedCalendar: Calendar

    /**
     * Turns the amount field and the explanatory text on or off together, so both always follow
     * the same flag.
     */
    private fun setSuspendedInputsEnabled(
        isEnabled: Boolean,
        cashBalanceInputLayout: TextInputLayout,
        screenTextView: TextView
    ) {
        cashBalanceInputLayout.isEnabled = isEnabled
        screenTextView.isEnabled = isEnabled
    }

    /**
     * Does nothing when the footer view is absent or hidden. When the footer is visible, the
     * divider view must exist or the !! throws.
     */
    private fun hideDividerIfFooterVisible() {
        val footer = findViewById<ScreenFooterView>(ResourceIds.screenFooter)

        if (footer != null && footer.isVisible) {
            val divider = findViewById<View>(ResourceIds.footerDivider)!!
            divider.visibility = View.GONE
        }
    }

    /**
     * Validation runs only while the switch is on, and the threshold check comes first. With
     * threshold 100 and increment 25: 30 shows only the "greater" warning, 130 shows the increment
     * warning (130 % 25 = 5), and 150 passes. When the switch is off, no check runs and the amount
     * is sent as "0". A failed check sets the field error and posts nothing.
     */
    private fun submitAutoInvestSettings(
        screen: Screen?,
        enableSwitch: SwitchCompat,
        cashBalanceLayout: TextInputLayout,
        cashBalanceText: TextInputEditText,
        threshold: Int,
        warningMustBeGreater: String,
        increment: Int,
        warningMustBeIncrement: String,
        isSuspended: Boolean
    ) {
        // Every "$" is removed, not just the leading one. Text that is not a plain integer also
        // becomes 0 through toIntOrNull, for example "12a" or a value too large for Int.
        val cashBalanceString: String = cashBalanceText.text.toString().replace("$", "")
        // An empty field stands for an amount of zero.
        val enteredAmount = cashBalanceString.toIntOrNull() ?: 0

        if (enableSwitch.isChecked && (enteredAmount < threshold)) {
            cashBalanceLayout.error = warningMustBeGreater
        } else if (enableSwitch.isChecked && enteredAmount % increment != 0) {
            cashBalanceLayout.error = warningMustBeIncrement
        } else if (screen != null) {
            // Each model item below is looked up by key, and a missing item or input is skipped
            // without error.
            ResourceQuery.getFirstListItem("InvestmentsAutoInvestSettingsEnableAutoInvestCheckbox", screen)?.input?.let {
                val checkbox = it.checkbox
                checkbox?.isChecked = enableSwitch.isChecked
            }

            // The normalized integer is stored, not the raw text, so "$0150" is sent as "150".
            ResourceQuery.getFirstListItem("InvestmentsAutoInvestSettingsCashBalance", screen)?.input?.let {
                it.textField?.value =
                    if (enableSwitch.isChecked) enteredAmount.toString() else "0"
            }

            // return@let leaves only this block, so the later updates still run when there is no
            // date picker.
            ResourceQuery.getFirstListItem("InvestmentsAutoInvestSettingsSuspendEndDate", screen)?.input?.let {
                val datePicker = it.datePicker
                if (null == datePicker) return@let

                // Clear datePicker XmlDate if not enabled. Otherwise set to simpleDate equivalent to calendar value.
                val simpleDate = if (isSuspended) {
                    // Safe to read here only because isSuspended comes from suspend-block
                    // visibility, and that block is shown only after suspendedCalendar has been
                    // assigned.
                    SimpleDate.create(suspendedCalendar)
                } else {
                    null
                }

                datePicker.simpleDate = simpleDate
            }

            // Keeps the model's suspended checkbox in line with the flag used for the date above.
            ResourceQuery.getFirstListItem("InvestmentsAutoInvestSettingsIsSuspendedCheckbox", screen)?.input?.let {
                it.checkbox?.isChecked = isSuspended
            }

            // Clears the default date as well, so a non-suspended submit carries neither a current
            // nor a default end date.
            if (!isSuspended) {
                ResourceQuery.getFirstListItem("InvestmentsAutoInvestSettingsSuspendEndDate", screen)?.input?.datePicker?.defaultXmlDate =
                    null
            }

            val firstSubmitAction = ResourceHelper.getFirstSubmitAction(screen)

            // The model is serialized only here, after all the changes above, so any model update
            // must come before this call.
            postFormBytes(
                screen.getScreenAsFormByteArray(),
                Uri.parse(firstSubmitAction?.uri),
                PendingAction.SubmittingForm
            )
        }
    }

    /**
     * setContentView must come first, because every findViewById below depends on it. Items
     * fetched with a throw are required. The screen text, the disclaimer and the suspended flag
     * are optional and fall back when they are missing.
     */
    override fun renderScreen(screen: Screen?, isRestored: Boolean) {
        setContentView(ViewIds.activityInvestmentsAutoInvestSettings)

        setToolbarTitle(screen?.title)

        restoreScreenState(screen)

        hideDividerIfFooterVisible()

        // The threshold is read from the item's first line name. Non-numeric text throws
        // NumberFormatException from toInt.
        val threshold = ResourceQuery.getFirstLineName(
            ResourceQuery.getFirstListItem(
                "InvestmentsAutoInvestSettingsThreshold",
                screen
            )
        )?.toInt() ?: throw IllegalArgumentException("Required value was null.")

        val warningMustBeGreater = ResourceQuery.getFirstLineName(
            ResourceQuery.getFirstListItem(
                "InvestmentsAutoInvestSettingsWarningMustBeGreater",
                screen
            )
        ) ?: throw IllegalArgumentException("Required value was null.")

        // The step size comes from the cash balance text field's increment, not from a separate
        // list item.
        val increment: Int = ResourceQuery.getFirstListItem(
            "InvestmentsAutoInvestSettingsCashBalance",
            screen
        )?.input?.textField?.increment?.toInt() ?: throw IllegalArgumentException("Required value was null.")

        val warningMustBeIncrement = ResourceQuery.getFirstLineName(
            ResourceQuery.getFirstListItem(
                "InvestmentsAutoInvestSettingsWarningMustBeIncrement",
                screen
            )
        ) ?: throw IllegalArgumentException("Required value was null.")

        val enableAutoInvestListItem = ResourceQuery.getFirstListItem(
            "InvestmentsAutoInvestSettingsEnableAutoInvestCheckbox",
            screen
        ) ?: throw IllegalArgumentException("Required value was null.")

        val cashBalanceListItem = ResourceQuery.getFirstListItem(
            "InvestmentsAutoInvestSettingsCashBalance",
            screen
        ) ?: throw IllegalArgumentException("Required value was null.")

        // A default of 0 leaves the field empty (see existingAmount below). Any other value is
        // shown as "$" plus the number.
        val cashBalanceDefault: Int = cashBalanceListItem.input.textField.defaultValue.toInt()

        val moreInfoListItem = ResourceQuery.getFirstListItem(
            "InvestmentsAutoInvestMoreInfoLink",
            screen
        ) ?: throw IllegalArgumentException("Required value was null.")

        val enableSwitch = findViewById<SwitchCompat>(ResourceIds.enableAutoInvestSwitch)!!
        val cashBalanceInputLayout = findViewById<TextInputLayout>(ResourceIds.cashBalanceInputLayout)!!
        val cashBalanceText = findViewById<TextInputEditText>(ResourceIds.cashBalanceEditText)!!
        val screenText = findViewById<TextView>(ResourceIds.screenText)!!
        val learnMoreButton = findViewById<MaterialButton>(ResourceIds.learnMoreButton)!!
        val saveButton = findViewById<MaterialButton>(ResourceIds.saveButton)!!

        val suspendBlock = findViewById<LinearLayout>(ResourceIds.suspendedLayout)!!
        val suspendText = findViewById<TextView>(ResourceIds.suspendedText)!!
        val editSuspendedEndDate = findViewById<MaterialButton>(ResourceIds.editSuspendEndDateButton)!!
        val dividerAfterSuspendedBlock = findViewById<View>(ResourceIds.dividerAfterSuspendedBlock)!!

        val disclaimerText = findViewById<TextView>(ResourceIds.disclaimerText)!!

        // The initial state comes from the model checkbox. It is set before the change listener is
        // attached, so it does not trigger onAutoInvestChecked.
        setSuspendedInputsEnabled(
            enableAutoInvestListItem.input.checkbox.isChecked,
            cashBalanceInputLayout,
            screenText
        )

        // Assigned before setOnCheckedChangeListener, so setting the initial check state does not
        // hide the suspend block.
        enableSwitch.isChecked = enableAutoInvestListItem.input.checkbox.isChecked
        enableSwitch.text = enableAutoInvestListItem.input.title
        toolbarHelper.tintSwitch(enableSwitch)

        enableSwitch.setOnCheckedChangeListener(
            AutoInvestCheckedListener(
                activity = this,
                cashBalanceInputLayout = cashBalanceInputLayout,
                screenTextView = screenText,
                suspendedBlock = suspendBlock,
                dividerAfterSuspendedBlock = dividerAfterSuspendedBlock
            )
        )

        // The item must have at least two lines, or lines[1] throws an index exception.
        cashBalanceInputLayout.hint = ResourceQuery.getFirstLineName(cashBalanceListItem)
        // Set line[1] as helper text.
        cashBalanceInputLayout.helperText = cashBalanceListItem.lines[1].name
        // Keeps the error area enabled, so the validation messages set at submit can be shown.
        cashBalanceInputLayout.isErrorEnabled = true

        toolbarHelper.styleTextInputLayout(cashBalanceInputLayout)

        // For example, a default of 150 gives "$150".
        val existingAmount =
            (if (cashBalanceDefault != 0) "$%d".format(cashBalanceDefault) else "")

        cashBalanceText.setText(existingAmount)
        // The 10-character limit includes the "$" prefix, which leaves room for nine digits.
        cashBalanceText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(10))
        // Moves the cursor to the end on focus, so typing continues after the existing digits.
        cashBalanceText.setOnFocusChangeListener { view: View, hasFocus: Boolean ->
            if (hasFocus) {
                // select cursor position
                cashBalanceText.setSelection(cashBalanceText.length())
            }
        }

        // Keep the amount prefixed with a dollar sign.
        cashBalanceText.addAfterTextChangedListener { text: Editable? ->
            if (!text.toString().matches("^\\$\\d+$".toRegex())
                && text != null && text.isNotEmpty()
            ) {
                // A non-empty value that is not "$" plus digits is rebuilt: "5" becomes "$5",
                // "1$2" becomes "$12", and a lone "$" becomes empty. For digit input the rewritten
                // text either matches or is empty, so the nested call that setText causes changes
                // nothing further.
                val userInput = text.toString().replace("$", "")
                val amount = if (userInput.isNotEmpty()) "$%s".format(userInput) else ""
                cashBalanceText.setText(amount)
                cashBalanceText.setSelection(cashBalanceText.length())
            }
        }

        // Done hides the keyboard first, then submits. The suspended flag is read from the block's
        // visibility at that moment.
        cashBalanceText.setOnImeActionListener(EditorInfo.IME_ACTION_DONE) {

            hideKeyboard()

            validateAndSubmit(
                activity = this,
                screen = screen,
                enableSwitch = enableSwitch,
                cashBalanceLayout = cashBalanceInputLayout,
                cashBalanceText = cashBalanceText,
                threshold = threshold,
                warningMustBeGreater = warningMustBeGreater,
                increment = increment,
                warningMustBeIncrement = warningMustBeIncrement,
                isSuspended = suspendBlock.isVisible
            )
        }

        // Optional item. If it is missing, the text is set to whatever getFirstLineName returns
        // for null.
        screenText.text = ResourceQuery.getFirstLineName(
            ResourceQuery.getFirstListItem(
                "InvestmentsAutoInvestSettingsText",
                screen
            )
        )

        learnMoreButton.text = ResourceQuery.getFirstLineValue(moreInfoListItem)
        toolbarHelper.setButtonTextColor(learnMoreButton)

        // Opens the item's own uri as the learn-more screen.
        learnMoreButton.setOnClickListener { view ->
            openScreen(Uri.parse(moreInfoListItem.uri), null, ScreenName.InvestmentsAutoInvestLearnMore)
        }

        // The first submit action provides the Save label. submitAutoInvestSettings uses the same
        // action as its target uri.
        val saveSubmitAction = ResourceHelper.getFirstSubmitAction(screen)
        saveButton.text = saveSubmitAction?.name
        toolbarHelper.styleRaisedButton(saveButton)

        // The listener captures the render-time values. Only the suspended flag is read later, at
        // click time.
        saveButton.setOnClickListener(
            SaveClickListener(
                activity = this,
                screen = screen,
                enableSwitch = enableSwitch,
                cashBalanceLayout = cashBalanceInputLayout,
                cashBalanceText = cashBalanceText,
                threshold = threshold,
                warningMustBeGreater = warningMustBeGreater,
                increment = increment,
                warningMustBeIncrement = warningMustBeIncrement,
                suspendBlock = suspendBlock
            )
        )

        // The disclaimer is shown only when its text is non-empty. Otherwise the view keeps its
        // layout visibility.
        ResourceQuery.getFirstListItem("InvestmentsCustodianDisclaimerText", screen)?.let {
            val disclaimerTextResult = ResourceQuery.getFirstLineName(it)
            if (disclaimerTextResult.isNotEmpty()) {
                val disclaimerHtml = HtmlLinks.linkifyHtml(disclaimerTextResult, this)
                disclaimerText.text = disclaimerHtml
                disclaimerText.movementMethod = LinkMovementMethod.getInstance()
                disclaimerText.isVisible = true
            }
        }

        // Show view if isSuspended checkbox is true.
        val isSuspended: Boolean = ResourceQuery.getFirstListItem(
            "InvestmentsAutoInvestSettingsIsSuspendedCheckbox",
            screen
        )?.input?.checkbox?.isChecked ?: false

        // Suspended screens also need the labels, end date, warnings and maximum days below. A
        // missing one throws and stops the render.
        if (isSuspended) {
            val suspendedUntilPrefixText: String = ResourceQuery.getFirstLineName(
                ResourceQuery.getFirstListItem(
                    "InvestmentsAutoInvestSettingsSuspendedUntil",
                    screen
                )
            ) ?: throw IllegalArgumentException("Required value was null.")

            val suspendedUntilButtonText: String = ResourceQuery.getFirstLineName(
                ResourceQuery.getFirstListItem(
                    "InvestmentsAutoInvestSettingsEditSuspendEndDateLink",
                    screen
                )
            ) ?: throw IllegalArgumentException("Required value was null.")

            // This is the only place suspendedCalendar is assigned.
            suspendedCalendar = ResourceQuery.getFirstListItem(
                "InvestmentsAutoInvestSettingsSuspendEndDate",
                screen
            )?.input?.datePicker?.simpleDate?.calendar ?: throw IllegalArgumentException("Required value was null.")

            val alreadyInPastError: String = ResourceQuery.getFirstLineName(
                ResourceQuery.getFirstListItem(
                    "InvestmentsAutoInvestSettingsWarningSuspendEndDateMustBeInFuture",
                    screen
                )
            ) ?: throw IllegalArgumentException("Required value was null.")

            val maxSuspensionDaysError: String = ResourceQuery.getFirstLineName(
                ResourceQuery.getFirstListItem(
                    "InvestmentsAutoInvestSettingsWarningSuspendEndDateMustBeNotLonger",
                    screen
                )
            ) ?: throw IllegalArgumentException("Required value was null.")

            // The maximum number of suspension days must be numeric, or toInt throws.
            val maxSuspensionDays: Int = ResourceQuery.getFirstLineName(
                ResourceQuery.getFirstListItem(
                    "InvestmentsAutoInvestSettingsMaxSuspensionPeriodValue",
                    screen
                )
            )?.toInt() ?: throw IllegalArgumentException("Required value was null.")

            // Formats dates as month/day/year without leading zeros, using US rules whatever the
            // device locale.
            val dateFormat = SimpleDateFormat("M/d/yyyy", Locale.US)
            enableSwitch.isChecked = false

            // The label is the prefix text joined directly to the formatted end date, with no
            // separator added.
            suspendText.text = "$suspendedUntilPrefixText${dateFormat.format(suspendedCalendar.timeInMillis)}"

            editSuspendedEndDate.text = suspendedUntilButtonText
            toolbarHelper.setButtonTextColor(editSuspendedEndDate)

            // "Tomorrow" is computed once, at render time, and later reused by the dialog as its
            // lower limit.
            val now = Calendar.getInstance()
            val minDate = CalendarUtils.addDays(now, 1)

            editSuspendedEndDate.setOnClickListener { view: View ->
                onSuspendEndDateClicked(
                    activity = this,
                    tomorrow = minDate,
                    suspendedMessageDateInPast = alreadyInPastError,
                    maxSuspensionDays = maxSuspensionDays,
                    suspendedMessageDateIsTooFar = maxSuspensionDaysError,
                    suspendedFullText = suspendText,
                    suspendedText = suspendedUntilPrefixText,
                    dateFormat = dateFormat,
                    view = view
                )
            }

            // Disables the amount field and text whatever the model's enable checkbox said,
            // because a suspended plan starts switched off.
            setSuspendedInputsEnabled(false, cashBalanceInputLayout, screenText)
        }

        // This visibility is the flag that both submit paths read as isSuspended.
        suspendBlock.isVisible = isSuspended
        dividerAfterSuspendedBlock.isVisible = isSuspended
    }

    /**
     * Forwards each switch toggle to onAutoInvestChecked, together with the views captured at
     * render.
     */
    private class AutoInvestCheckedListener(
        val activity: InvestmentsAutoInvestSettingsActivity,
        val cashBalanceInputLayout: TextInputLayout,
        val screenTextView: TextView,
        val suspendedBlock: LinearLayout,
        val dividerAfterSuspendedBlock: View
    ) : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
            onAutoInvestChecked(
                activity = activity,
                cashBalanceInputLayout = cashBalanceInputLayout,
                screenTextView = screenTextView,
                suspendedBlock = suspendedBlock,
                dividerAfterSuspendedBlock = dividerAfterSuspendedBlock,
                buttonView = buttonView,
                isChecked = isChecked
            )
        }
    }

    /**
     * Holds the render-time validation values and forwards each click to handleSaveClick.
     */
    private class SaveClickListener(
        val activity: InvestmentsAutoInvestSettingsActivity,
        val screen: Screen?,
        val enableSwitch: SwitchCompat,
        val cashBalanceLayout: TextInputLayout,
        val cashBalanceText: TextInputEditText,
        val threshold: Int,
        val warningMustBeGreater: String,
        val increment: Int,
        val warningMustBeIncrement: String,
        val suspendBlock: LinearLayout
    ) : View.OnClickListener {
        override fun onClick(view: View?) {
            handleSaveClick(
                activity = activity,
                screen = screen,
                enableSwitch = enableSwitch,
                cashBalanceLayout = cashBalanceLayout,
                cashBalanceText = cashBalanceText,
                threshold = threshold,
                warningMustBeGreater = warningMustBeGreater,
                increment = increment,
                warningMustBeIncrement = warningMustBeIncrement,
                suspendBlock = suspendBlock,
                view = view
            )
        }
    }

    companion object {

        @JvmStatic
        private fun validateAndSubmit(
            activity: InvestmentsAutoInvestSettingsActivity,
            screen: Screen?,
            enableSwitch: SwitchCompat,
            cashBalanceLayout: TextInputLayout,
            cashBalanceText: TextInputEditText,
            threshold: Int,
            warningMustBeGreater: String,
            increment: Int,
            warningMustBeIncrement: String,
            isSuspended: Boolean
        ) {
            // Used by the keyboard Done action. The caller passes the suspended flag directly.
            return activity.submitAutoInvestSettings(
                screen = screen,
                enableSwitch = enableSwitch,
                cashBalanceLayout = cashBalanceLayout,
                cashBalanceText = cashBalanceText,
                threshold = threshold,
                warningMustBeGreater = warningMustBeGreater,
                increment = increment,
                warningMustBeIncrement = warningMustBeIncrement,
                isSuspended = isSuspended
            )
        }

        /**
         * Any toggle, on or off, hides the suspend block for the rest of this render. The next
         * submit then sends "not suspended" and clears both end dates. The inputs follow the new
         * switch state.
         */
        @JvmStatic
        @Suppress("UNUSED_PARAMETER") // buttonView
        private fun onAutoInvestChecked(
            activity: InvestmentsAutoInvestSettingsActivity,
            cashBalanceInputLayout: TextInputLayout,
            screenTextView: TextView,
            suspendedBlock: LinearLayout,
            dividerAfterSuspendedBlock: View,
            buttonView: CompoundButton?,
            isChecked: Boolean
        ) {
            activity.setSuspendedInputsEnabled(
                isEnabled = isChecked,
                cashBalanceInputLayout = cashBalanceInputLayout,
                screenTextView = screenTextView
            )
            suspendedBlock.visibility = View.GONE
            dividerAfterSuspendedBlock.visibility = View.GONE
        }

        /**
         * The suspended flag is the suspend block's visibility at click time, so a toggle made
         * after render is taken into account.
         */
        @JvmStatic
        private fun handleSaveClick(
            activity: InvestmentsAutoInvestSettingsActivity,
            screen: Screen?,
            enableSwitch: SwitchCompat,
            cashBalanceLayout: TextInputLayout,
            cashBalanceText: TextInputEditText,
            threshold: Int,
            warningMustBeGreater: String,
            increment: Int,
            warningMustBeIncrement: String,
            suspendBlock: LinearLayout,
            view: View?
        ) {
            activity.submitAutoInvestSettings(
                screen = screen,
                enableSwitch = enableSwitch,
                cashBalanceLayout = cashBalanceLayout,
                cashBalanceText = cashBalanceText,
                threshold = threshold,
                warningMustBeGreater = warningMustBeGreater,
                increment = increment,
                warningMustBeIncrement = warningMustBeIncrement,
                isSuspended = (suspendBlock.visibility == View.VISIBLE)
            )
        }

        /**
         * The dialog opens on the current suspendedCalendar date. Calendar's zero-based month is
         * passed straight through, and the callback gets it back in the same form.
         */
        @JvmStatic
        private fun onSuspendEndDateClicked(
            activity: InvestmentsAutoInvestSettingsActivity,
            tomorrow: Calendar,
            suspendedMessageDateInPast: String,
            maxSuspensionDays: Int,
            suspendedMessageDateIsTooFar: String,
            suspendedFullText: TextView,
            suspendedText: String,
            dateFormat: SimpleDateFormat,
            view: View
        ) {
            val datePickerDialog = DatePickerDialog(
                activity,
                { datePicker, year, month, day ->
                    onSuspendDateSet(
                        tomorrow,
                        activity,
                        suspendedMessageDateInPast,
                        maxSuspensionDays,
                        suspendedMessageDateIsTooFar,
                        suspendedFullText,
                        suspendedText,
                        dateFormat,
                        datePicker,
                        year,
                        month,
                        day
                    )
                },
                activity.suspendedCalendar.get(Calendar.YEAR),
                activity.suspendedCalendar.get(Calendar.MONTH),
                activity.suspendedCalendar.get(Calendar.DAY_OF_MONTH)
            )

            // Min date is tomorrow. Max date is the maximum suspension period from today.
            datePickerDialog.datePicker.minDate = tomorrow.timeInMillis

            // The upper limit is measured from the moment of the click, not from render time. For
            // example, 90 maximum days allows up to 90 days after now.
            datePickerDialog.datePicker.maxDate = CalendarUtils.addDays(
                Calendar.getInstance(),
                maxSuspensionDays
            ).timeInMillis

            // The dialog's minimum and maximum are set before show(), so dates outside them cannot
            // be chosen there. onSuspendDateSet checks the chosen date again on its own.
            datePickerDialog.show()
        }

        /**
         * Checks the chosen date against tomorrow, then against the maximum span from now. A
         * failure shows an alert and leaves suspendedCalendar and the label unchanged. A valid
         * date changes only suspendedCalendar and the label; the model is not updated until the
         * next submit.
         */
        @JvmStatic
        @Suppress("UNUSED_PARAMETER") // datePicker
        private fun onSuspendDateSet(
            tomorrow: Calendar,
            activity: InvestmentsAutoInvestSettingsActivity,
            suspendedMessageDateInPast: String,
            maxSuspensionDays: Int,
            suspendedMessageDateIsTooFar: String,
            suspendedFullText: TextView,
            suspendedText: String,
            dateFormat: SimpleDateFormat,
            datePicker: DatePicker,
            year: Int,
            month: Int,
            day: Int
        ) {
            // set(year, month, day) keeps the current time of day, so comparisons use that time on
            // the chosen date.
            val calendar = Calendar.getInstance()
            calendar.set(year, month, day)

            // Earlier than tomorrow's stored instant counts as in the past, even on the boundary
            // day, because the time of day takes part in the comparison.
            if (calendar.timeInMillis < tomorrow.timeInMillis) {
                AlertDialog.Builder(activity)
                    .setTitle(ResourceIds2.alertDialogTitle)
                    .setMessage(suspendedMessageDateInPast)
                    .setPositiveButton(android.R.string.ok, DialogInterface.OnClickListener { dialog, which ->
                        // Do nothing
                    })
                    .show()
            } else if (CalendarUtils.daysBetween(calendar, Calendar.getInstance()) > maxSuspensionDays) {
                // The too-far message is formatted with maxSuspensionDays, so a placeholder in the
                // server text receives the day count.
                AlertDialog.Builder(activity)
                    .setTitle(ResourceIds2.alertDialogTitle)
                    .setMessage(String.format(suspendedMessageDateIsTooFar, maxSuspensionDays))
                    .setPositiveButton(android.R.string.ok, DialogInterface.OnClickListener { dialog, which ->
                        // Do nothing
                    })
                    .show()
            } else {
                // valid date
                activity.suspendedCalendar.set(year, month, day)
                // Rebuilds the label from the same prefix and format used at render, so it matches
                // the date the next submit will send.
                suspendedFullText.text =
                    String.format("%s%s", suspendedText, dateFormat.format(activity.suspendedCalendar.timeInMillis))
            }
        }
    }
}
