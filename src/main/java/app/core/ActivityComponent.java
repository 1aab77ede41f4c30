/*
 * Gathers into one abstract type with no members of its own the per-screen injector interfaces for
 * the app's activities. It also carries Hilt's ActivityComponent and the entry points Hilt uses
 * from an activity to build fragment and view components and to get default ViewModel factories.
 */
package app.core;

import app.brokerage.activity.BrokerageAllActivitiesComponent;
import app.brokerage.activity.StaticTextComponent;
import screens.SettingsActivityInjector;
import screens.SplashActivityInjector;
import screens.WebViewActivityInjector;

/**
 * Each screen injector listed here shares this one activity-level type. The class declares nothing
 * itself, so everything it offers comes from the interfaces in this list.
 */
public abstract class ActivityComponent
        implements screens.AccountsActivityInjector, screens.ClaimActivityInjector, screens.DashboardActivityInjector,
                screens.ExpenseActivityInjector, screens.LoginActivityInjector, screens.MainActivityInjector,
                SettingsActivityInjector, SplashActivityInjector, WebViewActivityInjector, receipts.ReceiptsActivityInjector,
                claims.ClaimDetailsActivityInjector, cards.CardActivationActivityInjector, hsa.HsaDistributionActivityInjector,
                BrokerageAllActivitiesComponent, StaticTextComponent, documents.DocumentsActivityInjector, forms.FormActivityInjector,
                payees.PayeeActivityInjector, preferences.PreferencesActivityInjector, security.SecurityQuestionsActivityInjector,
                scanner.ScannerActivityInjector, app.broadcast.BroadcastActivityInjector, dagger.hilt.android.components.ActivityComponent,
                dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityEntryPoint,
                dagger.hilt.android.internal.managers.FragmentComponentManager.FragmentComponentBuilderEntryPoint,
                dagger.hilt.android.internal.managers.ViewComponentManager.ViewComponentBuilderEntryPoint, dagger.hilt.internal.GeneratedComponent {
}
