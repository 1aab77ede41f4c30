package app.tango.protection;

import com.welrorel.protection.functional.access000;
import com.welrorel.protection.functional.setSubclassErrorHandlingOn;

/**
 * Looks up a setSubclassErrorHandlingOn for a String key through the RequestFunctions dispatch.
 */
final class SubclassLookup implements access000 {
  public static final SubclassLookup INSTANCE = new SubclassLookup();

  public SubclassLookup() {}

  @Override
  public final Object protection(final Object s) {
    return (setSubclassErrorHandlingOn) RequestFunctions.dispatch(new Object[]{(String) s}, -2045692247, 2045692249, (int)System.currentTimeMillis());
  }

}
