package app.tango.o;

final class ClusterFunction implements com.welrorel.protection.functional.lambdaprotection4 {
    public static final ClusterFunction INSTANCE = new ClusterFunction();

    public ClusterFunction() {
    }

    @Override
    public final Object protection(Object it) {
        return RecordConverter.convert((SourceRecord) it);
    }
}
