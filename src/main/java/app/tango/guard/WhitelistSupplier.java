package app.tango.guard;

final class WhitelistSupplier implements com.welrorel.protection.functional.TokenSupplier {
    public static final WhitelistSupplier INSTANCE = new WhitelistSupplier();
    public WhitelistSupplier() {
    }

    @Override
    public final Object get() {
        return new Whitelist();
    }
}
