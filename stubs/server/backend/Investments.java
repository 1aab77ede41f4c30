/*
 * Part of the local replacement of the app's back end (see BackEnd and Routes): the HSA
 * investments of the consumer service. It keeps, in the Store's "investments" entry, the funds
 * (balance and election percent) and the auto-invest (buy) and auto-sell settings; the cash is the
 * HSA account's balance, and serves the server-driven screens the investments activities show, in the list and
 * item names their fragments read:
 *
 *   GET  InvestmentsDashboard                         the dashboard (cash, investments, elections, portfolio)
 *   GET  Investments/Manage                           the manage menu: one row per flow
 *   GET  Investments/{flow}                           a flow's form (it also carries its summary's lists)
 *   POST Investments/{flow}                           checks the form; one-time and exchange flows answer with
 *                                                     the link to their disclaimer, auto-invest flows apply it
 *   GET  Investments/{flow}/Disclaimer                the disclaimer (AgreementDto) whose SubmitUri applies the form
 *   POST Investments/{flow}/Submit                    checks the form again and applies it to the funds
 *   GET  Investments/Funds/{ticker}                   a fund's details
 *   GET  Investments/AutoInvest/HowItWorks            the auto-invest explanation
 *   GET  Investments/AutoInvest/LearnMore             its more-information text (also the forms' "How it works")
 *
 * Amounts arrive as the app writes them ("1,234.5" or "$1,234.50"); percents as whole numbers.
 */
