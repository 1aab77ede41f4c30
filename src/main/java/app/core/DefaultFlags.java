package app.core;

/**
 * Holder for one shared flag constant. The class is abstract and has no constructor of its own, so
 * it is only ever used through its static field.
 */
public abstract class DefaultFlags {
  /**
   * A boxed Boolean rather than a primitive, so callers get an object reference. It is final, so
   * it stays false for the life of the process.
   */
  public static final Boolean defaultFalse = false;

  /**
   * This build ships with Google services (Firebase Cloud Messaging is available).
   */
  public static final Boolean isGoogleServicesAvailable = true;
}
