package app.tango.internal;

public class CharShuffler {
    public int count;
    public int offset;

    // Up to four chars whose mask bit equals the given bit go to the front; the rest fill from index 4 on.
    public static char[] shuffle(long mask, char[] chars, int bit) {
        int length = chars.length;
        char[] result = new char[length];
        int front = 0;
        int back = 4;
        for (int index = 0; index < chars.length; index++) {
            if ((mask >>> index & 1L) == bit && front < 4) {
                result[front] = chars[index];
            } else {
                if (back < length) {
                    result[back] = chars[index];
                    back++;
                    continue;
                }
                result[front] = chars[index];
            }
            front++;
        }
        return result;
    }
}
