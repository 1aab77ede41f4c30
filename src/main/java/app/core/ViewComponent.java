package app.core;

import com.belsavik.mobilebenefits.view.BottomNavigationInjector;

/**
 * Only the bottom navigation injector is listed here, together with the shared interfaces.
 */
public abstract class ViewComponent
        implements BottomNavigationInjector, w6.e_2, D6.a_2 {
}
