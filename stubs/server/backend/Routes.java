/*
 * Part of the local replacement of the app's back end (see BackEnd): the endpoints the app calls,
 * answering in exactly the JSON shapes it parses (Screen, ScreenList, ConsumerLoginResult and
 * StartupBundle are read strictly by the app, so only their known members are written), from and
 * into the Store.
 *
 *   GET  /Startup/StartupBundle                                    StartupBundle
 *   GET  /Idp/Service.svc/GetLoginResultByUsernameAndPassword/     Basic        -> ConsumerLoginResult
 *   GET  /Idp/Service.svc/GetLoginResultByTicketAndPasscode/       lh1-mobile-credentials
 *   GET  /Idp/Service.svc/GetLoginResultByIdpFingerprintToken/     Bearer fingerprint token
 *   GET  /Idp/Service.svc/Tickets/{deviceUuid}                     Basic user or Bearer IdP token, lh1-pin -> ticket key bytes
 *   GET  /Idp/Service.svc/RsaChallenge/OneTimePasscode?rsaTransactionId=&challengeType= -> Screen (step-up of a password login)
 *   POST /Idp/Service.svc/RsaChallenge/SendPasscode?..., POST .../SubmitPasscode (Form) -> ConsumerLoginResult
 *   GET  /Idp/Service.svc/RsaChallenge/Options?rsaTransactionId=   -> Screen (the challenge options of a monitored submission)
 *   POST /Idp/Service.svc/MobileAgreementOptions?token= (Form) -> accepts the mobile agreement a password login asked for
 *   GET  /Idp/Service.svc/ElevatePermissionsService/ElevatePermissionsOptions/{status} -> Screen; POST (the password) -> an elevated IdP token
 *   GET|POST /Idp/IdpFingerprintTokenService/IdpFingerprintTokenAgreementForms, POST .../RevokeIdpFingerprintToken
 *   GET  /Authorization/Tokens[?elevatePermissions=true]           Bearer IdP token -> "access token"
 *   POST /Authorization/Logout                                     Form{LogoutServiceToken}
 *   POST /Consumer/ClientSessionService/SsoLoginClientSession      Bearer sign-in token
 *   Consumer service (Bearer access token, or the sign-in token of an SSO session), under /Consumer/Service.svc/:
 *     Accounts, Accounts/{id}, Accounts/{id}/Claims?page=, Accounts/{id}/NextReimbursement, Accounts/{id}/IrsLimit, Claims/New?account=,
 *     POST Claims?account=, Claims/NewExpense?account= (GET the form, POST it), POST Receipts, Claims/RequiringReceipts?account=, Claims/{id}, Claims/{id}/Statement (PDF),
 *     POST Claims/{id}/Receipts[?organizerReceipt=] (a file, or a receipt of the organizer), Claims/{id}/Update (GET the form, POST it), POST Claims/{id}/Finalize, POST Claims/{id}/Delete, Help, Highlights, POST Highlights/{id}/Viewed,
 *     Payees, BankAccounts, IdvDocuments, PayEob, Profile/... (see Forms), ReceiptOrganizer[/{id}] (the organizer, a receipt's file),
 *     Charts/Balances (HTML chart), Agreements/{id} (AgreementDto), Agreements/{id}?view=Html (read-only page),
 *     Notifications, TermsAndConditions, Resources (the post-login resources tab),
 *     POST PushNotifications/Register, ProductEligibility (the scanner screen), DebitCards, DebitCards/{id}, DebitCardLostStolenDetails/{id},
 *     POST DebitCardReportLostStolen/{id}, DebitCardActivationMFAChallenge, POST InAppProvisioningCardData,
 *     POST DebitCardActivation, HsaTransactionAccounts, HsaTransfer/{from type}/{from id}/{to type}/{to id},
 *     POST HsaTransfer/..., HsaTransferDisclaimers?..., POST HsaTransferSubmit?..., HsaTransferBalance?account= (a page),
 *     HsaTransferAdvance?..., POST HsaTransferAdvance/Affirm?... (affirming a withdrawal beyond the HSA's balance, up to its advance),
 *     SmartScan/Categories, SmartScan/Carriers?category=, SmartScan/ScanForm?category=&carrier=,
 *     POST SmartScan/Eobs?category=&carrier= (the scanned PDF), SmartScan/Eobs/{id}, SmartScan/Eobs/{id}/Document,
 *     SmartScan/Eobs/{id}/Claims/{n}, SmartScan/Eobs/{id}/Claims/{n}/Submit
 *     InvestmentsDashboard, Investments/... (the investments screens and trades, see Investments)
 *   GET  /Consumer/ProductEligibilityService/ProductEligibility/Info?gtin=
 *   GET  /Portal/HsaInvestments (Bearer access token) -> the portal's page and its session cookie; GET .../Logout (Cookie) ends it
 *   BFF (the app sends these before login, with its protection headers only): GET /bff/api/Health,
 *     GET /bff/api/Configuration/FeatureFlags?MPID=&resourceVersion=
 *
 * Transaction monitoring (data.json's transactionMonitoring): the submission it names (AddBankAccount,
 * HsaTransfer or DebitCardLostStolen) is answered TransactionMonitoringChallenge, linking the challenge
 * options, until it comes again with the passcode sent for its transaction; after too many wrong
 * passcodes the next such submission is answered TransactionMonitoringLogOut.
 *
 * A request without a valid token gets HTTP 500 with a ConsumerLoginResult (Status InvalidToken),
 * the error reply the app reads; an unknown path gets 404.
 */
