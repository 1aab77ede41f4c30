package app.core;

/**
 * Combines only ViewWithFragmentComponent with GeneratedComponent, which every component here shares.
 */
public abstract class ProviderComponent implements dagger.hilt.android.components.ViewWithFragmentComponent, dagger.hilt.internal.GeneratedComponent {
}
