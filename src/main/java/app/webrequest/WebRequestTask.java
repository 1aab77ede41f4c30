/*
 * Runs one HTTPS request on an AsyncTask and hands the resulting ServiceResponse to a
 * ResultCallback. Static entry points build a task and call startGet or startPost, which fill the
 * url, method and body fields and then execute. doInBackground calls runTask, which may check the
 * URL against the service list; performRequest opens the connection with credential, pin, device
 * token and fingerprint headers, writes any body, reads the reply and lets parseResponse turn it
 * into typed data. onPostExecute passes the response to deliverResult, which drops it if the
 * receiving Activity or Fragment is gone.
 */
package app.webrequest;

import app.auth.AuthHeaders;
import app.request.CredentialType;
import app.request.RequestCallback;
import app.auth2.ServiceType;
import app.auth3.CredentialTypeManager;
import app.core.RsaFingerprints;
import app.core.ValueHolder;
import app.logging.Logger;
import app.network.ConnectionFactory;
import app.network.FileAccessHelper;
import app.network.ServiceUris;
import app.network.StreamUtils;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import androidx.fragment.app.Fragment;

import com.belsavik.core.webservice.datacontract.StrictJsonAdapter;
import com.belsavik.core.webservice.datacontract.productinstance.StartupBundle;
import com.belsavik.mobilebenefits.MobileBenefits;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.ConsumerLoginResult;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.ExternalUrl;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.Screen;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.ScreenList;
import com.belsavik.mobilebenefits.webservice.datacontract.fault.Faultable;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.function.BiConsumer;

import javax.net.ssl.HttpsURLConnection;

public class WebRequestTask extends AsyncTask<String, Integer, ServiceResponse> {

    /**
     * Strict Moshi instance used for every parse except ExternalUrl, which builds a plain one.
     */
    private final Moshi moshi = new Moshi.Builder()
            .add(StrictJsonAdapter.FACTORY)
            .build();
    /**
     * Exactly one of callback and weakCallback is non-null; the constructor decides which.
     */
    private final ResultCallback callback;
    private final WeakReference weakCallback;
    private final RequestCallback credentials;
    /**
     * Selects the parsing branch in parseResponse.
     */
    private final Class responseType;
    /**
     * When true, runTask sends only to URLs under a configured service prefix and fills
     * loginResult when the reply left it missing.
     */
    private final boolean validateUrl;
    /**
     * Adds the RSA fingerprint header even when the URL does not resolve to the IdP service.
     */
    private final boolean forceIdp;
    private final String deviceToken;
    private final String pin;
    /**
     * The fields below are filled by startGet or startPost before execute and are only read on the
     * background thread afterwards.
     */
    private String url;
    private String httpMethod;
    private Object body;
    private Class bodyType;
    private String fileName;
    private String contentType;
    private ProgressListener progressListener;

    /**
     * Activities and Fragments are held weakly so a pending request does not keep a closed screen
     * in memory; any other callback is held strongly.
     */
    private WebRequestTask(Class model, ResultCallback callback, String deviceToken, RequestCallback credentials, boolean validateUrl, boolean forceIdp, String pin) {
        this.responseType = model;
        this.credentials = credentials;
        this.validateUrl = validateUrl;
        this.forceIdp = forceIdp;
        this.pin = pin;
        this.deviceToken = deviceToken;
        if (callback instanceof Activity || callback instanceof Fragment) {
            this.callback = null;
            this.weakCallback = new WeakReference(callback);
        } else {
            this.callback = callback;
            this.weakCallback = null;
        }

    }

