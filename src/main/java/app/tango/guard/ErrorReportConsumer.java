/*
 * Adapts an ErrorReportHandler to the Receiver interface: each accepted object is cast to
 * addErrorHandler and passed, together with the handler, to ProtectionService.access$3300.
 */
package app.tango.guard;

final class ErrorReportConsumer implements com.welrorel.protection.functional.Receiver {
    private final ErrorReportHandler enabled;

    @Override
    public final void accept(Object obj) {
        ProtectionService.access$3300(this.enabled, (com.welrorel.protection.model.addErrorHandler) obj);
    }

    public ErrorReportConsumer(ErrorReportHandler enabled) {
        this.enabled = enabled;
    }
}
