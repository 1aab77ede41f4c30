/*
 * Declares the callbacks a provisioning flow reports through: success, failure, activity results
 * and spinner-screen events. It also nests a helper whose static dispatch methods forward calls to
 * a given callbacks instance. dispatchVceSuccess and dispatchSpinnerFailure use a bit mask to swap
 * one argument for a default before forwarding. When their trailing Object argument is non-null,
 * they instead build a message with the private decode routine and throw
 * UnsupportedOperationException. decode turns a character array into a string by pairwise grid
 * substitution, using an alphabet and grid width converted through reflected methods that are
 * cached in ReflectionCache.methodCache. Every call shares the static counters, which are
 * rewritten without synchronization.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.cache;

import android.content.Intent;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.pelvinex.mobileEnablement.displayCard.reflectCache.ReflectionCache;
import com.pelvinex.mobileEnablement.pushProvisioning.VPErrorType;
import com.pelvinex.mobileEnablement.pushProvisioning.cipher.ScanState;
import com.pelvinex.mobileEnablement.pushProvisioning.callback.CompletionCallback;
import com.pelvinex.mobileFoundation.dataProvider.NetworkError;

import java.lang.reflect.Method;
import java.util.Map;

public interface ProvisioningCallbacks {


    /**
     * Receives the boolean forwarded by dispatchVceSuccess, which passes false whenever bit 0 of
     * its mask is set.
     */
    void onVCEHCardProvisionSuccess(boolean z);

    /**
     * Takes both an error category and the network error details, so an implementer can report
     * either or both.
     */
    void onVCEHCardProvisionFailure(VPErrorType vPErrorType, NetworkError failureHelper);

    void onActivityResult(int i, Intent intent, boolean z, boolean z2);

    /**
     * Receives the error type and network error from dispatchSpinnerFailure, where the network
     * error becomes null when bit 1 of the mask is set.
     */
    void onSpinnerScreenFailure(VPErrorType vPErrorType, NetworkError failureHelper);

    void onSpinnerResumeCalled(CompletionCallback completionCallback);


    /**
     * A static-only helper whose state lives in the static fields below, so calls from any thread
     * read and overwrite the same counters.
     */
    public final class TextDecoder {


      /**
       * decodeStepLow and decodeStepHigh are updated alternately inside decode, and each write is
       * reduced with % 128, so both stay within 0..127.
       */
      private static int decodeStepLow;
      private static int decodeStepHigh = 1;
      /**
       * seedCounter and mixCounter are advanced by the dispatch methods, with each new value
       * reduced modulo 128.
       */
      private static int seedCounter = 0;
      /**
       * decode maps each of these characters through a reflected method before use; with this
       * empty array, the decoded alphabet is empty as well.
       */
      private static char[] encodedAlphabet = {};
      /**
       * Converted by the same reflected char method before decode uses it as the number of grid
       * columns in every row/column index calculation.
       */
      private static char encodedGridWidth = 1283;
      private static int mixCounter = 1;

        /**
         * Forwards green to onVCEHCardProvisionSuccess unless bit 0 of mask is set; for example,
         * masks 1 and 3 send false, while masks 0 and 2 send green unchanged. A non-null greenCopy
         * skips the callback and throws UnsupportedOperationException with a decoded message.
         */
        public static void dispatchVceSuccess(ProvisioningCallbacks callbacks, boolean green, int mask, Object greenCopy) {
            // For seedCounter 0, n is 43, so mixCounter becomes 43.
            int m = seedCounter;
            int n = m + 43;
            mixCounter = n % 128;
            if (n % 2 == 0) {
                int trap = 91 / 0;
            }
            if (greenCopy != null) {
                // The key and length computed here feed decode, which writes the message string
                // into decodedVceLabel[0].
                byte key = (byte) (122 - TextUtils.indexOf("", "", 0));
                long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                // Subtracts the sign of the elapsed-realtime clock from 102, so length is 101
                // whenever that clock is positive.
                int length = 102 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1);
                Object[] decodedVceLabel = new Object[1];
                decode("",
                        key, length, decodedVceLabel);
                // decode returns its text through the array slot, not a return value, so the slot
                // is read and cast here.
                String message = ((String) decodedVceLabel[0]).intern();
                throw new UnsupportedOperationException(message);
            }
            // Only bit 0 matters here; other mask bits leave green as passed.
            if ((mask & 1) != 0) {
                m += 39;
                mixCounter = m % 128;
                green = false;
            }
            callbacks.onVCEHCardProvisionSuccess(green);
            // After the callback, seedCounter is derived from mixCounter; with mixCounter 43 it
            // becomes 116.
            int m17 = mixCounter + 73;
            seedCounter = m17 % 128;
        }
        /**
         * Calls onSpinnerScreenFailure only when label is null, replacing f with null if bit 1 of
         * mask is set (masks 2 and 3, but not 1). A non-null label throws an
         * UnsupportedOperationException with a decoded message instead.
         */
        public static void dispatchSpinnerFailure(ProvisioningCallbacks callbacks, VPErrorType e, NetworkError f, int mask, Object label) {
            if (label == null) {
                if ((mask & 2) != 0) {
                    int m = seedCounter + 121;
                    mixCounter = m % 128;
                    if (m % 2 == 0) {
                        int trap = 24 / 0;
                    }
                    f = null;
                }
                // The error type e is always passed through unchanged; only f can be replaced.
                callbacks.onSpinnerScreenFailure(e, f);
                int n2075 = seedCounter + 125;
                mixCounter = n2075 % 128;
                if (n2075 % 2 == 0) {
                    throw null;
                }
                return;
            }
            // For any long-press timeout below 65536 ms, the shift yields 0, so key is 110.
            byte key = (byte) ((ViewConfiguration.getLongPressTimeout() >> 16) + 110);
            long uptimeMillis = SystemClock.uptimeMillis();
            // With uptime positive, as it is on a running device, length is 97.
            int length = 98 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1);
            Object[] decodedLabel = new Object[1];
            decode("",
                    key, length, decodedLabel);
            String message = ((String) decodedLabel[0]).intern();
            throw new UnsupportedOperationException(message);
        }

        // Decodes pairs of characters through a substitution grid whose alphabet and width are resolved reflectively.
        private static void decode(String pageH, byte pageW, int i, Object[] invoke) {
            try {
                Object source;
                // A null input leaves chars null, so any i above 0 fails when chars is indexed,
                // and the failure surfaces through sneakyThrow.
                if (pageH != null) {
                    source = pageH.toCharArray();
                    decodeStepHigh = (decodeStepLow + 89) % 128;
                } else {
                    source = pageH;
                }
                char[] chars = (char[]) source;
                // state carries the current position and the pair's characters between loop steps,
                // and it is handed as an argument to the reflected index methods.
                ScanState state = new ScanState();
                char[] alphabet = TextDecoder.encodedAlphabet;
                // Each alphabet character is mapped through a reflected int-to-Character method
                // before any grid lookup, so the grid indexes the converted characters.
                if (alphabet != null) {
                    int length = alphabet.length;
                    char[] decodedAlphabet = new char[length];
                    for (int i2 = 0; i2 < length; i2++) {
                        decodeStepLow = (decodeStepHigh + 53) % 128;
                        char encodedChar = alphabet[i2];
                        char decodedChar;
                        try {
                            Object[] args = {(int) encodedChar};
                            Map<Integer, Object> cache = ReflectionCache.methodCache;
                            // The method is resolved once and stored under this key; the
                            // grid-width lookup below reads the same key, so whichever lookup runs
                            // first fixes the method both use.
                            Object method = cache.get(1076004478);
                            if (method == null) {
                                int classKey = 50 - ExpandableListView.getPackedPositionGroup(0L);
                                char classSeed = (char) (KeyEvent.keyCodeFromString("") + 56811);
                                long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                                method = ((Class) ReflectionCache.loadClass(classKey, classSeed,
                                        1 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1)))
                                        .getMethod("", int.class);
                                cache.put(1076004478, method);
                            }
                            decodedChar = (Character) ((Method) method).invoke(null, args);
                        } catch (Throwable th) {
                            Throwable cause = th.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw th;
                        }
                        decodedAlphabet[i2] = decodedChar;
                    }
                    alphabet = decodedAlphabet;
                }
                char widthKey = TextDecoder.encodedGridWidth;
                char gridWidth;
                try {
                    Object[] args = {(int) widthKey};
                    Map<Integer, Object> cache = ReflectionCache.methodCache;
                    Object method = cache.get(1076004478);
                    if (method == null) {
                        int classKey = 50 - TextUtils.getTrimmedLength("");
                        float scrollFriction = ViewConfiguration.getScrollFriction();
                        method = ((Class) ReflectionCache.loadClass(classKey,
                                (char) ((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 56810),
                                ViewConfiguration.getTouchSlop() >> 8)).getMethod("", int.class);
                        cache.put(1076004478, method);
                    }
                    gridWidth = (Character) ((Method) method).invoke(null, args);
                } catch (Throwable th) {
                    Throwable cause = th.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw th;
                }
                // The output is sized by i, not by the input length, so i decides how many
                // characters are read from chars.
                char[] result = new char[i];
                int pairLimit;
                // An odd length decodes the final character alone by subtracting pageW; for
                // example, with i = 5, index 4 is handled here and the pairs cover 0..3.
                if (i % 2 != 0) {
                    pairLimit = i - 1;
                    result[pairLimit] = (char) (chars[pairLimit] - pageW);
                } else {
                    pairLimit = i;
                }
                // The pair loop runs only when at least one full pair exists, so i of 0 or 1 skips
                // the grid entirely.
                if (pairLimit > 1) {
                    decodeStepHigh = (decodeStepLow + 19) % 128;
                    state.position = 0;
                    while (true) {
                        int position = state.position;
                        if (position >= pairLimit) {
                            break;
                        }
                        int step = decodeStepLow;
                        int nextStep = step + 111;
                        decodeStepHigh = nextStep % 128;
                        if (nextStep % 2 == 0
                                ? (state.firstChar = chars[position]) == (state.secondChar = chars[position / 0])
                                : (state.firstChar = chars[position]) == (state.secondChar = chars[position + 1])) {
                            step += 65;
                            decodeStepHigh = step % 128;
                            if (step % 2 == 0) {
                                result[position] = (char) (state.firstChar << pageW);
                                result[position] = (char) (state.secondChar % pageW);
                            } else {
                                // Equal pairs skip the grid and each character is shifted down by
                                // pageW; for example, 'k','k' with pageW 10 gives 'a','a' (107 -
                                // 10 = 97).
                                result[position] = (char) (state.firstChar - pageW);
                                // This advances only the local index; state.position still moves
                                // by two at the loop end.
                                position++;
                                result[position] = (char) (state.secondChar - pageW);
                            }
                        } else {
                            // The reflected method receives state and gridWidth as its arguments,
                            // and its int result is compared with state.secondColumn to pick one
                            // of three substitution cases.
                            Map<Integer, Object> cache;
                            int firstIndex;
                            try {
                                Object[] args = new Object[13];
                                args[12] = state;
                                args[11] = (int) gridWidth;
                                args[10] = state;
                                args[9] = state;
                                args[8] = (int) gridWidth;
                                args[7] = state;
                                args[6] = state;
                                args[5] = (int) gridWidth;
                                args[4] = state;
                                args[3] = state;
                                args[2] = (int) gridWidth;
                                args[1] = state;
                                args[0] = state;
                                cache = ReflectionCache.methodCache;
                                Object method = cache.get(1009077619);
                                if (method == null) {
                                    float maxVolume = AudioTrack.getMaxVolume();
                                    Class targetClass = (Class) ReflectionCache.loadClass((maxVolume
                                            > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 49,
                                            (char) ((ViewConfiguration.getTapTimeout() >> 16) + 56811),
                                            ViewConfiguration.getTapTimeout() >> 16);
                                    Class[] parameterTypes = new Class[13];
                                    parameterTypes[0] = Object.class;
                                    parameterTypes[1] = Object.class;
                                    Class<Integer> intType = int.class;
                                    parameterTypes[2] = intType;
                                    parameterTypes[3] = Object.class;
                                    parameterTypes[4] = Object.class;
                                    parameterTypes[5] = intType;
                                    parameterTypes[6] = Object.class;
                                    parameterTypes[7] = Object.class;
                                    parameterTypes[8] = intType;
                                    parameterTypes[9] = Object.class;
                                    parameterTypes[10] = Object.class;
                                    parameterTypes[11] = intType;
                                    parameterTypes[12] = Object.class;
                                    method = targetClass.getMethod("", parameterTypes);
                                    cache.put(1009077619, method);
                                }
                                firstIndex = (Integer) ((Method) method).invoke(null, args);
                            } catch (Throwable th) {
                                Throwable cause = th.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw th;
                            }
                            // Equality with the second column selects the case that uses a second
                            // reflected index.
                            int secondColumn = state.secondColumn;
                            if (firstIndex == secondColumn) {
                                decodeStepLow = (decodeStepHigh + 11) % 128;
                                int sameColumnIndex;
                                try {
                                    Object[] args = new Object[11];
                                    args[10] = state;
                                    args[9] = (int) gridWidth;
                                    args[8] = state;
                                    args[7] = (int) gridWidth;
                                    args[6] = (int) gridWidth;
                                    args[5] = state;
                                    args[4] = state;
                                    args[3] = (int) gridWidth;
                                    args[2] = (int) gridWidth;
                                    args[1] = state;
                                    args[0] = state;
                                    Object method = cache.get(-1161068389);
                                    if (method == null) {
                                        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                                        int classKey = (globalActionKeyTimeout < 0L ? -1
                                                : globalActionKeyTimeout == 0L ? 0 : 1) + 49;
                                        char classSeed = (char) ((ViewConfiguration.getWindowTouchSlop() >> 8) + 56811);
                                        long globalActionKeyTimeout1 = ViewConfiguration.getGlobalActionKeyTimeout();
                                        Class targetClass = (Class) ReflectionCache.loadClass(classKey, classSeed,
                                                (globalActionKeyTimeout1 < 0L ? -1
                                                : globalActionKeyTimeout1 == 0L ? 0 : 1) - 1);
                                        Class[] parameterTypes = new Class[11];
                                        parameterTypes[0] = Object.class;
                                        parameterTypes[1] = Object.class;
                                        Class<Integer> intType = int.class;
                                        parameterTypes[2] = intType;
                                        parameterTypes[3] = intType;
                                        parameterTypes[4] = Object.class;
                                        parameterTypes[5] = Object.class;
                                        parameterTypes[6] = intType;
                                        parameterTypes[7] = intType;
                                        parameterTypes[8] = Object.class;
                                        parameterTypes[9] = intType;
                                        parameterTypes[10] = Object.class;
                                        method = targetClass.getMethod("", parameterTypes);
                                        cache.put(-1161068389, method);
                                    }
                                    sameColumnIndex = (Integer) ((Method) method).invoke(null, args);
                                } catch (Throwable th) {
                                    Throwable cause = th.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw th;
                                }
                                // Converts row and column to a flat alphabet index; for example,
                                // with width 5, row 2 and column 3 give 13.
                                int secondIndex = state.secondRow * gridWidth + state.secondColumn;
                                int current = state.position;
                                result[current] = alphabet[sameColumnIndex];
                                result[current + 1] = alphabet[secondIndex];
                            } else {
                                int firstRow = state.firstRow;
                                int secondRow = state.secondRow;
                                // Same-row pairs move each column one place left with wraparound.
                                // Adding gridWidth - 1 before % keeps the result non-negative; for
                                // example, column 0 with width 5 becomes (0 + 4) % 5 = 4. The
                                // shifted columns are also written back into state.
                                if (firstRow == secondRow) {
                                    decodeStepHigh = (decodeStepLow + 73) % 128;
                                    int firstColumn = state.firstColumn = (state.firstColumn + gridWidth - 1) % gridWidth;
                                    int shiftedSecondColumn = state.secondColumn = (secondColumn + gridWidth - 1) % gridWidth;
                                    int current = state.position;
                                    result[current] = alphabet[firstRow * gridWidth + firstColumn];
                                    result[current + 1] = alphabet[secondRow * gridWidth + shiftedSecondColumn];
                                } else {
                                    // When rows and columns differ, the two columns are swapped:
                                    // the first output takes (firstRow, secondColumn) and the
                                    // second takes (secondRow, firstColumn).
                                    int secondIndex = secondRow * gridWidth + state.firstColumn;
                                    int current = state.position;
                                    result[current] = alphabet[firstRow * gridWidth + secondColumn];
                                    result[current + 1] = alphabet[secondIndex];
                                }
                            }
                        }
                        // Each loop step consumes exactly one pair, so the loop ends when position
                        // reaches pairLimit.
                        state.position += 2;
                    }
                }
                // The XOR runs after substitution over all i characters, including an odd trailing
                // one.
                for (int k = 0; k < i; k++) {
                    result[k] ^= 0x359a;
                }
                // The method is void, so its result is handed back through the caller's
                // one-element array.
                invoke[0] = new String(result);
            } catch (Throwable th3) {
                throw sneakyThrow(th3);
            }
        }

        // Rethrows any throwable without declaring it.
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // The cast to T is erased at runtime, so the original throwable propagates unchanged,
            // and the RuntimeException return type lets callers write throw sneakyThrow(...).
            throw (T) thrown;
        }
    }
}
