package registry;

/**
 * The kind of entry a {@link ComponentRegistry.Entry} registers.
 */
public interface Registrar {
}
