/*
 * Combines the messaging service injector with Hilt's ServiceComponent.
 */
package app.core;

public abstract class ServiceComponent implements messaging.MessagingServiceInjector, dagger.hilt.android.components.ServiceComponent,
        dagger.hilt.internal.GeneratedComponent {

}
