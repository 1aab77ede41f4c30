package com.belsavik.mobilebenefits.activity;

import static com.belsavik.mobilebenefits.activity.AppDriver.click;
import static com.belsavik.mobilebenefits.activity.AppDriver.next;
import static com.belsavik.mobilebenefits.activity.AppDriver.signIn;
import static com.belsavik.mobilebenefits.activity.AppDriver.text;
import static com.belsavik.mobilebenefits.activity.AppDriver.view;
import static com.belsavik.mobilebenefits.activity.AppDriver.waitFor;
import static com.belsavik.mobilebenefits.activity.AppDriver.waitForText;
import static com.belsavik.mobilebenefits.activity.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import backend.BackEnd;
import backend.InvestmentReads;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;

/**
 * The investments dashboard and the flows its manage menu starts,
 * from the app's start. Each trade is checked as the app checks it, accepted on its disclaimer and
 * applied by the back end to the HSA cash and the funds, then success leads home.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w411dp-h891dp")
public class InvestmentsJobTest extends ScreensAfterLogin {
    private static final String SP500 = "Vanguard 500 Index Admiral";
    private static final String BONDS = "Vanguard Total Bond Market Index Admiral";
    private static final String INTERNATIONAL = "Vanguard Total International Stock Index Admiral";

    /** Home, the dashboard with the HSA cash, and its manage menu. */
    private static Activity manage() {
        HomeActivity home = skipHighlights(signIn());
        click(home, "Investments");
        Activity dashboard = next();
        assertEquals(InvestmentsDashboardActivity.class, dashboard.getClass());
        waitForText(dashboard, "$3,400.00");
        click(dashboard, "Manage investments");
        Activity manage = next();
        waitForText(manage, "Buy or sell once");
        return manage;
    }

    /** The flow behind a row of the manage menu (scrolled to when below the screen's end). */
    private static Activity flow(Activity manage, String row, Class<? extends Activity> type) {
        if (text(manage, row) == null) {
            ListView menu = find(manage.getWindow().getDecorView(), ListView.class);
            menu.setSelection(menu.getCount() - 1);
        }
        click(manage, row);
        Activity flow = next();
        assertEquals(type, flow.getClass());
        return flow;
    }

    /** Accepts the trade's disclaimer; the success screen's button leads home. */
    private static void acceptAndGoHome() {
        Activity disclaimer = next();
        assertEquals(AcceptDocumentActivity.class, disclaimer.getClass());
        waitForText(disclaimer, "Investment trade authorization");
        ((CheckBox) view(disclaimer, "agreementCheckBox")).setChecked(true);
        view(disclaimer, "submitButton").performClick();
        Activity success = next();
        assertEquals(InvestmentsSuccessActivity.class, success.getClass());
        waitFor("the home button", () -> view(success, "investmentsSuccessDismissButton").hasOnClickListeners());
        click(success, "Done");
        assertEquals(HomeActivity.class, next().getClass());
    }

    private static void assertFunds(double sp500, double bonds, double international) {
        assertEquals(sp500, InvestmentReads.fundBalance("VFIAX"), 0.001);
        assertEquals(bonds, InvestmentReads.fundBalance("VBTLX"), 0.001);
        assertEquals(international, InvestmentReads.fundBalance("VTIAX"), 0.001);
    }

    /** Taps a fund's row, enters the value on the entry screen that opens and saves it with its "Save" button. */
    private static void enter(Activity activity, String fund, String editText, String value) {
        click(activity, fund);
        ((EditText) waitFor("the entry field", () -> view(activity, editText))).setText(value);
        click(activity, "Save");
        AppDriver.idle();
    }

    @Test
    public void buyByCurrentElections() {
        Activity buy = flow(manage(), "Buy by current elections", InvestmentsOneTimeTransferBuyCurrentElectionsActivity.class);
        EditText amount = (EditText) waitFor("the amount", () -> view(buy, "hcm_current_buyamount"));
        amount.setText("3350");
        waitForText(buy, "in your cash account");
        assertFalse(view(buy, "hcm_current_next").isEnabled());
        amount.setText("1000");
        click(buy, "Next");
        Activity summary = next();
        waitForText(summary, "$1,000.00");
        click(summary, "Submit");
        acceptAndGoHome();
        assertEquals(2400.00, BackEnd.store().balance("HSA-0001"), 0.001);
        assertFunds(3100.00, 2300.00, 600.00);
    }

    /** Back on the success screen leads home, as its button does. */
    @Test
    public void backOnSuccessLeadsHome() {
        Activity buy = flow(manage(), "Buy by current elections", InvestmentsOneTimeTransferBuyCurrentElectionsActivity.class);
        ((EditText) waitFor("the amount", () -> view(buy, "hcm_current_buyamount"))).setText("1000");
        click(buy, "Next");
        Activity summary = next();
        waitForText(summary, "$1,000.00");
        click(summary, "Submit");
        Activity disclaimer = next();
        waitForText(disclaimer, "Investment trade authorization");
        ((CheckBox) view(disclaimer, "agreementCheckBox")).setChecked(true);
        view(disclaimer, "submitButton").performClick();
        Activity success = next();
        assertEquals(InvestmentsSuccessActivity.class, success.getClass());
        success.onBackPressed();
        assertEquals(HomeActivity.class, next().getClass());
    }

    @Test
    public void sellFundsYouChoose() {
        Activity sell = flow(manage(), "Sell funds you choose", InvestmentsOneTimeTransferSellCustomActivity.class);
        enter(sell, BONDS, "sellCustomDollarAmountEditText", "250.50");
        waitFor("the Next button", () -> view(sell, "sellCustomNextButton")).performClick();
        Activity summary = next();
        waitForText(summary, "$250.50");
        view(summary, "sellSummaryNextButton").performClick();
        acceptAndGoHome();
        assertEquals(3650.50, BackEnd.store().balance("HSA-0001"), 0.001);
        assertFunds(2500.00, 1749.50, 500.00);
    }

    /** The sale's amount is checked against what the elections allow; the summary reads back the amount entered. */
    @Test
    public void sellByCurrentElectionsChecksTheAmount() {
        Activity sell = flow(manage(), "Sell by current elections", InvestmentsOneTimeTransferSellCurrentElectionsActivity.class);
        EditText amount = (EditText) waitFor("the amount", () -> view(sell, "sellAmountTextInputEditText"));
        amount.setText("4166.67");
        waitForText(sell, "You can sell at most $4,166.66");
        assertFalse(view(sell, "sellCurrentElectionsNextButton").isEnabled());
        amount.setText("12.345");
        waitForText(sell, "Enter a dollar amount.");
        amount.setText("1200");
        assertTrue(view(sell, "sellCurrentElectionsNextButton").isEnabled());
        view(sell, "sellCurrentElectionsNextButton").performClick();
        Activity summary = next();
        waitForText(summary, "$1,200.00");
        click(summary, "Submit");
        acceptAndGoHome();
        assertEquals(4600.00, BackEnd.store().balance("HSA-0001"), 0.001);
        assertFunds(1780.00, 1640.00, 380.00);
    }

    @Test
    public void changeAutoInvestAndSuspendAutoSell() {
        Activity manage = manage();
        Activity change = flow(manage, "Change auto-invest", InvestmentsOneTimeTransferBuyAutoInvestChangeActivity.class);
        EditText threshold = (EditText) waitFor("the threshold", () -> view(change, "ThresholdAmount"));
        threshold.setText("2000");
        waitForText(change, "Enter a new amount to change auto-invest.");
        threshold.setText("2020");
        waitForText(change, "Enter a multiple of 50.");
        threshold.setText("3000");
        view(change, "NextButton").performClick();
        waitUntil("auto-invest changed", () -> ((Number) InvestmentReads.autoSetting("AutoInvest", "Threshold")).intValue() == 3000);

        Activity suspend = flow(manage, "Suspend auto-sell", InvestmentsOneTimeTransferSellAutoInvestSuspendActivity.class);
        waitFor("the resume date", () -> view(suspend, "resumeDateTextInputEditText")).performClick();
        LocalDate resume = LocalDate.now().plusDays(30);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(resume.getYear(), resume.getMonthValue() - 1, resume.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForText(suspend, resume.format(DateTimeFormatter.ofPattern("MM/dd/yyyy")));
        view(suspend, "autoInvestSuspendNextButton").performClick();
        waitUntil("auto-sell suspended", () -> resume.toString().equals(InvestmentReads.autoSetting("AutoSell", "ResumeDate")));
    }

    @Test
    public void realignAndUpdateElections() {
        Activity realign = flow(manage(), "Realign and update elections", InvestmentsRealignAndUpdateActivity.class);
        String field = "investments_realign_and_update_enter_percent_new_percent_edit_text";
        enter(realign, BONDS, field, "20");
        assertFalse(waitFor("the Next button", () -> view(realign, "investmentsRealignAndUpdateNextButton")).isEnabled());
        enter(realign, SP500, field, "70");
        assertTrue(view(realign, "investmentsRealignAndUpdateNextButton").isEnabled());
        click(realign, "Next");
        acceptAndGoHome();
        assertFunds(3500.00, 1000.00, 500.00);
        assertEquals(70, InvestmentReads.election("VFIAX"));
        assertEquals(20, InvestmentReads.election("VBTLX"));
    }

    @Test
    public void exchangeDollarsForDollars() {
        Activity sell = flow(manage(), "Exchange dollars for dollars", InvestmentsTransferDollarToDollarSellActivity.class);
        enter(sell, SP500, "QuantityNumberDecimalTextInputEditText", "500");
        click(sell, "Next");
        Activity buy = next();
        enter(buy, INTERNATIONAL, "Y8", "500");
        click(buy, "Next");
        Activity summary = next();
        click(summary, "Submit");
        acceptAndGoHome();
        assertFunds(2000.00, 2000.00, 1000.00);
    }

    @Test
    public void exchangePercentsForPercents() {
        Activity sell = flow(manage(), "Exchange percents", InvestmentsTransferPercentToPercentSellActivity.class);
        enter(sell, SP500, "d9", "20");
        click(sell, "Next");
        Activity buy = next();
        enter(buy, BONDS, "buy_percent_amount", "100");
        click(buy, "Next");
        Activity summary = next();
        click(summary, "Submit");
        acceptAndGoHome();
        assertFunds(2000.00, 2500.00, 500.00);
    }

    /** A view whose layout id is named in the strings (as in the layouts of some fragments). */
    private static View stringIdView(Activity activity, String name) {
        return activity.findViewById(activity.getResources().getIdentifier(name, "string", activity.getPackageName()));
    }

    /** The amounts per fund are held to the cash the sweep minimum leaves; the summary shows their total. */
    @Test
    public void buyFundsYouChoose() {
        Activity buy = flow(manage(), "Buy funds you choose", InvestmentsOneTimeTransferBuyCustomActivity.class);
        String field = "fragment_investments_one_time_transfer_buy_custom_enter_dollar_amount_edit_text";
        enter(buy, SP500, field, "3350");
        waitForText(buy, "in your cash account");
        assertFalse(stringIdView(buy, "nextButton").isEnabled());
        enter(buy, SP500, field, "300");
        enter(buy, BONDS, field, "200.50");
        assertTrue(stringIdView(buy, "nextButton").isEnabled());
        stringIdView(buy, "nextButton").performClick();
        Activity summary = next();
        waitForText(summary, "$500.50");
        click(summary, "Submit");
        acceptAndGoHome();
        assertEquals(2899.50, BackEnd.store().balance("HSA-0001"), 0.001);
        assertFunds(2800.00, 2200.50, 500.00);
    }

    /** Realigning without updating: the balances follow the percents, the elections stay. */
    @Test
    public void realignWithoutUpdate() {
        Activity realign = flow(manage(), "Realign my funds", InvestmentsRealignActivity.class);
        String field = "investmentsRealignEnterPercentNewPercentEditText";
        enter(realign, BONDS, field, "20");
        assertFalse(waitFor("the Next button", () -> view(realign, "investmentsRealignNextButton")).isEnabled());
        enter(realign, SP500, field, "70");
        click(realign, "Next");
        acceptAndGoHome();
        assertFunds(3500.00, 1000.00, 500.00);
        assertEquals(60, InvestmentReads.election("VFIAX"));
        assertEquals(30, InvestmentReads.election("VBTLX"));
    }

    @Test
    public void exchangeDollarsByPercent() {
        Activity sell = flow(manage(), "Exchange dollars by percent", InvestmentsTransferDollarToPercentSellActivity.class);
        enter(sell, SP500, "sellDollarAmountEditText", "600");
        click(sell, "Next");
        Activity buy = next();
        enter(buy, BONDS, "buy_percent_edit_text", "75");
        enter(buy, INTERNATIONAL, "buy_percent_edit_text", "25");
        click(buy, "Next");
        Activity summary = next();
        click(summary, "Submit");
        acceptAndGoHome();
        assertFunds(1900.00, 2450.00, 650.00);
    }

    /** The forms' "How it works" explains auto-invest; suspending it keeps the threshold, auto-sell takes a new one. */
    @Test
    public void suspendAutoInvestAndChangeAutoSell() {
        Activity manage = manage();
        Activity suspend = flow(manage, "Suspend auto-invest", InvestmentsOneTimeTransferBuyAutoInvestSuspendActivity.class);
        waitFor("the explanation", () -> view(suspend, "hcm_current_explain")).performClick();
        Activity howItWorks = next();
        assertEquals(InvestmentsAutoInvestLearnMoreActivity.class, howItWorks.getClass());
        waitForText(howItWorks, "auto-invest threshold of $2,000.00");
        view(suspend, "hcm_current_resume").performClick();
        LocalDate resume = LocalDate.now().plusDays(60);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(resume.getYear(), resume.getMonthValue() - 1, resume.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForText(suspend, resume.format(DateTimeFormatter.ofPattern("MM/dd/yyyy")));
        view(suspend, "hcm_current_next").performClick();
        waitUntil("auto-invest suspended", () -> resume.toString().equals(InvestmentReads.autoSetting("AutoInvest", "ResumeDate")));

        Activity change = flow(manage, "Change auto-sell", InvestmentsOneTimeTransferSellAutoInvestChangeActivity.class);
        ((EditText) waitFor("the threshold", () -> view(change, "EDIT_TEXT_THRESHOLD_INPUT"))).setText("750");
        view(change, "BUTTON_NEXT").performClick();
        waitUntil("auto-sell changed", () -> ((Number) InvestmentReads.autoSetting("AutoSell", "Threshold")).intValue() == 750);
    }

    /** The dashboard's auto-invest button opens its explanation, and that its more-information screen. */
    @Test
    public void autoInvestExplanation() {
        HomeActivity home = skipHighlights(signIn());
        click(home, "Investments");
        Activity dashboard = next();
        click(dashboard, "About auto-invest");
        Activity autoInvest = next();
        assertEquals(InvestmentsAutoInvestActivity.class, autoInvest.getClass());
        waitForText(autoInvest, "Cash above $2,000.00");
        click(autoInvest, "Learn more");
        Activity learnMore = next();
        assertEquals(InvestmentsAutoInvestLearnMoreActivity.class, learnMore.getClass());
        waitForText(learnMore, "auto-sell threshold of $500.00");
    }
}