    /**
     * Turns the raw reply into response.data and, in some branches, response.loginResult. When a
     * typed branch fails to parse, the body is reparsed as a ConsumerLoginResult so a server error
     * reply still yields a login status; if that reparse also throws, the exception reaches
     * performRequest and becomes response.error.
     */
    private void parseResponse(ServiceResponse response, byte[] data) throws IOException {
        String jsonString = new String(data);
        Logger.debug("Web Request", "Response: " + data.length + " bytes");
        // isAssignableFrom holds when responseType is the named class or one of its supertypes, so
        // branch order matters: Object.class, for example, takes this first branch.
        if (responseType.isAssignableFrom(Screen.class) || responseType.isAssignableFrom(ScreenList.class) || responseType.isAssignableFrom(ConsumerLoginResult.class) || responseType.isAssignableFrom(ValueHolder.class) || responseType.getAnnotation(Faultable.class) != null) {
            try {
                // Access token replies are a bare JSON string; a null result from parseAccessToken
                // becomes an error instead of data.
                if (responseType.isAssignableFrom(ValueHolder.class)) {
                    ValueHolder accessTokenResult = parseAccessToken(jsonString);
                    if (accessTokenResult == null) {
                        response.error = new Exception("Access Token Server Error");
                    } else {
                        response.data = accessTokenResult;
                    }
                } else {
                    // failOnUnknown makes any unexpected JSON field throw, which sends the body to
                    // the ConsumerLoginResult fallback below.
                    JsonAdapter<Screen> jsonAdapter = moshi.adapter(responseType).failOnUnknown();
                    response.data = jsonAdapter.fromJson(jsonString);
                }
                // A parsed login result doubles as the login status, and its IdP access token,
                // when present, is passed to the app's service configuration.
                if (responseType.isAssignableFrom(ConsumerLoginResult.class)) {
                    response.loginResult = (ConsumerLoginResult) response.data;
                    if (null != ((ConsumerLoginResult) response.data).idpAccessToken) {
                        ((MobileBenefits) MobileBenefits.getAppContext()).serviceConfig.setIdpService(((ConsumerLoginResult) response.data).idpAccessToken);
                    }
                }
            } catch (Exception e) {
                Logger.warn("Web Request", "RestClient", e);
                JsonAdapter<ConsumerLoginResult> loginResultJsonAdapter = moshi.adapter(ConsumerLoginResult.class);
                response.loginResult = loginResultJsonAdapter.fromJson(jsonString);
            }
        } else if (responseType.isAssignableFrom(byte[].class)) {
            // Raw bytes are kept undecoded and loginResult stays null, so runTask with URL
            // validation marks such a response successful.
            response.data = data;
        } else if (responseType.isAssignableFrom(StartupBundle.class)) {
            try {
                JsonAdapter<StartupBundle> jsonAdapter = moshi.adapter(responseType).failOnUnknown();
                response.data = jsonAdapter.fromJson(jsonString);
            } catch (Exception e) {
                Logger.warn("Web Request", "RestClient", e);
                JsonAdapter<ConsumerLoginResult> loginResultJsonAdapter = moshi.adapter(ConsumerLoginResult.class);
                response.loginResult = loginResultJsonAdapter.fromJson(jsonString);
            }

        } else if (responseType.isAssignableFrom(ExternalUrl.class)) {
            try {
                // This branch uses a fresh Moshi without the strict factory or failOnUnknown, so
                // extra fields are skipped instead of failing.
                JsonAdapter<ExternalUrl> jsonAdapter = new Moshi.Builder().build().adapter(responseType);
                response.data = jsonAdapter.fromJson(jsonString);
            } catch (Exception e) {
                Logger.warn("Web Request", "RestClient", e);
                JsonAdapter<ConsumerLoginResult> loginResultJsonAdapter = moshi.adapter(ConsumerLoginResult.class);
                response.loginResult = loginResultJsonAdapter.fromJson(jsonString);
            }

        } else {
            // Other types get no fallback: a parse failure propagates to performRequest, while a
            // successful parse always sets a successful login result.
            JsonAdapter<?> jsonAdapter = moshi.adapter(responseType);
            response.data = jsonAdapter.fromJson(jsonString);
            ConsumerLoginResult loginResult = new ConsumerLoginResult(true, "");
            loginResult.setStatus("Success");
            response.loginResult = loginResult;
        }
    }

