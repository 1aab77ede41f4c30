/*
 * Maps progress t to (1 − cos πt) / 2. For example, 0 gives 0, 0.5 gives 0.5 and 1 gives 1, with a
 * flat slope at both ends.
 */
package interpolator;

import android.animation.TimeInterpolator;

/**
 * Eases in and out, so a pulse starts and ends gently.
 */
public class PulseInterpolator implements TimeInterpolator {
    @Override
    public float getInterpolation(float input) {
        return (float) (1 - Math.cos(input * Math.PI)) / 2f;
    }
}
