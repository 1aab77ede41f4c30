/*
 * Part of the local replacement of the app's back end (see BackEnd and Routes): the consumer
 * service's screens for the user's own records, from and into the Store, in the content, list and
 * item names the app reads:
 *
 *   GET  ReceiptOrganizer[?actionType=add]           the receipt organizer (its receipts as DownloadFile rows;
 *                                                    Routes sends ReceiptOrganizer/{id}, the file)
 *   GET|POST IdvDocuments, POST IdvDocuments/Finalize  ID documents (UploadIdvDocuments); the files go to POST Receipts
 *   GET  BankAccounts, BankAccounts/{id}             the bank accounts and one account's details
 *   GET|POST BankAccounts/New, .../New/Institution, .../New/Notice   adding one (the last step stores it, unverified,
 *                                                    with two micro deposits; Routes holds it back while
 *                                                    transaction monitoring challenges it)
 *   GET|POST BankAccounts/{id}/Activate|Update|Remove
 *   GET  Payees, GET|POST Payees/New                 the payees ("Pay a provider") and adding one (PayeeForm)
 *   GET  PayEob?claim= (whom to pay), PayEob/Claims?payee= (a payee's row: which claim),
 *        PayEob/AlreadyPaid|FromAccounts|Form|Summary?claim=&payee=[&amount=], POST PayEob/Form|Pay
 *                                                    paying the provider of a pending claim
 *   GET|POST Profile/LoginInformation, Profile/SecurityQuestions (an elevated session only), GET Profile/NotificationPreferences,
 *   GET|POST Profile/NotificationPreferences/{id}, POST Profile/NotificationPreferences/Off
 *   GET|POST Repayment?claim=, GET Repayment/RepaymentDisclaimer?claim=, POST Repayment/Submit?claim=   repaying a card payment
 *   POST FdicDesignation/{account}                   switches whether an HSA's cash is held as FDIC-insured deposits
 *   GET  ExpensesReady?account=                      the account's pending expenses that have their receipts
 *   (Routes) Accounts/{id}/NextReimbursement/Claims  the claims of the next reimbursement, a page (reimbursementPage)
 */
package backend;