    /**
     * Builds the connection for url and sets the method plus credential, pin, device token,
     * fingerprint and Accept headers.
     */
    private HttpsURLConnection openConnection() throws IOException {
        Context appContext = MobileBenefits.getAppContext();

        HttpsURLConnection connection = ConnectionFactory.create(url);
        ConnectionFactory.configure(connection, appContext);

        // set http method
        connection.setRequestMethod(httpMethod);

        // set credentials (e.g. Basic authn header)
        if (credentials != null) {
            // The credential type picks the header: username and password give Basic
            // Authorization, ticket and pin a custom credentials header, the five token types a
            // Bearer Authorization; any other type adds nothing.
            if (credentials.getCredentialType() == CredentialType.UsernamePassword) {
                String header = AuthHeaders.basic(credentials.getUsername(), credentials.getPassword());
                connection.setRequestProperty("Authorization", header);
            } else if (credentials.getCredentialType() == CredentialType.TicketPin) {
                String header = AuthHeaders.ticketPin(credentials.getTicket(), credentials.getPin());
                connection.setRequestProperty("lh1-mobile-credentials", header);
            } else if (credentials.getCredentialType() == CredentialType.IdpToken || credentials.getCredentialType() == CredentialType.AccessToken || credentials.getCredentialType() == CredentialType.IdpAccessToken || credentials.getCredentialType() == CredentialType.IdpFingerprintToken || credentials.getCredentialType() == CredentialType.AppAuthAccessToken) {
                String header = AuthHeaders.bearer(credentials.getToken());
                connection.setRequestProperty("Authorization", header);
            }
        }

        // set pin header if provided
        if (pin != null) {
            String header = pin;
            connection.setRequestProperty("lh1-pin", header);
        }

        // set device token header if provided
        if (deviceToken != null) {
            String header = deviceToken;
            connection.setRequestProperty("X-D-Token", header);
        }

        // conditionally set RSA fingerprint header if enabled
        String fingerPrint = null;
        CredentialTypeManager credentialTypeManager = CredentialTypeManager.fromContext(appContext);

        // The fingerprint is sent only when native RSA IdP is enabled and either the URL resolves
        // to the IdP service or forceIdp is set.
        if (credentialTypeManager.isRsaIdpNative()) {
            if (((MobileBenefits) appContext).localSettings.resolveServiceType(url) == ServiceType.IdpService || forceIdp) {
                fingerPrint = RsaFingerprints.get();
            }
        }

        if (fingerPrint != null) {
            String header = AuthHeaders.rsaFingerprint(fingerPrint);
            connection.setRequestProperty("RsaFingerprint", header);
        }

        // set default accepted format
        connection.setRequestProperty("Accept", "application/json");

        return connection;
    }

    /**
     * An AsyncTask can execute only once, so each task instance carries exactly one request; the
     * empty String array is never read by runTask.
     */
    private void startGet(String url) {
        this.url = url;
        this.httpMethod = "GET";
        this.execute(new String[]{});
    }

    /**
     * Stores the body and its upload settings before execute; the non-null contentType later makes
     * performRequest write a body.
     */
    private void startPost(String url, Object body, String fileName, Class bodyType, String contentType, ProgressListener progressListener) {
        this.url = url;
        this.httpMethod = "POST";
        this.body = body;
        this.bodyType = bodyType;
        this.contentType = contentType;
        this.progressListener = progressListener;
        this.fileName = fileName;
        this.execute(new String[]{});
    }

