package app.core;

/**
 * Has no members; everything comes from the four interfaces listed. It shares GeneratedComponent with the
 * other components in this package.
 */
public abstract class ComponentBase
        implements dagger.hilt.android.components.ActivityRetainedComponent,
                dagger.hilt.android.internal.managers.ActivityComponentManager.ActivityComponentBuilderEntryPoint,
                dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
                dagger.hilt.internal.GeneratedComponent {
}
