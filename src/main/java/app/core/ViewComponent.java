/*
 * Combines the bottom navigation injector with Hilt's ViewComponent for views.
 */
package app.core;

import com.belsavik.mobilebenefits.view.BottomNavigationInjector;

public abstract class ViewComponent
        implements BottomNavigationInjector, dagger.hilt.android.components.ViewComponent, dagger.hilt.internal.GeneratedComponent {
}
