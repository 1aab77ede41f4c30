package app.crypto2;

public abstract class ByteArrays {
	
	/**
	 * Safely compares byte arrays in fixed time to mitigate timing attacks.
	 *
	 * @param   a  The first array to compare.
	 * @param   b  The second array to compare.
	 *
	 * @return  {@code true} if the byte arrays are deep-equal, else
	 *          {@code false}.
	 */
	public static boolean equalsConstantTime(final byte[] a, final byte[] b) {
		
		if (a.length != b.length) {
			
			// a quick length check to save time
			return false;
		}
		int equal = 0;
		
		for (int i=0; i < a.length; i++) {
			equal |= a[i] ^ b[i];
		}
		return equal == 0;
	}
}
