package app.core;

/**
 * Only the messaging service is listed, so no other service is served by this component.
 */
public abstract class ServiceComponent implements messaging.MessagingServiceInjector, w6.d_2, D6.a_2 {

}
