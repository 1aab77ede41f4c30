package app.tango.protection;

import app.tango.security.ModelEncoder;
import app.tango.internal.JsonArray;

/**
 * Adapter that wraps its single argument in an array and asks WhitelistFactory for a JsonArray.
 */
public final class WhitelistMapper implements com.welrorel.protection.functional.Transformer {
    public static final WhitelistMapper INSTANCE = new WhitelistMapper();

    public WhitelistMapper() {
    }

    @Override
    public final Object transform(Object obj) {
        return (JsonArray) ModelEncoder.dispatch(new Object[]{(com.welrorel.protection.model.isSubclassErrorHandlingOn) obj},
                1513845098, -1513845098, (int) System.currentTimeMillis());
    }
}
