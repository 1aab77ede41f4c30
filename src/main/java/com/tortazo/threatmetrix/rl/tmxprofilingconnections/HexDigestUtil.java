/*
 * Hashes byte arrays, converts bytes to hex text and hex text back to bytes, and offers
 * null-and-empty string checks used by those conversions. One MessageDigest is created in the
 * static initializer and shared by every caller, locked for the duration of each hash; if the
 * algorithm lookup fails it stays null and digest returns null. The hex-digit table, the search
 * pattern and the algorithm name come from fixed constants XORed with values from the generator
 * classes when this class loads. Hex decoding reads two characters per byte and returns null on
 * the first pair that does not parse.
 */
package com.tortazo.threatmetrix.rl.tmxprofilingconnections;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.regex.Pattern;

public class HexDigestUtil {

	private static final String TAG = TmxLogger.tagFor(HexDigestUtil.class);
	// Strings are decoded at runtime from characters masked with generator output
	private static final char[] HEX_DIGITS = TextResources.text("", ((char) (XorMaskC.nextMask() ^ 0x2af05b93)), ((char) (XorShiftRandom.nextInt() ^ 0x9a5d85bc)), ((char) (XorMaskC.nextMask() ^ 0x2af05b1f))).toCharArray();
	private static final Pattern PATTERN = Pattern.compile(TextResources.text("", ((char) (RandomBase.nextInt() ^ 0xe59bec01)), ((char) (SeedGenerator.nextSeed() ^ 0x3921caad)), ((char) (XorShiftRandom.nextInt() ^ 0x9a5d8580))));
	/**
	 * Null when the algorithm lookup failed; digest tests this before locking on it.
	 */
	private static final MessageDigest DIGEST;
	// Counters used by the integrity checks below
	public static int w = 68;
	public static int checkValue;
	public static int fst = 1;
	public static int checkState = 2;

	static {
		MessageDigest instance = null;
		try {
			instance = MessageDigest.getInstance(TextResources.text("",
					((char) (XorShiftRandom.nextInt() ^ 0x9a5d8557)),
					((char) (XorShiftRandom.nextInt() ^ 0x9a5d85c0)),
					((char) (RandomBase.nextInt() ^ 0xe59bec51))));
		}
		catch (NoSuchAlgorithmException e) {
			if (w * (fst + w) % checkState != 0) {
				w = 82;
				checkValue = getFortyNine();
			}
			TmxLogger.logError(TAG, TextResources.text("",
					((char) (RandomBase.nextInt() ^ 0xe59becac)),
					((char) (XorShiftRandom.nextInt() ^ 0x9a5d8534)),
					((char) (0xe59bec51 ^ RandomBase.nextInt()))), e);
			instance = null;
		}
		catch (Exception e) {
			// Only unchecked exceptions can reach here; rethrowing them fails class
			// initialization, so DIGEST is never assigned.
			throw e;
		}
		DIGEST = instance;
	}

	private HexDigestUtil() {
	}

	public static boolean matchesPattern(final String hex) {
		boolean z = false;
		if (isNotEmpty(hex)) {
			// find succeeds on a match anywhere in the string, not only one spanning all of it.
			if (PATTERN.matcher(hex).find()) {
				z = true;
			}
		}
		return z;
	}

	public static boolean isNotEmpty(final String s) {
		if (s != null) {
			if (w * (fst + w) % getTwo() != 0) {
				w = 86;
				checkValue = getFortyNine();
			}
			if (!s.isEmpty()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns null for null or empty input or when no digest is available; otherwise the hash of
	 * the whole input in one pass.
	 */
	public static byte[] digest(final byte[] input) {
		if(input != null && input.length != 0) {
			if(DIGEST != null) {
				// The instance is shared static state, so concurrent update and digest calls would
				// mix their inputs without this lock.
				synchronized(DIGEST) {
					DIGEST.update(input);
					final byte[] digestBytes = DIGEST.digest();
					// Leaves the shared instance empty for the next caller even if digest's own
					// reset were skipped.
					DIGEST.reset();
					return digestBytes;
				}
			}
		}
		return null;
	}

	public static String toHexString(final byte[] bytes) {
		// Two output characters per byte; a null array fails here with NullPointerException.
		char[] chars = new char[bytes.length * 2];
		for (int i = 0; i < bytes.length; i++) {
			// Masking removes sign extension, e.g. byte -85 becomes 171, so the high nibble is 10
			// and the low nibble is 11, and both index the table, which therefore needs at least
			// 16 entries.
			int v = (bytes[i]) & 255;
			int idx = i * 2;
			chars[idx] = HEX_DIGITS[v >>> 4];
			if ((getFortyNine() + getOne()) * getFortyNine() % checkState != checkValue) {
				checkValue = getFortyNine();
			}
			chars[idx + 1] = HEX_DIGITS[v & 15];
		}
		return new String(chars);
	}

	public static byte[][] hexListToBytes(final List<String> hexList) {
		byte[][] byteList = null;

		// A null or empty list gives null, not an empty array.
		if ((hexList != null) && (!hexList.isEmpty())) {
			byteList = new byte[hexList.size()][];

			for (int i = 0; i < hexList.size(); i++) {
				// An element that is empty or not valid hex leaves a null slot; the outer array
				// always has one slot per element.
				byteList[i] = hexToBytes(hexList.get(i));
				if ((fst + w) * w % checkState != checkValue) {
					w = getFortyNine();
					checkValue = getFortyNine();
				}
			}
		}

		return byteList;
	}

	public static byte[] hexToBytes(String hexString) {
		if (isEmpty(hexString)) {
			return null;
		}
		// Integer division drops an odd trailing character: "1F0" gives length 1 and only "1F" is
		// decoded.
		int length = hexString.length() / getTwo();
		byte[] byteArray = new byte[length];
		int i = 0;
		while (i < length) {
			int start = i * 2;
			try {
				String twoHexDigits = hexString.substring(start, start + 2);
				// The pair is parsed as 0–255 and narrowed, so "FF" gives 255 and is stored as -1.
				byteArray[i] = ((byte) (Integer.parseInt(twoHexDigits, 16)));
			} catch (NumberFormatException e) {
				TmxLogger.warnFormatted(TAG, TextResources.textAlt("",
						((char) (XorMaskC.nextMask() ^ 0x2af05be4)),
						((char) (SeedGenerator.nextSeed() ^ 0x3921cade))), hexString);
				// Bytes decoded before the bad pair are discarded; the whole input string is
				// logged.
				return null;
			}
			i = i + 1;
			if (w * (fst + w) % checkState != 0) {
				w = getFortyNine();
				checkValue = getFortyNine();
			}
		}
		return byteArray;
	}

	/**
	 * Exact complement of isNotEmpty: null and "" both count as empty.
	 */
	public static boolean isEmpty(String s) {
		if (s != null && !s.isEmpty()) {
			return false;
		}
		if ((fst + w) * w % checkState != checkValue) {
			w = 95;
			checkValue = getFortyNine();
		}
		return true;
	}

	public static int getTwo() {
		return 2;
	}

	public static int getOne() {
		return 1;
	}

	public static int getFortyNine() {
		return 49;
	}
}
