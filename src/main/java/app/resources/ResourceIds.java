package app.resources;

/**
 * Holds a single mutable static id; it is public and non-final, so any caller can reassign it.
 */
public abstract class ResourceIds {
    // Android resource id
    public static int resourceId = 2131232362;
}
