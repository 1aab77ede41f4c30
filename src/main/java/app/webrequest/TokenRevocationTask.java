/*
 * Revokes a token by POSTing the client id and token as a form body to a given URI on an AsyncTask
 * background thread. revoke builds and sends the request, reads the reply body and records whether
 * the status was 2xx; onPostExecute then hands that Result to the Callback on the main thread.
 * Params carries the three inputs, read only through its package-private static getters.
 */
package app.webrequest;

import app.logging.Logger;
import app.network.ConnectionFactory;
import app.network.ServiceUris;
import app.network.StreamUtils;

import android.net.Uri;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public class TokenRevocationTask extends AsyncTask<Void, Void, TokenRevocationTask.Result> {

    private final TokenRevocationTask.Params params;
    private final TokenRevocationTask.Callback callback;

    public TokenRevocationTask(TokenRevocationTask.Params params, TokenRevocationTask.Callback callback) {
        this.params = params;
        this.callback = callback;
    }

    /**
     * Returns a Result whose success is true only for a 2xx status; on any IOException it logs and
     * returns success false with a null body.
     */
    protected TokenRevocationTask.Result revoke(Void... parameters) {
        InputStream in = null;
        OutputStreamWriter out;
        boolean success = true;
        String body;

        try {
            HttpsURLConnection connection = ConnectionFactory.createForUri(
                    TokenRevocationTask.Params.getUri(this.params));
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            connection.setDoOutput(true);

            Map<String, String> postParams = new HashMap<>();
            postParams.put("client_id", TokenRevocationTask.Params.getClientId(this.params));
            postParams.put("token", TokenRevocationTask.Params.getToken(this.params));

            String bodyParameters = ServiceUris.toQueryString(postParams);
            connection.setRequestProperty("Content-Length", String.valueOf(bodyParameters.length()));

            out = new OutputStreamWriter(connection.getOutputStream());
            out.write(bodyParameters);
            // Flushes the form body before getResponseCode, which completes the request and reads
            // the status line.
            out.flush();

            // Non-2xx replies are read from the error stream and mark the result unsuccessful,
            // while their body is still captured.
            if (connection.getResponseCode() >= 200 && connection.getResponseCode() < 300) {
                in = connection.getInputStream();
            } else {
                in = connection.getErrorStream();
                success = false;
            }

            body = StreamUtils.readString(in);
        } catch (IOException e) {
            Logger.error("TokenRevocationTask", "Failed to complete request", e);
            TokenRevocationTask.Result failure = new TokenRevocationTask.Result();
            failure.success = false;
            return failure;
        } finally {
            // Runs on both return paths and closes whichever reply stream was opened; in is still
            // null if the request failed before a stream was chosen.
            StreamUtils.closeQuietly(in);
        }

        TokenRevocationTask.Result result = new TokenRevocationTask.Result();
        result.success = success;
        result.body = body;
        return result;
    }

    /**
     * Called from onPostExecute, so the callback runs on the main thread.
     */
    protected void deliverResult(TokenRevocationTask.Result result) {
        this.callback.onComplete(result);
    }

    @Override
    protected Result doInBackground(Void... voids) {
        return revoke(voids);
    }

    @Override
    protected void onPostExecute(Result result) {
        deliverResult(result);
    }

    public static class Params {
        private final Uri uri;
        private final String clientId;
        private final String token;

        public Params(Uri uri, String clientId, String token) {
            this.uri = uri;
            this.clientId = clientId;
            this.token = token;
        }

        static Uri getUri(Params params) {
            return params.uri;
        }

        static String getClientId(Params params) {
            return params.clientId;
        }

        static String getToken(Params params) {
            return params.token;
        }
    }

    public interface Callback {
        public void onComplete(TokenRevocationTask.Result result);
    }

    /**
     * body stays null when the request threw, and both fields are package-private.
     */
    public static class Result {
        boolean success;
        String body;
    }
}
