package app.core;

/**
 * Has no injector of its own. It only combines w6.f_2, A6.d_2.b_2 and D6.a_2.
 */
public abstract class ViewModelComponent
        implements dagger.hilt.android.components.ViewModelComponent,
                dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.ViewModelFactoriesEntryPoint, dagger.hilt.internal.GeneratedComponent {
}
