package androidx.window.layout;

import android.app.Activity;

import androidx.core.util.Consumer;

import java.util.concurrent.Executor;

/**
 * Interface taking an Activity, an Executor and a Consumer in b, and a Consumer alone in a.
 */
public interface m_2 {
    void b(Activity activity, Executor executor, Consumer consumer);

    void a(Consumer consumer);
}