package backend;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.NumberFormat;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Routes implements HttpHandler {
    private static final int STATUS_SUCCESS = 2;
    private static final int STATUS_FORM_VALIDATION_FAILED = 35;
    private static final int STATUS_NEED_PRODUCT_AGREEMENTS = 80;
    private static final int STATUS_INVALID_TOKEN = 48;
    private static final int STATUS_TRANSACTION_MONITORING_LOG_OUT = 96;
    private static final int STATUS_TRANSACTION_MONITORING_CHALLENGE = 97;
    private static final int CLAIMS_PAGE_SIZE = 3;
    /** The submissions data.json's transactionMonitoring may name, to the path each is posted to. */
    private static final Map<String, String> MONITORED_SUBMISSIONS = Map.of("AddBankAccount", "BankAccounts/New/Notice",
            "HsaTransfer", "HsaTransferSubmit", "DebitCardLostStolen", "DebitCardReportLostStolen");

    private static final String B = BackEnd.BASE_URL;
    private static final String CONSUMER = B + "/Consumer/Service.svc";

    private final JsonAdapter<Object> json = new Moshi.Builder().build().adapter(Object.class);
    private volatile Store store;

    Routes(Store store) {
        this.store = store;
    }

    void reset(Store store) {
        this.store = store;
    }

    Store store() {
        return store;
    }

    /** A reply the handler sends: status, content type and body. */
    private static final class Reply {
        final int status;
        final String contentType;
        final byte[] body;

        Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }
    }

    /** Thrown for a request without a valid credential. */
    private static final class Unauthorized extends Exception {
        Unauthorized(String message) {
            super(message);
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            byte[] body = read(exchange.getRequestBody());
            store.requests.merge(exchange.getRequestURI().getPath(), 1, Integer::sum);
            synchronized (store) {
                reply = route(exchange, body);
            }
        } catch (Unauthorized e) {
            reply = jsonReply(500, loginResult(false, STATUS_INVALID_TOKEN, e.getMessage()));
        } catch (RuntimeException e) {
            reply = jsonReply(500, loginResult(false, 0, "The service could not process the request: " + e));
        }
        if (reply == null) {
            reply = new Reply(404, "text/plain", ("Not found: " + exchange.getRequestURI()).getBytes(StandardCharsets.UTF_8));
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private Reply route(HttpExchange exchange, byte[] body) throws Unauthorized {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        boolean post = "POST".equals(method);

        if (path.equals("/Startup/StartupBundle")) {
            return jsonReply(200, startupBundle());
        }
        if (path.startsWith("/Idp/")) {
            return idp(exchange, path.substring("/Idp".length()), post, body);
        }
        if (path.startsWith("/Authorization/")) {
            return authorization(exchange, path.substring("/Authorization".length()), post, body);
        }
        if (path.equals("/Consumer/ClientSessionService/SsoLoginClientSession") && post) {
            String user = store.ssoTokens.get(bearer(exchange));
            if (user == null) {
                throw new Unauthorized("The sign-in session is not valid.");
            }
            return jsonReply(200, loginSuccess(user));
        }
        if (path.equals("/Consumer/ProductEligibilityService/ProductEligibility/Info")) {
            requireAccess(exchange);
            return jsonReply(200, productEligibility(query.get("gtin")));
        }
        if (path.startsWith("/Consumer/Service.svc/")) {
            String user = requireAccess(exchange);
            return consumer(exchange, user, path.substring("/Consumer/Service.svc/".length()), query, post, body);
        }
        if (path.startsWith("/bff/api/")) {
            return bff(path.substring("/bff/api/".length()));
        }
        if (path.startsWith("/Portal/HsaInvestments")) {
            return hsaInvestmentsPortal(exchange, path, requireAccess(exchange));
        }
        return null;
    }

    /** The HSA investments portal's page opens a session (its cookie); Logout, with that cookie, ends it. */
    private Reply hsaInvestmentsPortal(HttpExchange exchange, String path, String user) {
        if (path.equals("/Portal/HsaInvestments")) {
            String session = Store.newToken();
            store.portalSessions.put(session, user);
            exchange.getResponseHeaders().add("Set-Cookie", "HsaPortalSession=" + session + "; Secure; HttpOnly");
            Map<String, Object> hsa = hsa();
            String page = "<html><body><h1>HSA investments</h1><p>" + hsa.get("Name") + ": " + money(hsa.get("Balance")) + "</p></body></html>";
            return new Reply(200, "text/html", page.getBytes(StandardCharsets.UTF_8));
        }
        if (path.equals("/Portal/HsaInvestments/Logout")) {
            String cookies = header(exchange, "Cookie");
            java.util.regex.Matcher session = java.util.regex.Pattern.compile("HsaPortalSession=([0-9a-f]+)").matcher(cookies == null ? "" : cookies);
            if (!session.find() || !user.equals(store.portalSessions.get(session.group(1)))) {
                return new Reply(400, "text/plain", "No portal session.".getBytes(StandardCharsets.UTF_8));
            }
            store.portalSessions.remove(session.group(1));
            return new Reply(200, "text/html", "<p>You are logged out of HSA investments.</p>".getBytes(StandardCharsets.UTF_8));
        }
        return null;
    }

    // ------------------------------------------------------------------ startup and identity

    @SuppressWarnings("unchecked")
    private Map<String, Object> startupBundle() {
        Map<String, Object> instance = store.map("productInstance");
        List<Object> parameters = new ArrayList<>();
        for (Map.Entry<String, Object> parameter : ((Map<String, Object>) instance.get("Parameters")).entrySet()) {
            parameters.add(obj("Name", parameter.getKey(), "Value", String.valueOf(parameter.getValue())));
        }
        return obj(
                "MobileProductInstanceBundle", obj("MobileProductInstanceId", instance.get("MobileProductInstanceId"), "Parameters", parameters),
                "FeatureFlagBundle", store.map("featureFlagBundle"),
                "ForgotUsernamePasswordBundle", obj("ForgotUsernamePortalUrl", B + "/Portal/ForgotUsername",
                        "ForgotPasswordPortalUrl", B + "/Portal/ForgotPassword"),
                "NewUserBundle", obj("NewUserPortalUrl", B + "/Portal/NewUser"),
                "FdicSignageBundle", store.map("fdicSignage"));
    }

    private Reply idp(HttpExchange exchange, String path, boolean post, byte[] body) throws Unauthorized {
        switch (path) {
            case "/Service.svc/GetLoginResultByUsernameAndPassword/": {
                String[] credentials = decodePair(header(exchange, "Authorization"), "Basic ");
                if (credentials != null && credentials[0].equalsIgnoreCase(store.username()) && credentials[1].equals(store.password())) {
                    if (!store.agreementAccepted("Mobile")) {
                        return jsonReply(200, mobileAgreement(store.username()));
                    }
                    return store.stepUpRequired ? jsonReply(200, rsaStepUp(store.username())) : jsonReply(200, loginSuccess(store.username()));
                }
                return jsonReply(200, loginResult(false, 0, "The username or password you entered is incorrect."));
            }
            case "/Service.svc/MobileAgreementOptions": {
                // The mobile agreement accepted (the login asked for it); the app then signs in again.
                String token = query(exchange.getRequestURI().getRawQuery()).get("token");
                if (!post || token == null || store.agreementPrompts.get(token) == null) {
                    return jsonReply(200, loginResult(false, 0, "The agreement has expired. Please sign in again."));
                }
                if (!"true".equals(form(body).get("MobileAgreementOptionsAccept"))) {
                    return jsonReply(200, validationFailed("MobileAgreementOptionsAccept", "Accept the agreement to use the app."));
                }
                store.agreementPrompts.remove(token);
                store.setAgreementAccepted("Mobile", true);
                return jsonReply(200, loginResult(true, STATUS_SUCCESS, null));
            }
            case "/Service.svc/GetLoginResultByTicketAndPasscode/": {
                String[] ticketPin = decodePair(header(exchange, "lh1-mobile-credentials"), "");
                String[] ticket = ticketPin == null ? null : store.tickets.get(ticketPin[0]);
                if (ticket != null && ticket[1].equals(ticketPin[1])) {
                    return jsonReply(200, loginSuccess(ticket[0]));
                }
                return jsonReply(200, loginResult(false, 0, "The passcode you entered is incorrect."));
            }
            case "/Service.svc/GetLoginResultByIdpFingerprintToken/": {
                String user = store.fingerprintTokens.get(bearer(exchange));
                if (user == null) {
                    return jsonReply(200, loginResult(false, 72, "Sign in with your password to use your fingerprint again."));
                }
                return jsonReply(200, loginSuccess(user));
            }
            case "/IdpFingerprintTokenService/IdpFingerprintTokenAgreementForms": {
                String user = requireIdp(exchange);
                if (!post) {
                    return jsonReply(200, fingerprintAgreement());
                }
                Map<String, String> form = form(body);
                if (!"true".equals(form.get("IdpFingerprintTokenAgreementAccept"))) {
                    return jsonReply(200, validationFailed("IdpFingerprintTokenAgreementAccept", "Accept the agreement to use your fingerprint."));
                }
                String token = Store.newToken();
                store.fingerprintTokens.put(token, user);
                Map<String, Object> result = loginResult(true, STATUS_SUCCESS, null);
                result.put("IdpFingerprintToken", token);
                return jsonReply(200, result);
            }
            case "/IdpFingerprintTokenService/RevokeIdpFingerprintToken": {
                String user = requireIdp(exchange);
                store.fingerprintTokens.values().removeIf(user::equals);
                return jsonReply(200, loginResult(true, STATUS_SUCCESS, null));
            }
            default:
                break;
        }
        if (path.startsWith("/Service.svc/RsaChallenge/")) {
            return rsaChallenge(path.substring("/Service.svc/RsaChallenge/".length()), query(exchange.getRequestURI().getRawQuery()), post, body);
        }
        if (path.startsWith("/Service.svc/Tickets/")) {
            // The IdP user's own credentials (as the password login sends them) or an IdP token.
            String[] basic = decodePair(header(exchange, "Authorization"), "Basic ");
            String user = basic != null && basic[0].equalsIgnoreCase(store.username()) && basic[1].equals(store.password())
                    ? store.username() : requireIdp(exchange);
            String pin = header(exchange, "lh1-pin");
            if (pin == null || !pin.matches("\\d{4}")) {
                return jsonReply(500, loginResult(false, 0, "The passcode must be four digits."));
            }
            store.tickets.values().removeIf(ticket -> ticket[0].equals(user));
            String ticketKey = Store.newToken();
            store.tickets.put(ticketKey, new String[]{user, pin});
            return new Reply(200, "application/octet-stream", ticketKey.getBytes(StandardCharsets.UTF_8));
        }
        if (path.startsWith("/Service.svc/ElevatePermissionsService/ElevatePermissionsOptions/")) {
            String user = requireIdp(exchange);
            if (post) {
                // The password again: a new IdP token whose access tokens may change login information and security questions.
                if (!store.password().equals(form(body).get("ElevatePermissionsOptionsPassword"))) {
                    return jsonReply(200, validationFailed("ElevatePermissionsOptionsPassword", "The password you entered is incorrect."));
                }
                Map<String, Object> result = loginSuccess(user);
                store.elevatedTokens.add((String) result.get("IdpToken"));
                return jsonReply(200, result);
            }
            return jsonReply(200, screen("ElevatePermissionsOptions", "Verify it's you", null, List.of(
                    list("ElevatePermissionsOptions", null, List.of(item("ElevatePermissionsOptionsPassword", null,
                            textInput("Password", "MaskedUnmaskable", true, 0, 0, 64), lines("Password", null))))),
                    List.of(submit("Continue", B + "/Idp" + path)), null));
        }
        return null;
    }

    private Map<String, Object> loginSuccess(String user) {
        String idpToken = Store.newToken();
        store.idpTokens.put(idpToken, user);
        Map<String, Object> result = loginResult(true, STATUS_SUCCESS, null);
        result.put("IdpToken", idpToken);
        // The app's credential for the IdP's own services (the fingerprint agreement) from here on.
        result.put("IdpAccessToken", idpToken);
        result.put("ConsumerFullName", store.map("user").get("FullName"));
        return result;
    }

    /** The login reply for a user who has not accepted the mobile agreement: its options screen, in its AuthInfoBundle. */
    private Map<String, Object> mobileAgreement(String user) {
        String token = Store.newToken();
        store.agreementPrompts.put(token, user);
        Map<String, Object> agreement = store.find("agreements", "Id", "Mobile");
        Map<String, Object> checkbox = obj("Style", "Checkbox", "Required", true, "Title", "I agree", "Checkbox", obj("Checked", false));
        Map<String, Object> options = screen("MobileAgreementOptions", (String) agreement.get("Header"), null, List.of(
                list("MobileAgreement", (String) agreement.get("Header"), List.of(
                        item("MobileAgreementText", null, null, lines((String) agreement.get("Text"), null)),
                        item("MobileAgreementOptionsAccept", null, checkbox, lines("I agree", null))))),
                List.of(submit("Accept", B + "/Idp/Service.svc/MobileAgreementOptions?token=" + token)), null);
        Map<String, Object> result = loginResult(false, 40, "Accept the mobile agreement to sign in.");
        result.put("AuthInfoBundle", obj("Screen", options));
        return result;
    }

    /** The login reply for a user who must pass the RSA step-up: the challenge options screen, in its AuthInfoBundle. */
    private Map<String, Object> rsaStepUp(String user) {
        String transaction = Store.newToken();
        store.rsaChallenges.put(transaction, new String[]{user, null});
        Map<String, Object> result = loginResult(false, STATUS_TRANSACTION_MONITORING_CHALLENGE, "Verify it's you to finish signing in.");
        result.put("AuthInfoBundle", obj("Screen", rsaOptions(transaction)));
        return result;
    }

    /** The RSA challenge options screen of a transaction: a one-time passcode by text message or email. */
    private Map<String, Object> rsaOptions(String transaction) {
        String base = B + "/Idp/Service.svc/RsaChallenge/OneTimePasscode?rsaTransactionId=" + transaction + "&challengeType=";
        return screen("RsaChallengeOptions", "Verify it's you", null, List.of(
                list("RsaChallengeOptionsSelectVerificationMethodNotice", "Choose how to get your passcode", List.of(
                        item("RsaChallengeOptionsPrivacyNotice", null, null, lines("We will send you a one-time passcode.", null)))),
                list("RsaChallengeOptionsList", null, List.of(
                        rsaOption("RsaChallengeOptionsSmsOneTimePasscode", base + "Sms", "Text message", "Mobile", "To " + sentTo("Sms")),
                        rsaOption("RsaChallengeOptionsEmailOneTimePasscode", base + "Email", "Email", "Email", "To " + sentTo("Email"))))),
                null, null);
    }

    /** Where a one-time passcode goes, masked as the challenge shows it: the user's phone or email address. */
    private String sentTo(String challengeType) {
        Map<String, Object> user = store.map("user");
        if ("Sms".equals(challengeType)) {
            String phone = (String) user.get("Phone");
            return "your phone ending in " + phone.substring(phone.length() - 4);
        }
        String email = (String) user.get("Email");
        return email.charAt(0) + "***" + email.substring(email.indexOf('@'));
    }

    private static Map<String, Object> rsaOption(String content, String uri, String name, String imageTag, String description) {
        return item(content, uri, null, List.of(obj("Name", name, "ValueImageTag", imageTag), obj("Name", description)), null, "Enter your passcode");
    }

    /** The one-time passcode screen, sending a passcode, and checking the passcode that was sent. */
    private Reply rsaChallenge(String action, Map<String, String> query, boolean post, byte[] body) {
        Map<String, String> form = post ? form(body) : Map.of();
        String transaction = query.getOrDefault("rsaTransactionId", form.get("RsaOneTimePasscodeChallengeRsaTransactionId"));
        String[] challenge = transaction == null ? null : store.rsaChallenges.get(transaction);
        if (challenge == null) {
            return jsonReply(200, loginResult(false, 0, "The verification has expired. Please sign in again."));
        }
        String self = B + "/Idp/Service.svc/RsaChallenge/";
        String ids = "?rsaTransactionId=" + transaction + "&challengeType=" + query.get("challengeType");
        switch (action) {
            case "Options":
                return jsonReply(200, rsaOptions(transaction));
            case "OneTimePasscode": {
                Map<String, Object> sent = item("RsaOneTimePasscodeChallengeCodeSentNotice", null, null,
                        lines("We sent a passcode to " + sentTo(query.get("challengeType")) + ".", null));
                Map<String, Object> resend = item("RsaOneTimePasscodeChallengeResendPasscodeLink", self + "SendPasscode" + ids, null, lines("Resend passcode", null));
                resend.put("Message", obj("Title", "Resend passcode", "Text", "Send a new passcode? The one sent before will stop working."));
                Map<String, Object> screen = screen("RsaOneTimePasscodeChallenge", "Enter your passcode", null, List.of(
                        list("RsaOneTimePasscodeChallengeCodeSentNotice", "Check your messages", List.of(sent)),
                        list("RsaOneTimePasscodeChallenge", null, List.of(
                                item("RsaOneTimePasscodeChallengeSendPasscodeLink", self + "SendPasscode" + ids, null, lines("Send passcode", null)),
                                resend,
                                item("RsaOneTimePasscodeChallengePasscodeInput", null, textInput("Passcode", "Numeric", true, 0, 0, 8), lines("Passcode", null))))),
                        List.of(submit("Verify", self + "SubmitPasscode")), null);
                screen.put("Uri", self + "OneTimePasscode" + ids);
                return jsonReply(200, screen);
            }
            case "SendPasscode":
                challenge[1] = Store.newPasscode();
                store.sentPasscode = challenge[1];
                return jsonReply(200, loginResult(true, STATUS_SUCCESS, "A new passcode was sent."));
            case "SubmitPasscode":
                // A monitored transaction's passcode comes with its submission (see transactionMonitoring), never as a login.
                if (challenge[1] == null || store.monitoredTransactions.containsKey(transaction) || !challenge[1].equals(form.get("RsaOneTimePasscodeChallengePasscodeInput"))) {
                    return jsonReply(200, loginResult(false, 61, "The passcode you entered is incorrect."));
                }
                store.rsaChallenges.remove(transaction);
                return jsonReply(200, loginSuccess(challenge[0]));
            default:
                return null;
        }
    }

    private Map<String, Object> fingerprintAgreement() {
        Map<String, Object> checkbox = obj("Style", "Checkbox", "Required", true, "Title", "I agree to sign in with my fingerprint",
                "Checkbox", obj("Checked", false));
        return screen("IdpFingerprintTokenAgreementForm", "Fingerprint sign-in", null, List.of(
                list("IdpFingerprintTokenAgreementForm", "Agreement", List.of(
                        item("IdpFingerprintTokenAgreementText", null, null,
                                lines("Your fingerprint will be used instead of your password on this device.", null)),
                        item("IdpFingerprintTokenAgreementAccept", null, checkbox, lines("I agree", null))))),
                List.of(submit("Accept", B + "/Idp/IdpFingerprintTokenService/IdpFingerprintTokenAgreementForms")), null);
    }

    private Reply authorization(HttpExchange exchange, String path, boolean post, byte[] body) throws Unauthorized {
        if (path.equals("/Tokens") && !post) {
            String user = store.idpTokens.get(bearer(exchange));
            if (user == null) {
                throw new Unauthorized("Your session has ended. Please sign in again.");
            }
            String accessToken = Store.newToken();
            store.accessTokens.put(accessToken, user);
            if (store.elevatedTokens.contains(bearer(exchange))) {
                store.elevatedTokens.add(accessToken);
            }
            return jsonReply(200, accessToken);
        }
        if (path.equals("/Logout") && post) {
            String token = form(body).get("LogoutServiceToken");
            String user = sessionUser(token);
            if (user == null) {
                user = sessionUser(bearer(exchange));
            }
            if (user != null) {
                endSessions(user);
            }
            return jsonReply(200, loginResult(true, STATUS_SUCCESS, null));
        }
        return null;
    }

    private void endSessions(String user) {
        store.accessTokens.values().removeIf(user::equals);
        store.idpTokens.values().removeIf(user::equals);
        store.ssoTokens.values().removeIf(user::equals);
    }

    /**
     * Holds back the submission data.json's transactionMonitoring names (AddBankAccount: the last
     * step of adding a bank account; HsaTransfer; DebitCardLostStolen) until it comes again with the
     * passcode sent for its transaction: the first time, the challenge linking its options (the
     * passcode is sent as for the login step-up); a wrong passcode is refused, and after the
     * setting's number of them the challenge is closed and the next such submission ends the
     * session. Null lets the submission through.
     */
    private Map<String, Object> transactionMonitoring(String user, String path, byte[] body) {
        Map<String, Object> monitoring = store.map("transactionMonitoring");
        String submission = MONITORED_SUBMISSIONS.get(String.valueOf(monitoring.get("Challenge")));
        if (submission == null || !(path + "/").startsWith(submission + "/")) {
            return null;
        }
        Map<String, String> form = form(body);
        String transaction = form.get("RsaOneTimePasscodeChallengeRsaTransactionId");
        if (transaction == null && store.monitoringLogOuts.remove(user, submission)) {
            endSessions(user);
            return loginResult(false, STATUS_TRANSACTION_MONITORING_LOG_OUT, "The passcode was entered wrongly too many times. Please sign in again.");
        }
        if (transaction == null) {
            transaction = Store.newToken();
            store.rsaChallenges.put(transaction, new String[]{user, null, path});
            store.monitoredTransactions.put(transaction, 0);
            Map<String, Object> result = loginResult(false, STATUS_TRANSACTION_MONITORING_CHALLENGE, "Verify it's you to make this change.");
            result.put("Link", obj("Content", "RsaChallengeOptionsSelectVerificationMethod", "ScreenTitle", "Verify it's you",
                    "Uri", B + "/Idp/Service.svc/RsaChallenge/Options?rsaTransactionId=" + transaction));
            return result;
        }
        String[] challenge = store.monitoredTransactions.containsKey(transaction) ? store.rsaChallenges.get(transaction) : null;
        if (challenge == null || !user.equals(challenge[0]) || !path.equals(challenge[2])) {
            return loginResult(false, 61, "The passcode you entered is incorrect.");
        }
        if (challenge[1] != null && challenge[1].equals(form.get("RsaOneTimePasscodeChallengePasscodeInput"))) {
            store.rsaChallenges.remove(transaction);
            store.monitoredTransactions.remove(transaction);
            return null;
        }
        if (store.monitoredTransactions.merge(transaction, 1, Integer::sum) >= ((Number) monitoring.get("WrongPasscodesBeforeLogOut")).intValue()) {
            store.rsaChallenges.remove(transaction);
            store.monitoredTransactions.remove(transaction);
            store.monitoringLogOuts.put(user, submission);
        }
        return loginResult(false, 61, "The passcode you entered is incorrect.");
    }

    /** Whether data.json's transactionMonitoring names the submission (its details then say MonitorTransaction). */
    private boolean monitors(String kind) {
        return kind.equals(store.map("transactionMonitoring").get("Challenge"));
    }

    // ------------------------------------------------------------------ consumer service

    private Reply consumer(HttpExchange exchange, String user, String path, Map<String, String> query, boolean post, byte[] body)
            throws Unauthorized {
        Map<String, Object> monitored = post ? transactionMonitoring(user, path, body) : null;
        if (monitored != null) {
            return jsonReply(200, monitored);
        }
        String[] parts = path.split("/");
        switch (parts[0]) {
            case "Accounts":
                if (parts.length == 1) {
                    return jsonReply(200, homeScreen());
                }
                Map<String, Object> account = store.find("accounts", "Id", parts[1]);
                if (account == null) {
                    return null;
                }
                if (parts.length == 2) {
                    return jsonReply(200, accountScreen(account));
                }
                if ("IrsLimit".equals(parts[2])) {
                    return jsonReply(200, irsLimitPage(account));
                }
                if ("NextReimbursement".equals(parts[2])) {
                    return jsonReply(200, parts.length == 4 ? new Forms(store).reimbursementPage(account) : nextReimbursement(account));
                }
                return jsonReply(200, claimsList(account, parseInt(query.get("page"), 1)));
            case "Claims":
                return claims(exchange, parts, query, post, body);
            case "Receipts":
                return post ? jsonReply(200, storeReceipt(exchange, body, null)) : null;
            case "Help":
                return jsonReply(200, contactUs());
            case "ReceiptOrganizer": {
                Map<String, Object> receipt = parts.length == 2 ? store.find("receiptOrganizer", "Id", parts[1]) : null;
                if (receipt != null) {
                    return new Reply(200, (String) receipt.get("ContentType"), organizerFile(receipt));
                }
            }
            // fall through: the organizer's screen
            case "Payees":
            case "BankAccounts":
            case "IdvDocuments":
            case "PayEob":
            case "FdicDesignation":
            case "Repayment":
            case "ExpensesReady":
            case "Profile": {
                // The user's own records: payees, bank accounts, profile and the rest (see Forms).
                Integer elevate = parts.length == 2 ? Forms.NEEDS_ELEVATED.get(parts[0] + "/" + parts[1]) : null;
                if (elevate != null && !store.elevatedTokens.contains(bearer(exchange))) {
                    return jsonReply(500, loginResult(false, elevate, "Enter your password again to make this change."));
                }
                Object reply = new Forms(store).route(parts, query, post, post ? form(body) : Map.of());
                return reply == null ? null : jsonReply(200, reply);
            }
            case "Charts":
                return parts.length == 2 && "Balances".equals(parts[1]) ? jsonReply(200, balancesChart(!"false".equals(query.get("showTitle")))) : null;
            case "Highlights":
                if (parts.length == 1) {
                    return jsonReply(200, highlights("true".equals(query.get("preview"))));
                }
                if (post && parts.length == 3 && "Viewed".equals(parts[2])) {
                    Map<String, Object> highlight = store.find("highlights", "Id", parts[1]);
                    if (highlight == null) {
                        return jsonReply(200, obj("IsSuccessful", false, "Status", 0, "Message", "Unknown highlight."));
                    }
                    highlight.put("Viewed", true);
                    return jsonReply(200, obj("IsSuccessful", true, "Status", STATUS_SUCCESS, "Message", "Marked as viewed."));
                }
                return null;
            case "PushNotifications":
                if (post && parts.length == 2 && "Register".equals(parts[1])) {
                    Object token = asMap(parse(body)).get("DeviceToken");
                    if (!(token instanceof String) || ((String) token).isEmpty()) {
                        return jsonReply(200, obj("IsSuccess", false, "Message", "A device token is required."));
                    }
                    if (!store.deviceTokens.contains(token)) {
                        store.deviceTokens.add((String) token);
                    }
                    return jsonReply(200, obj("IsSuccess", true, "Message", "The device is registered for notifications."));
                }
                return null;
            case "DebitCards":
                if (parts.length == 1) {
                    List<Object> cards = new ArrayList<>();
                    for (Map<String, Object> card : store.list("cards")) {
                        cards.add(debitCard(card));
                    }
                    return jsonReply(200, obj("DebitCards", cards));
                }
                Map<String, Object> card = store.find("cards", "CardId", parts[1]);
                return card == null ? null : jsonReply(200, debitCard(card));
            case "DebitCardLostStolenDetails": {
                Map<String, Object> lost = store.find("cards", "CardId", parts.length > 1 ? parts[1] : null);
                return lost == null ? null : jsonReply(200, obj("DebitCard", debitCard(lost), "ShippingAddress", store.map("shippingAddress"),
                        "IssuanceFee", "$0.00", "FraudMessage", "Report fraudulent charges to us within 60 days.",
                        "AddressMessage", "The replacement card will be mailed to this address.",
                        "ConfirmationMessage", "Report this card lost or stolen? It will stop working at once.", "MonitorTransaction", monitors("DebitCardLostStolen")));
            }
            case "DebitCardReportLostStolen": {
                Map<String, Object> lost = store.find("cards", "CardId", parts.length > 1 ? parts[1] : null);
                if (lost == null || !post) {
                    return null;
                }
                if (!"Active".equals(lost.get("CardStatus"))) {
                    return jsonReply(200, loginResult(false, 0, "This card has already been reported."));
                }
                lost.put("CardStatus", "LostStolen");
                return jsonReply(200, loginResult(true, STATUS_SUCCESS, "Your card ending in " + last4(lost) + " was reported lost or stolen. A new card is on its way."));
            }
            case "DebitCardActivationMFAChallenge":
                return jsonReply(200, obj("IsSuccessful", true, "Status", STATUS_SUCCESS, "Message", "No further verification is needed."));
            case "InAppProvisioningCardData":
                return post ? inAppProvisioningCardData(body) : null;
            case "DebitCardActivation":
                return post ? cardActivation(body) : null;
            case "ProductEligibility":
                if (!store.agreementAccepted("ProductData")) {
                    // The scanner needs the product data agreement: the app opens it from the link.
                    Map<String, Object> needed = loginResult(false, STATUS_NEED_PRODUCT_AGREEMENTS, "Accept the product data agreement to scan expenses.");
                    needed.put("Link", obj("ScreenTitle", "Product data agreement", "Content", "Agreement", "Uri", CONSUMER + "/Agreements/ProductData"));
                    return jsonReply(200, needed);
                }
                // The scanner screen: its one list's title says whether the manual entry button shows.
                return jsonReply(200, screen("ProductEligibility", "Scan an eligible expense", null,
                        List.of(list("ProductEligibilityShouldShowManualEnterButton", "true", List.of())), null, null));
            case "Agreements": {
                // GET: the agreement's text and where to accept it; POST: records the acceptance.
                Map<String, Object> agreement = store.find("agreements", "Id", parts.length > 1 ? parts[1] : null);
                if (agreement == null) {
                    return null;
                }
                if (post) {
                    agreement.put("Accepted", true);
                    return jsonReply(200, loginResult(true, STATUS_SUCCESS, null));
                }
                if ("Html".equals(query.get("view"))) {
                    // Read only: the text as a page for the app's web view.
                    Map<String, Object> page = item("AgreementText", null, null, lines((String) agreement.get("Header"), null));
                    page.put("HtmlContent", agreement.get("Text"));
                    return jsonReply(200, screen("ReadOnlyAgreement", (String) agreement.get("Header"), null,
                            List.of(list("Agreement", (String) agreement.get("Header"), List.of(page))), null, null));
                }
                return jsonReply(200, obj("Header", agreement.get("Header"), "Text", agreement.get("Text"),
                        "AgreementAsImageAsBase64String", agreement.get("Document"), "AgreementAsBase64StringMimeType", agreement.get("DocumentType"),
                        "SubmitUri", CONSUMER + "/Agreements/" + agreement.get("Id")));
            }
            case "HsaTransferOptions":
                // The home's "Contribute to my HSA" screen: its row opens the HSA transfer accounts.
                return jsonReply(200, screen("HsaTransferOptions", "Contribute to my HSA", null, List.of(list("HsaTransferOptions", "Move money", List.of(
                        item("DashboardExpensePayFromAccountGoToHsa", CONSUMER + "/HsaTransactionAccounts", null,
                                lines("Transfer to or from my HSA", null), "ContainsMediaType", "HSA transfers")))), null, null));
            case "HsaTransactionAccounts":
                return jsonReply(200, hsaTransactionAccounts());
            case "HsaTransfer":
                return hsaTransfer(parts, post, body);
            case "HsaTransferDisclaimers":
                return jsonReply(200, hsaDisclaimers(query));
            case "HsaTransferSubmit":
                return post ? hsaSubmit(query) : null;
            case "HsaTransferAdvance":
                return hsaAdvance(query, parts.length > 1 && post && "Affirm".equals(parts[1]));
            case "HsaTransferBalance": {
                // The page the transfer form's balance row opens in the web view.
                Map<String, Object> hsa = store.find("accounts", "Id", query.get("account"));
                if (hsa == null) {
                    return null;
                }
                Map<String, Object> page = item("HsaBalance", null, null, lines("HSA balance", null));
                page.put("HtmlContent", "<p>Balance: " + money(hsa.get("Balance")) + "</p><p>Available to withdraw, with your advance: "
                        + money(available(hsa)) + "</p>");
                return jsonReply(200, screen("HsaBalance", "HSA balance", null, List.of(list("HsaBalance", "HSA balance", List.of(page))), null, null));
            }
            case "SmartScan":
                return smartScan(parts, query, post, body);
            case "InvestmentsDashboard":
                return jsonReply(200, investmentsDashboard());
            case "Investments": {
                Object investments = new Investments(store).route(parts, post, post ? form(body) : Map.of());
                return investments == null ? null : jsonReply(200, investments);
            }
            case "Notifications":
                return jsonReply(200, notifications());
            case "TermsAndConditions": {
                Map<String, Object> terms = store.map("terms");
                return jsonReply(200, screen("TermsAndConditions", (String) terms.get("Title"), null, List.of(list("TermsAndConditions",
                        (String) terms.get("Title"), List.of(item("TermsAndConditionsText", null, null, lines((String) terms.get("Text"), null))))), null, null));
            }
            case "Resources": {
                // The post-login resources: each row opens its page.
                List<Object> resources = new ArrayList<>();
                for (Map<String, Object> resource : store.list("resources")) {
                    resources.add(item("PostLoginResource", (String) resource.get("Uri"), null, lines((String) resource.get("Name"), null),
                            "ExternalLink", (String) resource.get("Name")));
                }
                return jsonReply(200, screen("PostLoginResources", "Resources", null, List.of(list("PostLoginResources", "Resources", resources)), null, null));
            }
            default:
                return null;
        }
    }

    /** The ways to reach the service: call (Tel), write (MailTo) and the opening hours (ShowMessage). */
    private Map<String, Object> contactUs() {
        Map<String, Object> contact = store.map("contact");
        Map<String, Object> hours = item("ContactInformationHours", null, null, lines("Opening hours", null), "ShowMessage", null);
        hours.put("Message", obj("Title", "Opening hours", "Text", contact.get("Hours")));
        return screen("ContactInformation", "Help", null, List.of(list("ContactInformation", "Contact us", List.of(
                item("ContactInformationPhone", "tel:" + contact.get("Phone"), null, lines("Call us", (String) contact.get("Phone")), "Tel", null),
                item("ContactInformationEmail", "mailto:" + contact.get("Email"), null, lines("Write to us", (String) contact.get("Email")), "MailTo", null),
                hours))), null, null);
    }

    /** The accounts' balances as a bar chart page, drawn in SVG from the store. */
    private Map<String, Object> balancesChart(boolean showTitle) {
        List<Map<String, Object>> accounts = store.list("accounts");
        double max = 0;
        for (Map<String, Object> account : accounts) {
            max = Math.max(max, ((Number) account.get("Balance")).doubleValue());
        }
        StringBuilder html = new StringBuilder("<html><body>");
        if (showTitle) {
            html.append("<h3>Account balances</h3>");
        }
        html.append("<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"100%\" viewBox=\"0 0 320 ").append(accounts.size() * 40).append("\">");
        int y = 0;
        for (Map<String, Object> account : accounts) {
            double width = max <= 0 ? 0 : 220 * ((Number) account.get("Balance")).doubleValue() / max;
            html.append("<text x=\"0\" y=\"").append(y + 14).append("\" font-size=\"12\">").append(escapeHtml((String) account.get("Name")))
                    .append("</text><rect x=\"0\" y=\"").append(y + 20).append("\" width=\"").append(String.format(Locale.US, "%.1f", width))
                    .append("\" height=\"14\" fill=\"#2e7d32\"/><text x=\"").append(String.format(Locale.US, "%.1f", width + 6))
                    .append("\" y=\"").append(y + 32).append("\" font-size=\"12\">").append(money(account.get("Balance"))).append("</text>");
            y += 40;
        }
        return obj("HtmlTemplate", html.append("</svg></body></html>").toString());
    }

    private static String escapeHtml(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> homeScreen() {
        List<Object> accounts = new ArrayList<>();
        for (Map<String, Object> account : store.list("accounts")) {
            accounts.add(item("Account", CONSUMER + "/Accounts/" + account.get("Id"), null,
                    lines((String) account.get("Name"), money(account.get("Balance"))), "ContainsMediaType", (String) account.get("Name")));
        }
        Map<String, Object> firstFsa = store.find("accounts", "Type", "FSA");
        List<Object> actions = List.of(
                item("ReimburseMyself", CONSUMER + "/Claims/New?account=" + firstFsa.get("Id"), null, lines("Reimburse myself", null), null, "New claim"),
                item("ContributeToHsa", CONSUMER + "/HsaTransferOptions", null, lines("Contribute to my HSA", null), null, "Contribute to my HSA"));
        List<Object> configuration = new ArrayList<>(List.of(
                link("Documents", CONSUMER + "/Accounts", "Documents"),
                link("PushNotificationRegisterDevice", CONSUMER + "/PushNotifications/Register", null),
                link("GetHighlightsUri", CONSUMER + "/Highlights?preview=false", null),
                link("GetPreviewHighlightsUri", CONSUMER + "/Highlights?preview=true", null),
                link("DebitCard", CONSUMER + "/DebitCards", "Debit cards"),
                link("BankAccounts", CONSUMER + "/BankAccounts", "Bank accounts"),
                link("NotificationPreferences", CONSUMER + "/Profile/NotificationPreferences", "Notification preferences"),
                link("LostStolenDetails", CONSUMER + "/DebitCardLostStolenDetails", null),
                link("ReportLostStolen", CONSUMER + "/DebitCardReportLostStolen", null),
                link("HsaTransactionAccounts", CONSUMER + "/HsaTransactionAccounts", "HSA transfers"),
                link("InAppProvisioningCardData", CONSUMER + "/InAppProvisioningCardData", null),
                link("DebitCardActivation", CONSUMER + "/DebitCardActivation", null),
                link("DebitCardActivationMFAChallenge", CONSUMER + "/DebitCardActivationMFAChallenge", null),
                link("ContactUs", CONSUMER + "/Help", "Contact us"),
                link("Notifications", CONSUMER + "/Notifications", "Notifications"),
                link("TermsAndConditions", CONSUMER + "/TermsAndConditions", "Terms and conditions"),
                item("FDICSignageBundle", null, null, lines("FdicFooterText", (String) store.map("fdicScreenSignage").get("FdicFooterText"))),
                // The post-login resources tab: its first line is the icon type (1, a globe).
                item("PostLoginResources", CONSUMER + "/Resources", null, lines("1", null), null, "Resources"),
                item("HsaInvestmentUrl", null, null, lines("HSA investments", B + "/Portal/HsaInvestments")),
                item("HsaInvestmentLogoutUrl", null, null, lines("HsaInvestmentLogoutUrl", B + "/Portal/HsaInvestments/Logout"))));
        if (Boolean.TRUE.equals(store.map("hsaInvestments").get("DashboardOffered"))) {
            // The dashboard's link takes the place of the HSA investments portal's on the home screen.
            configuration.add(item("InvestmentsDashboardUrl", null, null, lines("Investments", CONSUMER + "/InvestmentsDashboard")));
        }
        if (((List<?>) store.map("receiptOptions").get("DataSources")).contains("ReceiptOrganizer")) {
            configuration.add(link("ReceiptOrganizerItem", CONSUMER + "/ReceiptOrganizer", "Receipt organizer"));
        }
        if (Boolean.TRUE.equals(store.map("receiptOptions").get("CameraRoll"))) {
            configuration = new ArrayList<>(configuration);
            configuration.add(link("IsCameraRollEnabled", null, null));
        }
        List<Object> menuItems = List.of(
                obj("Behavior", "Help", "Uri", CONSUMER + "/Help", "ScreenTitle", "Help"),
                obj("Behavior", "Logout", "Uri", "/Logout", "ScreenTitle", "Log out"));
        Map<String, Object> screen = screen("Accounts", "Home", "Welcome, " + store.map("user").get("FullName"), List.of(
                list("Accounts", "My accounts", accounts),
                list("IWantTo", "I want to", actions),
                list("ScanAnEligibleExpense", "Scan an eligible expense", List.of(item("ScanAnEligibleExpenseItem", CONSUMER + "/ProductEligibility",
                        null, lines("Scan an eligible expense", null), null, "Scan an eligible expense"))),
                list("MessageCenterMessageList", "Tasks", withIrsLimit(hsa(), "MessageCenterExceedIrsContribution", null, List.of(
                        item("DashboardExpensePayFromAccountGoToPayees", CONSUMER + "/Payees", null, lines("Pay a provider", null), null, "Payees"),
                        item("MessageCenterActivateBankAccounts", CONSUMER + "/BankAccounts", null, lines("Review your bank accounts", null), null, "Bank accounts"),
                        item("UploadIdvDocuments", CONSUMER + "/IdvDocuments", null, lines("Verify your identity", null), null, "Verify your identity"),
                        item("LoginInformationOptions", CONSUMER + "/Profile/LoginInformation", null, lines("Change my login information", null), null, "Login information"),
                        item("SecurityQuestionsOptions", CONSUMER + "/Profile/SecurityQuestions", null, lines("Set my security questions", null), null, "Security questions"),
                        item("AgreementsFeeSchedule", CONSUMER + "/Agreements/FeeSchedule?view=Html", null, lines("Fee schedule", null), null, "Fee schedule"),
                        item("AnalyticsPrivacyPolicyLink", CONSUMER + "/Agreements/PrivacyPolicy?view=Html", null, lines("Privacy policy", null), null, "Privacy policy"),
                        item("ViewAgreementDTO", CONSUMER + "/Agreements/CardProvisioning", null, lines("Debit card wallet terms", null), null, "Debit card wallet terms")))),
                list("Charts", "Charts", List.of(item("Chart", CONSUMER + "/Charts/Balances", null,
                        List.of(obj("Name", "Account balances", "ValueImageTag", "PieChart")), null, "Account balances"))),
                list("PostLoginConfiguration", null, configuration)), null, menuItems);
        if (Boolean.TRUE.equals(store.map("smartScan").get("Offered"))) {
            List<Object> lists = new ArrayList<>((List<Object>) screen.get("Lists"));
            lists.add(list("SmartScan", null, List.of(item("SmartScanEobExpenseCategories", CONSUMER + "/SmartScan/Categories", null,
                    List.of(obj("Name", "Scan an EOB"), obj("Name", "Turn an explanation of benefits into claims"), obj("Name", "Scan")),
                    null, "Scan an EOB"))));
            screen.put("Lists", lists);
        }
        return screen;
    }

    /** The investments dashboard: the HSA's cash, its portfolio rows; the brokerage card is the app's own (feature flag). */
    /** The investments dashboard: the HSA's available cash, the funds and the ways to manage them (see Investments). */
    private Map<String, Object> investmentsDashboard() {
        return new Investments(store).dashboard();
    }

    private Map<String, Object> accountScreen(Map<String, Object> account) {
        Map<String, Object> firstPage = claimsList(account, 1);
        Map<String, Object> details = screen("AccountDetails", (String) account.get("Name"), null, List.of(
                list("AccountDetails", (String) account.get("Name"), List.of(
                        item("AccountDetailsBalance", null, null, lines("Available balance", money(account.get("Balance")))),
                        item("NewExpense", CONSUMER + "/Claims/NewExpense?account=" + account.get("Id"), null, lines("Add an expense", null), "ContainsMediaType", "New claim"))),
                firstPage, list("MessageCenter", "Messages", withIrsLimit(account, "MessageCenterMiddleScreenExceedIrsContribution", "ContainsMediaType", List.of(
                        item("MessageCenterReceiptsNeeded", CONSUMER + "/Claims/RequiringReceipts?account=" + account.get("Id"),
                                receiptInput(CONSUMER + "/Receipts"), lines("Receipts needed", null), "ContainsMediaType", "Receipts needed"),
                        item("MessageCenterNextReimbursement", CONSUMER + "/Accounts/" + account.get("Id") + "/NextReimbursement", null,
                                lines("Next reimbursement", null), "ContainsMediaType", "Next reimbursement"))))), null, null);
        return new Forms(store).withAccountOptions(account, details);
    }

    /** The messages plus, while the account's contributions this year pass the IRS yearly limit, the message that opens its page. */
    private List<Object> withIrsLimit(Map<String, Object> account, String content, String style, List<Object> messages) {
        Object contributed = account == null ? null : account.get("ContributionsThisYear");
        if (contributed == null || ((Number) contributed).doubleValue() <= ((Number) store.map("hsaContributionLimit").get("Limit")).doubleValue()) {
            return messages;
        }
        List<Object> all = new ArrayList<>(messages);
        all.add(item(content, CONSUMER + "/Accounts/" + account.get("Id") + "/IrsLimit", null, lines("Over the IRS contribution limit", null), style,
                "IRS contribution limit"));
        return all;
    }

    /** The page the IRS-limit message opens: this year's contributions, the limit and the excess. */
    private Map<String, Object> irsLimitPage(Map<String, Object> account) {
        Map<String, Object> limit = store.map("hsaContributionLimit");
        double contributed = ((Number) account.getOrDefault("ContributionsThisYear", 0)).doubleValue();
        double over = contributed - ((Number) limit.get("Limit")).doubleValue();
        Map<String, Object> page = item("IrsContributionLimit", null, null, lines("IRS contribution limit", null));
        page.put("HtmlContent", "<p>Contributed in " + ((Number) limit.get("Year")).intValue() + ": " + money(contributed) + "</p><p>IRS yearly limit: " + money(limit.get("Limit"))
                + "</p>" + (over > 0 ? "<p>Over the limit by " + money(over) + ". Ask for the excess to be returned before your tax filing deadline.</p>" : ""));
        return screen("IrsContributionLimit", "IRS contribution limit", null, List.of(list("IrsContributionLimit", (String) account.get("Name"), List.of(page))), null, null);
    }

    /** One page of an account's claims, newest first, with a next-page row while more remain. */
    private Map<String, Object> claimsList(Map<String, Object> account, int page) {
        List<Map<String, Object>> claims = store.claims((String) account.get("Id"));
        claims.sort((a, b) -> ((String) b.get("Date")).compareTo((String) a.get("Date")));
        List<Object> items = new ArrayList<>();
        int from = Math.max(0, (page - 1) * CLAIMS_PAGE_SIZE);
        for (int i = from; i < Math.min(claims.size(), from + CLAIMS_PAGE_SIZE); i++) {
            Map<String, Object> claim = claims.get(i);
            items.add(item("Claim", CONSUMER + "/Claims/" + claim.get("Id"), null,
                    lines((String) claim.get("Description"), money(claim.get("Amount"))), "ContainsMediaType", "Claim " + claim.get("Id")));
        }
        if (from + CLAIMS_PAGE_SIZE < claims.size()) {
            Map<String, Object> next = item("NextPage", CONSUMER + "/Accounts/" + account.get("Id") + "/Claims?page=" + (page + 1), null,
                    lines("Older Transactions", null), "NextPage", null);
            next.put("Style", "NextPage");
            items.add(next);
        }
        return list("Claims", "Claims", items);
    }

    private Reply claims(HttpExchange exchange, String[] parts, Map<String, String> query, boolean post, byte[] body) {
        if (parts.length == 1 && post) {
            Map<String, Object> account = store.find("accounts", "Id", query.get("account"));
            return account == null ? null : jsonReply(200, submitClaim(account, form(body), "ClaimOption"));
        }
        if (parts.length == 2 && "New".equals(parts[1])) {
            Map<String, Object> account = store.find("accounts", "Id", query.get("account"));
            return account == null ? null : jsonReply(200, claimForm(account, "ClaimOptions", "ClaimOption", CONSUMER + "/Claims?account="));
        }
        if (parts.length == 2 && "NewExpense".equals(parts[1])) {
            // An account's "Add an expense": the same claim as an expense form (GET the form, POST it).
            Map<String, Object> account = store.find("accounts", "Id", query.get("account"));
            return account == null ? null : jsonReply(200, post ? submitClaim(account, form(body), "DashboardExpenseForm")
                    : claimForm(account, "DashboardExpenseForm", "DashboardExpenseForm", CONSUMER + "/Claims/NewExpense?account="));
        }
        if (parts.length == 2 && "RequiringReceipts".equals(parts[1])) {
            Map<String, Object> account = store.find("accounts", "Id", query.get("account"));
            return account == null ? null : jsonReply(200, claimsRequiringReceipts(account));
        }
        Map<String, Object> claim = parts.length > 1 ? store.find("claims", "Id", parts[1]) : null;
        if (claim == null) {
            return null;
        }
        if (parts.length == 2) {
            return jsonReply(200, claimScreen(claim));
        }
        if ("Receipts".equals(parts[2]) && post) {
            return jsonReply(200, storeReceipt(exchange, body, claim));
        }
        if ("Update".equals(parts[2])) {
            return jsonReply(200, post ? updateClaim(claim, form(body)) : expenseForm(claim));
        }
        if ("Finalize".equals(parts[2]) && post) {
            return jsonReply(200, finalizeClaim(claim));
        }
        if ("Delete".equals(parts[2]) && post) {
            return jsonReply(200, deleteClaim(claim));
        }
        if ("Statement".equals(parts[2])) {
            return new Reply(200, "application/pdf", Pdf.page("Claim " + claim.get("Id"), List.of(
                    "Date: " + claim.get("Date"), "Description: " + claim.get("Description"),
                    "Amount: " + money(claim.get("Amount")), "Status: " + claim.get("Status"))));
        }
        return null;
    }

    /** A new claim's form: the screen's content and its items' key (ClaimOptions and ClaimOption..., or DashboardExpenseForm). */
    private Map<String, Object> claimForm(Map<String, Object> account, String content, String key, String submitUri) {
        List<Object> categories = new ArrayList<>();
        for (Map<String, Object> category : store.list("expenseCategories")) {
            categories.add(obj("Selected", false, "Name", category.get("Name"), "Data", category.get("Data")));
        }
        double balance = ((Number) account.get("Balance")).doubleValue();
        Map<String, Object> receipt = receiptInput(CONSUMER + "/Receipts");
        Map<String, Object> category = obj("Style", "Chooser", "Required", true, "Title", "Category",
                "Chooser", obj("ValueSet", obj("Style", "SingleChoice", "Values", categories)));
        Map<String, Object> date = obj("Style", "DatePicker", "Required", true, "Title", "Date of service",
                "DatePicker", obj("DefaultValue", LocalDate.now().toString()));
        Map<String, Object> form = screen(content, "New claim", "Available: " + money(balance), List.of(
                list(content, (String) account.get("Name"), List.of(
                        item(key + "Description", null, textInput("Description", "Text", true, 0, 0, 100), lines("Description", null)),
                        item(key + "Amount", null, textInput("Amount", "Currency", true, 0.01, balance, 10), lines("Amount", null)),
                        item(key + "DateOfService", null, date, lines("Date of service", null), "InputDatePicker", null),
                        item(key + "Category", null, category, lines("Category", null), "InputChooser", null))),
                list(content + "Receipts", "Receipts", List.of(
                        item(key + "HasAttachedReceipt", null, receipt, lines("Add a receipt", null), "AddLinkedResource", null)))),
                List.of(submit("Submit claim", submitUri + account.get("Id"))), null);
        form.put("Subheading", "Claims are paid from " + account.get("Name") + ".");
        return form;
    }

    /** Checks a posted claim form; a valid one becomes a pending claim paid from the account. */
    private Map<String, Object> submitClaim(Map<String, Object> account, Map<String, String> form, String key) {
        List<Object> reasons = new ArrayList<>();
        String description = form.getOrDefault(key + "Description", "").trim();
        if (description.isEmpty()) {
            reasons.add(reason(key + "Description", "Enter a description."));
        }
        double balance = ((Number) account.get("Balance")).doubleValue();
        Double amount = parseMoney(form.get(key + "Amount"));
        if (amount == null || amount <= 0) {
            reasons.add(reason(key + "Amount", "Enter an amount greater than zero."));
        } else if (amount > balance) {
            reasons.add(reason(key + "Amount", "The amount is more than the available balance of " + money(balance) + "."));
        }
        LocalDate date = null;
        try {
            date = LocalDate.parse(form.getOrDefault(key + "DateOfService", ""));
        } catch (DateTimeParseException e) {
            reasons.add(reason(key + "DateOfService", "Enter the date of service."));
        }
        if (date != null && date.isAfter(LocalDate.now())) {
            reasons.add(reason(key + "DateOfService", "The date of service cannot be in the future."));
        }
        if (store.find("expenseCategories", "Data", form.get(key + "Category")) == null) {
            reasons.add(reason(key + "Category", "Choose a category."));
        }
        if (!reasons.isEmpty()) {
            Map<String, Object> failed = loginResult(false, STATUS_FORM_VALIDATION_FAILED, "Please correct the claim and submit it again.");
            failed.put("Reasons", reasons);
            return failed;
        }
        String id = store.newClaimId();
        List<Object> receipts = new ArrayList<>();
        for (Map.Entry<String, String> pair : formPairs(form, key + "TemporaryReceiptImageLinkedResource")) {
            Map<String, Object> receipt = store.find("receipts", "Id", pair.getValue());
            if (receipt != null) {
                receipts.add(receipt);
            }
        }
        Map<String, Object> claim = obj("Id", id, "Account", account.get("Id"), "Date", date.toString(), "Description", description,
                "Amount", amount, "Status", "Pending", "Receipts", receipts);
        store.list("claims").add(claim);
        account.put("Balance", Math.round((balance - amount) * 100) / 100.0);
        Map<String, Object> result = loginResult(true, STATUS_SUCCESS, "Your claim " + id + " for " + money(amount) + " was submitted.");
        result.put("Link", obj("ScreenTitle", "Claim " + id, "Content", "ClaimDetails", "Uri", CONSUMER + "/Claims/" + id));
        result.put("LinkedResourceClaimReceiptUri", CONSUMER + "/Claims/" + id + "/Receipts");
        return result;
    }

    /**
     * An uploaded file, or (an empty post naming it) a receipt of the organizer: kept with its name,
     * type, size and content, and returned by its id.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> storeReceipt(HttpExchange exchange, byte[] body, Map<String, Object> claim) {
        Map<String, Object> kept = body.length == 0
                ? store.find("receiptOrganizer", "Id", query(exchange.getRequestURI().getRawQuery()).get("organizerReceipt")) : null;
        byte[] content = kept == null ? body : organizerFile(kept);
        if (content.length == 0) {
            return loginResult(false, 0, "The file is empty.");
        }
        if (content.length > 5242880) {
            return loginResult(false, 0, "The file is larger than 5 MB.");
        }
        String name = kept != null ? (String) kept.get("FileName") : header(exchange, "lh1-filename");
        List<Map<String, Object>> receipts = store.list("receipts");
        String id = "RC-" + (receipts.size() + 1) + "-" + Store.newToken().substring(0, 8);
        Map<String, Object> receipt = obj("Id", id, "FileName", name == null ? "receipt" : URLDecoder.decode(name, StandardCharsets.UTF_8),
                "ContentType", kept != null ? kept.get("ContentType") : header(exchange, "Content-Type"), "Size", content.length,
                "Content", Base64.getEncoder().encodeToString(content));
        receipts.add(receipt);
        if (claim != null) {
            ((List<Object>) claim.get("Receipts")).add(receipt);
        }
        Map<String, Object> result = loginResult(true, STATUS_SUCCESS, claim == null ? null : "Your receipt was added to claim " + claim.get("Id") + ".");
        result.put("LinkedResourceId", id);
        return result;
    }

    /** A file of the receipt organizer: its content, or for a document kept as lines of text, a PDF of them. */
    @SuppressWarnings("unchecked")
    private static byte[] organizerFile(Map<String, Object> receipt) {
        return receipt.containsKey("Content") ? Base64.getDecoder().decode((String) receipt.get("Content"))
                : Pdf.page((String) receipt.get("FileName"), (List<String>) receipt.get("Lines"));
    }

    /** A receipt input posting to the given URI, with the data sources the service allows now. */
    private Map<String, Object> receiptInput(String uri) {
        return obj("Style", "LinkedResource", "Required", false, "Title", "Receipts",
                "LinkedResource", obj("AllowedDataSources", store.map("receiptOptions").get("DataSources"),
                        "AllowedMimeTypes", List.of("image/jpeg", "image/png", "application/pdf"),
                        "FileSizeErrorMessage", "{0} is larger than 5 MB.", "FileUploadGenericErrorMessage", "The file could not be attached.",
                        "IsLinkedResourceRequired", false, "MaximalFileSize", 5242880, "MaxNumberLinkedResources", 3, "Uri", uri));
    }

    /** An account's pending claims that have no receipt yet, each opening the claim. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> claimsRequiringReceipts(Map<String, Object> account) {
        List<Object> items = new ArrayList<>();
        for (Map<String, Object> claim : store.claims((String) account.get("Id"))) {
            if ("Pending".equals(claim.get("Status")) && ((List<Object>) claim.get("Receipts")).isEmpty()) {
                items.add(item("ClaimRequiringReceipt", CONSUMER + "/Claims/" + claim.get("Id"), null, List.of(obj("Name", claim.get("Description")),
                        obj("Name", money(claim.get("Amount")) + " on " + claim.get("Date"))), null, "Claim " + claim.get("Id")));
            }
        }
        if (items.isEmpty()) {
            items.add(item("NoClaimsRequiringReceipts", null, null, lines("No claims need a receipt.", null)));
        }
        return screen("ClaimsRequiringReceipts", "Receipts needed", null, List.of(list("ClaimsRequiringReceipts", "Claims that need a receipt", items)), null, null);
    }

    /** The account's pending claims, paid together on the next Friday. */
    private Map<String, Object> nextReimbursement(Map<String, Object> account) {
        double total = 0;
        for (Map<String, Object> claim : store.claims((String) account.get("Id"))) {
            if ("Pending".equals(claim.get("Status"))) {
                total += ((Number) claim.get("Amount")).doubleValue();
            }
        }
        LocalDate payDay = LocalDate.now().with(java.time.temporal.TemporalAdjusters.next(java.time.DayOfWeek.FRIDAY));
        List<Object> lines = total > 0 ? List.of(obj("Name", (String) account.get("Name"), "Value", money(total) + " on " + payDay))
                : lines((String) account.get("Name"), "No reimbursement is scheduled");
        return screen("NextReimbursement", "Next reimbursement", null, List.of(list("MessageCenterMiddleScreen", "Next reimbursement", List.of(
                item("MessageCenterMiddleScreenNextReimbursement", CONSUMER + "/Accounts/" + account.get("Id"), null, lines, null,
                        (String) account.get("Name")),
                item("MessageCenterMiddleScreenViewMore", CONSUMER + "/Accounts/" + account.get("Id") + "/NextReimbursement/Claims", null,
                        lines("View the claims", null), null, "Next reimbursement")))), null, null);
    }

    /** The form that changes a pending expense: its description, its amount and more receipts. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> expenseForm(Map<String, Object> claim) {
        Map<String, Object> description = textInput("Description", "Text", true, 0, 0, 100);
        ((Map<String, Object>) description.get("TextField")).put("DefaultValue", claim.get("Description"));
        Map<String, Object> amount = textInput("Amount", "Currency", true, 0.01, 100000, 10);
        ((Map<String, Object>) amount.get("TextField")).put("DefaultValue", String.format(Locale.US, "%.2f", ((Number) claim.get("Amount")).doubleValue()));
        String self = CONSUMER + "/Claims/" + claim.get("Id");
        return screen("DashboardExpenseForm", "Update expense", null, List.of(
                list("DashboardExpenseForm", (String) claim.get("Description"), List.of(
                        item("DashboardExpenseFormDescription", null, description, lines("Description", null)),
                        item("DashboardExpenseFormAmount", null, amount, lines("Amount", null)))),
                list("DashboardExpenseFormReceipts", "Receipts", List.of(
                        item("DashboardExpenseFormHasAttachedReceipt", null, receiptInput(self + "/Receipts"), lines("Add a receipt", null), "AddLinkedResource", null)))),
                List.of(submit("Save expense", self + "/Update")), null);
    }

    /**
     * Checks a changed expense and holds the change until the app finalizes it (after posting the
     * receipts it attached to the URI this reply names).
     */
    private Map<String, Object> updateClaim(Map<String, Object> claim, Map<String, String> form) {
        if (!"Pending".equals(claim.get("Status"))) {
            return loginResult(false, 0, "Only a pending expense can be changed.");
        }
        Map<String, Object> account = store.find("accounts", "Id", (String) claim.get("Account"));
        double available = ((Number) account.get("Balance")).doubleValue() + ((Number) claim.get("Amount")).doubleValue();
        String description = form.getOrDefault("DashboardExpenseFormDescription", "").trim();
        Double amount = parseMoney(form.get("DashboardExpenseFormAmount"));
        List<Object> reasons = new ArrayList<>();
        if (description.isEmpty()) {
            reasons.add(reason("DashboardExpenseFormDescription", "Enter a description."));
        }
        if (amount == null || amount <= 0) {
            reasons.add(reason("DashboardExpenseFormAmount", "Enter an amount greater than zero."));
        } else if (amount > available) {
            reasons.add(reason("DashboardExpenseFormAmount", "The amount is more than the available balance of " + money(available) + "."));
        }
        if (!reasons.isEmpty()) {
            Map<String, Object> failed = loginResult(false, STATUS_FORM_VALIDATION_FAILED, "Please correct the expense and save it again.");
            failed.put("Reasons", reasons);
            return failed;
        }
        claim.put("PendingUpdate", obj("Description", description, "Amount", amount));
        String self = CONSUMER + "/Claims/" + claim.get("Id");
        Map<String, Object> result = loginResult(true, STATUS_SUCCESS, null);
        result.put("LinkedResourceClaimReceiptUri", self + "/Receipts");
        result.put("FinalizeUri", self + "/Finalize");
        return result;
    }

    /** Applies the change held for the expense; its balance moves by the difference. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> finalizeClaim(Map<String, Object> claim) {
        Map<String, Object> update = (Map<String, Object>) claim.remove("PendingUpdate");
        if (update == null) {
            return loginResult(false, 0, "There is no change to save.");
        }
        Map<String, Object> account = store.find("accounts", "Id", (String) claim.get("Account"));
        double amount = ((Number) update.get("Amount")).doubleValue();
        double balance = ((Number) account.get("Balance")).doubleValue() + ((Number) claim.get("Amount")).doubleValue() - amount;
        account.put("Balance", Math.round(balance * 100) / 100.0);
        claim.put("Description", update.get("Description"));
        claim.put("Amount", amount);
        Map<String, Object> result = loginResult(true, STATUS_SUCCESS, "Your expense " + claim.get("Id") + " was updated.");
        result.put("Link", obj("ScreenTitle", "Claim " + claim.get("Id"), "Content", "ClaimDetails", "Uri", CONSUMER + "/Claims/" + claim.get("Id")));
        return result;
    }

    /** Withdraws a pending expense; its amount goes back to the account. */
    private Map<String, Object> deleteClaim(Map<String, Object> claim) {
        if (!"Pending".equals(claim.get("Status"))) {
            return loginResult(false, 0, "Only a pending expense can be deleted.");
        }
        Map<String, Object> account = store.find("accounts", "Id", (String) claim.get("Account"));
        double balance = ((Number) account.get("Balance")).doubleValue() + ((Number) claim.get("Amount")).doubleValue();
        account.put("Balance", Math.round(balance * 100) / 100.0);
        store.list("claims").remove(claim);
        Map<String, Object> result = loginResult(true, STATUS_SUCCESS, "Your expense " + claim.get("Id") + " was deleted.");
        result.put("Link", obj("ScreenTitle", (String) account.get("Name"), "Content", "AccountDetails", "Uri", CONSUMER + "/Accounts/" + account.get("Id")));
        return result;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> claimScreen(Map<String, Object> claim) {
        List<Object> items = new ArrayList<>(List.of(
                item("ClaimDetailsDate", null, null, lines("Date of service", (String) claim.get("Date"))),
                item("ClaimDetailsDescription", null, null, lines("Description", (String) claim.get("Description"))),
                item("ClaimDetailsAmount", null, null, lines("Amount", money(claim.get("Amount")))),
                item("ClaimDetailsStatus", null, null, lines("Status", (String) claim.get("Status")))));
        for (Object receipt : (List<Object>) claim.get("Receipts")) {
            items.add(item("ClaimDetailsReceipt", null, null, lines("Receipt", (String) ((Map<String, Object>) receipt).get("FileName"))));
        }
        Map<String, Object> statement = item("ClaimDetailsStatement", CONSUMER + "/Claims/" + claim.get("Id") + "/Statement", null,
                lines("Download statement", null), "DownloadFile", "Statement");
        statement.put("UriContentTypes", List.of(obj("MediaType", "application/pdf")));
        items.add(statement);
        if ("Pending".equals(claim.get("Status"))) {
            // A pending expense takes receipts and may still be changed or withdrawn.
            String self = CONSUMER + "/Claims/" + claim.get("Id");
            items.add(item("NewReceipt", null, receiptInput(self + "/Receipts"), lines("Add a receipt", null), "NewReceipt", null));
            items.add(item("DashboardExpenseActionsUpdate", self + "/Update", null, lines("Update expense", null), "ContainsMediaType", "Update expense"));
            items.add(item("DashboardExpenseActionsDelete", self + "/Delete", null, lines("Delete expense", null), "PostToUri", null));
            items.add(item("DashboardExpensePayEob", CONSUMER + "/PayEob?claim=" + claim.get("Id"), null, lines("Pay my provider", null), "ContainsMediaType", "Pay my provider"));
        }
        if ("RepaymentRequired".equals(claim.get("Status"))) {
            items.add(item("RepaymentOptions", CONSUMER + "/Repayment?claim=" + claim.get("Id"), null, lines("Repay this card payment", null), "ContainsMediaType", "Repay"));
        }
        return screen("ClaimDetails", "Claim " + claim.get("Id"), null, List.of(list("ClaimDetails", "Claim", items)), null, null);
    }

    /** The user's notifications, newest first. */
    private Map<String, Object> notifications() {
        List<Map<String, Object>> stored = new ArrayList<>(store.list("notifications"));
        stored.sort((a, b) -> ((String) b.get("Date")).compareTo((String) a.get("Date")));
        List<Object> items = new ArrayList<>();
        for (Map<String, Object> notification : stored) {
            items.add(item("Notification", null, null, List.of(obj("Name", notification.get("Title"), "Value", notification.get("Date")),
                    obj("Name", notification.get("Text")))));
        }
        if (items.isEmpty()) {
            items.add(item("NoNotifications", null, null, lines("You have no notifications.", null)));
        }
        return screen("Notifications", "Notifications", null, List.of(list("Notifications", "Notifications", items)), null, null);
    }

    /** The highlights not yet viewed; in preview mode (the highlights preview setting) all of them. */
    private Map<String, Object> highlights(boolean preview) {
        List<Object> highlights = new ArrayList<>();
        for (Map<String, Object> highlight : store.list("highlights")) {
            if (preview || !Boolean.TRUE.equals(highlight.get("Viewed"))) {
                highlights.add(obj("Title", highlight.get("Title"), "TemplateType", ((Number) highlight.get("TemplateType")).intValue(),
                        "Text", highlight.get("Text"), "MarkAsViewedUri", CONSUMER + "/Highlights/" + highlight.get("Id") + "/Viewed"));
            }
        }
        return obj("Highlights", highlights);
    }

    private Map<String, Object> productEligibility(String gtin) {
        Map<String, Object> product = store.find("products", "Gtin", gtin);
        if (product == null) {
            return obj("IsEligible", false, "IsQuestionable", true, "StatusMessage", "We could not find this product. Enter its code by hand.",
                    "ShouldShowManualEnterButton", true);
        }
        boolean eligible = Boolean.TRUE.equals(product.get("Eligible"));
        boolean questionable = Boolean.TRUE.equals(product.get("Questionable"));
        String message = product.get("Name") + (eligible ? (questionable ? " may be eligible with a doctor's note." : " is eligible.") : " is not eligible.");
        return obj("IsEligible", eligible, "IsQuestionable", questionable, "StatusMessage", message,
                "CopyrightTitle", "Product data", "CopyrightUrl", B + "/Portal/ProductData", "ShouldShowManualEnterButton", false);
    }

    private static String last4(Map<String, Object> card) {
        String number = (String) card.get("CardNumber");
        return number.substring(number.length() - 4);
    }

    private static Map<String, Object> debitCard(Map<String, Object> card) {
        return obj("CardId", card.get("CardId"), "CardholderName", card.get("CardholderName"), "CardNumber", "**** " + last4(card),
                "CardStatus", card.get("CardStatus"), "MailDate", card.get("MailDate"), "EffectiveDate", card.get("EffectiveDate"),
                "ExpirationDate", card.get("ExpirationDate"), "CanReportLostStolen", "Active".equals(card.get("CardStatus")));
    }

    /** The card data for the wallet, in exchange for the wallet's nonce. */
    private Reply inAppProvisioningCardData(byte[] body) {
        Object nonce = asMap(parse(body)).get("Nonce");
        if (!(nonce instanceof String) || ((String) nonce).length() < 8) {
            return jsonReply(500, obj("IsSuccessful", false, "Status", 0, "Message", "The card data could not be provided.",
                    "Reasons", List.of(obj("Level", "Error", "Message", "Nonce is not valid."))));
        }
        // The user's first card that still works (a card reported lost or stolen, or closed, is not offered).
        List<Map<String, Object>> cards = store.list("cards");
        int index = 0;
        while (index < cards.size() && ("LostStolen".equals(cards.get(index).get("CardStatus")) || "Closed".equals(cards.get(index).get("CardStatus")))) {
            index++;
        }
        if (index == cards.size()) {
            return jsonReply(500, obj("IsSuccessful", false, "Status", 0, "Message", "No card can be added to a wallet."));
        }
        Map<String, Object> card = cards.get(index);
        String payload = json.toJson(obj("CardNumber", card.get("CardNumber"), "ExpirationDate", card.get("ExpirationDate"),
                "CardholderName", card.get("CardholderName"), "Nonce", nonce));
        return jsonReply(200, obj("CardId", index + 1, "CardStatus", card.get("CardStatus"), "CardNumberLastFour", last4(card),
                "EncryptedCardDataForVisa", Base64.getEncoder().encodeToString(payload.getBytes(StandardCharsets.UTF_8))));
    }

    /** Activates the card the app names by the CardId the card data gave it (its place in the list, from 1). */
    private Reply cardActivation(byte[] body) {
        Object id = parse(body);
        int index = id instanceof Number ? ((Number) id).intValue() - 1 : -1;
        if (index < 0 || index >= store.list("cards").size()) {
            return jsonReply(200, obj("IsSuccessful", false, "Status", 0, "Message", "Unknown card."));
        }
        Map<String, Object> card = store.list("cards").get(index);
        if ("LostStolen".equals(card.get("CardStatus")) || "Closed".equals(card.get("CardStatus"))) {
            return jsonReply(200, obj("IsSuccessful", false, "Status", 0, "Message", "This card can no longer be activated."));
        }
        card.put("CardStatus", "Active");
        return jsonReply(200, obj("IsSuccessful", true, "Status", STATUS_SUCCESS, "Message", "Your card is active."));
    }

    // ------------------------------------------------------------------ HSA transfers

    private Map<String, Object> hsa() {
        return store.find("accounts", "Type", "HSA");
    }

    private Map<String, Object> hsaTransactionAccounts() {
        Map<String, Object> hsa = hsa();
        String template = CONSUMER + "/HsaTransfer/{fromAccountType}/{fromAccountId}/{toAccountType}/{toAccountId}";
        List<Object> from = new ArrayList<>();
        for (Map<String, Object> bank : store.list("bankAccounts")) {
            // A bank account not yet verified is offered with the reason it cannot be used.
            boolean verified = !Boolean.FALSE.equals(bank.get("Verified"));
            from.add(obj("AccountId", bank.get("AccountId"), "AccountType", bank.get("AccountType"), "IsUsable", verified, "Name", bank.get("Name"),
                    "ErrorMessage", verified ? null : bank.get("Name") + " is not verified yet.", "ErrorMessageType", verified ? null : "ERROR"));
        }
        Map<String, Object> funded = obj("AccountId", hsa.get("Id"), "AccountType", "HSA", "ContributionFormUrl", template,
                "DistributionFormUrl", template, "IsHSAContributionAllowed", true, "IsHSADistributionAllowed", true, "Name", hsa.get("Name"));
        List<Object> to = new ArrayList<>(from);
        return obj("AddBankAccountLinkText", "Add a bank account", "AddBankAccountLinkUrl", B + "/Portal/AddBankAccount",
                "ContributionFromAccounts", from, "DistributionToAccounts", to, "FundedAccounts", List.of(funded),
                "IsHSAContributionAllowed", true, "IsHSADistributionAllowed", true, "ScreenTitle", "HSA transfers", "ToolbarTitle", "HSA transfers");
    }

    /** GET: the amount form of a transfer; POST: checks the amount and links to the disclaimers. */
    private Reply hsaTransfer(String[] parts, boolean post, byte[] body) {
        if (parts.length != 5) {
            return null;
        }
        String fromId = parts[2];
        String toId = parts[4];
        boolean contribution = "HSA".equals(parts[3]);
        Map<String, Object> from = contribution ? store.find("bankAccounts", "AccountId", fromId) : store.find("accounts", "Id", fromId);
        Map<String, Object> to = contribution ? store.find("accounts", "Id", toId) : store.find("bankAccounts", "AccountId", toId);
        if (from == null || to == null) {
            return null;
        }
        String content = contribution ? "HsaContributionOptions" : "HsaDistributionOptions";
        String self = CONSUMER + "/HsaTransfer/" + String.join("/", Arrays.copyOfRange(parts, 1, 5));
        double available = available(from);
        if (!post) {
            Map<String, Object> hsa = contribution ? to : from;
            return jsonReply(200, screen(content, contribution ? "Contribute to my HSA" : "Withdraw from my HSA", null, List.of(
                    list(content, (contribution ? "From " + from.get("Name") : "To " + to.get("Name")), List.of(
                            item(content + "Amount", null, textInput("Amount", "Currency", true, 0.01, available, 10), lines("Amount", null)),
                            item(content + "Balance", CONSUMER + "/HsaTransferBalance?account=" + hsa.get("Id"), null,
                                    lines("HSA balance", money(hsa.get("Balance"))), "ContainsMediaType", "HSA balance")))),
                    List.of(submit("Continue", self)), null));
        }
        Double amount = parseMoney(form(body).get(content + "Amount"));
        if (amount == null || amount <= 0 || amount > available) {
            return jsonReply(200, validationFailed(content + "Amount", "Enter an amount up to " + money(available) + "."));
        }
        // A withdrawal beyond the HSA's balance takes some of its advance, which the user affirms first.
        boolean advance = !contribution && amount > ((Number) from.get("Balance")).doubleValue();
        Map<String, Object> result = loginResult(true, STATUS_SUCCESS, null);
        result.put("Link", obj("ScreenTitle", advance ? "HSA advance" : "Review", "Content", advance ? "HsaDistributionAdvanceAccountAffirmation" : "HsaDistributionDisclaimer",
                "Uri", CONSUMER + (advance ? "/HsaTransferAdvance" : "/HsaTransferDisclaimers") + "?from=" + fromId + "&to=" + toId + "&amount=" + amount));
        return jsonReply(200, result);
    }

    /** What an account can pay out: its balance and, for an HSA, its advance. */
    private static double available(Map<String, Object> account) {
        return ((Number) account.get("Balance")).doubleValue() + ((Number) account.getOrDefault("Advance", 0)).doubleValue();
    }

    /** The part of a withdrawal the HSA advances (the app posts the amount form for it); affirmed, links the review. */
    private Reply hsaAdvance(Map<String, String> query, boolean affirmed) {
        Map<String, Object> hsa = store.find("accounts", "Id", query.get("from"));
        Double amount = parseMoney(query.get("amount"));
        if (hsa == null || amount == null) {
            return null;
        }
        String ids = "?from=" + query.get("from") + "&to=" + query.get("to") + "&amount=" + amount;
        if (affirmed) {
            Map<String, Object> result = loginResult(true, STATUS_SUCCESS, null);
            result.put("Link", obj("ScreenTitle", "Review", "Content", "HsaDistributionDisclaimer", "Uri", CONSUMER + "/HsaTransferDisclaimers" + ids));
            return jsonReply(200, result);
        }
        double advanced = amount - Math.max(0, ((Number) hsa.get("Balance")).doubleValue());
        return jsonReply(200, screen("HsaDistributionAdvanceAccountAffirmation", "HSA advance", null, List.of(
                list("HsaDistributionAdvanceAccountAffirmation", "Advance", List.of(item("HsaDistributionAdvanceAccountAffirmationText", null, null,
                        lines(money(advanced) + " of this withdrawal is an advance on your HSA, repaid from your next contributions.", null))))),
                List.of(submit("I agree", CONSUMER + "/HsaTransferAdvance/Affirm" + ids)), null));
    }

    private Map<String, Object> hsaDisclaimers(Map<String, String> query) {
        String submit = CONSUMER + "/HsaTransferSubmit?from=" + query.get("from") + "&to=" + query.get("to") + "&amount=" + query.get("amount");
        String text = "I move " + money(parseMoney(query.get("amount"))) + " from " + query.get("from") + " to " + query.get("to") + ".";
        return obj("Disclaimers", List.of(obj("Header", "Transfer", "Text", text)), "DisclaimersHtml", "<p>" + text + "</p>",
                "MonitorTransaction", monitors("HsaTransfer"), "ScreenTitle", "Review", "SubmitUrl", submit,
                "SubmittingErrorMessage", "The transfer could not be made.", "ToolbarTitle", "Review");
    }

    /** Moves the amount between the two accounts. */
    private Reply hsaSubmit(Map<String, String> query) {
        Map<String, Object> from = store.find("accounts", "Id", query.get("from"));
        if (from == null) {
            from = store.find("bankAccounts", "AccountId", query.get("from"));
        }
        Map<String, Object> to = store.find("accounts", "Id", query.get("to"));
        if (to == null) {
            to = store.find("bankAccounts", "AccountId", query.get("to"));
        }
        Double amount = parseMoney(query.get("amount"));
        if (from == null || to == null || amount == null || amount <= 0) {
            return null;
        }
        double available = available(from);
        if (amount > available) {
            return jsonReply(200, loginResult(false, 0, "The amount is more than the available balance of " + money(available) + "."));
        }
        // Beyond the balance, the advance makes it negative.
        from.put("Balance", Math.round((((Number) from.get("Balance")).doubleValue() - amount) * 100) / 100.0);
        to.put("Balance", Math.round((((Number) to.get("Balance")).doubleValue() + amount) * 100) / 100.0);
        if (to.containsKey("ContributionsThisYear")) {
            // A contribution counts toward this year's IRS limit.
            to.put("ContributionsThisYear", Math.round((((Number) to.get("ContributionsThisYear")).doubleValue() + amount) * 100) / 100.0);
        }
        return jsonReply(200, loginResult(true, STATUS_SUCCESS, "Your transfer of " + money(amount) + " is complete."));
    }

    // ------------------------------------------------------------------ BFF

    private Reply bff(String path) {
        if (path.equals("Health")) {
            return new Reply(200, "text/plain", "healthy".getBytes(StandardCharsets.UTF_8));
        }
        if (path.equals("Configuration/FeatureFlags")) {
            return jsonReply(200, store.list("bffFeatureFlags"));
        }
        return null;
    }

    // ------------------------------------------------------------------ SmartScan EOB

    private static final String SMART_SCAN = CONSUMER + "/SmartScan";
    private static final java.util.regex.Pattern EOB_CLAIM = java.util.regex.Pattern.compile(
            "Claim\\s+(?:number\\s+)?([A-Za-z0-9-]+).*?(\\d{4}-\\d{2}-\\d{2}).*?\\$([\\d,]+\\.\\d{2})");

    @SuppressWarnings("unchecked")
    private Reply smartScan(String[] parts, Map<String, String> query, boolean post, byte[] body) {
        if (parts.length == 2 && "Categories".equals(parts[1])) {
            List<Object> items = new ArrayList<>();
            for (Map<String, Object> category : store.list("expenseCategories")) {
                items.add(item("SmartScanEobExpenseCategoriesCategory", SMART_SCAN + "/Carriers?category=" + category.get("Data"), null,
                        lines((String) category.get("Name"), null), "ContainsMediaType", "Choose your carrier"));
            }
            return jsonReply(200, screen("SmartScanEobExpenseCategories", "Scan an EOB", "What kind of expense is it?",
                    List.of(list("SmartScanEobExpenseCategories", "Expense type", items)), null, null));
        }
        String category = query.get("category");
        if (parts.length == 2 && "Carriers".equals(parts[1])) {
            List<Object> carriers = new ArrayList<>();
            for (Object carrier : (List<Object>) store.map("smartScan").get("Carriers")) {
                carriers.add(item("SmartScanEobCarriersCarrier", SMART_SCAN + "/ScanForm?category=" + category + "&carrier="
                        + java.net.URLEncoder.encode((String) carrier, StandardCharsets.UTF_8), null, lines((String) carrier, null), null, "Scan your EOB"));
            }
            Map<String, Object> notListed = item("SmartScanEobCarriersCarrierNotListed", null, null, lines("My carrier is not listed", null));
            notListed.put("Message", obj("Title", "Carrier not listed", "Text", "EOBs of other carriers cannot be scanned. You can add the expense by hand."));
            carriers.add(notListed);
            Map<String, Object> firstAccount = store.list("accounts").get(0);
            return jsonReply(200, screen("SmartScanEobCarriers", "Choose your carrier", null, List.of(
                    list("SmartScanEobCarriers", "Who sent the EOB?", carriers),
                    list("SmartScanEobCarriersCarrierNotListedOptions", null, List.of(
                            item("SmartScanEobCarriersCarrierNotListedNewExpense", CONSUMER + "/Claims/New?account=" + firstAccount.get("Id"), null,
                                    lines("Add an expense", null), null, "New claim"),
                            item("SmartScanEobCarriersCarrierNotListedExit", null, null, lines("Exit", null))))), null, null));
        }
        String carrier = query.get("carrier");
        if (parts.length == 2 && "ScanForm".equals(parts[1])) {
            Map<String, Object> submit = submit("Next", SMART_SCAN + "/Eobs?category=" + category + "&carrier="
                    + java.net.URLEncoder.encode(carrier, StandardCharsets.UTF_8));
            submit.put("ProcessingMessage", "Reading your EOB");
            return jsonReply(200, screen("SmartScanEobScanForm", "Scan your EOB", null, List.of(
                    list("SmartScanEobScanForm", "Add the pages of your " + carrier + " EOB", List.of(
                            item("SmartScanEobScanFormAllowedDocumentContentTypes", null, null, List.of(obj("Name", "application/pdf"), obj("Name", "image/jpeg"))),
                            item("SmartScanEobScanFormAllowedDocumentSources", null, null, List.of(obj("Name", "CloudStorage"), obj("Name", "Camera"))),
                            item("SmartScanEobScanFormMaximalFileSize", null, null, lines("5242880", null)),
                            item("SmartScanEobScanFormMaximalFileSizeErrorMessage", null, null, lines("The file is larger than 5 MB.", null)),
                            item("SmartScanEobScanFormMaxDocumentCount", null, null, lines("5", null)),
                            item("SmartScanEobScanFormMaximalMergedFileSize", null, null, lines("10485760", null)),
                            item("SmartScanEobScanFormMaximalMergedFileSizeExceededLabel", null, null, lines("Too large", null)),
                            item("SmartScanEobScanFormMaximalMergedFileSizeExceededMessage", null, null, lines("The pages together are larger than 10 MB.", null)),
                            item("SmartScanEobScanFormMaxPageCount", null, null, lines("10", null)),
                            item("SmartScanEobScanFormMaxPageCountExceededPopupTitle", null, null, lines("Too many pages", null)),
                            item("SmartScanEobScanFormMaxPageCountExceededPopupMessage", null, null, lines("An EOB can have at most 10 pages.", null)),
                            item("SmartScanEobScanFormAddPagesLabel", null, null, lines("Add pages", null)),
                            item("SmartScanEobScanFormConsumerReachedScanLimit", null, null, lines("false", null)),
                            item("SmartScanEobScanFormDocumentWidth", null, null, lines("8.5", null)),
                            item("SmartScanEobScanFormDocumentHeight", null, null, lines("11", null))))),
                    List.of(submit), null));
        }
        if (parts.length == 2 && "Eobs".equals(parts[1]) && post) {
            return jsonReply(200, readEob(body, category, carrier));
        }
        Map<String, Object> eob = parts.length > 2 ? store.find("eobs", "Id", parts[2]) : null;
        if (eob == null) {
            return null;
        }
        List<Map<String, Object>> claims = (List<Map<String, Object>>) eob.get("Claims");
        if (parts.length == 3) {
            return jsonReply(200, claims.isEmpty() ? notAnEob(eob) : eobClaims(eob, claims));
        }
        if (parts.length == 4 && "Document".equals(parts[3])) {
            return new Reply(200, "application/pdf", Base64.getDecoder().decode((String) eob.get("Document")));
        }
        int n = parts.length > 4 && "Claims".equals(parts[3]) ? parseInt(parts[4], 0) : 0;
        if (n < 1 || n > claims.size()) {
            return null;
        }
        if (parts.length == 5) {
            return jsonReply(200, eobSummary(eob, claims.get(n - 1), n));
        }
        return parts.length == 6 && "Submit".equals(parts[5]) ? jsonReply(200, submitEobClaim(eob, claims, n)) : null;
    }

    /**
     * Reads the claims off an uploaded EOB: the text of its pages (PDF text operators) must name
     * an explanation of benefits, and each "Claim <number> ... <yyyy-mm-dd> ... $<amount>" line is
     * a claim. The reply leads to the summary of the one claim, the list of several, or the
     * question whether the document is an EOB.
     */
    private Map<String, Object> readEob(byte[] body, String category, String carrier) {
        if (body.length == 0 || store.find("expenseCategories", "Data", category) == null || carrier == null) {
            return loginResult(false, 0, "The EOB could not be read.");
        }
        List<String> text = pdfText(body);
        List<Object> claims = new ArrayList<>();
        if (String.join("\n", text).toLowerCase(Locale.US).contains("explanation of benefits")) {
            for (String line : text) {
                java.util.regex.Matcher claim = EOB_CLAIM.matcher(line);
                if (claim.find()) {
                    claims.add(obj("Number", claim.group(1), "Date", claim.group(2), "Amount", parseMoney(claim.group(3)), "Submitted", false));
                }
            }
        }
        String id = "EOB-" + (store.list("eobs").size() + 1);
        store.list("eobs").add(obj("Id", id, "Category", category, "Carrier", carrier, "Claims", claims,
                "Document", Base64.getEncoder().encodeToString(body)));
        Map<String, Object> result = loginResult(true, STATUS_SUCCESS, null);
        if (claims.isEmpty()) {
            result.put("Link", obj("Content", "SmartScanAreYouSureThisIsAnEob", "ScreenTitle", "Is this an EOB?", "Uri", SMART_SCAN + "/Eobs/" + id));
        } else if (claims.size() == 1) {
            result.put("Link", obj("Content", "SmartScanEobSummary", "ScreenTitle", "Review your claim", "Uri", SMART_SCAN + "/Eobs/" + id + "/Claims/1"));
        } else {
            result.put("Link", obj("Content", "SmartScanMultipleClaims", "ScreenTitle", "Your claims", "Uri", SMART_SCAN + "/Eobs/" + id));
        }
        return result;
    }

    /** The strings of a PDF's text-showing operators ("(...) Tj"), one per operator, unescaped. */
    private static List<String> pdfText(byte[] pdf) {
        String content = new String(pdf, StandardCharsets.ISO_8859_1);
        List<String> strings = new ArrayList<>();
        for (int i = content.indexOf('('); i >= 0; i = content.indexOf('(', i + 1)) {
            StringBuilder text = new StringBuilder();
            int j = i + 1;
            for (; j < content.length() && content.charAt(j) != ')'; j++) {
                char c = content.charAt(j);
                if (c == '\\' && j + 1 < content.length()) {
                    c = content.charAt(++j);
                }
                text.append(c);
            }
            if (content.startsWith("Tj", skipSpaces(content, j + 1))) {
                strings.add(text.toString());
            }
            i = j;
        }
        return strings;
    }

    private static int skipSpaces(String text, int from) {
        while (from < text.length() && Character.isWhitespace(text.charAt(from))) {
            from++;
        }
        return from;
    }

    private Map<String, Object> notAnEob(Map<String, Object> eob) {
        Map<String, Object> firstAccount = store.list("accounts").get(0);
        return screen("SmartScanAreYouSureThisIsAnEob", "Is this an EOB?", null, List.of(list("SmartScanAreYouSureThisIsAnEob", null, List.of(
                item("SmartScanAreYouSureThisIsAnEobTitle", null, null, lines("Is this an EOB?", null)),
                item("SmartScanAreYouSureThisIsAnEobMessage", null, null, lines("No claims were found on this document. Scan your "
                        + eob.get("Carrier") + " explanation of benefits again, or add the expense by hand.", null)),
                item("SmartScanAreYouSureThisIsAnEobThumbnailUri", null, null, lines(SMART_SCAN + "/Eobs/" + eob.get("Id") + "/Document", null)),
                item("SmartScanAreYouSureThisIsAnEobTryAgainButtonLabel", null, null, lines("Try again", null)),
                item("SmartScanAreYouSureThisIsAnEobCreateExpense", CONSUMER + "/Claims/New?account=" + firstAccount.get("Id"), null,
                        lines("Add the expense by hand", null), null, "New claim")))), null, null);
    }

    private Map<String, Object> eobClaims(Map<String, Object> eob, List<Map<String, Object>> claims) {
        List<Object> lists = new ArrayList<>();
        lists.add(list("SmartScanMultipleClaimsStage", null, List.of(
                item("SmartScanMultipleClaimsStageTitle", null, null, lines(claims.size() + " claims found", null)),
                item("SmartScanMultipleClaimsStageDesc", null, null, lines("Review and submit each claim of your " + eob.get("Carrier") + " EOB.", null)),
                item("SmartScanMultipleClaimsDoneButton", CONSUMER + "/Accounts", null, lines("Done", null), null, "Home"))));
        for (int n = 1; n <= claims.size(); n++) {
            Map<String, Object> claim = claims.get(n - 1);
            Map<String, Object> eobList = list("SmartScanMultipleClaimsEob", "Claim " + claim.get("Number"), List.of(
                    item("SmartScanMultipleClaimsEobClaimNumberLine", null, null, lines("Claim " + claim.get("Number"), money(claim.get("Amount")))),
                    item("SmartScanMultipleClaimsEobServiceStartDateLine", null, null, lines("Service date", (String) claim.get("Date"))),
                    item("SmartScanMultipleClaimsEobIsDisabled", null, null, lines(String.valueOf(claim.get("Submitted")), null))));
            eobList.put("Uri", SMART_SCAN + "/Eobs/" + eob.get("Id") + "/Claims/" + n);
            lists.add(eobList);
        }
        return screen("SmartScanMultipleClaims", "Your claims", null, lists, null, null);
    }

    private Map<String, Object> eobSummary(Map<String, Object> eob, Map<String, Object> claim, int n) {
        Map<String, Object> category = store.find("expenseCategories", "Data", (String) eob.get("Category"));
        List<Object> data = new ArrayList<>();
        for (String[] row : new String[][]{{"Carrier", (String) eob.get("Carrier")}, {"Category", (String) category.get("Name")},
                {"Claim number", (String) claim.get("Number")}, {"Service date", (String) claim.get("Date")}, {"You owe", money(claim.get("Amount"))}}) {
            data.add(item("SmartScanEobSummaryDataLine", null, null, List.of(obj("Name", row[0]), obj("Name", row[1]))));
        }
        List<Object> actions = Boolean.TRUE.equals(claim.get("Submitted")) ? null
                : List.of(submit("Submit claim", SMART_SCAN + "/Eobs/" + eob.get("Id") + "/Claims/" + n + "/Submit"));
        return screen("SmartScanEobSummary", "Review your claim", null,
                List.of(list("SmartScanEobSummaryDataSection", "Claim " + claim.get("Number"), data)), actions, null);
    }

    /**
     * Files an EOB claim as a pending claim paid from the first account, once. While other claims
     * of the EOB remain, the reply leads back to its list; after the last one, home.
     */
    private Map<String, Object> submitEobClaim(Map<String, Object> eob, List<Map<String, Object>> claims, int n) {
        Map<String, Object> eobClaim = claims.get(n - 1);
        if (Boolean.TRUE.equals(eobClaim.get("Submitted"))) {
            return loginResult(false, 0, "This claim was already submitted.");
        }
        Map<String, Object> account = store.list("accounts").get(0);
        double balance = ((Number) account.get("Balance")).doubleValue();
        double amount = ((Number) eobClaim.get("Amount")).doubleValue();
        if (amount > balance) {
            return loginResult(false, 0, "The amount is more than the available balance of " + money(balance) + ".");
        }
        String id = store.newClaimId();
        store.list("claims").add(obj("Id", id, "Account", account.get("Id"), "Date", eobClaim.get("Date"),
                "Description", eob.get("Carrier") + " EOB claim " + eobClaim.get("Number"), "Amount", amount, "Status", "Pending",
                "Receipts", new ArrayList<>()));
        account.put("Balance", Math.round((balance - amount) * 100) / 100.0);
        eobClaim.put("Submitted", true);
        boolean more = claims.stream().anyMatch(claim -> !Boolean.TRUE.equals(claim.get("Submitted")));
        Map<String, Object> result = loginResult(true, STATUS_SUCCESS, "Your claim " + id + " for " + money(amount) + " was submitted.");
        result.put("Link", more ? obj("Content", "SmartScanMultipleClaims", "Uri", SMART_SCAN + "/Eobs/" + eob.get("Id"))
                : obj("Content", "Accounts", "Uri", CONSUMER + "/Accounts"));
        return result;
    }

    // ------------------------------------------------------------------ credentials

    private static String header(HttpExchange exchange, String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    private static String bearer(HttpExchange exchange) {
        String value = header(exchange, "Authorization");
        return value != null && value.startsWith("Bearer ") ? value.substring("Bearer ".length()) : null;
    }

    private String requireAccess(HttpExchange exchange) throws Unauthorized {
        String user = sessionUser(bearer(exchange));
        if (user == null) {
            throw new Unauthorized("Your session has ended. Please sign in again.");
        }
        return user;
    }

    /** The user of an access token, or of the sign-in provider's token that an SSO session is opened with (an OpenID login). */
    private String sessionUser(String token) {
        String user = token == null ? null : store.accessTokens.get(token);
        return user != null || token == null ? user : store.ssoTokens.get(token);
    }

    private String requireIdp(HttpExchange exchange) throws Unauthorized {
        String token = bearer(exchange);
        String user = token == null ? null : store.idpTokens.get(token);
        if (user == null && token != null) {
            user = store.accessTokens.get(token);
        }
        if (user == null) {
            throw new Unauthorized("Your session has ended. Please sign in again.");
        }
        return user;
    }

    /** "scheme base64(a:b)" to {a, b}; null when absent or malformed. */
    private static String[] decodePair(String header, String scheme) {
        if (header == null || !header.startsWith(scheme)) {
            return null;
        }
        try {
            String pair = new String(Base64.getDecoder().decode(header.substring(scheme.length()).trim()), StandardCharsets.UTF_8);
            int colon = pair.indexOf(':');
            return colon < 0 ? null : new String[]{pair.substring(0, colon), pair.substring(colon + 1)};
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    // ------------------------------------------------------------------ JSON shapes

    /** A map of the given names and values, leaving out null values. */
    static Map<String, Object> obj(Object... namesAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            if (namesAndValues[i + 1] != null) {
                map.put((String) namesAndValues[i], namesAndValues[i + 1]);
            }
        }
        return map;
    }

    private static Map<String, Object> loginResult(boolean successful, int status, String message) {
        return obj("IsSuccessful", successful, "Status", status, "Message", message);
    }

    private static Map<String, Object> reason(String key, String message) {
        return obj("Key", key, "Level", "Error", "Message", message);
    }

    private static Map<String, Object> validationFailed(String key, String message) {
        Map<String, Object> result = loginResult(false, STATUS_FORM_VALIDATION_FAILED, message);
        result.put("Reasons", List.of(reason(key, message)));
        return result;
    }

    private static Map<String, Object> screen(String content, String title, String heading, List<Object> lists,
                                              List<Object> actions, List<Object> menuItems) {
        return obj("Content", content, "Title", title, "Heading", heading, "Lists", lists, "Actions", actions, "MenuItems", menuItems);
    }

    private static Map<String, Object> list(String content, String title, List<Object> items) {
        return obj("Content", content, "Title", title, "ListItems", items);
    }

    private static Map<String, Object> item(String content, String uri, Map<String, Object> input, List<Object> lines) {
        return item(content, uri, input, lines, null, null);
    }

    private static Map<String, Object> item(String content, String uri, Map<String, Object> input, List<Object> lines,
                                            String onClick, String screenTitle) {
        return obj("Content", content, "OnClick", onClick, "Uri", uri, "ScreenTitle", screenTitle, "Lines", lines, "Input", input);
    }

    /** A row that only carries a URL for the app's configuration. */
    private static Map<String, Object> link(String content, String uri, String screenTitle) {
        return item(content, uri, null, lines(screenTitle != null ? screenTitle : content, null), null, screenTitle);
    }

    private static List<Object> lines(String name, String value) {
        return List.of(obj("Name", name, "Value", value));
    }

    private static Map<String, Object> textInput(String title, String format, boolean required, double min, double max, int maxLength) {
        Map<String, Object> field = obj("Format", format, "Hint", title, "MaxLength", maxLength);
        if (max > 0) {
            field.put("MinValue", min);
            field.put("MaxValue", max);
        }
        return obj("Style", "TextField", "Required", required, "Title", title, "TextField", field);
    }

    private static Map<String, Object> submit(String name, String uri) {
        return obj("Name", name, "Behavior", "Submit", "Uri", uri, "SubmitFailureMessage", "The request could not be completed.");
    }

    private static String money(Object amount) {
        return amount == null ? null : NumberFormat.getCurrencyInstance(Locale.US).format(((Number) amount).doubleValue());
    }

    private static Double parseMoney(String text) {
        if (text == null) {
            return null;
        }
        try {
            return Double.parseDouble(text.replace("$", "").replace(",", "").trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static int parseInt(String text, int fallback) {
        try {
            return text == null ? fallback : Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    // ------------------------------------------------------------------ request and reply bodies

    private Object parse(byte[] body) {
        try {
            return body.length == 0 ? null : json.fromJson(new String(body, StandardCharsets.UTF_8));
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> asMap(Object value) {
        return value instanceof Map ? (Map<String, Object>) value : new LinkedHashMap<>();
    }

    /** A posted Form ({"KeyValuePairs":[{"Key":..,"Value":..}]}); repeated keys are numbered key#2, key#3... */
    @SuppressWarnings("unchecked")
    private Map<String, String> form(byte[] body) {
        Map<String, String> form = new LinkedHashMap<>();
        Object pairs = asMap(parse(body)).get("KeyValuePairs");
        if (pairs instanceof List) {
            for (Object pair : (List<Object>) pairs) {
                Object key = asMap(pair).get("Key");
                Object value = asMap(pair).get("Value");
                if (key != null) {
                    String name = (String) key;
                    for (int n = 2; form.containsKey(name); n++) {
                        name = key + "#" + n;
                    }
                    form.put(name, value == null ? null : String.valueOf(value));
                }
            }
        }
        return form;
    }

    private static List<Map.Entry<String, String>> formPairs(Map<String, String> form, String key) {
        List<Map.Entry<String, String>> pairs = new ArrayList<>();
        for (Map.Entry<String, String> pair : form.entrySet()) {
            if (pair.getKey().equals(key) || pair.getKey().startsWith(key + "#")) {
                pairs.add(pair);
            }
        }
        return pairs;
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> query = new LinkedHashMap<>();
        if (rawQuery != null) {
            for (String part : rawQuery.split("&")) {
                int equals = part.indexOf('=');
                String name = equals < 0 ? part : part.substring(0, equals);
                String value = equals < 0 ? "" : part.substring(equals + 1);
                query.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    private Reply jsonReply(int status, Object body) {
        return new Reply(status, "application/json; charset=utf-8", json.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
