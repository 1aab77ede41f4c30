/*
 * Wraps android.util.Log for SDK code. It builds class tags of at most 23 characters, gates info
 * and warn output on a global switch plus Android's per-tag level, and fills message placeholders.
 * The formatted helpers call format before the matching log method, so a placeholder mismatch
 * throws even when nothing is logged. Error logging and the prefixed warnings ignore
 * loggingDisabled. The nested Disabled class offers same-shaped methods with empty bodies.
 */
package com.tortazo.threatmetrix.rl.tmxprofilingconnections;

import java.security.InvalidParameterException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Provides logging support for SDK logs.
 */
public final class TmxLogger {
    private static final int MAX_TAG_LENGTH = 23;
    private static final boolean DEBUG = false;
    /**
     * The pattern source is built from three characters returned by the helper classes; format
     * uses it to locate each placeholder.
     */
    private static final Pattern PLACEHOLDER_PATTERN = Pattern.compile(
            TextResources.text("", (char)(XorMaskC.nextMask() ^ 0x2af05bdf), (char)(SeedGenerator.nextSeed() ^ 0x3921ca72), (char)(SeedGenerator.nextSeed() ^ 0x3921cada))
    );
    /**
     * Read only by isLoggable, so setting it silences info and warn output but not logError or the
     * prefixed warnings.
     */
    public static boolean loggingDisabled = false;
    // State mixed by the arithmetic checks in the methods below
    public static int modulusA = 2;
    public static int checkA = 40;
    public static int stepA = 1;
    public static int checkB;

    static {
        // Always raises a NullPointerException, which is caught
        try {
            throw null;
        } catch (Exception e) {
            // checkA therefore holds 56, not 40, once the class is initialized.
            checkA = fiftySix();
        }
    }

    private TmxLogger() {}

    public static boolean isEnabled() {
        // While stepA is 1, (checkA+1)*checkA is even (57*56=3192). With checkB at 0, this check
        // and the similar ones below leave the fields unchanged and never affect logging.
        if ((stepA + checkA) * checkA % modulusA != checkB) {
            checkA = fiftySix();
            checkB = 71;
        }
        // Returns false whatever the fields hold.
        return false;
    }

    public static void setLoggingDisabled(boolean disable) {
        loggingDisabled = disable;
    }

    public static String tagFor(Class<?> cls) {
        // The tag is a fixed text followed by the class's simple name, which is empty for
        // anonymous classes.
        String tag = TextResources.text("", (char)(XorMaskC.nextMask() ^ 0x2af05bed), (char)(RandomBase.nextInt() ^ 0xe59beccd), (char)(XorMaskC.nextMask() ^ 0x2af05b1e)) + cls.getSimpleName();
        // Keeps the first 23 characters, so a 30-character tag loses its last 7.
        if (tag.length() > MAX_TAG_LENGTH) {
            if (checkA * (stepA + checkA) % modulusA != 0) {
                checkA = 31;
                checkB = 34;
            }
            tag = tag.substring(0, MAX_TAG_LENGTH);
        }
        return tag;
    }

    private static boolean isLoggable(String tag, int priority) {
        // The global switch is tested first, so Android is not queried while logging is disabled.
        if (loggingDisabled || !android.util.Log.isLoggable(tag, priority)) {
            return false;
        }

        if ((stepA + checkA) * checkA % modulusA != checkB) {
            checkA = 70;
            checkB = fiftySix();
        }
        return true;
    }

    public static void logError(String tag, String message) {
        // Only Android's ERROR level decides here; loggingDisabled is not read.
        if (android.util.Log.isLoggable(tag, android.util.Log.ERROR)) {
            if (checkA * (stepA + checkA) % modulusA != 0) {
                checkA = 94;
                checkB = 86;
            }
            android.util.Log.e(tag, message);
        }
    }

    public static void logError(String tag, String message, Throwable exception) {
        if (android.util.Log.isLoggable(tag, android.util.Log.ERROR)) {
            // Uses twoValue() as the modulus, which equals modulusA's start value of 2.
            if ((checkA * (stepA + checkA) % twoValue() != checkB)) {
                checkA = fiftySix();
                checkB = 45;
            }
            android.util.Log.e(tag, message, exception);
        }
    }

