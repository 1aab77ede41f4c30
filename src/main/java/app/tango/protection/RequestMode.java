/*
 * Each constant carries the HTTP method name it sends, read through the public method field.
 */
package app.tango.protection;

/** How a ProtectedRequest is sent: a plain GET, or a POST carrying its token as the body. */
public enum RequestMode {
    DEFAULT("GET"),
    WITH_TOKEN("POST");

    public final String method;

    RequestMode(String method) {
        this.method = method;
    }
}
