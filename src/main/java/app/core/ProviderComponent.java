package app.core;

/**
 * Combines only w6.g_2 with D6.a_2, which every component here shares.
 */
public abstract class ProviderComponent implements w6.g_2, D6.a_2 {
}