    public static void logWarn(String tag, String message) {
        if (isLoggable(tag, android.util.Log.WARN)) {
            if ((checkA * (stepA + checkA) % modulusA != checkB)) {
                checkA = fiftySix();
                checkB = fiftySix();
            }
            android.util.Log.w(tag, message);
        }
    }

    public static void logWarn(String tag, String message, Throwable exception) {
        if (isLoggable(tag, android.util.Log.WARN)) {
            // Logs before the field check, unlike logWarn(tag, message). The order changes nothing
            // that is written.
            android.util.Log.w(tag, message, exception);
            if ((checkA * (stepA + checkA) % modulusA != checkB)) {
                checkA = 73;
                checkB = fiftySix();
            }
        }
    }

    public static void logInfo(String tag, String message) {
        if (isLoggable(tag, android.util.Log.INFO)) {
            android.util.Log.i(tag, message);
        }
    }

    public static void logInfo(String tag, String message, Throwable exception) {
        if (isLoggable(tag, android.util.Log.INFO)) {
            android.util.Log.i(tag, message, exception);
            if ((checkA * (stepA + checkA) % modulusA != checkB)) {
                checkA = 11;
                checkB = fiftySix();
            }
        }
    }

    public static int oneValue() {
        return 1;
    }

    public static int twoValue() {
        return 2;
    }

    public static void warnPrefixed(String tag, String prefix) {
        if ((checkA * (stepA + checkA) % modulusA != checkB)) {
            checkA = 47;
            checkB = 96;
        }
        // Writes at WARN with no isLoggable or loggingDisabled check, placing prefix after a fixed
        // text.
        android.util.Log.w(tag, TextResources.textAlt("", (char)(XorShiftRandom.nextInt() ^ 0x9a5d85e1), (char)(XorMaskC.nextMask() ^ 0x2af05b17)) + prefix);
    }

    public static void warnPrefixedFormatted(String tag, String message, String... args) {
        // Formats the fixed text and message as one template, so placeholders in either consume
        // arguments. Like warnPrefixed, it logs unconditionally.
        android.util.Log.w(tag, format(TextResources.textAlt("", (char)(XorMaskC.nextMask() ^ 0x2af05b5e), (char)(RandomBase.nextInt() ^ 0xe59bec5e)) + message, (Object[]) args));
        if (checkA * (oneValue() + checkA) % modulusA != 0) {
            checkA = 45;
            checkB = fiftySix();
        }
    }

    public static void warnFormatted(String tag, String message, String... args) {
        if ((checkA + oneValue()) * checkA % modulusA != checkB) {
            checkA = fiftySix();
            checkB = 96;
        }
        // format runs before logWarn's level check, so a count mismatch throws
        // InvalidParameterException even when WARN is off.
        logWarn(tag, format(message, (Object[]) args));
    }

    public static void infoFormatted(String tag, String message, String... args) {
        if ((checkA * (stepA + checkA) % modulusA != checkB)) {
            checkA = 83;
            checkB = 56;
        }
        // Same order as warnFormatted: formatting errors surface whether or not INFO is loggable.
        logInfo(tag, format(message, (Object[]) args));
    }

    public static void errorFormatted(String tag, String message, String... args) {
        if ((fiftySix() + stepA) * fiftySix() % modulusA != checkB) {
            checkA = 38;
            checkB = fiftySix();
        }
        logError(tag, format(message, (Object[]) args));
    }