    /**
     * Always returns a response; any exception from connecting, writing, reading or parsing is
     * stored in error, leaving whatever parseResponse had already set in place.
     */
    private ServiceResponse performRequest() {
        ServiceResponse response = new ServiceResponse();
        try {
            Logger.debug("Web Request", String.format("RequestTask, %s, %s", httpMethod, url));

            HttpsURLConnection connection = openConnection();

            // log headers
            BiConsumer<String, List<String>> logHeader = (String key, List<String> value) -> logHeader(key, value);
            // Header values pass through logHeader, which redacts credential headers.
            connection.getRequestProperties().forEach(logHeader);

            // write body (if applicable, e.g. POST method)
            if (contentType != null) {
                // Only startPost sets contentType, so GET requests send no body.
                writeRequestBody(connection);
            }

            // read body from input stream
            InputStream body;
            // A 500 reply is read from the error stream so its fault body can still be parsed; for
            // other statuses of 400 and above getInputStream throws, e.g. a 404 ends in the catch
            // with response.error set.
            if (connection.getResponseCode() == 500)
                body = connection.getErrorStream();
            else
                body = connection.getInputStream();

            byte[] responseBytes = StreamUtils.readBytes(body);

            // This local contentType shadows the field, holds the reply's header, and is copied
            // only when present.
            String contentType = connection.getHeaderField("Content-Type");
            if (contentType != null) {
                response.contentType = contentType;
            }

            parseResponse(response, responseBytes);
        } catch (Exception e) {
            Logger.warn("Web Request", "RequestTask: " + e.getMessage(), e);
            response.error = e;
        }
        return response;
    }

    /**
     * Expects the reply to be a JSON string literal, e.g. a body of "abc" gives a ValueHolder
     * holding abc; an IOException yields null instead.
     */
    private ValueHolder parseAccessToken(String jsonString) {
        ValueHolder accessTokenResult = null;
        try {
            JsonAdapter<String> jsonAdapter = moshi.adapter(String.class);
            String deserializeToken = jsonAdapter.fromJson(jsonString);
            accessTokenResult = new ValueHolder(deserializeToken);
        } catch (IOException e) {
            Logger.warn("Web Request", "Cannot parse AccessTokenResult", e);
        }
        return accessTokenResult;
    }

    /**
     * Plain GET with no pin header.
     */
    public static void get(String url, Class model, boolean validateUrl, ResultCallback callback, String deviceToken, RequestCallback credentials) {
        getWithToken(url, model, validateUrl, callback, null, deviceToken, credentials);
    }

    /**
     * forceIdp is always false for GET requests.
     */
    private static void getWithToken(String url, Class model, boolean validateUrl, ResultCallback callback, String pin, String deviceToken, RequestCallback credentials) {
        WebRequestTask task = new WebRequestTask(model, callback, deviceToken, credentials, validateUrl, false, pin);
        task.startGet(url);
    }

    public static void getWithPinAndToken(String url, Class model, boolean validateUrl, ResultCallback callback, String pin, String deviceToken, RequestCallback credentials) {
        getWithToken(url, model, validateUrl, callback, pin, deviceToken, credentials);
    }

    /**
     * Passes the device token but neither credentials nor a pin.
     */
    public static void getWithPin(String url, Class model, boolean validateUrl, ResultCallback callback, String deviceToken) {
        get(url, model, validateUrl, callback, deviceToken, null);
    }

    /**
     * Headers outside the redacted set are logged in full, e.g. Accept prints as
     * [application/json] because each value is a list.
     */
    private static void logHeader(String key, List<String> value) {
        // credential headers keep their values out of the log
        boolean secret = "Authorization".equals(key) || "lh1-mobile-credentials".equals(key) || "lh1-pin".equals(key)
                || "X-D-Token".equals(key) || "RsaFingerprint".equals(key);
        Logger.debug("Web Request", String.format("Header %s: %s", key, secret ? "[redacted]" : value));
    }

    private static void postRequest(String url, Object body, Class bodyType, String contentType, Class responseType, boolean validateUrl, boolean forceIdp, ResultCallback callback, ProgressListener progressListener, String deviceToken, RequestCallback credentials) {
        postRequestWithFileName(url, body, null, bodyType, contentType, responseType, validateUrl, forceIdp, callback, progressListener, deviceToken, credentials);
    }

    /**
     * POST requests never send a pin header.
     */
    private static void postRequestWithFileName(String url, Object body, String fileName, Class bodyType, String contentType, Class responseType, boolean validateUrl, boolean forceIdp, ResultCallback callback, ProgressListener progressListener, String deviceToken, RequestCallback credentials) {
        WebRequestTask task = new WebRequestTask(responseType, callback, deviceToken, credentials, validateUrl, forceIdp, null);
        task.startPost(url, body, fileName, bodyType, contentType, progressListener);
    }

