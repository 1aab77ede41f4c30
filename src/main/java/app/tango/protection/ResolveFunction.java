package app.tango.protection;

final class ResolveFunction implements com.welrorel.protection.functional.access000 {
    public static final ResolveFunction INSTANCE = new ResolveFunction();

    public ResolveFunction() {}

    @Override // com.welrorel.protection.functional.access000
    public final Object protection(Object obj) {
        return StringResolver.access$3500((String) obj);
    }
}
