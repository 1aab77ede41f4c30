package app.tango.protection;

/**
 * Adapter that wraps its single argument in an array and asks WhitelistFactory for a Whitelist.
 */
final class WhitelistMapper implements com.welrorel.protection.functional.Transformer {
    public static final WhitelistMapper INSTANCE = new WhitelistMapper();

    public WhitelistMapper() {
    }

    @Override
    public final Object transform(Object obj) {
        return (Whitelist) WhitelistFactory.dispatch(new Object[]{(com.welrorel.protection.model.isSubclassErrorHandlingOn) obj},
                1513845098, -1513845098, (int) System.currentTimeMillis());
    }
}
