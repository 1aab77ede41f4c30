package core.util;

/**
 * Appends standard tags to {@link Object} instances.
 */
public abstract class ObjectTags {
    /**
     * Appends the simple class name, an opening brace and the identity hash code in hex,
     * or {@code null} when there is no object. The closing brace is left to the caller.
     */
  public static void appendObjectTag(final Object object, final StringBuilder stringBuilder) {
    if (object == null) {
        stringBuilder.append("null");
    } else {
      String objectName = object.getClass().getSimpleName();
      // getSimpleName is empty for anonymous classes, so the binary name is used and cut after its
      // last dot; a name with no dot is kept whole.
      if (objectName.length() <= 0) {
        objectName = object.getClass().getName();
        final int start = objectName.lastIndexOf('.');
        if (start > 0) {
          objectName = objectName.substring(start + 1);
        }
      }
        // No closing brace is written here, so callers can append fields before closing the tag.
        stringBuilder.append(objectName)
              .append('{')
              .append(Integer.toHexString(System.identityHashCode(object)));
    }
  }
}
