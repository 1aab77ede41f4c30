/*
 * Registers itself with a SensorManager for the sensor chosen by an Integer its SampleRateTracker
 * returns, and later removes itself from that manager. For each event it forwards a float array.
 * For rotation vector events the array holds three orientation angles; for other sensors it is a
 * copy of the raw values. Every public method and callback goes through dispatch, which selects by
 * the sum of its first two key arguments. Each case also moves the static counters token and
 * state, and their parity picks between some branches.
 */
package app.tango.protection;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;

/**
 * SensorEventListener that hands each reading, with its timestamp, to a SampleRateTracker built for
 * one sensor type.
 */
public final class SensorHandler implements SensorEventListener {
    private final SampleRateTracker listener;
    private final int mode;

    private static int token = 1;
    private static int state = 0;

    public SensorHandler(int type) {
        this.mode = 1;
        // One tracker per handler, built from the requested type; registration later asks it for
        // the Integer that picks the sensor.
        this.listener = new SampleRateTracker(type);
    }

    // Picks the operation encoded by the three key arguments.
    public static Object dispatch(Object[] objArr, int i, int i2, int i3) {
        int notI = ~i;
        int notI2 = ~i2;
        int mixed = ~i3 | notI;
        // The expression always equals i + i2, independent of i3: registerListener sends keys
        // summing to 0 (default), onAccuracyChanged 1, copyValues 2, unregisterListener 3,
        // onSensorChanged 4 and getListener 5.
        switch (i * 483 + i2 * 242 + (~mixed | ~(notI | notI2)) * -241 + (i | i2) * -482 + (~(i | notI2) | ~(i2 | mixed)) * 241) {
            case 1:
                return accuracyImpl(objArr);
            case 2:
                return readValues(objArr);
            case 3:
                return unregisterImpl(objArr);
            case 4:
                return handleSensorEvent(objArr);
            case 5:
                return getListenerImpl(objArr);
            default:
                SensorHandler this$0 = ((SensorHandler) objArr[0]);
                SensorManager sensorManager = ((SensorManager) objArr[1]);
                Handler handler = ((Handler) objArr[2]);
                int current = token;
                // (x ^ k) + 2(x & k) is x + k, so next is token + 0x51; from token 1 that gives
                // 82, which is even, so the else branch below runs.
                int next = (current & ~0x51 | ~current & 0x51) + ((current & 0x51) << 1);
                state = next % 128;
                if (next % 2 != 0) {
                    Object[] objArr2 = new Object[1];
                    // A sampling period of 0 is SensorManager.SENSOR_DELAY_FASTEST, and events are
                    // delivered on the given Handler's thread.
                    sensorManager.registerListener(this$0, sensorManager.getDefaultSensor(((Integer) SampleRateTracker.dispatch(objArr2, -1847671070, 1847671071, System.identityHashCode(objArr2[0] = this$0.listener))).intValue()), 0, handler);
                    Object[] objArr3 = new Object[1];
                    SampleRateTracker.dispatch(objArr3, 40130379, -40130373, System.identityHashCode(objArr3[0] = this$0.listener));
                } else {
                    Object[] objArr4 = new Object[1];
                    // Same as the branch above but with period 1, SensorManager.SENSOR_DELAY_GAME.
                    sensorManager.registerListener(this$0, sensorManager.getDefaultSensor(((Integer) SampleRateTracker.dispatch(objArr4, -1847671070, 1847671071, System.identityHashCode(objArr4[0] = this$0.listener))).intValue()), 1, handler);
                    Object[] objArr5 = new Object[1];
                    SampleRateTracker.dispatch(objArr5, 40130379, -40130373, System.identityHashCode(objArr5[0] = this$0.listener));
                }
                return null;
        }
    }

    // Rotation vector events are turned into orientation angles, other events are copied.
    private static Object readValues(Object[] args) {
        SensorEvent sensorEvent = ((SensorEvent) args[0]);
        int current = state;
        int flipped = current & ~0x77 | ~current & 0x77;
        int carry = -(-((current & 0x77) << 1));
        // Sets token to (state + 0x77) % 128 before the sensor type is checked.
        token = (((flipped | carry) << 1) - (carry ^ flipped)) % 128;
        if (sensorEvent.sensor.getType() == 11) {
            int before = state;
            token = ((before ^ 0x11) + ((before & 0x11) << 1)) % 128;
            float[] rotation = new float[9];
            // The rotation vector becomes a 3x3 matrix of nine floats, and getOrientation reduces
            // it to azimuth, pitch and roll in radians.
            SensorManager.getRotationMatrixFromVector(rotation, sensorEvent.values);
            float[] orientation = new float[3];
            SensorManager.getOrientation(rotation, orientation);
            int after = state;
            int low = after & 0x69;
            int next = ((after ^ 0x69 | low) << 1) - ~-((after | 0x69) & ~low) - 1;
            token = next % 128;
            if (next % 2 == 0) {
                int i = 12 / 0;
            }
            return orientation;
        }
        // The clone keeps the array handed on separate from the event's own values array.
        float[] values = (float[]) sensorEvent.values.clone();
        int latest = state;
        int low = latest & 0x39;
        int high = (latest | 0x39) & ~low;
        int doubled = low << 1;
        int next = (high & doubled) + (high | doubled);
        token = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return values;
    }

