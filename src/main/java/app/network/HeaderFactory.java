/*
 * Builds a Glide LazyHeaders.Builder with at most one header and returns it unbuilt, so callers
 * can add more headers before calling build.
 */
package app.network;

import android.content.Context;

import com.bumptech.glide.load.model.LazyHeaders;

/**
 * Request headers for images that Glide loads from the app's services.
 */
public abstract class HeaderFactory {

    /**
     * Headers carrying the one named header, for example the session credential a thumbnail needs;
     * a null name or value adds nothing.
     */
    public static LazyHeaders.Builder createHeaders(Context context, String headerName, String headerValue) {
        LazyHeaders.Builder builder = new LazyHeaders.Builder();
        // Both name and value must be present; otherwise the builder comes back empty.
        if (headerName != null && headerValue != null) {
            builder.addHeader(headerName, headerValue);
        }
        return builder;
    }
}
