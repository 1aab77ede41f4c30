/*
 * Receiver that keeps a setSoundEffectsEnabled and, for each accepted value, passes it with the
 * value cast to setVerticalScrollbarThumbDrawable into setAlpha.access$3500.
 */
package app.tango.o;

final class setPivotY implements com.welrorel.protection.functional.Receiver {
    private final setSoundEffectsEnabled protection;

    public setPivotY(setSoundEffectsEnabled soundEffects) {
        this.protection = soundEffects;
    }

    @Override
    public final void accept(Object value) {
        setAlpha.access$3500(this.protection, (setVerticalScrollbarThumbDrawable) value);
    }
}
