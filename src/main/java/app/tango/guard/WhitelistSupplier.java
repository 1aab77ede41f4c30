package app.tango.guard;

final class WhitelistSupplier implements com.welrorel.protection.functional.lambdahandleToken5 {
    public static final WhitelistSupplier INSTANCE = new WhitelistSupplier();
    public WhitelistSupplier() {
    }

    @Override
    public final Object Protection() {
        return new Whitelist();
    }
}
