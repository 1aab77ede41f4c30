/*
 * Stand-in for the Play instant apps client's package-manager check (play-services-instantapps is
 * not served): tells whether the app runs as an instant app.
 */
package instantapi;

public interface InstantAppCheck {
    boolean isInstantApp();
}
