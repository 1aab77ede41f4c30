/*
 * Adapts HostRules.access$3300 to the Transformer interface: each input is cast to String and
 * passed through.
 */
package app.tango.o;

final class HostMapper implements com.welrorel.protection.functional.Transformer {
    public static final HostMapper INSTANCE = new HostMapper();

    public HostMapper() {
    }

    @Override // com.welrorel.protection.functional.Transformer
    public final Object transform(Object obj) {
        return HostRules.access$3300((String) obj);
    }
}
