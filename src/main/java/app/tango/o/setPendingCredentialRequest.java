/*
 * Consumer that keeps a setFadingEdgeLength and a setAutofillHints. For each accepted value, it
 * casts the value to setOnKeyListener and passes all three to setFadingEdgeLength.Protection.
 */
package app.tango.o;

import java.util.function.Consumer;

final class setPendingCredentialRequest implements Consumer {
    private final setFadingEdgeLength getToken;
    private final setAutofillHints Protection;

    public setPendingCredentialRequest(setFadingEdgeLength fadingEdgeLength, setAutofillHints hints) {
        this.getToken = fadingEdgeLength;
        this.Protection = hints;
    }

    @Override
    public final void accept(Object value) {
        // The cast throws ClassCastException for values that are not setOnKeyListener.
        setFadingEdgeLength.Protection(new Object[]{this.getToken, this.Protection, (setOnKeyListener) value}, 597728831, -597728831, (int) System.currentTimeMillis());
    }
}
