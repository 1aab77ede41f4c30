/*
 * Drives WebRequestTask's get, postBytes and postFile against the local back end after a sign-in
 * in @Before. Each call goes through send, which waits on the main looper for the callback's
 * ServiceResponse. One test chains the calls: the claim post's linked resource URI is the receipt
 * upload target, and the claim's URI is derived from it. The claim screen then gives the statement
 * URI, which is fetched as bytes, and three failures follow. app and consumer are set before every
 * test and read by it.
 */
package app.webrequest;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.auth3.BackEndSignIn;
import app.core.ResourceIds2;
import backend.BackEnd;
import com.belsavik.mobilebenefits.MobileBenefits;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.ConsumerLoginResult;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.Screen;
import com.belsavik.mobilebenefits.webservice.datacontract.helper.ResourceQuery;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.function.Consumer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import standins.device.AndroidKeyStoreStandIn;

/** The app's request task against the back end, under the app's own application. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class WebRequestTaskTest {
    private MobileBenefits app;
    private String consumer;

    @Before
    public void signIn() {
        AndroidKeyStoreStandIn.install();
        BackEnd.start();
        app = (MobileBenefits) RuntimeEnvironment.getApplication();
        new BackEndSignIn(app).signIn();
        // The consumer service base, taken from the app's ConsumerServiceUri setting, that every
        // URL below builds on.
        consumer = app.featureFlags.getSetting("ConsumerServiceUri") + "/Service.svc";
    }

    /**
     * A posted claim form, an uploaded receipt, the claim's screen showing it and its PDF
     * statement; the server's HTTP 500 reply reaches the callback as its own login result, any
     * other failure becomes the generic error, and a URL outside the configured services is never
     * requested.
     */
    @Test
    public void getPostUploadDownloadAndFailures() throws Exception {
        String claims = consumer + "/Claims?account=FSA-2025";
        byte[] form = ("{\"KeyValuePairs\":[{\"Key\":\"ClaimOptionDescription\",\"Value\":\"Glasses\"},"
                + "{\"Key\":\"ClaimOptionAmount\",\"Value\":\"50.00\"},{\"Key\":\"ClaimOptionDateOfService\",\"Value\":\"2025-04-01\"},"
                + "{\"Key\":\"ClaimOptionCategory\",\"Value\":\"VIS\"}]}").getBytes(StandardCharsets.UTF_8);
        // Each call gets the credential that serviceConfig holds for its URL.
        ConsumerLoginResult posted = send(cb -> WebRequestTask.postBytes(claims, form, ConsumerLoginResult.class, true, cb, null,
                app.serviceConfig.getCredential(claims))).loginResult;
        // The reply's message is the assertion text if the claim post fails.
        assertTrue(posted.getMessage(), posted.getIsSuccessful());

        String receiptUri = posted.getLinkedResourceUri().toString();
        File receipt = File.createTempFile("receipt", ".jpg");
        Files.write(receipt.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        // The upload name glasses.jpg differs from the temp file's own name, so the receipt line
        // checked below shows the name was sent as given.
        ConsumerLoginResult uploaded = send(cb -> WebRequestTask.postFile(receiptUri, receipt, "glasses.jpg", null,
                ConsumerLoginResult.class, true, cb, null, null, app.serviceConfig.getCredential(receiptUri))).loginResult;
        assertTrue(uploaded.getIsSuccessful());

        // Strips the trailing /Receipts from the upload URI, so X/Receipts gives X, the claim
        // itself.
        String claimUri = receiptUri.substring(0, receiptUri.length() - "/Receipts".length());
        Screen claim = (Screen) send(cb -> WebRequestTask.get(claimUri, Screen.class, true, cb, null, app.serviceConfig.getCredential(claimUri))).data;
        assertEquals("glasses.jpg", ResourceQuery.getFirstLineValue(ResourceQuery.getFirstListItem("ClaimDetailsReceipt", claim)));

        String statement = ResourceQuery.getFirstListItem("ClaimDetailsStatement", claim).uri;
        // Asking for byte[] keeps the body raw, with its content type beside it in the response.
        ServiceResponse pdf = send(cb -> WebRequestTask.get(statement, byte[].class, true, cb, null, app.serviceConfig.getCredential(statement)));
        assertEquals("application/pdf", pdf.contentType);
        assertArrayEquals("%PDF".getBytes(StandardCharsets.US_ASCII), Arrays.copyOf((byte[]) pdf.data, 4));

        // Failures: the server's own error reply, any other failure, a URL outside the services.
        String generic = app.getString(ResourceIds2.genericErrorMessage);
        String accounts = consumer + "/Accounts";
        // Without a credential the reply carries status InvalidToken and a message of its own,
        // unlike the generic one.
        ConsumerLoginResult invalidToken = send(cb -> WebRequestTask.get(accounts, Screen.class, true, cb, null, null)).loginResult;
        assertEquals("InvalidToken", invalidToken.getStatus());
        assertNotEquals(generic, invalidToken.getMessage());

        String missing = consumer + "/NoSuchScreen";
        // An unknown path sets error, and the login result gets the generic message.
        ServiceResponse notFound = send(cb -> WebRequestTask.get(missing, Screen.class, true, cb, null, app.serviceConfig.getCredential(missing)));
        assertNotNull(notFound.error);
        assertEquals(generic, notFound.loginResult.getMessage());

        // The token service's logout is not among the configured services: refused, the session stays.
        String logout = BackEnd.BASE_URL + "/Authorization/Logout";
        // The logout URL is built from BackEnd.BASE_URL rather than the consumer base. The form
        // carries the live access token, so sending it would end the session, and the zero request
        // count shows it never left the app.
        byte[] logoutForm = ("{\"KeyValuePairs\":[{\"Key\":\"LogoutServiceToken\",\"Value\":\""
                + app.serviceConfig.getAccessToken() + "\"}]}").getBytes(StandardCharsets.UTF_8);
        ServiceResponse refused = send(cb -> WebRequestTask.postBytes(logout, logoutForm, ConsumerLoginResult.class, true, cb, null, null));
        assertEquals(generic, refused.loginResult.getMessage());
        assertEquals(0, BackEnd.store().requests("/Authorization/Logout"));
    }

    /** Starts a request and runs the main looper until its callback has the response. */
    static ServiceResponse send(Consumer<ResultCallback> request) {
        // The callback stores the response in a one-element array. The loop runs queued
        // main-looper tasks and sleeps 20 ms for up to 20 s, and an interrupted sleep becomes an
        // AssertionError because send declares no checked exceptions.
        ServiceResponse[] result = {null};
        request.accept(response -> result[0] = response);
        long deadline = System.currentTimeMillis() + 20_000;
        while (result[0] == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertNotNull("no response", result[0]);
        return result[0];
    }
}
