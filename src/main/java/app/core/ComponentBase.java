package app.core;

/**
 * Has no members; everything comes from the four interfaces listed. It shares D6.a_2 with the
 * other components in this package.
 */
public abstract class ComponentBase implements w6.b_2, B6.a_2.a_3, B6.b_2.d_2, D6.a_2 {
}
