package app.core;

/**
 * Combines only w6.g_2 with D6.a_2, which every component here shares.
 */
public abstract class ProviderComponent implements dagger.hilt.android.components.ViewWithFragmentComponent, dagger.hilt.internal.GeneratedComponent {
}
