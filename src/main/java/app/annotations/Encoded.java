package app.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Annotation which holds a flag that sets whether the parameters should be encoded.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Encoded {
    /**
     * Off by default; readable at runtime through reflection.
     */
    boolean encoded() default false;
}
