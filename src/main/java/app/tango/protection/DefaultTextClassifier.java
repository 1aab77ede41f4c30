/*
 * Final ClassifierBase subclass whose string constructor passes its argument up to the base.
 */
package app.tango.protection;

public final class DefaultTextClassifier extends ClassifierBase {
    public DefaultTextClassifier() {
    }

    public DefaultTextClassifier(String str) {
        super(str);
    }
}