    /**
     * Sent as a POST with an empty JSON-typed body, so Content-Length is 0.
     */
    public static void getJson(String url, Class responseType, boolean validateUrl, ResultCallback callback, String deviceToken, RequestCallback credentials) {
        String contentType = "application/json";
        byte[] emptyBytes = {};
        postRequest(url, emptyBytes, byte[].class, contentType, responseType, validateUrl, false, callback, null, deviceToken, credentials);
    }

    public static void getJsonForceIdp(String url, Class responseType, boolean validateUrl, boolean forceIdp, ResultCallback callback, String deviceToken, RequestCallback credentials) {
        String contentType = "application/json";
        byte[] emptyBytes = {};
        postRequest(url, emptyBytes, byte[].class, contentType, responseType, validateUrl, forceIdp, callback, null, deviceToken, credentials);
    }

    public static void postFile(String url, File file, String fileName, String contentType, Class responseType, boolean validateUrl, ResultCallback callback, ProgressListener progressListener, String deviceToken, RequestCallback credentials) {
        // A null or empty content type falls back to image/jpeg.
        if (contentType == null || contentType.isEmpty()) {
            contentType = "image/jpeg";
        }
        postRequestWithFileName(url, file, fileName, File.class, contentType, responseType, validateUrl, false, callback, progressListener, deviceToken, credentials);
    }

    public static void postBytes(String url, byte[] input, Class responseType, boolean validateUrl, ResultCallback callback, String deviceToken, RequestCallback credentials) {
        String contentType = "application/json";
        postRequest(url, input, byte[].class, contentType, responseType, validateUrl, false, callback, null, deviceToken, credentials);
    }

    public static void postBytesForceIdp(String url, byte[] input, Class responseType, boolean validateUrl, boolean forceIdp, ResultCallback callback, String deviceToken, RequestCallback credentials) {
        String contentType = "application/json";
        postRequest(url, input, byte[].class, contentType, responseType, validateUrl, forceIdp, callback, null, deviceToken, credentials);
    }

    /**
     * Passes the device token with no credentials.
     */
    public static void postBytesWithPin(String url, byte[] input, Class responseType, boolean validateUrl, ResultCallback callback, String deviceToken) {
        postBytes(url, input, responseType, validateUrl, callback, deviceToken, null);
    }

    /**
     * Headers are set before getOutputStream, because a connection that has started sending no
     * longer accepts header changes; doOutput must be enabled before a body can be written.
     */
    private void writeRequestBody(HttpsURLConnection connection) throws IOException {
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", contentType);

        if (bodyType.isAssignableFrom(byte[].class)) {
            byte[] bytes = (byte[]) body;
            final long length = bytes.length;
            connection.setRequestProperty("Content-Length", String.valueOf(length));
            Logger.debug("Web Request", String.format("Header %s: %s", "Content-Length", length));
            // Percentages come from the tracker: a 2000-byte array written in one call reports 100
            // once.
            ProgressTracker progressTracker = new ProgressTracker(progressListener, length);
            OutputStream out = new CountingOutputStream(connection.getOutputStream(), progressTracker);
            out.write(bytes);
            out.flush();
            // Logs only the request body's length, as for the reply: a body can carry a token.
            if (bytes.length > 0)
                Logger.debug("Web Request", "Body: " + bytes.length + " bytes");
        } else if (bodyType.isAssignableFrom(File.class)) {
            File file = (File) body;
            // An explicit file name overrides the file's own name and is sent encoded in the
            // lh1-filename header.
            String fileName = this.fileName != null ? this.fileName : file.getName();
            String key = "lh1-filename";
            String value = FileAccessHelper.INSTANCE.encodeFileName(fileName);
            connection.setRequestProperty(key, value);
            final FileInputStream in = new FileInputStream(file);
            // The channel size gives the byte length used for both Content-Length and the progress
            // percentages.
            final long length = in.getChannel().size();
            connection.setRequestProperty("Content-Length", String.valueOf(length));
            Logger.debug("Web Request", String.format("Header %s: %s", key, value));
            Logger.debug("Web Request", String.format("Header %s: %s", "Content-Length", length));
            ProgressTracker progressTracker = new ProgressTracker(progressListener, length);
            OutputStream out = new CountingOutputStream(connection.getOutputStream(), progressTracker);
            // Progress is reported once per chunk the copy writes.
            StreamUtils.copy(in, out);
            in.close();
            out.flush();
            Logger.debug("Web Request", "File name: " + fileName);
            Logger.debug("Web Request", "File: " + file);
        } else {
            // Reached for any other body type; performRequest records the exception as the
            // response error.
            throw new UnsupportedOperationException("Type not supported for message entity of POST method request.");
        }
    }

