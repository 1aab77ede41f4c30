/*
 * Argument and state guards that return quietly when their condition holds and otherwise throw an
 * unchecked exception: IllegalArgumentException for argument, sign and range checks,
 * NullPointerException for null references, and IllegalStateException for state checks. The checks
 * that return a value hand back their own input unchanged, so a call can wrap an assignment or an
 * argument in place.
 */
package core.util;

import java.util.Locale;
import java.util.Objects;

public abstract class Preconditions {
    public static void checkArgument(final boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    public static void checkArgumentWithMessage(final boolean expression,
                                                final Object errorMessage) {
        if (!expression) {
            // String.valueOf turns a null message into the text "null" instead of leaving the
            // exception without a detail message.
            throw new IllegalArgumentException(String.
                  valueOf(errorMessage));
        }
    }

    /**
     * Both bounds are inclusive. For example, value 5 with minimum 0 and maximum 4 fails the
     * second test and reports "count is out of range of [0, 4] (too high)" when description is
     * "count". Locale.US keeps the numbers formatted the same whatever the default locale is.
     */
    public static int checkInRange(final int value,
                                   final int minimum,
                                   final int maximum,
                                   final String description) {
        if (value < minimum) {
            throw new IllegalArgumentException(
                    String.format(Locale.US,
                            "%s is out of range of [%d, %d] (too low)",
                            description, minimum, maximum));
        } else if (value > maximum) {
            throw new IllegalArgumentException(
                    String.format(Locale.US,
                            "%s is out of range of [%d, %d] (too high)",
                            description, minimum, maximum));
        }

        return value;
    }

    public static int checkNonNegative(final int number) {
        // Zero passes; only values below zero are rejected.
        if (number < 0) {
            throw new IllegalArgumentException();
        }

        return number;
    }

    public static int checkNonNegativeWithMessage(final int number,
                                                  final String errorMessage) {
        if (number < 0) {
            throw new IllegalArgumentException(errorMessage);
        }

        return number;
    }

    public static Object requireNonNullObject(final Object reference) {
        Objects.requireNonNull(reference);
        return reference;
    }

    public static Object requireNonNullWithMessage(final Object reference,
                                                   final Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        } else {
            return reference;
        }
    }

    public static void checkState(final boolean expression) {
        // Passing a null message means the thrown IllegalStateException has no detail message.
        Preconditions.checkStateWithMessage(expression, null);
    }

    public static void checkStateWithMessage(final boolean expression,
                                             final String errorMessage) {
        if (!expression) {
            throw new IllegalStateException(errorMessage);
        }
    }
}