    // Replaces each placeholder match in the template with the next argument
    public static String format(String template, Object... args) {
        // A null template or a null args array gives an empty string instead of an exception.
        if (template == null || args == null) return "";
        Matcher matcher = PLACEHOLDER_PATTERN.matcher(template);
        // StringBuffer is the type this Matcher.appendReplacement overload accepts.
        StringBuffer buffer = new StringBuffer();
        // Arguments are consumed in order, one per match, so the first argument fills the first
        // match.
        for (Object arg : args) {
            if (matcher.find()) {
                if (arg != null) {
                    // A fixed text is removed from the argument's string form first. The result
                    // still goes through appendReplacement, which treats $ and backslash
                    // specially.
                    matcher.appendReplacement(buffer, String.valueOf(arg).replace(TextResources.textAlt("", (char)(SeedGenerator.nextSeed() ^ 0x3921caed), (char)(RandomBase.nextInt() ^ 0xe59bec51)),""));
                } else {
                    // A null argument is replaced by a fixed text rather than by String.valueOf's
                    // output.
                    matcher.appendReplacement(buffer, TextResources.text("", (char)(XorMaskC.nextMask() ^ 0x2af05b57), (char)(SeedGenerator.nextSeed() ^ 0x3921ca88), (char)(XorShiftRandom.nextInt() ^ 0x9a5d8583)));
                    // Always raises a NullPointerException, which is caught
                    try {
                        throw null;
                    } catch (Exception e) {
                        checkA = fiftySix();
                    }
                }
            } else {
                // Thrown when there are more arguments than matches: one placeholder and two
                // arguments fail on the second find.
                throw new InvalidParameterException(TextResources.textAlt("", (char)(RandomBase.nextInt() ^ 0xe59becd8), (char)(XorShiftRandom.nextInt() ^ 0x9a5d8580)));
            }
        }
        // Thrown when matches are left over, e.g. two placeholders with one argument. With no
        // arguments and no match, the template comes back unchanged.
        if (matcher.find()) {
            throw new InvalidParameterException(TextResources.textAlt("", (char)(SeedGenerator.nextSeed() ^ 0x3921ca8e), (char)(XorShiftRandom.nextInt() ^ 0x9a5d8584)));
        }
        // appendTail copies the text that follows the last replaced match.
        return matcher.appendTail(buffer).toString();
    }

    public static int fiftySix() {
        return 56;
    }

    /**
     * Logging methods that do nothing.
     */
    public static class Disabled {
        public static int countA = 49;
        public static int countB = 1;
        public static int countC = 2;
        public static int countD;

        private Disabled() {}

        public static int limitValue() {
            return 13;
        }

        public static void traceTwo(String arg1, String phase, Object detail1, Object detail2) {
        }

        public static void traceOne(String arg1, String phase, Object detail1) {
        }

        public static void debugTwo(String arg1, String phase, Object detail1, Object detail2) {
        }

        public static void debugOne(String arg1, String phase, Object detail) {
        }

        public static void infoTagged(String arg1, String a, Object b) {
        }

        public static void infoOne(String arg1, String a, Object b) {
        }

        public static void infoPlain(String arg1, String a) {
        }

        public static void warnPlain(String arg1, String a) {
        }

        public static void warnThrowableB(String arg1, String a, Throwable b) {
        }

        public static void errorPlain(String arg1, String phase) {
        }

        public static void errorThrowableA(String arg1, String phase, Throwable error) {
        }

        public static void fatalTwo(String arg1, String phase, Object detail1, Object detail2) {
        }

        public static void fatalPlain(String arg1, String phase) {
        }

        public static void fatalThrowable(String arg1, String phase, Throwable error) {
        }

        public static void wtfTwo(String arg, String msg, Object a0, Object a1) {
        }

        public static void wtfTwoB(String arg, String msg, Object a0, Object a1) {
        }

        public static void wtfThrowable(String arg1, String phase, Throwable error) {
        }

        public static void verboseOne(String arg1, String phase, Object detail) {
        }

        public static void verbosePlain(String arg1, String s) {
        }

        public static void warnThrowableA(String arg, String msg, Throwable e) {
        }

        private static String withSuffix(String name) {
            // Appends a fixed text to name.
            String value = name + TextResources.textAlt("", (char)(XorShiftRandom.nextInt() ^ 0x9a5d8565), (char)(RandomBase.nextInt() ^ 0xe59bec53));
            // 49*(1+49)=2450 is even and matches countD's start of 0, so the fields keep their
            // values.
            if ((countA * (countB + countA) % countC != countD)) {
                countA = 63;
                countD = 5;
            }
            return value;
        }
    }
}
