/*
 * Builds file names from a MIME type. It also finds names by the part before their last dot,
 * ignoring case.
 */
package app.network;

import android.webkit.MimeTypeMap;

public abstract class MimeUtils
{

	public static String withMimeExtension(String baseName, String contentType)
	{
		return baseName + "." + MimeTypeMap.getSingleton().getExtensionFromMimeType(contentType);
	}

	public static String findByBaseName(String[] names, String baseName)
	{
		for (String name : names) {
			// For baseName "logo", "LOGO.png" matches, but "logo.tar.gz" does not, because only
			// ".gz" is stripped. The first match in array order wins.
			if (stripExtension(name).equalsIgnoreCase(baseName)) {
				return name;
			}
		}
		return null;
	}

	private static String stripExtension(String name)
	{
		int lastIndexOf = name.lastIndexOf('.');
		return lastIndexOf != -1 ? name.substring(0, lastIndexOf) : name;
	}
}
