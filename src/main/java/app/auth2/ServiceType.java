/*
 * Lists the kinds of service a request URL can resolve to, and keeps a Kotlin entries list over
 * all values.
 */
package app.auth2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ServiceType {
    Unknown,
    IdpService,
    AuthorizationServices,
    ConsumerService,
    ;
    private static final EnumEntries<ServiceType> entries = EnumEntriesKt.enumEntries(values());

}
