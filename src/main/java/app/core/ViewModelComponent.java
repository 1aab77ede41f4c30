package app.core;

/**
 * Has no injector of its own. It only combines Hilt's ViewModelComponent, ViewModelFactoriesEntryPoint and GeneratedComponent.
 */
public abstract class ViewModelComponent
        implements dagger.hilt.android.components.ViewModelComponent,
                dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.ViewModelFactoriesEntryPoint, dagger.hilt.internal.GeneratedComponent {
}
