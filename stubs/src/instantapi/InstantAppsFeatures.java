/*
 * Stand-in for the feature list of the Play instant apps service (play-services-instantapps is not
 * served). The client asks the service for these four features; the vendor's own feature names are
 * not available here, so each is named after its place in the list, at version 1.
 */
package instantapi;

import com.google.android.gms.common.Feature;

public final class InstantAppsFeatures {
    public static final Feature FIRST_FEATURE = new Feature("instantapps_feature_1", 1L);
    public static final Feature SECOND_FEATURE = new Feature("instantapps_feature_2", 1L);
    public static final Feature THIRD_FEATURE = new Feature("instantapps_feature_3", 1L);
    public static final Feature FOURTH_FEATURE = new Feature("instantapps_feature_4", 1L);

    private InstantAppsFeatures() {
    }
}