    public final SampleRateTracker getListener() {
        return (SampleRateTracker) dispatch(new Object[]{this}, 201262178, -201262173, System.identityHashCode(this));
    }

    private static Object unregisterImpl(Object[] args) {
        SensorHandler this$0 = ((SensorHandler) args[0]);
        SensorManager sensorManager = ((SensorManager) args[1]);
        int current = token;
        int low = current & 0x35;
        int merged = current ^ 0x35 | low;
        // Sets state to (token + 0x35) % 128.
        state = (((low | merged) << 1) - (merged ^ low)) % 128;
        // Removes this listener from every sensor it is registered for on that manager.
        sensorManager.unregisterListener(this$0);
        int latest = state;
        int flipped = latest & ~0x2b | ~latest & 0x2b;
        int carry = -(-((latest & 0x2b) << 1));
        int next = (flipped & carry) + (carry | flipped);
        token = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return null;
    }

    public final void registerListener(SensorManager sensorManager, Handler handler) {
        dispatch(new Object[]{this, sensorManager, handler}, 1948282780, -1948282780, System.identityHashCode(this));
    }

    public final void unregisterListener(SensorManager sensorManager) {
        dispatch(new Object[]{this, sensorManager}, 1596376427, -1596376424, System.identityHashCode(this));
    }

    private static float[] copyValues(SensorEvent event) {
        // Passes only the event, so readValues reads it from args[0] rather than args[1] as the
        // instance cases do.
        return (float[]) dispatch(new Object[]{event}, 2077512772, -2077512770, (int) System.currentTimeMillis());
    }

    private static Object handleSensorEvent(Object[] args) {
        SensorHandler this$0 = ((SensorHandler) args[0]);
        SensorEvent sensorEvent = ((SensorEvent) args[1]);
        int current = token;
        int flipped = current & ~0x43 | ~current & 0x43;
        int carry = (current & 0x43) << 1;
        // next is token + 0x43, and its parity picks the branch; from token 1 it is 68.
        int next = (flipped ^ carry) + ((carry & flipped) << 1);
        state = next % 128;
        if (next % 2 != 0) {
            Object[] objArr = new Object[3];
            SampleRateTracker recorder = (SampleRateTracker) (objArr[0] = this$0.listener);
            long timestamp = sensorEvent.timestamp;
            float[] values = (float[]) dispatch(new Object[]{sensorEvent}, 2077512772, -2077512770, (int) System.currentTimeMillis());
            objArr[1] = timestamp;
            objArr[2] = values;
            SampleRateTracker.dispatch(objArr, -133252483, 133252486, System.identityHashCode(recorder));
            int i = 73 / 0;
        } else {
            Object[] objArr2 = new Object[3];
            SampleRateTracker recorder = (SampleRateTracker) (objArr2[0] = this$0.listener);
            long timestamp = sensorEvent.timestamp;
            float[] values = (float[]) dispatch(new Object[]{sensorEvent}, 2077512772, -2077512770, (int) System.currentTimeMillis());
            objArr2[1] = timestamp;
            objArr2[2] = values;
            // The array carries the tracker, the timestamp boxed as a Long, and the values from
            // readValues.
            SampleRateTracker.dispatch(objArr2, -133252483, 133252486, System.identityHashCode(recorder));
        }
        int latest = state;
        int after = (latest ^ 0x5d) + ((latest & 0x5d) << 1);
        // token becomes (state + 0x5d) % 128.
        token = after % 128;
        if (after % 2 == 0) {
            int i2 = 93 / 0;
        }
        return null;
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        dispatch(new Object[]{this, event}, -287251280, 287251284, System.identityHashCode(this));
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
        // The accuracy itself fills i3, which dispatch ignores; the keys sum to 1.
        dispatch(new Object[]{this, sensor, Integer.valueOf(accuracy)}, -2034650067, 2034650068, accuracy);
    }

    private static Object getListenerImpl(Object[] args) {
        SensorHandler this$0 = ((SensorHandler) args[0]);
        // token becomes (state + 27) % 128, and state then becomes token + 7, also modulo 128.
        int current = token = (state + 27) % 128;
        SampleRateTracker result = this$0.listener;
        int next = current + 7;
        state = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return result;
    }

    private static Object accuracyImpl(Object[] args) {
        SensorHandler this$0 = ((SensorHandler) args[0]);
        Sensor sensor = ((Sensor) args[1]);
        ((Number) args[2]).intValue();
        int current = state;
        int low = current & 0x79;
        int merged = current ^ 0x79 | low;
        int next = (low ^ merged) + ((merged & low) << 1);
        // Sets token to (state + 0x79) % 128, since low plus merged equals current + 0x79.
        token = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return null;
    }
}