    /**
     * With validateUrl, a URL outside the service list gets a generic error without any network
     * call, and for an allowed one a missing loginResult is filled: error gives generic error,
     * data gives success, neither gives generic error. Without validation the response is returned
     * as performRequest left it, so loginResult may be null.
     */
    protected ServiceResponse runTask(String... strings) {
        ServiceResponse response;
        if (validateUrl) {
            if (isUrlAllowed()) {
                response = performRequest();
                if (response.loginResult == null) {
                    if (response.error != null)
                        response.setGenericError();
                    else if (response.data != null)
                        response.setSuccess();
                    else
                        response.setGenericError();
                }
            } else {
                response = new ServiceResponse().setGenericError();
            }
        } else {
            response = performRequest();
        }
        return response;
    }

    // implements contract of AsyncTask<Params, Progress, Result>
    @Override
    protected ServiceResponse doInBackground(String... arg0) {
        return runTask(arg0);
    }

    private boolean isUrlAllowed() {
        List<Uri> uriList = ServiceUris.getServiceUris(MobileBenefits.getAppContext());
        // Allowed only if url starts with the string form of some configured service Uri; a null
        // url or an empty list returns false.
        for (Uri u : uriList) {
            if (this.url != null && this.url.startsWith(u.toString()))
                return true;
        }
        return false;
    }

    protected void deliverResult(ServiceResponse options) {
        super.onPostExecute(options);
        ResultCallback target = null;
        if (this.weakCallback != null) {
            // The weak reference may already be cleared, leaving target null so the result is
            // dropped.
            target = (ResultCallback) this.weakCallback.get();
        } else {
            target = this.callback;
        }

        boolean targetValid = target != null;

        // NOTE: check activity states
        if (target instanceof Activity) {
            targetValid &= !((Activity) target).isFinishing();
        }

        // NOTE: check fragment states
        if (target instanceof Fragment) {
            Activity fragmentActivity = ((Fragment) target).getActivity();
            targetValid &= !(fragmentActivity == null || fragmentActivity.isFinishing());
        }

        // NOTE: return if target is invalid
        if (!targetValid)
            return;

        // NOTE: invoke target (must be valid)
        target.onCallback(options);
    }

    // implements contract of AsyncTask<Params, Progress, Result>
    @Override
    protected void onPostExecute(ServiceResponse options) {
        deliverResult(options);
    }

    /**
     * Converts the cumulative byte count into a whole percentage of the expected total for the
     * ProgressListener.
     */
    private class ProgressTracker implements ByteProgressListener {
        private final ProgressListener listener;
        private final long totalProgress;

        ProgressTracker(ProgressListener listener, long totalProgress) {
            this.listener = listener;
            this.totalProgress = totalProgress;
        }

        private int toPercent(long currentProgress) {
            // A zero total, such as an empty body, reports 0 instead of dividing by zero.
            if (0 < totalProgress) {
                // Multiplies in long before dividing, so large uploads do not overflow and
                // truncation gives whole percents, e.g. 1500 of 6000 bytes gives 25.
                int value = (int) ((currentProgress * 100) / totalProgress);
                return value;
            } else
                return 0;
        }

        @Override
        public void onBytesWritten(long bytesWritten) {
            // With no ProgressListener the byte counts are ignored.
            if (this.listener != null)
                this.listener.onProgress(toPercent(bytesWritten));
        }
    }
}
