package androidx.window.layout;

import android.app.Activity;

/**
 * Interface whose nested listener receives an Activity together with its WindowLayoutInfo; b takes
 * such a listener.
 */
public interface d_2 {
    void a(Activity activity);

    void b(a_2 layoutListener);

    void c(Activity activity);

    interface a_2 {
        void a(Activity activity, WindowLayoutInfo newLayout);
    }
}
