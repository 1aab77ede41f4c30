/*
 * Exposes kotlin-reflect's shared empty annotation set as a static constant, read once when the
 * class loads; the private constructor stops instances.
 */
package annotations;

/**
 * The annotation sets that descriptors share. Kotlin code cannot reach the companion of
 * kotlin-reflect's Annotations interface (its Kotlin metadata is stripped), so this class hands on
 * its empty set.
 */
public final class Annotations {
    public static final kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations EMPTY =
            kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations.Companion.getEMPTY();

    private Annotations() {
    }
}
