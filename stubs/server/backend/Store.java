/*
 * Part of the local replacement of the app's back end (see BackEnd): the data it serves and
 * changes. It is read from data.json next to this file at every BackEnd.start(), so each test
 * begins from the same state; logins, forms, uploads, transfers and card reports change it in memory.
 */
package backend;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Store {
    private static final SecureRandom RANDOM = new SecureRandom();

    private final Map<String, Object> data;

    /** IdP tokens (from a login) and access tokens (from the token service), each to its user. */
    final Map<String, String> idpTokens = new ConcurrentHashMap<>();
    final Map<String, String> accessTokens = new ConcurrentHashMap<>();
    /** Fingerprint tokens handed out by the fingerprint agreement, to their user. */
    final Map<String, String> fingerprintTokens = new ConcurrentHashMap<>();
    /** Tokens of the sign-in provider that an SSO session may be opened with, to their user. */
    final Map<String, String> ssoTokens = new ConcurrentHashMap<>();
    /** Passcode tickets: ticket key to (user, passcode). */
    final Map<String, String[]> tickets = new ConcurrentHashMap<>();
    /** Push registration tokens, in the order they were registered. */
    final List<String> deviceTokens = new ArrayList<>();
    /** How many requests each path has received. */
    final Map<String, Integer> requests = new ConcurrentHashMap<>();
    /** Open RSA step-up challenges: transaction id to (user, one-time passcode sent, or null before one is sent[, the monitored submission's path]). */
    final Map<String, String[]> rsaChallenges = new ConcurrentHashMap<>();
    /** Open RSA challenges of monitored submissions (data.json's transactionMonitoring): transaction id to the wrong passcodes given so far. */
    final Map<String, Integer> monitoredTransactions = new ConcurrentHashMap<>();
    /** Users whose monitored challenge was closed after too many wrong passcodes, to the submission whose next post logs them out. */
    final Map<String, String> monitoringLogOuts = new ConcurrentHashMap<>();
    /** Open mobile agreement prompts of a login: token to user. */
    final Map<String, String> agreementPrompts = new ConcurrentHashMap<>();
    /** Open sessions of the HSA investments portal (its page sets the cookie): session id to user. */
    final Map<String, String> portalSessions = new ConcurrentHashMap<>();
    /** IdP and access tokens with elevated permissions (the password given again). */
    final java.util.Set<String> elevatedTokens = ConcurrentHashMap.newKeySet();
    /** Whether a password login must pass the RSA step-up challenge first. */
    boolean stepUpRequired;
    /** The last one-time passcode sent (what the user reads in the text message or email). */
    String sentPasscode;

    Store(Path file, String baseUrl) throws IOException {
        String text = new String(Files.readAllBytes(file), StandardCharsets.UTF_8).replace("{base}", baseUrl);
        JsonAdapter<Map<String, Object>> adapter =
                new Moshi.Builder().build().adapter(Types.newParameterizedType(Map.class, String.class, Object.class));
        data = adapter.fromJson(text);
    }

    static String newToken() {
        byte[] bytes = new byte[24];
        RANDOM.nextBytes(bytes);
        StringBuilder text = new StringBuilder();
        for (byte b : bytes) {
            text.append(String.format("%02x", b));
        }
        return text.toString();
    }

    @SuppressWarnings("unchecked")
    synchronized Map<String, Object> map(String name) {
        return (Map<String, Object>) data.get(name);
    }

    @SuppressWarnings("unchecked")
    synchronized List<Map<String, Object>> list(String name) {
        return (List<Map<String, Object>>) data.get(name);
    }

    synchronized Map<String, Object> find(String listName, String key, String value) {
        for (Map<String, Object> entry : list(listName)) {
            if (value != null && value.equals(String.valueOf(entry.get(key)))) {
                return entry;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ for the tests

    public synchronized String username() {
        return (String) map("user").get("Username");
    }

    public synchronized String password() {
        return (String) map("user").get("Password");
    }

    /** Sets a parameter of the startup bundle (e.g. CredentialType), as the service's configuration would. */
    @SuppressWarnings("unchecked")
    public synchronized void setParameter(String name, String value) {
        ((Map<String, Object>) map("productInstance").get("Parameters")).put(name, value);
    }

    /** Sets a flag of the startup bundle's feature flag bundle (e.g. AccessBlockFeatureEnabled). */
    public synchronized void setBundleFeatureFlag(String key, boolean value) {
        map("featureFlagBundle").put(key, value);
    }

    /** Sets a flag of the BFF's feature flags. */
    public synchronized void setFeatureFlag(String key, boolean value) {
        for (Map<String, Object> flag : list("bffFeatureFlags")) {
            if (key.equals(flag.get("key"))) {
                flag.put("value", value);
                return;
            }
        }
        Map<String, Object> flag = new java.util.LinkedHashMap<>();
        flag.put("key", key);
        flag.put("value", value);
        list("bffFeatureFlags").add(flag);
    }

    /** The balance of an account, as the service holds it now. */
    public synchronized double balance(String accountId) {
        return ((Number) find("accounts", "Id", accountId).get("Balance")).doubleValue();
    }

    /** The claims the service holds for an account, newest last (each a map of its fields). */
    public synchronized List<Map<String, Object>> claims(String accountId) {
        List<Map<String, Object>> result = new ArrayList<>();
        for (Map<String, Object> claim : list("claims")) {
            if (accountId.equals(claim.get("Account"))) {
                result.add(claim);
            }
        }
        return result;
    }

    /** A debit card's status (Active, Lost...). */
    public synchronized String cardStatus(String cardId) {
        return (String) find("cards", "CardId", cardId).get("CardStatus");
    }

    /** Sets a debit card's status, as the card service would (e.g. Ready for an issued card not yet activated). */
    public synchronized void setCardStatus(String cardId, String status) {
        find("cards", "CardId", cardId).put("CardStatus", status);
    }

    /** Whether the user has accepted the agreement (e.g. ProductData, which the scanner needs). */
    public synchronized boolean agreementAccepted(String id) {
        return Boolean.TRUE.equals(find("agreements", "Id", id).get("Accepted"));
    }

    /** Sets whether the user has accepted the agreement, as the agreement service records it. */
    public synchronized void setAgreementAccepted(String id, boolean accepted) {
        find("agreements", "Id", id).put("Accepted", accepted);
    }

    /** Gives the agreement its document (a PDF or an image), which the agreement service sends Base64-encoded beside the text. */
    public synchronized void setAgreementDocument(String id, String mimeType, byte[] document) {
        find("agreements", "Id", id).put("Document", java.util.Base64.getEncoder().encodeToString(document));
        find("agreements", "Id", id).put("DocumentType", mimeType);
    }

    /** The push tokens registered so far. */
    public synchronized List<String> deviceTokens() {
        return new ArrayList<>(deviceTokens);
    }

    /** How many requests for a path (e.g. /Startup/StartupBundle) the back end has received since it was started. */
    public int requests(String path) {
        return requests.getOrDefault(path, 0);
    }

    /** Whether the user's plan offers SmartScan (the home screen then shows its card). */
    public synchronized void offerSmartScan(boolean offered) {
        map("smartScan").put("Offered", offered);
    }

    /** Whether the user's HSA invests through the investments dashboard (else the home links the HSA investments portal). */
    public synchronized void offerInvestmentsDashboard(boolean offered) {
        map("hsaInvestments").put("DashboardOffered", offered);
    }

    /** How many sessions of the HSA investments portal are open (opened and not logged out). */
    public int openPortalSessions() {
        return portalSessions.size();
    }

    /** Adds a bank account for HSA transfers, as the bank account service would; an unverified one cannot be used yet. */
    public synchronized void addBankAccount(String accountId, String name, double balance, boolean verified) {
        Map<String, Object> account = new java.util.LinkedHashMap<>();
        account.put("AccountId", accountId);
        account.put("Name", name);
        account.put("AccountType", "Bank");
        account.put("Balance", balance);
        account.put("Verified", verified);
        list("bankAccounts").add(account);
    }

    /** Lets an SSO session be opened with a token of the sign-in provider for the user. */
    public void acceptSsoToken(String token, String username) {
        ssoTokens.put(token, username);
    }

    /** Makes a password login ask for the RSA step-up challenge (a one-time passcode) first. */
    public synchronized void requireStepUp(boolean required) {
        stepUpRequired = required;
    }

    /** The last one-time passcode the back end sent to the user, or null. */
    public synchronized String sentPasscode() {
        return sentPasscode;
    }

    /** Where receipts may come from: whether the camera roll is offered, and the data sources a receipt input allows. */
    @SuppressWarnings("unchecked")
    public synchronized void setReceiptOptions(boolean cameraRoll, String... dataSources) {
        map("receiptOptions").put("CameraRoll", cameraRoll);
        map("receiptOptions").put("DataSources", new ArrayList<>(List.of(dataSources)));
    }

    /** Files a pending claim without receipts, paid from the account, as one entered on the service's website; returns its id. */
    public synchronized String addClaim(String accountId, String description, double amount) {
        String id = newClaimId();
        Map<String, Object> claim = new java.util.LinkedHashMap<>();
        claim.put("Id", id);
        claim.put("Account", accountId);
        claim.put("Date", java.time.LocalDate.now().toString());
        claim.put("Description", description);
        claim.put("Amount", amount);
        claim.put("Status", "Pending");
        claim.put("Receipts", new ArrayList<>());
        list("claims").add(claim);
        Map<String, Object> account = find("accounts", "Id", accountId);
        account.put("Balance", Math.round((((Number) account.get("Balance")).doubleValue() - amount) * 100) / 100.0);
        return id;
    }

    /** A claim id no claim has (one above the highest). */
    synchronized String newClaimId() {
        int highest = 1000;
        for (Map<String, Object> claim : list("claims")) {
            highest = Math.max(highest, Integer.parseInt(((String) claim.get("Id")).substring(3)));
        }
        return "CL-" + (highest + 1);
    }

    /** Ends every signed-in session (the tokens the logins handed out), as the service does when sessions time out. */
    public void endSessions() {
        idpTokens.clear();
        accessTokens.clear();
        ssoTokens.clear();
    }

    static String newPasscode() {
        return String.format("%08d", RANDOM.nextInt(100_000_000));
    }
}