import java.security.SecureRandom;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Forms {
    private static final String C = BackEnd.BASE_URL + "/Consumer/Service.svc/";
    private static final SecureRandom RANDOM = new SecureRandom();
    /** Screens only an elevated session opens, with the status that asks the app for the password again. */
    static final Map<String, Integer> NEEDS_ELEVATED = Map.of("Profile/LoginInformation", 74, "Profile/SecurityQuestions", 109);

    private final Store store;

    Forms(Store store) {
        this.store = store;
    }

    /** A reply body, or null for an unknown path. */
    Object route(String[] parts, Map<String, String> query, boolean post, Map<String, String> form) {
        String sub = parts.length > 1 ? parts[1] : "";
        switch (parts[0]) {
            case "ReceiptOrganizer":
                return parts.length == 1 ? organizer() : null;
            case "IdvDocuments":
                return parts.length == 1 ? (post ? idvUpload(form) : idvForm()) : post && sub.equals("Finalize") ? idvFinalize(form) : null;
            case "BankAccounts":
                return bankAccounts(parts, post, form);
            case "Payees":
                if (parts.length == 1) {
                    return payees();
                }
                return sub.equals("New") ? (post ? addPayee(form) : payeeForm()) : null;
            case "PayEob":
                return payEob(sub, query, post, form);
            case "Profile":
                return profile(parts, post, form);
            case "Repayment":
                return repayment(sub, query, post, form);
            case "ExpensesReady":
                return expensesReady(store.find("accounts", "Id", query.get("account")));
            case "FdicDesignation": {
                // Whether the HSA's cash is held as FDIC-insured deposits: the confirmed row switches it.
                Map<String, Object> account = post ? store.find("accounts", "Id", sub) : null;
                if (account == null) {
                    return null;
                }
                account.put("FdicDesignated", !Boolean.TRUE.equals(account.get("FdicDesignated")));
                return result(true, Boolean.TRUE.equals(account.get("FdicDesignated")) ? "Your HSA cash is now held as FDIC-insured deposits."
                        : "Your HSA cash is no longer held as FDIC-insured deposits.");
            }
            default:
                return null;
        }
    }

    /**
     * An account's screen also leads to its expenses ready to be reimbursed (among its messages); an
     * HSA's offers its interest rates and the FDIC designation of its cash.
     */
    @SuppressWarnings("unchecked")
    Map<String, Object> withAccountOptions(Map<String, Object> account, Map<String, Object> details) {
        for (Object list : (List<Object>) details.get("Lists")) {
            if ("MessageCenter".equals(((Map<String, Object>) list).get("Content"))) {
                List<Object> rows = new ArrayList<>((List<Object>) ((Map<String, Object>) list).get("ListItems"));
                rows.add(link("MessageCenterExpensesReady", C + "ExpensesReady?account=" + account.get("Id"), "Expenses ready"));
                ((Map<String, Object>) list).put("ListItems", rows);
            }
        }
        if (!"HSA".equals(account.get("Type"))) {
            return details;
        }
        boolean designated = Boolean.TRUE.equals(account.get("FdicDesignated"));
        Map<String, Object> fdic = row("FDICDesignationOption", C + "FdicDesignation/" + account.get("Id"), "PostToUriWithConfirm", null,
                List.of(line("FDIC-insured cash", designated ? "On" : "Off")));
        fdic.put("Message", Routes.obj("Title", "FDIC-insured cash", "Text", designated ? "Stop holding your HSA cash as FDIC-insured deposits?"
                : store.map("fdicSignage").get("FdicPreambleText") + " Hold your HSA cash as FDIC-insured deposits?"));
        List<Object> lists = new ArrayList<>((List<Object>) details.get("Lists"));
        lists.add(list("HsaOptions", "Your HSA", List.of(row("AgreementsInterestInformation", C + "Agreements/InterestInformation?view=Html", "ContainsMediaType",
                "Interest rates", List.of(line("Interest rates", null))), fdic)));
        details.put("Lists", lists);
        return details;
    }

    // ------------------------------------------------------------------ receipt organizer and ID documents

    private Map<String, Object> organizer() {
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> receipt : store.list("receiptOrganizer")) {
            Map<String, Object> row = row("ReceiptOrganizerReceipt", C + "ReceiptOrganizer/" + receipt.get("Id") + "?organizerReceipt=" + receipt.get("Id"),
                    "DownloadFile", null, List.of(line((String) receipt.get("FileName"), (String) receipt.get("Date")), line("ContentType", (String) receipt.get("ContentType"))));
            row.put("UriContentTypes", List.of(Routes.obj("MediaType", receipt.get("ContentType"))));
            rows.add(row);
        }
        return screen("ReceiptOrganizer", "Receipt organizer", list("ReceiptOrganizerReceipts", "My receipts", rows), null);
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> idvForm() {
        Map<String, Object> idv = store.map("identityVerification");
        Map<String, Object> upload = row("UploadIdvDocument", null, "AddLinkedResource", null, List.of(line("Add a photo of the document", null)));
        upload.put("Input", Routes.obj("Style", "LinkedResource", "Required", true, "Title", "Document",
                "LinkedResource", Routes.obj("AllowedDataSources", List.of("Camera", "CloudStorage"), "AllowedMimeTypes", List.of("image/jpeg", "image/png", "application/pdf"),
                        "FileSizeErrorMessage", "{0} is larger than 5 MB.", "FileUploadGenericErrorMessage", "The file could not be attached.",
                        "IsLinkedResourceRequired", true, "MaximalFileSize", 5242880, "MaxNumberLinkedResources", 2, "Uri", C + "Receipts")));
        return screen("UploadIdvDocuments", "Verify your identity", List.of(
                list("UploadIdvDocumentsOptions", "Status: " + idv.get("Status"), List.of(
                        choice("UploadIdvDocumentType", "Document type", (List<String>) idv.get("DocumentTypes")))),
                list("IdentityDocuments", "Documents", List.of(upload))), submit("Send documents", C + "IdvDocuments"));
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> idvUpload(Map<String, String> form) {
        if (!((List<String>) store.map("identityVerification").get("DocumentTypes")).contains(form.get("UploadIdvDocumentType"))) {
            return failed("UploadIdvDocumentType", "Choose the document type.");
        }
        Map<String, Object> result = result(true, null);
        result.put("LinkedResourceClaimReceiptUri", C + "Receipts");
        result.put("FinalizeUri", C + "IdvDocuments/Finalize");
        return result;
    }

    /** Keeps the documents uploaded to Receipts (their ids come back in the form) as the identity verification's. */
    private Map<String, Object> idvFinalize(Map<String, String> form) {
        List<Object> documents = new ArrayList<>();
        for (Map.Entry<String, String> pair : form.entrySet()) {
            Map<String, Object> file = pair.getKey().startsWith("ClaimOptionTemporaryReceiptImageLinkedResource") ? store.find("receipts", "Id", pair.getValue()) : null;
            if (file != null) {
                documents.add(file);
            }
        }
        if (documents.isEmpty()) {
            return result(false, "Add a photo of your document.");
        }
        Map<String, Object> idv = store.map("identityVerification");
        idv.put("Status", "Submitted");
        idv.put("DocumentType", form.get("UploadIdvDocumentType"));
        idv.put("Documents", documents);
        return result(true, "We received your " + form.get("UploadIdvDocumentType") + ". We will review it within two business days.");
    }

    // ------------------------------------------------------------------ bank accounts

    private Object bankAccounts(String[] parts, boolean post, Map<String, String> form) {
        if (parts.length == 1) {
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> bank : store.list("bankAccounts")) {
                rows.add(row("BankAccount", C + "BankAccounts/" + bank.get("AccountId"), "ContainsMediaType", (String) bank.get("Name"),
                        List.of(line((String) bank.get("Name"), Boolean.FALSE.equals(bank.get("Verified")) ? "Not activated" : money(bank.get("Balance"))))));
            }
            return screen("BankAccounts", "Bank accounts", List.of(list("BankAccounts", "My bank accounts", rows),
                    list("BankAccountsActions", null, List.of(link("AddBankAccount", C + "BankAccounts/New", "Add a bank account")))), null);
        }
        if (parts[1].equals("New")) {
            String step = parts.length > 2 ? parts[2] : "Account";
            if (!post) {
                return newBankAccountForm(step);
            }
            return addBankAccount(step, form);
        }
        Map<String, Object> bank = store.find("bankAccounts", "AccountId", parts[1]);
        if (bank == null) {
            return null;
        }
        String self = C + "BankAccounts/" + bank.get("AccountId");
        String action = parts.length > 2 ? parts[2] : "";
        boolean verified = !Boolean.FALSE.equals(bank.get("Verified"));
        switch (action) {
            case "": {
                List<Object> rows = new ArrayList<>(List.of(
                        text("BankAccountDetailsName", "Nickname", (String) bank.get("Name")),
                        text("BankAccountDetailsBank", "Bank", (String) bank.get("Bank")),
                        text("BankAccountDetailsRoutingNumber", "Routing number", (String) bank.get("RoutingNumber")),
                        text("BankAccountDetailsAccountNumber", "Account number", mask((String) bank.get("AccountNumber"))),
                        text("BankAccountDetailsStatus", "Status", verified ? "Active" : "Waiting for activation")));
                if (!verified) {
                    rows.add(link("BankAccountDetailsActivateBankAccountLink", self + "/Activate", "Activate bank account"));
                }
                rows.add(link("BankAccountDetailsUpdateBankAccountLink", self + "/Update", "Update bank account"));
                rows.add(link("BankAccountDetailsRemoveBankAccountLink", self + "/Remove", "Remove bank account"));
                return screen("BankAccountDetails", (String) bank.get("Name"), list("BankAccountDetails", (String) bank.get("Name"), rows), null);
            }
            case "Activate":
                if (!post) {
                    return screen("ActivateBankAccountForm", "Activate bank account", list("ActivateBankAccountForm",
                            "Enter the two small deposits made to " + bank.get("Name"), List.of(
                                    field("ActivateBankAccountFormFirstDeposit", "First deposit", "Currency", true, null),
                                    field("ActivateBankAccountFormSecondDeposit", "Second deposit", "Currency", true, null))), submit("Activate account", self + "/Activate"));
                }
                return activate(bank, form);
            case "Update":
                if (!post) {
                    return screen("UpdateBankAccountForm", "Update bank account", list("UpdateBankAccountForm", (String) bank.get("Name"), List.of(
                            field("UpdateBankAccountFormNickname", "Nickname", "Text", true, (String) bank.get("Name")))), submit("Save", self + "/Update"));
                }
                String name = form.getOrDefault("UpdateBankAccountFormNickname", "").trim();
                if (name.isEmpty()) {
                    return failed("UpdateBankAccountFormNickname", "Enter a nickname.");
                }
                bank.put("Name", name);
                return result(true, "Your bank account is now called " + name + ".");
            case "Remove":
                if (!post) {
                    return screen("BankAccountRemovalConfirmation", "Remove bank account", list("BankAccountRemovalConfirmation", null, List.of(
                            text("BankAccountRemovalConfirmationText", "Do you want to remove " + bank.get("Name") + "? It can no longer be used for transfers.", null))),
                            submit("Remove account", self + "/Remove"));
                }
                store.list("bankAccounts").remove(bank);
                return result(true, bank.get("Name") + " was removed.");
            default:
                return null;
        }
    }

    private Map<String, Object> newBankAccountForm(String step) {
        String base = C + "BankAccounts/New";
        switch (step) {
            case "Account":
                return screen("AddBankAccountInformationForm", "Add a bank account", list("AddBankAccountInformationForm", "Your account", List.of(
                        field("AddBankAccountInformationFormNickname", "Nickname", "Text", true, null),
                        field("AddBankAccountInformationFormAccountNumber", "Account number", "Number", true, null),
                        choice("AddBankAccountInformationFormAccountType", "Account type", List.of("Checking", "Savings")))), submit("Continue", base));
            case "Institution":
                Map<String, Object> where = text("AddBankInstitutionInformationFormWhereToFindRoutingNumber", "Where do I find it?", null);
                where.put("OnClick", "ShowMessage");
                where.put("Message", Routes.obj("Title", "Routing number", "Text", "The nine digits at the bottom left of a check."));
                return screen("AddBankInstitutionInformationForm", "Add a bank account", list("AddBankInstitutionInformationForm", "Your bank", List.of(
                        field("AddBankInstitutionInformationFormBankName", "Bank name", "Text", true, null),
                        field("AddBankInstitutionInformationFormRoutingNumber", "Routing number", "Number", true, null), where)), submit("Continue", base + "/Institution"));
            case "Notice":
                return screen("AddUpdateBankAccountMicroDepositActivationNotice", "Add a bank account", list("AddUpdateBankAccountMicroDepositActivationNotice", null, List.of(
                        text("AddUpdateBankAccountMicroDepositActivationNoticeText", "We will make two small deposits into this account within two business days. "
                                + "Enter them to activate the account.", null))), submit("Add bank account", base + "/Notice"));
            default:
                return null;
        }
    }

    /** Each step checks its own fields and links to the next; the notice's post (all the fields together) adds the account. */
    private Map<String, Object> addBankAccount(String step, Map<String, String> form) {
        String[][] required = {{"AddBankAccountInformationFormNickname", "Enter a nickname."},
                {"AddBankAccountInformationFormAccountNumber", "Enter the account number."}, {"AddBankAccountInformationFormAccountType", "Choose the account type."},
                {"AddBankInstitutionInformationFormBankName", "Enter the bank's name."}, {"AddBankInstitutionInformationFormRoutingNumber", "Enter the routing number."}};
        int checked = step.equals("Account") ? 3 : 5;
        for (int i = 0; i < checked; i++) {
            if (form.getOrDefault(required[i][0], "").isBlank()) {
                return failed(required[i][0], required[i][1]);
            }
        }
        String number = form.get("AddBankAccountInformationFormAccountNumber").trim();
        if (!number.matches("\\d{4,17}")) {
            return failed("AddBankAccountInformationFormAccountNumber", "An account number has 4 to 17 digits.");
        }
        if (checked == 5 && !form.get("AddBankInstitutionInformationFormRoutingNumber").trim().matches("\\d{9}")) {
            return failed("AddBankInstitutionInformationFormRoutingNumber", "A routing number has 9 digits.");
        }
        if (!step.equals("Notice")) {
            String next = step.equals("Account") ? "Institution" : "Notice";
            Map<String, Object> result = result(true, null);
            result.put("Link", Routes.obj("Content", next.equals("Institution") ? "AddBankInstitutionInformationForm" : "AddUpdateBankAccountMicroDepositActivationNotice",
                    "ScreenTitle", "Add a bank account", "Uri", C + "BankAccounts/New/" + next));
            return result;
        }
        Map<String, Object> bank = new LinkedHashMap<>();
        bank.put("AccountId", nextId("bankAccounts", "AccountId", "BANK-"));
        bank.put("Name", form.get("AddBankAccountInformationFormNickname").trim());
        bank.put("AccountType", "Bank");
        bank.put("Kind", form.get("AddBankAccountInformationFormAccountType"));
        bank.put("Bank", form.get("AddBankInstitutionInformationFormBankName").trim());
        bank.put("RoutingNumber", form.get("AddBankInstitutionInformationFormRoutingNumber").trim());
        bank.put("AccountNumber", number);
        bank.put("Balance", 0.0);
        bank.put("Verified", false);
        bank.put("Deposits", List.of((1 + RANDOM.nextInt(99)) / 100.0, (1 + RANDOM.nextInt(99)) / 100.0));
        store.list("bankAccounts").add(bank);
        return result(true, bank.get("Name") + " was added. Enter the two small deposits we make to activate it.");
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> activate(Map<String, Object> bank, Map<String, String> form) {
        List<Number> deposits = (List<Number>) bank.get("Deposits");
        Double first = parseMoney(form.get("ActivateBankAccountFormFirstDeposit"));
        Double second = parseMoney(form.get("ActivateBankAccountFormSecondDeposit"));
        if (deposits == null || first == null || second == null
                || !(same(first, deposits.get(0)) && same(second, deposits.get(1)) || same(first, deposits.get(1)) && same(second, deposits.get(0)))) {
            return failed("ActivateBankAccountFormFirstDeposit", "The amounts do not match the deposits we made.");
        }
        bank.put("Verified", true);
        bank.remove("Deposits");
        return result(true, bank.get("Name") + " is active.");
    }

    // ------------------------------------------------------------------ payees and paying a provider

    private Map<String, Object> payees() {
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> payee : store.list("payees")) {
            rows.add(row("Payee", C + "PayEob/Claims?payee=" + payee.get("PayeeId"), "ContainsMediaType", "Pay " + payee.get("Name"),
                    List.of(line((String) payee.get("Name"), (String) payee.get("Address")))));
        }
        return screen("Payees", "Payees", List.of(list("PayeesList", "Pay a provider", rows),
                list("PayeesActions", null, List.of(link("AddPayee", C + "Payees/New", "Add a payee")))), null);
    }

    private Map<String, Object> payeeForm() {
        return screen("PayeeForm", "Add a payee", list("PayeeForm", "Provider", List.of(
                field("PayeeFormName", "Name", "Text", true, null),
                field("PayeeFormAddress", "Street address", "Text", true, null),
                field("PayeeFormCity", "City, state and ZIP code", "Text", true, null))), submit("Add payee", C + "Payees/New"));
    }

    private Map<String, Object> addPayee(Map<String, String> form) {
        for (String[] key : new String[][]{{"PayeeFormName", "Enter the provider's name."}, {"PayeeFormAddress", "Enter the street address."},
                {"PayeeFormCity", "Enter the city, state and ZIP code."}}) {
            if (form.getOrDefault(key[0], "").isBlank()) {
                return failed(key[0], key[1]);
            }
        }
        String name = form.get("PayeeFormName").trim();
        if (store.find("payees", "Name", name) != null) {
            return failed("PayeeFormName", name + " is already one of your payees.");
        }
        Map<String, Object> payee = new LinkedHashMap<>();
        payee.put("PayeeId", nextId("payees", "PayeeId", "PY-"));
        payee.put("Name", name);
        payee.put("Address", form.get("PayeeFormAddress").trim() + ", " + form.get("PayeeFormCity").trim());
        store.list("payees").add(payee);
        return result(true, name + " was added to your payees.");
    }

    /**
     * Paying the provider of a pending claim (its EOB): whom to pay, the claim (from a payee's row),
     * the account, the amount, the summary, and the payment, which marks the claim paid.
     */
    private Object payEob(String step, Map<String, String> query, boolean post, Map<String, String> form) {
        Map<String, Object> claim = store.find("claims", "Id", query.get("claim"));
        Map<String, Object> payee = store.find("payees", "PayeeId", query.get("payee"));
        String base = C + "PayEob/";
        if (step.equals("Claims") && payee != null) {
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> pending : store.list("claims")) {
                if ("Pending".equals(pending.get("Status"))) {
                    rows.add(row("DashboardExpensePayEobClaim", base + "FromAccounts?payee=" + payee.get("PayeeId") + "&claim=" + pending.get("Id"), "ContainsMediaType",
                            "Pay from", List.of(line((String) pending.get("Description"), money(pending.get("Amount"))))));
                }
            }
            return screen("DashboardExpensePayEobClaims", "Pay " + payee.get("Name"), list("DashboardExpensePayEobClaims", "Which expense?", rows), null);
        }
        if (claim == null || !"Pending".equals(claim.get("Status"))) {
            return step.isEmpty() || claim == null ? null : result(false, "This expense is no longer waiting to be paid.");
        }
        String ids = "?claim=" + claim.get("Id") + (payee == null ? "" : "&payee=" + payee.get("PayeeId"));
        switch (step) {
            case "": {
                List<Object> rows = new ArrayList<>();
                for (Map<String, Object> each : store.list("payees")) {
                    rows.add(row("DashboardExpensePayEobMakePaymentToOption", base + "FromAccounts" + ids + "&payee=" + each.get("PayeeId"), "ContainsMediaType",
                            "Pay from", List.of(line((String) each.get("Name"), (String) each.get("Address")))));
                }
                rows.add(row("DashboardExpensePayEobMakePaymentToOptionPayAnotherProvider", C + "Payees", "ContainsMediaType", "Payees", List.of(line("Pay another provider", null))));
                rows.add(row("DashboardExpensePayEobMakePaymentToOptionAlreadyPaid", base + "AlreadyPaid" + ids, "ContainsMediaType", "Already paid", List.of(line("I already paid my provider", null))));
                return screen("DashboardExpensePayEobMakePaymentTos", "Pay my provider", list("DashboardExpensePayEobMakePaymentTos",
                        "Whom do you pay for " + claim.get("Description") + "?", rows), null);
            }
            case "AlreadyPaid":
                return screen("DashboardExpensePayEobAlreadyPaidProvider", "Already paid", list("DashboardExpensePayEobAlreadyPaidProvider", null, List.of(
                        text("DashboardExpensePayEobAlreadyPaidProviderDetail", "Your claim for " + claim.get("Description") + " stays pending; add a receipt to it and "
                                + money(claim.get("Amount")) + " is reimbursed to you.", null))), null);
            default:
                break;
        }
        Map<String, Object> account = store.find("accounts", "Id", (String) claim.get("Account"));
        if (payee == null) {
            return null;
        }
        switch (step) {
            case "FromAccounts":
                return screen("DashboardExpensePayEobFromAccounts", "Pay from", list("DashboardExpensePayEobFromAccounts", "Pay " + payee.get("Name") + " from", List.of(
                        row("DashboardExpensePayEobFromAccountsDetail", base + "Form" + ids, "ContainsMediaType", "Pay " + payee.get("Name"),
                                List.of(line((String) account.get("Name"), money(account.get("Balance"))))))), null);
            case "Form": {
                if (!post) {
                    return screen("DashboardExpensePayEobForm", "Pay " + payee.get("Name"), list("DashboardExpensePayEobFormPaymentDetails", claim.get("Description") + " from " + account.get("Name"), List.of(
                            field("DashboardExpensePayEobFormAmount", "Amount", "Currency", true, String.format(Locale.US, "%.2f", ((Number) claim.get("Amount")).doubleValue())))),
                            submit("Review", base + "Form" + ids));
                }
                Double amount = parseMoney(form.get("DashboardExpensePayEobFormAmount"));
                if (amount == null || amount <= 0 || amount > ((Number) claim.get("Amount")).doubleValue()) {
                    return failed("DashboardExpensePayEobFormAmount", "Enter an amount up to " + money(claim.get("Amount")) + ".");
                }
                Map<String, Object> result = result(true, null);
                result.put("Link", Routes.obj("Content", "DashboardExpensePayEobSummary", "ScreenTitle", "Review your payment", "Uri", base + "Summary" + ids + "&amount=" + amount));
                return result;
            }
            case "Summary":
                return screen("DashboardExpensePayEobSummary", "Review your payment", list("DashboardExpensePayEobSummaryPaymentDetails", "Payment", List.of(
                        text("DashboardExpensePaymentDetail", "Pay to", (String) payee.get("Name")),
                        text("DashboardExpensePaymentDetail", "From", (String) account.get("Name")),
                        text("DashboardExpensePaymentDetail", "For", (String) claim.get("Description")),
                        text("DashboardExpensePaymentDetail", "Amount", money(parseMoney(query.get("amount")))))), submit("Send payment", base + "Pay" + ids));
            case "Pay": {
                Double amount = post ? parseMoney(form.get("DashboardExpensePayEobFormAmount")) : null;
                if (amount == null || amount <= 0 || amount > ((Number) claim.get("Amount")).doubleValue()) {
                    return failed("DashboardExpensePayEobFormAmount", "Enter an amount up to " + money(claim.get("Amount")) + ".");
                }
                // What the provider is not paid goes back to the account.
                double rest = ((Number) claim.get("Amount")).doubleValue() - amount;
                account.put("Balance", Math.round((((Number) account.get("Balance")).doubleValue() + rest) * 100) / 100.0);
                claim.put("Amount", amount);
                claim.put("Status", "Paid");
                claim.put("PaidTo", payee.get("Name"));
                Map<String, Object> result = result(true, "Your payment of " + money(amount) + " to " + payee.get("Name") + " was sent.");
                result.put("Link", Routes.obj("Content", "ClaimDetails", "ScreenTitle", "Claim " + claim.get("Id"), "Uri", C + "Claims/" + claim.get("Id")));
                return result;
            }
            default:
                return null;
        }
    }

    /** The claims the next reimbursement pays (the account's pending ones), as a page for the app's web view. */
    Map<String, Object> reimbursementPage(Map<String, Object> account) {
        StringBuilder html = new StringBuilder("<h3>" + account.get("Name") + "</h3><table>");
        for (Map<String, Object> claim : store.claims((String) account.get("Id"))) {
            if ("Pending".equals(claim.get("Status"))) {
                html.append("<tr><td>").append(claim.get("Date")).append("</td><td>").append(((String) claim.get("Description")).replace("<", "&lt;"))
                        .append("</td><td>").append(money(claim.get("Amount"))).append("</td></tr>");
            }
        }
        Map<String, Object> page = text("NextReimbursementClaims", "Claims", null);
        page.put("HtmlContent", html.append("</table>").toString());
        return screen("NextReimbursementClaims", "Next reimbursement", list("NextReimbursementClaims", null, List.of(page)), null);
    }

    /** The account's pending expenses that have their receipts, so are ready to be reimbursed, each opening its claim. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> expensesReady(Map<String, Object> account) {
        if (account == null) {
            return null;
        }
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> claim : store.claims((String) account.get("Id"))) {
            if ("Pending".equals(claim.get("Status")) && !((List<Object>) claim.get("Receipts")).isEmpty()) {
                rows.add(row("Expense", C + "Claims/" + claim.get("Id"), "ContainsMediaType", "Claim " + claim.get("Id"),
                        List.of(line((String) claim.get("Description"), money(claim.get("Amount"))))));
            }
        }
        Map<String, Object> add = link("AddExpense", C + "Claims/New?account=" + account.get("Id"), "Add an expense");
        add.put("ScreenTitle", "New claim");
        return screen("ExpensesReady", "Expenses ready", List.of(rows.isEmpty()
                        ? list("DashboardExpensesEmpty", "Expenses ready", List.of(text("NoExpensesReady", "No expense is ready to be reimbursed yet.", null)))
                        : list("Expenses", "Expenses ready", rows), list("ExpensesActions", null, List.of(add))), null);
    }

    /**
     * Paying back a card payment the plan did not accept: the bank account to pay from
     * (RepaymentOptions), the authorization (RepaymentDisclaimer) and the payment, which returns the
     * amount to the benefit account.
     */
    private Object repayment(String step, Map<String, String> query, boolean post, Map<String, String> form) {
        Map<String, Object> claim = store.find("claims", "Id", query.get("claim"));
        if (claim == null || !"RepaymentRequired".equals(claim.get("Status"))) {
            return claim == null ? null : result(false, "This card payment needs no repayment.");
        }
        String ids = "?claim=" + claim.get("Id");
        List<String> banks = new ArrayList<>();
        for (Map<String, Object> bank : store.list("bankAccounts")) {
            if (!Boolean.FALSE.equals(bank.get("Verified"))) {
                banks.add((String) bank.get("Name"));
            }
        }
        if (step.isEmpty() && !post) {
            return screen("RepaymentOptions", "Repay", list("RepaymentOptions", claim.get("Description") + ": " + money(claim.get("Amount")), List.of(
                    choice("RepaymentOptionsBankAccount", "Pay from", banks))), submit("Continue", C + "Repayment" + ids));
        }
        Map<String, Object> bank = store.find("bankAccounts", "Name", form.get("RepaymentOptionsBankAccount"));
        if (step.equals("RepaymentDisclaimer")) {
            return Routes.obj("Text", "I authorize a payment of " + money(claim.get("Amount")) + " from my bank account to repay " + claim.get("Description") + ".",
                    "SubmitUri", C + "Repayment/Submit" + ids);
        }
        if (!post || bank == null || !banks.contains(bank.get("Name"))) {
            return post ? failed("RepaymentOptionsBankAccount", "Choose an active bank account.") : null;
        }
        if (step.isEmpty()) {
            Map<String, Object> result = result(true, null);
            result.put("Link", Routes.obj("Content", "RepaymentDisclaimer", "ScreenTitle", "Repay", "Uri", C + "Repayment/RepaymentDisclaimer" + ids));
            return result;
        }
        if (!step.equals("Submit")) {
            return null;
        }
        Map<String, Object> account = store.find("accounts", "Id", (String) claim.get("Account"));
        double amount = ((Number) claim.get("Amount")).doubleValue();
        bank.put("Balance", Math.round((((Number) bank.get("Balance")).doubleValue() - amount) * 100) / 100.0);
        account.put("Balance", Math.round((((Number) account.get("Balance")).doubleValue() + amount) * 100) / 100.0);
        claim.put("Status", "Repaid");
        return result(true, money(amount) + " was repaid to your " + account.get("Name") + " from " + bank.get("Name") + ".");
    }

    // ------------------------------------------------------------------ profile

    @SuppressWarnings("unchecked")
    private Object profile(String[] parts, boolean post, Map<String, String> form) {
        String self = C + String.join("/", parts);
        Map<String, Object> user = store.map("user");
        switch (parts.length > 1 ? parts[1] : "") {
            case "LoginInformation":
                if (!post) {
                    return screen("LoginInformationOptions", "Login information", List.of(
                            list("LoginInformationOptionsPasswordCurrentNewConfirm", "Enter your password to make changes", List.of(
                                    field("LoginInformationOptionsPasswordCurrent", "Current password", "MaskedUnmaskable", true, null))),
                            list("LoginInformationOptionsChangeUsername", "Username: " + user.get("Username"), List.of(
                                    field("LoginInformationOptionsChangeUsernameNew", "New username", "Text", false, null))),
                            list("LoginInformationOptionsPasswordNewConfirm", "Password", List.of(
                                    field("LoginInformationOptionsPasswordNew", "New password", "MaskedUnmaskable", false, null),
                                    field("LoginInformationOptionsPasswordConfirm", "Confirm new password", "MaskedUnmaskable", false, null))),
                            list("LoginInformationOptionsChangeEmailAddress", "Email: " + user.get("Email"), List.of(
                                    field("LoginInformationOptionsChangeEmailAddressNew", "New email address", "Text", false, null)))),
                            submit("Save", self));
                }
                return changeLogin(user, form);
            case "SecurityQuestions": {
                Map<String, Object> questions = store.map("securityQuestions");
                if (!post) {
                    List<Object> rows = new ArrayList<>();
                    for (int n = 1; n <= 2; n++) {
                        rows.add(choice("SecurityQuestionsOptionsQuestion" + n, "Question " + n, (List<String>) questions.get("Available")));
                        rows.add(field("SecurityQuestionsOptionsAnswer" + n, "Answer " + n, "MaskedUnmaskable", true, null));
                    }
                    return screen("SecurityQuestionsOptions", "Security questions", list("SecurityQuestionsOptions", "Choose two questions only you can answer", rows),
                            submit("Save", self));
                }
                List<Object> chosen = new ArrayList<>();
                for (int n = 1; n <= 2; n++) {
                    String question = form.get("SecurityQuestionsOptionsQuestion" + n);
                    String answer = form.getOrDefault("SecurityQuestionsOptionsAnswer" + n, "").trim();
                    if (!((List<String>) questions.get("Available")).contains(question) || (n == 2 && question.equals(form.get("SecurityQuestionsOptionsQuestion1")))) {
                        return failed("SecurityQuestionsOptionsQuestion" + n, "Choose two different questions.");
                    }
                    if (answer.length() < 3) {
                        return failed("SecurityQuestionsOptionsAnswer" + n, "An answer has at least 3 characters.");
                    }
                    chosen.add(Routes.obj("Question", question, "Answer", answer));
                }
                questions.put("Chosen", chosen);
                return result(true, "Your security questions were saved.");
            }
            case "NotificationPreferences":
                return notificationPreferences(parts, post, form);
            default:
                return null;
        }
    }

    /** Checks the current password, then changes what was filled in; the app signs the user out after it. */
    private Map<String, Object> changeLogin(Map<String, Object> user, Map<String, String> form) {
        if (!String.valueOf(user.get("Password")).equals(form.get("LoginInformationOptionsPasswordCurrent"))) {
            return failed("LoginInformationOptionsPasswordCurrent", "The current password is incorrect.");
        }
        String username = form.getOrDefault("LoginInformationOptionsChangeUsernameNew", "").trim();
        String password = form.getOrDefault("LoginInformationOptionsPasswordNew", "");
        String email = form.getOrDefault("LoginInformationOptionsChangeEmailAddressNew", "").trim();
        if (!username.isEmpty() && !username.matches("[A-Za-z0-9._-]{6,30}")) {
            return failed("LoginInformationOptionsChangeUsernameNew", "A username has 6 to 30 letters, digits, dots, dashes or underscores.");
        }
        if (!password.isEmpty() && (password.length() < 8 || !password.matches(".*\\d.*") || !password.matches(".*[A-Za-z].*"))) {
            return failed("LoginInformationOptionsPasswordNew", "A password has at least 8 characters, with letters and digits.");
        }
        if (!password.equals(form.getOrDefault("LoginInformationOptionsPasswordConfirm", ""))) {
            return failed("LoginInformationOptionsPasswordConfirm", "The new passwords do not match.");
        }
        if (!email.isEmpty() && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return failed("LoginInformationOptionsChangeEmailAddressNew", "Enter a valid email address.");
        }
        if (username.isEmpty() && password.isEmpty() && email.isEmpty()) {
            return failed("LoginInformationOptionsChangeUsernameNew", "Enter what you want to change.");
        }
        List<String> changed = new ArrayList<>();
        for (String[] change : new String[][]{{"Username", username, "username"}, {"Password", password, "password"}, {"Email", email, "email address"}}) {
            if (!change[1].isEmpty()) {
                user.put(change[0], change[1]);
                changed.add(change[2]);
            }
        }
        return result(true, "Your " + String.join(" and ", changed) + " changed. Please sign in again.");
    }

    private Object notificationPreferences(String[] parts, boolean post, Map<String, String> form) {
        String base = C + "Profile/NotificationPreferences";
        String[][] channels = {{"Email", "Email"}, {"Text", "Text message"}, {"Push", "Push notification"}};
        if (parts.length == 2) {
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> preference : store.list("notificationPreferences")) {
                List<String> on = new ArrayList<>();
                for (String[] channel : channels) {
                    if (Boolean.TRUE.equals(preference.get(channel[0]))) {
                        on.add(channel[1]);
                    }
                }
                rows.add(row("NotificationPreference", base + "/" + preference.get("Id"), "ContainsMediaType", (String) preference.get("Name"),
                        List.of(line((String) preference.get("Name"), on.isEmpty() ? "Off" : String.join(", ", on)))));
            }
            Map<String, Object> off = row("NotificationPreferencesPostToUriWithConfirmation", base + "/Off", "PostToUriWithConfirm", null,
                    List.of(line("Turn off all notifications", null)));
            off.put("Message", Routes.obj("Title", "Turn off all notifications", "Text", "You will get no email, text message or push notification from us."));
            return screen("NotificationPreferences", "Notification preferences", List.of(list("NotificationPreferences", "Tell me about", rows),
                    list("NotificationPreferencesActions", null, List.of(off))), null);
        }
        if (post && parts[2].equals("Off")) {
            for (Map<String, Object> preference : store.list("notificationPreferences")) {
                for (String[] channel : channels) {
                    preference.put(channel[0], false);
                }
            }
            return result(true, "All notifications are off.");
        }
        Map<String, Object> preference = store.find("notificationPreferences", "Id", parts[2]);
        if (preference == null) {
            return null;
        }
        if (!post) {
            List<Object> rows = new ArrayList<>();
            for (String[] channel : channels) {
                Map<String, Object> box = row("NotificationPreferenceDetails" + channel[0], null, null, null, List.of());
                box.put("Input", Routes.obj("Style", "Checkbox", "Required", false, "Title", channel[1],
                        "Checkbox", Routes.obj("Checked", Boolean.TRUE.equals(preference.get(channel[0])))));
                rows.add(box);
            }
            return screen("NotificationPreferenceDetails", (String) preference.get("Name"), list("NotificationPreferenceDetails", (String) preference.get("Name"), rows),
                    submit("Save", base + "/" + preference.get("Id")));
        }
        for (String[] channel : channels) {
            preference.put(channel[0], "true".equals(form.get("NotificationPreferenceDetails" + channel[0])));
        }
        return result(true, "Your preferences for " + preference.get("Name") + " were saved.");
    }

    // ------------------------------------------------------------------ JSON shapes

    private static Map<String, Object> screen(String content, String title, Object lists, Map<String, Object> submit) {
        return Routes.obj("Content", content, "Title", title, "Lists", lists instanceof List ? lists : List.of(lists),
                "Actions", submit == null ? null : List.of(submit));
    }

    private static Map<String, Object> list(String content, String title, List<Object> items) {
        return Routes.obj("Content", content, "Title", title, "ListItems", items);
    }

    private static Map<String, Object> row(String content, String uri, String onClick, String screenTitle, List<Object> lines) {
        return Routes.obj("Content", content, "OnClick", onClick, "Uri", uri, "ScreenTitle", screenTitle, "Lines", lines);
    }

    private static Map<String, Object> line(String name, String value) {
        return Routes.obj("Name", name, "Value", value);
    }

    private static Map<String, Object> text(String content, String name, String value) {
        return row(content, null, null, null, List.of(line(name, value)));
    }

    private static Map<String, Object> link(String content, String uri, String name) {
        return row(content, uri, "ContainsMediaType", name, List.of(line(name, null)));
    }

    private static Map<String, Object> field(String content, String title, String format, boolean required, String value) {
        Map<String, Object> row = text(content, title, null);
        row.put("Input", Routes.obj("Style", "TextField", "Required", required, "Title", title,
                "TextField", Routes.obj("Format", format, "Hint", title, "MaxLength", 100, "DefaultValue", value)));
        return row;
    }

    private static Map<String, Object> choice(String content, String title, List<String> values) {
        List<Object> choices = new ArrayList<>();
        for (String value : values) {
            choices.add(Routes.obj("Selected", false, "Name", value, "Data", value));
        }
        Map<String, Object> row = row(content, null, "InputChooser", null, List.of(line(title, null)));
        row.put("Input", Routes.obj("Style", "Chooser", "Required", true, "Title", title,
                "Chooser", Routes.obj("ValueSet", Routes.obj("Style", "SingleChoice", "Values", choices))));
        return row;
    }

    private static Map<String, Object> submit(String name, String uri) {
        return Routes.obj("Name", name, "Behavior", "Submit", "Uri", uri, "SubmitFailureMessage", "The request could not be completed.");
    }

    private static Map<String, Object> result(boolean successful, String message) {
        return Routes.obj("IsSuccessful", successful, "Status", successful ? 2 : 0, "Message", message);
    }

    /** A form the service refuses (FormValidationFailed), with the reason at the field. */
    private static Map<String, Object> failed(String key, String message) {
        Map<String, Object> result = Routes.obj("IsSuccessful", false, "Status", 35, "Message", message);
        result.put("Reasons", List.of(Routes.obj("Key", key, "Level", "Error", "Message", message)));
        return result;
    }

    private String nextId(String listName, String key, String prefix) {
        int highest = 0;
        for (Map<String, Object> entry : store.list(listName)) {
            highest = Math.max(highest, Integer.parseInt(String.valueOf(entry.get(key)).substring(prefix.length())));
        }
        return prefix + (highest + 1);
    }

    private static String mask(String number) {
        return number == null ? null : "..." + number.substring(Math.max(0, number.length() - 4));
    }

    private static boolean same(double amount, Number expected) {
        return Math.abs(amount - expected.doubleValue()) < 0.005;
    }

    private static String money(Object amount) {
        return amount == null ? null : NumberFormat.getCurrencyInstance(Locale.US).format(((Number) amount).doubleValue());
    }

    private static Double parseMoney(String text) {
        try {
            return text == null ? null : Double.valueOf(text.replace("$", "").replace(",", "").trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
