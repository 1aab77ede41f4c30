/*
 * Builds the fingerprint string from system properties on each call.
 */
package app.core;

import android.os.Build;

import java.util.Locale;
import java.util.TimeZone;

/**
 * The device fingerprint sent in the RsaFingerprint header when the login mode is RSA: the
 * device's make, model, system version, language and time zone.
 */
public final class RsaFingerprints
{
	private RsaFingerprints()
	{
	}

	public static String get()
	{
		// language is a BCP 47 tag such as en-US, and timezone an ID such as UTC.
		return String.format( Locale.US, "version=1&manufacturer=%s&model=%s&os=Android %s&language=%s&timezone=%s",
				Build.MANUFACTURER, Build.MODEL, Build.VERSION.RELEASE, Locale.getDefault().toLanguageTag(),
				TimeZone.getDefault().getID() );
	}
}