package backend;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Investments {
    static final String BASE = BackEnd.BASE_URL + "/Consumer/Service.svc";
    static final String ROOT = BASE + "/Investments";
    private static final DateTimeFormatter US_DATE = DateTimeFormatter.ofPattern("M/d/yyyy", Locale.US);

    /** The flows whose POST leads to a disclaimer (the app opens it for their form's content). */
    private static final List<String> WITH_DISCLAIMER = List.of("BuyCurrentElections", "SellCurrentElections", "BuyCustom", "SellCustom",
            "Realign", "RealignAndUpdate", "DollarToDollar", "DollarToPercent", "PercentToPercent");

    private final Store store;

    Investments(Store store) {
        this.store = store;
    }

    /** A reply body, or null for an unknown path. */
    Object route(String[] parts, boolean post, Map<String, String> form) {
        if (parts[0].equals("InvestmentsDashboard")) {
            return dashboard();
        }
        if (parts.length < 2) {
            return null;
        }
        String flow = parts[1];
        if (parts.length == 2 && flow.equals("Manage")) {
            return manage();
        }
        if (parts.length == 3 && flow.equals("Funds")) {
            Map<String, Object> fund = fund(parts[2]);
            return fund == null ? null : fundDetails(fund);
        }
        if (parts.length == 3 && flow.equals("AutoInvest") && parts[2].equals("HowItWorks")) {
            return howItWorks();
        }
        if (parts.length == 3 && flow.equals("AutoInvest") && parts[2].equals("LearnMore")) {
            return learnMore();
        }
        if (parts.length == 2 && !post) {
            return form(flow);
        }
        if (parts.length == 2) {
            String error = check(flow, form);
            if (error != null) {
                return result(false, error);
            }
            if (WITH_DISCLAIMER.contains(flow)) {
                Map<String, Object> result = result(true, null);
                result.put("Link", Routes.obj("Content", formContent(flow).replace("Form", "Disclaimer"),
                        "Uri", ROOT + "/" + flow + "/Disclaimer", "ScreenTitle", "Review and accept"));
                return result;
            }
            return result(true, apply(flow, form));
        }
        if (parts.length == 3 && parts[2].equals("Disclaimer") && !post && WITH_DISCLAIMER.contains(flow)) {
            return Routes.obj("Header", "Investment trade authorization",
                    "Text", "<p>I authorize this trade in my HSA investment account. Trades placed after 3 p.m. Central time"
                            + " are made at the next business day's closing price. Investments are not FDIC insured and may lose value.</p>",
                    "SubmitUri", ROOT + "/" + flow + "/Submit");
        }
        if (parts.length == 3 && parts[2].equals("Submit") && post && WITH_DISCLAIMER.contains(flow)) {
            String error = check(flow, form);
            return error != null ? result(false, error) : result(true, apply(flow, form));
        }
        return null;
    }

    // ------------------------------------------------------------------ data

    private Map<String, Object> data() {
        return store.map("investments");
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> funds() {
        return (List<Map<String, Object>>) data().get("Funds");
    }

    private Map<String, Object> fund(String ticker) {
        for (Map<String, Object> fund : funds()) {
            if (fund.get("Ticker").equals(ticker)) {
                return fund;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> settings(String name) {
        return (Map<String, Object>) data().get(name);
    }

    private static BigDecimal dec(Object number) {
        return new BigDecimal(String.valueOf(((Number) number).doubleValue())).setScale(2, RoundingMode.HALF_UP);
    }

    /** The HSA's cash: the balance of the HSA account, which trades draw from and pay into. */
    private Map<String, Object> hsa() {
        return store.find("accounts", "Type", "HSA");
    }

    private BigDecimal cash() {
        return dec(hsa().get("Balance"));
    }

    private BigDecimal sweepMinimum() {
        return dec(data().get("SweepMinimum"));
    }

    private BigDecimal minimumTrade() {
        return dec(data().get("MinimumTrade"));
    }

    private static BigDecimal balance(Map<String, Object> fund) {
        return dec(fund.get("Balance"));
    }

    private static int election(Map<String, Object> fund) {
        return ((Number) fund.get("Election")).intValue();
    }

    private BigDecimal invested() {
        BigDecimal total = BigDecimal.ZERO;
        for (Map<String, Object> fund : funds()) {
            total = total.add(balance(fund));
        }
        return total;
    }

    private void addCash(BigDecimal amount) {
        hsa().put("Balance", cash().add(amount).doubleValue());
    }

    private static void addTo(Map<String, Object> fund, BigDecimal amount) {
        fund.put("Balance", balance(fund).add(amount).doubleValue());
    }

    /** The amount split by percents (whole numbers summing to 100), the last share taking the rounding rest. */
    private static List<BigDecimal> split(BigDecimal amount, List<Integer> percents) {
        List<BigDecimal> shares = new ArrayList<>();
        BigDecimal rest = amount;
        int last = -1;
        for (int i = 0; i < percents.size(); i++) {
            if (percents.get(i) > 0) {
                last = i;
            }
        }
        for (int i = 0; i < percents.size(); i++) {
            BigDecimal share = i == last ? rest
                    : amount.multiply(BigDecimal.valueOf(percents.get(i))).divide(BigDecimal.valueOf(100), 2, RoundingMode.DOWN);
            shares.add(share);
            rest = rest.subtract(share);
        }
        return shares;
    }

    private List<Integer> elections() {
        List<Integer> percents = new ArrayList<>();
        for (Map<String, Object> fund : funds()) {
            percents.add(election(fund));
        }
        return percents;
    }

    /** The most that can be sold by the current elections without taking more from a fund than it holds. */
    private BigDecimal maximumSellByElections() {
        BigDecimal max = null;
        for (Map<String, Object> fund : funds()) {
            if (election(fund) > 0) {
                BigDecimal most = balance(fund).multiply(BigDecimal.valueOf(100)).divide(BigDecimal.valueOf(election(fund)), 2, RoundingMode.DOWN);
                max = max == null ? most : max.min(most);
            }
        }
        return max == null ? BigDecimal.ZERO : max;
    }

    // ------------------------------------------------------------------ checking and applying forms

    private static BigDecimal amount(String text) {
        if (text == null || text.trim().isEmpty()) {
            return BigDecimal.ZERO;
        }
        try {
            return new BigDecimal(text.replace("$", "").replace(",", "").trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static Integer percent(String text) {
        BigDecimal value = amount(text == null ? null : text.replace("%", ""));
        if (value == null || value.stripTrailingZeros().scale() > 0) {
            return null;
        }
        return value.intValueExact();
    }

    /** The form's amount for each fund of a per-fund field (key + ticker); null when one is not a number. */
    private Map<Map<String, Object>, BigDecimal> perFund(Map<String, String> form, String key) {
        Map<Map<String, Object>, BigDecimal> amounts = new LinkedHashMap<>();
        for (Map<String, Object> fund : funds()) {
            BigDecimal value = amount(form.get(key + fund.get("Ticker")));
            if (value == null || value.signum() < 0 || value.scale() > 2) {
                return null;
            }
            amounts.put(fund, value);
        }
        return amounts;
    }

    private Map<Map<String, Object>, Integer> perFundPercent(Map<String, String> form, String key) {
        Map<Map<String, Object>, Integer> percents = new LinkedHashMap<>();
        for (Map<String, Object> fund : funds()) {
            Integer value = percent(form.get(key + fund.get("Ticker")));
            if (value == null || value < 0 || value > 100) {
                return null;
            }
            percents.put(fund, value);
        }
        return percents;
    }

    private static BigDecimal sum(Map<?, BigDecimal> amounts) {
        BigDecimal total = BigDecimal.ZERO;
        for (BigDecimal value : amounts.values()) {
            total = total.add(value);
        }
        return total;
    }

    private static int sumPercent(Map<?, Integer> percents) {
        int total = 0;
        for (int value : percents.values()) {
            total += value;
        }
        return total;
    }

    private static String notesError(Map<String, String> form, String key) {
        String notes = form.get(key);
        return notes != null && notes.matches(".*[<>&].*") ? "Notes cannot contain < > or &." : null;
    }

    /** Why the form cannot be applied, or null when it can. */
    String check(String flow, Map<String, String> form) {
        switch (flow) {
            case "BuyCurrentElections": {
                BigDecimal buy = amount(form.get("InvestmentsOneTimeTransferBuyCurrentElectionsAmount"));
                if (buy == null || buy.scale() > 2) return "Enter a dollar amount.";
                if (buy.compareTo(minimumTrade()) < 0) return "Buy at least " + money(minimumTrade()) + ".";
                if (cash().subtract(buy).compareTo(sweepMinimum()) < 0) {
                    return "Keep at least " + money(sweepMinimum()) + " in your cash account.";
                }
                return notesError(form, "InvestmentsOneTimeTransferBuyCurrentElectionsNotes");
            }
            case "SellCurrentElections": {
                BigDecimal sell = amount(form.get("InvestmentsOneTimeTransferSellCurrentElectionsAmount"));
                if (sell == null || sell.scale() > 2) return "Enter a dollar amount.";
                if (sell.compareTo(minimumTrade()) < 0) return "Sell at least " + money(minimumTrade()) + ".";
                if (sell.compareTo(maximumSellByElections()) > 0) return "You can sell at most " + money(maximumSellByElections()) + " by your elections.";
                return notesError(form, "InvestmentsOneTimeTransferSellCurrentElectionsNotes");
            }
            case "BuyCustom": {
                Map<Map<String, Object>, BigDecimal> buys = perFund(form, "InvestmentsOneTimeTransferBuyFundText");
                if (buys == null) return "Enter dollar amounts.";
                BigDecimal total = sum(buys);
                if (total.signum() <= 0) return "Enter an amount for at least one fund.";
                if (cash().subtract(total).compareTo(sweepMinimum()) < 0) {
                    return "Keep at least " + money(sweepMinimum()) + " in your cash account.";
                }
                return notesError(form, "InvestmentsOneTimeTransferBuyCustomNotes");
            }
            case "SellCustom": {
                Map<Map<String, Object>, BigDecimal> sells = perFund(form, "InvestmentsOneTimeTransferSellFundText");
                if (sells == null) return "Enter dollar amounts.";
                if (sum(sells).signum() <= 0) return "Enter an amount for at least one fund.";
                for (Map.Entry<Map<String, Object>, BigDecimal> sell : sells.entrySet()) {
                    if (sell.getValue().compareTo(balance(sell.getKey())) > 0) {
                        return sell.getKey().get("Name") + " holds only " + money(balance(sell.getKey())) + ".";
                    }
                }
                return notesError(form, "InvestmentsOneTimeTransferSellCustomNotes");
            }
            case "BuyAutoInvestChange":
            case "SellAutoInvestChange": {
                String side = flow.startsWith("Buy") ? "Buy" : "Sell";
                Integer threshold = percent(form.get("InvestmentsOneTimeTransfer" + side + "AutoInvestChangeFormThresholdAmount"));
                return thresholdError(side, threshold);
            }
            case "BuyAutoInvestSuspend":
            case "SellAutoInvestSuspend": {
                String side = flow.startsWith("Buy") ? "Buy" : "Sell";
                Integer threshold = percent(form.get("InvestmentsOneTimeTransfer" + side + "AutoInvestSuspendFormThresholdAmount"));
                String error = thresholdError(side, threshold);
                if (error != null) return error;
                LocalDate resume = date(form.get("InvestmentsOneTimeTransfer" + side + "AutoInvestSuspendFormResumeDate"));
                if (resume == null) return "Choose the date to resume.";
                if (!resume.isAfter(LocalDate.now()) || resume.isAfter(LocalDate.now().plusDays(365))) {
                    return "Choose a date within the next year.";
                }
                return null;
            }
            case "Realign":
            case "RealignAndUpdate": {
                Map<Map<String, Object>, Integer> percents = perFundPercent(form, realignKey(flow));
                if (percents == null) return "Enter whole percents from 0 to 100.";
                return sumPercent(percents) == 100 ? null : "The percents must add up to 100%.";
            }
            case "DollarToDollar":
            case "DollarToPercent":
            case "PercentToPercent": {
                boolean fromPercent = flow.equals("PercentToPercent");
                Map<Map<String, Object>, BigDecimal> from = fromPercent ? null : perFund(form, "InvestmentsTransferFromFundText");
                Map<Map<String, Object>, Integer> fromPercents = fromPercent ? perFundPercent(form, "InvestmentsTransferFromFundText") : null;
                if (from == null && fromPercents == null) return fromPercent ? "Enter whole percents from 0 to 100." : "Enter dollar amounts.";
                Map<Map<String, Object>, BigDecimal> sold = fromPercent ? percentOfBalances(fromPercents) : from;
                for (Map.Entry<Map<String, Object>, BigDecimal> sell : sold.entrySet()) {
                    if (sell.getValue().compareTo(balance(sell.getKey())) > 0) {
                        return sell.getKey().get("Name") + " holds only " + money(balance(sell.getKey())) + ".";
                    }
                }
                if (sum(sold).signum() <= 0) return "Choose what to exchange from at least one fund.";
                Map<Map<String, Object>, BigDecimal> bought = bought(flow, form, sum(sold));
                if (bought == null) {
                    return flow.equals("DollarToDollar") ? "The amounts to buy must add up to " + money(sum(sold)) + "."
                            : "The percents to buy must add up to 100%.";
                }
                for (Map<String, Object> fund : funds()) {
                    if (sold.get(fund).signum() > 0 && bought.get(fund).signum() > 0) {
                        return fund.get("Name") + " cannot be both sold and bought.";
                    }
                }
                return null;
            }
            default:
                return "This investment request is not supported.";
        }
    }

    private static String realignKey(String flow) {
        return flow.equals("Realign") ? "InvestmentsRealignBalanceText" : "InvestmentsRealignAndUpdateElectionText";
    }

    /** Each fund's percent of its balance, in dollars. */
    private static Map<Map<String, Object>, BigDecimal> percentOfBalances(Map<Map<String, Object>, Integer> percents) {
        Map<Map<String, Object>, BigDecimal> amounts = new LinkedHashMap<>();
        percents.forEach((fund, percent) -> amounts.put(fund, percent == 100 ? balance(fund)
                : balance(fund).multiply(BigDecimal.valueOf(percent)).divide(BigDecimal.valueOf(100), 2, RoundingMode.DOWN)));
        return amounts;
    }

    /** What an exchange buys into each fund with the total it sold; null when the form's buy side does not add up. */
    private Map<Map<String, Object>, BigDecimal> bought(String flow, Map<String, String> form, BigDecimal total) {
        if (flow.equals("DollarToDollar")) {
            Map<Map<String, Object>, BigDecimal> to = perFund(form, "InvestmentsTransferToFundText");
            return to == null || sum(to).compareTo(total) != 0 ? null : to;
        }
        Map<Map<String, Object>, Integer> percents = perFundPercent(form, "InvestmentsTransferToFundText");
        if (percents == null || sumPercent(percents) != 100) {
            return null;
        }
        List<BigDecimal> shares = split(total, new ArrayList<>(percents.values()));
        Map<Map<String, Object>, BigDecimal> to = new LinkedHashMap<>();
        int i = 0;
        for (Map<String, Object> fund : percents.keySet()) {
            to.put(fund, shares.get(i++));
        }
        return to;
    }

    private String thresholdError(String side, Integer threshold) {
        Map<String, Object> settings = settings(side.equals("Buy") ? "AutoInvest" : "AutoSell");
        int minimum = ((Number) settings.get("Minimum")).intValue();
        int increment = ((Number) settings.get("Increment")).intValue();
        if (threshold == null || threshold < minimum) return "Enter a whole dollar amount of at least " + minimum + ".";
        if (threshold % increment != 0) return "Enter a multiple of " + increment + ".";
        return null;
    }

    private static LocalDate date(String text) {
        try {
            return text == null ? null : LocalDate.parse(text);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    /** Applies a checked form; returns the message for the user. */
    String apply(String flow, Map<String, String> form) {
        switch (flow) {
            case "BuyCurrentElections": {
                BigDecimal buy = amount(form.get("InvestmentsOneTimeTransferBuyCurrentElectionsAmount"));
                List<BigDecimal> shares = split(buy, elections());
                for (int i = 0; i < shares.size(); i++) {
                    addTo(funds().get(i), shares.get(i));
                }
                addCash(buy.negate());
                return "Your buy of " + money(buy) + " was placed.";
            }
            case "SellCurrentElections": {
                BigDecimal sell = amount(form.get("InvestmentsOneTimeTransferSellCurrentElectionsAmount"));
                List<BigDecimal> shares = split(sell, elections());
                for (int i = 0; i < shares.size(); i++) {
                    addTo(funds().get(i), shares.get(i).negate());
                }
                addCash(sell);
                return "Your sale of " + money(sell) + " was placed.";
            }
            case "BuyCustom": {
                Map<Map<String, Object>, BigDecimal> buys = perFund(form, "InvestmentsOneTimeTransferBuyFundText");
                buys.forEach(Investments::addTo);
                addCash(sum(buys).negate());
                return "Your buy of " + money(sum(buys)) + " was placed.";
            }
            case "SellCustom": {
                Map<Map<String, Object>, BigDecimal> sells = perFund(form, "InvestmentsOneTimeTransferSellFundText");
                sells.forEach((fund, value) -> addTo(fund, value.negate()));
                addCash(sum(sells));
                return "Your sale of " + money(sum(sells)) + " was placed.";
            }
            case "BuyAutoInvestChange":
            case "SellAutoInvestChange": {
                String side = flow.startsWith("Buy") ? "Buy" : "Sell";
                Map<String, Object> settings = settings(side.equals("Buy") ? "AutoInvest" : "AutoSell");
                settings.put("Threshold", percent(form.get("InvestmentsOneTimeTransfer" + side + "AutoInvestChangeFormThresholdAmount")));
                settings.put("ResumeDate", null);
                return (side.equals("Buy") ? "Auto-invest" : "Auto-sell") + " now keeps " + money(dec(settings.get("Threshold"))) + " in cash.";
            }
            case "BuyAutoInvestSuspend":
            case "SellAutoInvestSuspend": {
                String side = flow.startsWith("Buy") ? "Buy" : "Sell";
                Map<String, Object> settings = settings(side.equals("Buy") ? "AutoInvest" : "AutoSell");
                LocalDate resume = date(form.get("InvestmentsOneTimeTransfer" + side + "AutoInvestSuspendFormResumeDate"));
                settings.put("Threshold", percent(form.get("InvestmentsOneTimeTransfer" + side + "AutoInvestSuspendFormThresholdAmount")));
                settings.put("ResumeDate", resume.toString());
                return (side.equals("Buy") ? "Auto-invest" : "Auto-sell") + " is suspended until " + resume.format(US_DATE) + ".";
            }
            case "Realign":
            case "RealignAndUpdate": {
                Map<Map<String, Object>, Integer> percents = perFundPercent(form, realignKey(flow));
                List<BigDecimal> shares = split(invested(), new ArrayList<>(percents.values()));
                int i = 0;
                for (Map.Entry<Map<String, Object>, Integer> percent : percents.entrySet()) {
                    percent.getKey().put("Balance", shares.get(i++).doubleValue());
                    if (flow.equals("RealignAndUpdate")) {
                        percent.getKey().put("Election", percent.getValue());
                    }
                }
                return flow.equals("Realign") ? "Your funds were realigned." : "Your funds were realigned and your elections updated.";
            }
            case "DollarToDollar":
            case "DollarToPercent":
            case "PercentToPercent": {
                Map<Map<String, Object>, BigDecimal> sold = flow.equals("PercentToPercent")
                        ? percentOfBalances(perFundPercent(form, "InvestmentsTransferFromFundText"))
                        : perFund(form, "InvestmentsTransferFromFundText");
                Map<Map<String, Object>, BigDecimal> bought = bought(flow, form, sum(sold));
                sold.forEach((fund, value) -> addTo(fund, value.negate()));
                bought.forEach(Investments::addTo);
                return "Your exchange of " + money(sum(sold)) + " was placed.";
            }
            default:
                throw new IllegalStateException(flow);
        }
    }

    // ------------------------------------------------------------------ screens

    private static String money(BigDecimal amount) {
        return NumberFormat.getCurrencyInstance(Locale.US).format(amount);
    }

    private static Map<String, Object> result(boolean successful, String message) {
        return Routes.obj("IsSuccessful", successful, "Status", successful ? 2 : 0, "Message", message);
    }

    private static Map<String, Object> screen(String content, String title, List<Object> lists, List<Object> actions) {
        return Routes.obj("Content", content, "Title", title, "Lists", lists, "Actions", actions);
    }

    private static Map<String, Object> list(String content, String title, Object... items) {
        return Routes.obj("Content", content, "Title", title, "ListItems", List.of(items));
    }

    private static Map<String, Object> list(String content, String title, List<Object> items) {
        return Routes.obj("Content", content, "Title", title, "ListItems", items);
    }

    /** An item whose first line has the name (and value). */
    private static Map<String, Object> text(String content, String name, String value) {
        return Routes.obj("Content", content, "Lines", List.of(Routes.obj("Name", name, "Value", value)));
    }

    private static Map<String, Object> link(String content, String uri, String screenTitle, String name) {
        return Routes.obj("Content", content, "OnClick", "ContainsMediaType", "Uri", uri, "ScreenTitle", screenTitle,
                "Lines", List.of(Routes.obj("Name", name)));
    }

    private static Map<String, Object> input(String content, String label, String hint, String format, double min, double max,
                                             double increment, int maxLength, String defaultValue) {
        Map<String, Object> field = Routes.obj("Format", format, "Hint", hint, "MinValue", min, "MaxValue", max,
                "Increment", increment, "MaxLength", maxLength, "DefaultValue", defaultValue);
        return Routes.obj("Content", content, "Lines", List.of(Routes.obj("Name", label)),
                "Input", Routes.obj("Style", "TextField", "Required", false, "TextField", field));
    }

    private static Map<String, Object> submit(String name, String flow) {
        return Routes.obj("Name", name, "Behavior", "Submit", "Uri", ROOT + "/" + flow,
                "SubmitFailureMessage", "The request could not be completed.");
    }

    private static Map<String, Object> disclaimer() {
        return list("InvestmentsCustodianDisclaimer", "Disclosures", text("InvestmentsCustodianDisclaimerText",
                "Investments are held by the custodian and are not FDIC insured. See <a href=\"" + BackEnd.BASE_URL
                        + "/Portal/HsaInvestments\">your investment account</a>.", null));
    }

    private String electionsNote() {
        StringBuilder note = new StringBuilder();
        for (Map<String, Object> fund : funds()) {
            if (election(fund) > 0) {
                note.append(note.length() == 0 ? "" : ", ").append(election(fund)).append("% ").append(fund.get("Ticker"));
            }
        }
        return note.toString();
    }

    Map<String, Object> dashboard() {
        Map<String, Object> autoInvest = settings("AutoInvest");
        List<Object> elections = new ArrayList<>();
        List<Object> portfolio = new ArrayList<>();
        for (Map<String, Object> fund : funds()) {
            elections.add(Routes.obj("Content", "InvestmentsManageActionRealignAndUpdate", "Uri", ROOT + "/RealignAndUpdate",
                    "ScreenTitle", "Realign and update elections", "Lines", List.of(Routes.obj("Name", fund.get("Name")),
                            Routes.obj("Name", fund.get("Ticker"), "Value", election(fund) + "%"))));
            portfolio.add(Routes.obj("Content", "InvestmentsFund", "Uri", ROOT + "/Funds/" + fund.get("Ticker"),
                    "ScreenTitle", fund.get("Name"), "Lines", List.of(Routes.obj("Name", fund.get("Name")),
                            Routes.obj("Name", fund.get("Ticker"), "Value", money(balance(fund))))));
        }
        String autoTransfer = autoInvest.get("ResumeDate") != null
                ? "Suspended until " + LocalDate.parse((String) autoInvest.get("ResumeDate")).format(US_DATE)
                : "Above " + money(dec(autoInvest.get("Threshold")));
        return screen("InvestmentsDashboard", "Investments", List.of(
                list("InvestmentsDashboardInvestments", "Investments",
                        text("InvestmentsDashboardInvestmentBalance", "Investment balance", money(invested())),
                        text("InvestmentsDashboardInvestmentBalanceAsOfDate", "As of", LocalDate.now().format(US_DATE)),
                        link("InvestmentsManage", ROOT + "/Manage", "Manage investments", "Manage investments")),
                list("InvestmentsDashboardCash", (String) data().get("CashAccountName"),
                        text("InvestmentsDashboardCashBalance", "Available cash", money(cash())),
                        text("InvestmentsDashboardAutoTransferAmount", "Auto-invest", autoTransfer),
                        link("InvestmentsAutoInvest", ROOT + "/AutoInvest/HowItWorks", "Auto-invest", "About auto-invest")),
                list("InvestmentsDashboardElections", "Current elections", elections),
                list("InvestmentsDashboardPortfolio", "Portfolio", portfolio),
                disclaimer()), null);
    }

    private Map<String, Object> manage() {
        return screen("InvestmentsManage", "Manage investments", List.of(
                list("InvestmentsManageOneTime", "Buy or sell once",
                        link("InvestmentsOneTimeTransferBuyCurrentElections", ROOT + "/BuyCurrentElections", "Buy by current elections", "Buy by current elections"),
                        link("InvestmentsManageOneTimeBuyCustom", ROOT + "/BuyCustom", "Buy funds you choose", "Buy funds you choose"),
                        link("InvestmentsOneTimeTransferSellCurrentElections", ROOT + "/SellCurrentElections", "Sell by current elections", "Sell by current elections"),
                        link("InvestmentsManageOneTimeSellCustom", ROOT + "/SellCustom", "Sell funds you choose", "Sell funds you choose")),
                list("InvestmentsManageAuto", "Automatic buys and sells",
                        link("InvestmentsOneTimeTransferBuyAutoInvestChange", ROOT + "/BuyAutoInvestChange", "Change auto-invest", "Change auto-invest"),
                        link("InvestmentsOneTimeTransferBuyAutoInvestSuspend", ROOT + "/BuyAutoInvestSuspend", "Suspend auto-invest", "Suspend auto-invest"),
                        link("InvestmentsOneTimeTransferSellAutoInvestChange", ROOT + "/SellAutoInvestChange", "Change auto-sell", "Change auto-sell"),
                        link("InvestmentsOneTimeTransferSellAutoInvestSuspend", ROOT + "/SellAutoInvestSuspend", "Suspend auto-sell", "Suspend auto-sell")),
                list("InvestmentsManageActions", "Rebalance",
                        link("InvestmentsManageActionRealign", ROOT + "/Realign", "Realign", "Realign my funds"),
                        link("InvestmentsManageActionRealignAndUpdate", ROOT + "/RealignAndUpdate", "Realign and update elections", "Realign and update elections")),
                list("InvestmentsManageTransfer", "Exchange between funds",
                        link("InvestmentsManageTransferActionTransferDollarToDollar", ROOT + "/DollarToDollar", "Exchange dollars for dollars", "Exchange dollars for dollars"),
                        link("InvestmentsManageTransferActionTransferDollarToPercent", ROOT + "/DollarToPercent", "Exchange dollars by percent", "Exchange dollars by percent"),
                        link("InvestmentsManageTransferActionTransferPercentToPercent", ROOT + "/PercentToPercent", "Exchange percents", "Exchange percents"))), null);
    }

    private Map<String, Object> fundDetails(Map<String, Object> fund) {
        return screen("InvestmentsFundDetails", (String) fund.get("Name"), List.of(list("InvestmentsFundDetails", (String) fund.get("Name"),
                text("InvestmentsFundDetailsTicker", "Ticker", (String) fund.get("Ticker")),
                text("InvestmentsFundDetailsBalance", "Your balance", money(balance(fund))),
                text("InvestmentsFundDetailsElection", "Your election", election(fund) + "%"))), null);
    }

    private Map<String, Object> howItWorks() {
        Map<String, Object> autoInvest = settings("AutoInvest");
        return screen("InvestmentsAutoInvest", "Auto-invest", List.of(list("InvestmentsAutoInvest", "Auto-invest",
                text("InvestmentsAutoInvestHeaderText", "Put your cash to work", null),
                text("InvestmentsAutoInvestPrimaryText", "Cash above " + money(dec(autoInvest.get("Threshold")))
                        + " in your HSA is invested by your current elections each week.", null),
                text("InvestmentsAutoInvestAdditionalText", "Auto-sell moves money back to cash when it falls below its threshold.", null),
                Routes.obj("Content", "InvestmentsAutoInvestMoreInfoLink", "Uri", ROOT + "/AutoInvest/LearnMore",
                        "Lines", List.of(Routes.obj("Name", "Learn more", "Value", "Learn more"))),
                Routes.obj("Content", "InvestmentsAutoInvestSettingsLink", "Uri", ROOT + "/BuyAutoInvestChange", "ScreenTitle", "Change auto-invest",
                        "Lines", List.of(Routes.obj("Name", "Settings"))))), null);
    }

    private Map<String, Object> learnMore() {
        Map<String, Object> autoInvest = settings("AutoInvest");
        Map<String, Object> autoSell = settings("AutoSell");
        return screen("InvestmentsAutoInvestMoreInfo", "How auto-invest works", List.of(list("InvestmentsAutoInvestMoreInfo", null,
                text("InvestmentsAutoInvestMoreInfoText", "<p>Each week, cash above your auto-invest threshold of "
                        + money(dec(autoInvest.get("Threshold"))) + " is invested by your current elections; when cash falls below your"
                        + " auto-sell threshold of " + money(dec(autoSell.get("Threshold"))) + ", funds are sold by your elections to refill it."
                        + " Suspending either stops it until the date you choose.</p>", null))), null);
    }

    private static String formContent(String flow) {
        switch (flow) {
            case "Realign":
                return "InvestmentsRealignForm";
            case "RealignAndUpdate":
                return "InvestmentsRealignAndUpdateForm";
            case "DollarToDollar":
            case "DollarToPercent":
            case "PercentToPercent":
                return "InvestmentsTransfer" + flow + "Form";
            default:
                return "InvestmentsOneTimeTransfer" + flow + "Form";
        }
    }

    /** A flow's form screen; null for an unknown flow. */
    Map<String, Object> form(String flow) {
        String content = formContent(flow);
        String p = "InvestmentsOneTimeTransfer" + flow;
        String cashName = (String) data().get("CashAccountName");
        BigDecimal cash = cash();
        switch (flow) {
            case "BuyCurrentElections":
                return screen(content, "Buy by current elections", List.of(
                        list(p + "BalanceDetails", "Cash available", text(p + "BalanceDetails", cashName, money(cash))),
                        list(p + "TransactionDetails", "Buy",
                                text(p + "Desc", "Your buy is split across your funds by your current elections: " + electionsNote() + ".", null),
                                input(p + "Amount", "Keep at least " + money(sweepMinimum()) + " in cash", "Amount to buy", "Currency",
                                        minimumTrade().doubleValue(), cash.doubleValue(), 0, 10, null),
                                text(p + "ThresholdAmount", String.valueOf(sweepMinimum().intValue()), null),
                                text(p + "WarningMustBeMonetary", "Enter a dollar amount.", null),
                                text(p + "WarningMustBeGreater", "Buy at least " + money(minimumTrade()) + ".", null),
                                text(p + "WarningBelowThreshold", "Keep at least " + money(sweepMinimum()) + " in your cash account.", null),
                                text(p + "Next", "Next", null)),
                        list(p + "SummaryScreen", "Review your buy"),
                        list(p + "SummaryScreenFrom", "From", text(p + "SummaryScreenFromAccount", cashName, null)),
                        list(p + "SummaryScreenTo", "To", text(p + "SummaryScreenToAccount", "Your funds", null),
                                text(p + "SummaryScreenToElectionNote", "Split by", electionsNote())),
                        notes(p), disclaimer()), List.of(submit("Submit", flow)));
            case "SellCurrentElections":
                return screen(content, "Sell by current elections", List.of(
                        list(p + "BalanceDetails", "Investments", text(p + "BalanceDetails", "Investment balance", money(invested()))),
                        list(p + "TransactionDetails", "Sell",
                                text(p + "TransactionDesc", "Your sale is taken from your funds by your current elections: " + electionsNote() + ".", null),
                                input(p + "Amount", "Up to " + money(maximumSellByElections()), "Amount to sell", "Currency",
                                        minimumTrade().doubleValue(), maximumSellByElections().doubleValue(), 0, 10, null),
                                text(p + "WarningMustBeMonetary", "Enter a dollar amount.", null),
                                text(p + "WarningExceedMax", "You can sell at most " + money(maximumSellByElections()) + " by your elections.", null),
                                text(p + "WarningLiquidation", "Sell the whole balance of " + money(maximumSellByElections()) + ".", null),
                                text(p + "WarningBelowMinimum", "Sell at least " + money(minimumTrade()) + ".", null),
                                text(p + "Next", "Next", null)),
                        list(p + "SummaryScreen", "Review your sale"),
                        list(p + "SummaryScreenFrom", "From", text(p + "SummaryScreenFromAccount", "Your funds", null),
                                text(p + "SummaryScreenFromElectionNote", "Split by", electionsNote())),
                        list(p + "SummaryScreenTo", "To", text(p + "SummaryScreenToAccount", cashName, null)),
                        notes(p), disclaimer()), List.of(submit("Submit", flow)));
            case "BuyCustom":
            case "SellCustom": {
                boolean buy = flow.equals("BuyCustom");
                String f = buy ? "InvestmentsOneTimeTransferBuyFund" : "InvestmentsOneTimeTransferSellFund";
                List<Object> lists = new ArrayList<>();
                lists.add(list(p + "Balance", null, text(p + "Balance", cashName, money(cash))));
                lists.add(list(buy ? p + "FundSection" : p + "Form", buy ? "Choose amounts to buy" : "Choose amounts to sell",
                        text(f + "InputThresholdAmount", String.valueOf(sweepMinimum().intValue()), null),
                        text(f + "InputWarningBelowThreshold", "Keep at least " + money(sweepMinimum()) + " in your cash account.", null),
                        text(buy ? p + "TotalBuy" : p + "Total", buy ? "Total buy" : "Total sale", null),
                        text(p + "Next", "Next", null)));
                for (Map<String, Object> fund : funds()) {
                    String ticker = (String) fund.get("Ticker");
                    double max = buy ? cash.doubleValue() : balance(fund).doubleValue();
                    lists.add(list(f, (String) fund.get("Name"),
                            text(f + "Name", (String) fund.get("Name"), null),
                            Routes.obj("Content", f + "InputDetails", "Uri", ROOT + "/Funds/" + ticker, "ScreenTitle", fund.get("Name"),
                                    "Lines", List.of(Routes.obj("Name", "Fund details"))),
                            text(f + "Subtitle", ticker, money(balance(fund))),
                            text(f + "InputTitle", buy ? "Amount to buy" : "Amount to sell", (String) fund.get("Name")),
                            text(f + "InputBalance", "Current balance", money(balance(fund))),
                            text(f + "InputTicker", "Ticker", ticker),
                            text(f + "InputWarningMustBeGreater", "Enter at least " + money(minimumTrade()) + ".", null),
                            text(f + "InputWarningMustBeMonetary", "Enter a dollar amount.", null),
                            text(f + "InputWarningBelowMinimum", "Enter at least " + money(minimumTrade()) + ".", null),
                            text(f + "InputWarningExceedMax", "This fund holds only " + money(balance(fund)) + ".", null),
                            text(f + "InputWarningLiquidation", "Sell the whole balance of " + money(balance(fund)) + ".", null),
                            text(f + "InputSave", "Save", null),
                            text(f + "InputAvailable", buy ? "available to buy" : "available to sell", null),
                            input(f + "Text" + ticker, null, "Amount", "Currency", minimumTrade().doubleValue(), max, 0, 10, null)));
                }
                lists.add(list(p + "SummaryScreen", buy ? "Review your buy" : "Review your sale"));
                lists.add(list(p + "SummaryScreenFrom", "From", text(p + "SummaryScreenFromAccountName", buy ? cashName : "Your funds", null)));
                lists.add(list(p + "SummaryScreenTo", "To", text(p + "SummaryScreenToAccount", buy ? "Your funds" : cashName, null)));
                lists.add(notes(p));
                lists.add(disclaimer());
                return screen(content, buy ? "Buy funds you choose" : "Sell funds you choose", lists, List.of(submit("Submit", flow)));
            }
            case "BuyAutoInvestChange":
            case "SellAutoInvestChange": {
                boolean buy = flow.startsWith("Buy");
                Map<String, Object> settings = settings(buy ? "AutoInvest" : "AutoSell");
                String name = buy ? "auto-invest" : "auto-sell";
                return screen(content, buy ? "Change auto-invest" : "Change auto-sell", List.of(
                        list(p + "Form", buy ? "Auto-invest threshold" : "Auto-sell threshold",
                                text(p + "FormDesc", buy ? "Cash above this amount is invested by your elections."
                                        : "When cash falls below this amount, funds are sold by your elections to refill it.", null),
                                text(p + "FormHelpExample", "For example, with 2000 any cash above $2,000.00 is moved.", null),
                                threshold(p + "FormThresholdAmount", settings),
                                text(p + "FormThresholdAmountWarningMustBeGreater", "Enter at least " + settings.get("Minimum") + ".", null),
                                text(p + "FormThresholdAmountWarningMustBeIncrement", "Enter a multiple of " + settings.get("Increment") + ".", null),
                                text(p + "FormThresholdAmountWarningMustChange", "Enter a new amount to change " + name + ".", null)),
                        list("InvestmentsOneTimeTransferAutoInvestHowItWorks", null, howItWorksLink()),
                        disclaimer()), List.of(submit("Save", flow)));
            }
            case "BuyAutoInvestSuspend":
            case "SellAutoInvestSuspend": {
                boolean buy = flow.startsWith("Buy");
                Map<String, Object> settings = settings(buy ? "AutoInvest" : "AutoSell");
                Map<String, Object> resume = Routes.obj("Content", p + "FormResumeDate", "Lines", List.of(Routes.obj("Name", "Resume on")),
                        "Input", Routes.obj("Style", "DatePicker", "Required", true, "DatePicker", Routes.obj("DefaultValue", settings.get("ResumeDate"))));
                return screen(content, buy ? "Suspend auto-invest" : "Suspend auto-sell", List.of(
                        list(p + "Form", buy ? "Suspend auto-invest" : "Suspend auto-sell",
                                text(p + "FormDesc", "Nothing is moved automatically until the date you choose; the threshold applies again from then.", null),
                                resume,
                                text(p + "FormResumeDateMinValue", LocalDate.now().plusDays(1).format(US_DATE), null),
                                text(p + "FormResumeDateMaxValue", LocalDate.now().plusDays(365).format(US_DATE), null),
                                threshold(p + "FormThresholdAmount", settings),
                                text(p + "FormThresholdAmountWarningBelowMinimum", "Enter at least " + settings.get("Minimum") + ".", null),
                                text(p + "FormThresholdAmountWarningMustBeIncrement", "Enter a multiple of " + settings.get("Increment") + ".", null)),
                        list("InvestmentsOneTimeTransferAutoInvestHowItWorks", null, howItWorksLink()),
                        disclaimer()), List.of(submit("Suspend", flow)));
            }
            case "Realign":
            case "RealignAndUpdate": {
                boolean update = flow.equals("RealignAndUpdate");
                String f = update ? "InvestmentsRealignAndUpdateElection" : "InvestmentsRealignBalance";
                List<Object> lists = new ArrayList<>();
                BigDecimal invested = invested();
                for (Map<String, Object> fund : funds()) {
                    String ticker = (String) fund.get("Ticker");
                    int now = balance(fund).multiply(BigDecimal.valueOf(100)).divide(invested, 0, RoundingMode.HALF_UP).intValue();
                    lists.add(list(f, (String) fund.get("Name"),
                            text(f + "Name", (String) fund.get("Name"), null),
                            details(f + "Details", fund),
                            text(f + "Subtitle", now + "% now", election(fund) + "% elected"),
                            text(f + "InputTitle", update ? "New percent (also your future buys)" : "New percent", (String) fund.get("Name")),
                            text(f + "InputBalance", "Current balance", money(balance(fund))),
                            text(f + "InputTicker", "Ticker", ticker),
                            input(f + "Text" + ticker, null, "Percent", "Numeric", 0, 100, 1, 3, String.valueOf(election(fund)))));
                }
                lists.add(disclaimer());
                return screen(content, update ? "Realign and update elections" : "Realign", lists, List.of(submit("Next", flow)));
            }
            case "DollarToDollar":
            case "DollarToPercent":
            case "PercentToPercent": {
                boolean fromPercent = flow.equals("PercentToPercent");
                boolean toDollars = flow.equals("DollarToDollar");
                List<Object> lists = new ArrayList<>();
                for (Map<String, Object> fund : funds()) {
                    String ticker = (String) fund.get("Ticker");
                    lists.add(list("InvestmentsTransferFromFund", (String) fund.get("Name"),
                            text("InvestmentsTransferFromFundName", (String) fund.get("Name"), null),
                            details("InvestmentsTransferFromFundDetails", fund),
                            text("InvestmentsTransferFromFundSubtitle", ticker, money(balance(fund))),
                            text("InvestmentsTransferFromFundCusip", ticker, null),
                            text("InvestmentsTransferFromFundInputTitle", fromPercent ? "Percent to sell" : "Amount to sell", (String) fund.get("Name")),
                            text("InvestmentsTransferFromFundInputBalance", "Current balance", money(balance(fund))),
                            text("InvestmentsTransferFromFundInputTicker", "Ticker", ticker),
                            text("InvestmentsTransferFromFundInputBalanceOverErrorText", "This fund holds only " + money(balance(fund)) + ".", null),
                            fromPercent ? input("InvestmentsTransferFromFundText" + ticker, null, "Percent", "Numeric", 0, 100, 1, 3, null)
                                    : input("InvestmentsTransferFromFundText" + ticker, null, "Amount", "Currency",
                                            minimumTrade().doubleValue(), balance(fund).doubleValue(), 0, 10, null)));
                }
                for (Map<String, Object> fund : funds()) {
                    String ticker = (String) fund.get("Ticker");
                    lists.add(list("InvestmentsTransferToFund", (String) fund.get("Name"),
                            text("InvestmentsTransferToFundName", (String) fund.get("Name"), null),
                            details("InvestmentsTransferToFundDetails", fund),
                            text("InvestmentsTransferToFundSubtitle", ticker, money(balance(fund))),
                            text("InvestmentsTransferToFundCusip", ticker, null),
                            text("InvestmentsTransferToFundInputTitle", toDollars ? "Amount to buy" : "Percent to buy", (String) fund.get("Name")),
                            text("InvestmentsTransferToFundInputBalance", "Current balance", money(balance(fund))),
                            text("InvestmentsTransferToFundInputTicker", "Ticker", ticker),
                            toDollars ? input("InvestmentsTransferToFundText" + ticker, null, "Amount", "Currency",
                                    minimumTrade().doubleValue(), invested().doubleValue(), 0, 10, null)
                                    : input("InvestmentsTransferToFundText" + ticker, null, "Percent", "Numeric", 0, 100, 1, 3, null)));
                }
                lists.add(disclaimer());
                return screen(content, "Exchange between funds", lists, List.of(submit("Submit", flow)));
            }
            default:
                return null;
        }
    }

    private static Map<String, Object> details(String content, Map<String, Object> fund) {
        return Routes.obj("Content", content, "Uri", ROOT + "/Funds/" + fund.get("Ticker"), "ScreenTitle", fund.get("Name"),
                "Lines", List.of(Routes.obj("Name", "Fund details")));
    }

    private static Map<String, Object> notes(String p) {
        return list(p + "SummaryScreenNotes", "Notes",
                input(p + "Notes", null, "Notes (optional)", "Text", 0, 0, 0, 100, null),
                text(p + "NotesSpecialChars", "<>&", null),
                text(p + "NotesWarningSpecialChars", "Notes cannot contain < > or &.", null),
                text(p + "SummaryScreenNextStep", "Submit", null));
    }

    private static Map<String, Object> threshold(String content, Map<String, Object> settings) {
        return input(content, "Whole dollars", "Threshold amount", "Numeric", ((Number) settings.get("Minimum")).doubleValue(), 100000,
                ((Number) settings.get("Increment")).doubleValue(), 6, String.valueOf(((Number) settings.get("Threshold")).intValue()));
    }

    private static Map<String, Object> howItWorksLink() {
        return Routes.obj("Content", "InvestmentsOneTimeTransferAutoInvestHowItWorksLink", "Uri", ROOT + "/AutoInvest/LearnMore",
                "ScreenTitle", "Auto-invest", "Lines", List.of(Routes.obj("Name", "How it works", "Value", "How it works")));
    }
}
