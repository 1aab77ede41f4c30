/*
 * Prefers the application context and falls back to the given context when that is null.
 */
package instantapps;

import android.content.Context;

public abstract class ContextUtils {
  public static Context getApplicationContext(Context context) {
    return context.getApplicationContext() != null ? context.getApplicationContext() : context;
  }
}
