package inlineclass;

/**
 * Supplies shared instances; callers hold them through {@link Handle}.
 */
public interface Provider {
    /**
     * The shared instance itself; it carries no members of its own.
     */
    interface Handle {
    }
}
