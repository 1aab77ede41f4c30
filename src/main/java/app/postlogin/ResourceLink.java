/*
 * Holds a post-login link's title, target Uri and int type, all set by the constructor.
 */
package app.postlogin;

import android.net.Uri;

public class ResourceLink {
    public String title;
    public Uri uri;
    public int type;

    public ResourceLink(String str, Uri uri, int i) {
        this.title = str;
        this.uri = uri;
        this.type = i;
    }
}
