/*
 * Turns either a collection or a token into a JsonArray by chaining ValueArrayBuilder calls, each
 * taking the previous spec plus one new input and returning the next spec. fromToken reads the
 * token's fields in a fixed order, packs three boolean fields into a TokenKey value and converts
 * the error-handler map through a HeaderBuilder. It ends with the same closing call the collection
 * path uses. fromCollection and access$3300 both send the collection to buildWhitelist through
 * dispatch.
 */
package app.tango.security;

import app.tango.guard.WhitelistSupplier;
import app.tango.protection.WhitelistMapper;
import app.tango.core.ValueArrayBuilder;
import app.tango.internal.JsonObject;
import app.tango.protection.HeaderBuilder;
import app.tango.internal.JsonArray;
import java.util.Collection;

/**
 * Builds JsonArray objects either from a token or from a plain collection. Each step runs through
 * a numeric-key dispatch, and the static counter and state fields are stepped along the way.
 */
public final class WhitelistBuilder {
    /**
     * Static bookkeeping stepped around each build; the array contents are built from the
     * arguments alone.
     */
    private static int counter;
    private static int state = 1;

    /**
     * Collection path: args[0] must be a Collection. The spec gets it as a TransformingIterable
     * paired with EntryMappers.DEFAULT and is then closed into a JsonArray.
     */
    private static Object buildWhitelist(Object[] args) {
        Collection collection = (Collection) args[0];
        int i = counter + 85;
        state = i % 128;
        JsonArray whitelist;
        if (i % 2 == 0) {
            Object[] objArr1 = new Object[1];
            Object[] objArr2 = new Object[2];
            // The chain starts from a fresh ValueArrayBuilder. Its identity hash is then passed as the
            // fourth key of the next call, so the spec must be created before the array entry that
            // follows it is filled.
            ValueArrayBuilder spec = (ValueArrayBuilder) (objArr2[0] = (ValueArrayBuilder) ValueArrayBuilder.dispatch(new Object[0], -1343091105, 1343091111, (int) System.currentTimeMillis()));
            objArr2[1] = (Iterable) com.welrorel.protection.functional.TransformingIterable.dispatch(new Object[]{EntryMappers.DEFAULT, collection}, 2056088001, -2056088000, (int) System.currentTimeMillis());
            whitelist = (JsonArray) ValueArrayBuilder.dispatch(objArr1, -1185085971, 1185085974, System.identityHashCode(objArr1[0] = (ValueArrayBuilder) ValueArrayBuilder.dispatch(objArr2, 1815296403, -1815296401, System.identityHashCode(spec))));
            int i1 = 99 / 0;
        } else {
            Object[] objArr1 = new Object[1];
            Object[] objArr2 = new Object[2];
            ValueArrayBuilder spec = (ValueArrayBuilder) (objArr2[0] = (ValueArrayBuilder) ValueArrayBuilder.dispatch(new Object[0], -1343091105, 1343091111, (int) System.currentTimeMillis()));
            // EntryMappers.DEFAULT and the collection go in as one argument array, and the result
            // becomes the spec's second input.
            objArr2[1] = (Iterable) com.welrorel.protection.functional.TransformingIterable.dispatch(new Object[]{EntryMappers.DEFAULT, collection}, 2056088001, -2056088000, (int) System.currentTimeMillis());
            // Java fills objArr1[0] while evaluating the last argument, so the closing call
            // already sees the builder returned from adding the iterable.
            whitelist = (JsonArray) ValueArrayBuilder.dispatch(objArr1, -1185085971, 1185085974, System.identityHashCode(objArr1[0] = (ValueArrayBuilder) ValueArrayBuilder.dispatch(objArr2, 1815296403, -1815296401, System.identityHashCode(spec))));
        }
        int i1 = counter;
        int i2 = (i1 ^ 0xd) - ~-(-((i1 & 0xd) << 1)) - 1;
        state = i2 % 128;
        if (i2 % 2 == 0) {
            int i3 = 39 / 0;
        }
        return whitelist;
    }

    /**
     * Uses the same keys as access$3300, so both take the collection path through buildWhitelist.
     */
    private static JsonArray fromCollection(Collection collection) {
        return (JsonArray) dispatch(new Object[]{collection}, 1803441334, -1803441334, (int) System.currentTimeMillis());
    }

    // The three keys select the branch: a token argument builds inline, anything else goes to buildWhitelist.
    public static Object dispatch(Object[] objArr, int i, int i2, int i3) {
        int i4 = ~i;
        int i5 = ~(i3 | i2);
        Object result;
        // Any selector other than 1 takes the collection path, which casts objArr[0] to
        // Collection.
        if (i * -109 + i2 * 111 + (i4 | i5) * -220 + (i5 | ~(i | i2)) * 220 + (~(i | ~i2) | ~(i4 | i2)) * 110 != 1) {
            result = buildWhitelist(objArr);
        } else {
            // There is one argument array per chained call, each holding the builder so far and
            // the next input. The arrays are filled from the last-numbered one down to objArr1 as
            // the chain runs.
            Object[] objArr1 = new Object[1];
            Object[] objArr2 = new Object[2];
            Object[] objArr3 = new Object[2];
            Object[] objArr4 = new Object[2];
            Object[] objArr5 = new Object[2];
            Object[] objArr6 = new Object[1];
            Object[] objArr7 = new Object[2];
            Object[] objArr8 = new Object[2];
            Object[] objArr9 = new Object[2];
            Object[] objArr10 = new Object[1];
            Object[] objArr11 = new Object[3];
            Object[] objArr12 = new Object[3];
            Object[] objArr13 = new Object[3];
            Object[] objArr14 = new Object[2];
            Object[] objArr15 = new Object[2];
            // Token path: objArr[0] must be a token, and its fields are added in a fixed order.
            com.welrorel.protection.model.blockingGetToken token = (com.welrorel.protection.model.blockingGetToken) objArr[0];
            int currentState = state;
            int i6 = currentState & 0x57;
            int i7 = -(-(currentState ^ 0x57 | i6));
            counter = (((i6 | i7) << 1) - (i7 ^ i6)) % 128;
            // protection and then getToken are added with the same key pair, with the identity
            // hash of each previous spec as the third key.
            ValueArrayBuilder spec = (ValueArrayBuilder) (objArr15[0] = (ValueArrayBuilder) ValueArrayBuilder.dispatch(new Object[0], -1343091105, 1343091111, (int) System.currentTimeMillis()));
            objArr15[1] = token.protection;
            ValueArrayBuilder spec1 = (ValueArrayBuilder) (objArr14[0] = (ValueArrayBuilder) ValueArrayBuilder.dispatch(objArr15, 691827315, -691827307, System.identityHashCode(spec)));
            objArr14[1] = token.getToken;
            ValueArrayBuilder spec2 = (ValueArrayBuilder) ValueArrayBuilder.dispatch(objArr14, 691827315, -691827307, System.identityHashCode(spec1));
            // The three flags become bits 1, 2 and 4 of a fresh TokenKey.Builder. BuildConfig
            // true, ErrorHandler false and Protection true give value 5, while all false gives 0.
            objArr13[0] = (TokenKey.Builder) TokenKey.dispatch(new Object[0], -835307341, 835307344, (int) System.currentTimeMillis());
            boolean flag1 = token.BuildConfig;
            objArr13[1] = 1;
            objArr13[2] = flag1;
            objArr12[0] = (TokenKey.Builder) TokenKey.Builder.dispatch(objArr13, -745009904, 745009905, 1);
            boolean flag2 = token.ErrorHandler;
            objArr12[1] = 2;
            objArr12[2] = flag2;
            objArr11[0] = (TokenKey.Builder) TokenKey.Builder.dispatch(objArr12, -745009904, 745009905, 2);
            boolean flag4 = token.Protection;
            objArr11[1] = 4;
            objArr11[2] = flag4;
            TokenKey.Builder builder = (TokenKey.Builder) (objArr10[0] = (TokenKey.Builder) TokenKey.Builder.dispatch(objArr11, -745009904, 745009905, 4));
            objArr9[0] = spec2;
            // Only the int value of the built key reaches the spec, not the TokenKey object.
            objArr9[1] = ((TokenKey) TokenKey.Builder.dispatch(objArr10, 1430144329, -1430144329, System.identityHashCode(builder))).value;
            ValueArrayBuilder spec3 = (ValueArrayBuilder) (objArr8[0] = (ValueArrayBuilder) ValueArrayBuilder.dispatch(objArr9, 691827315, -691827307, System.identityHashCode(spec2)));
            objArr8[1] = token.internalFailureToken;
            // internalFailureToken goes in with the key pair later reused for handleToken and
            // blockingGetToken, unlike the pair used for protection and getToken.
            ValueArrayBuilder spec4 = (ValueArrayBuilder) ValueArrayBuilder.dispatch(objArr8, 735400003, -735400002, System.identityHashCode(spec3));
            // The entries of createDefaultErrorHandlerMap are copied through an HeaderBuilder
            // before they reach the spec. An empty map gives an empty table.
            HeaderBuilder tableBuilder = (HeaderBuilder) (objArr7[0] = (HeaderBuilder) HeaderBuilder.dispatch(new Object[0], 1401562105, -1401562097, (int) System.currentTimeMillis()));
            objArr7[1] = token.createDefaultErrorHandlerMap.entrySet();
            HeaderBuilder tableBuilder1 = (HeaderBuilder) (objArr6[0] = (HeaderBuilder) HeaderBuilder.dispatch(objArr7, -1027427197, 1027427202, System.identityHashCode(tableBuilder)));
            objArr5[0] = spec4;
            // The table built from the map entries becomes the spec's next input, as a JsonObject.
            objArr5[1] = (JsonObject) HeaderBuilder.dispatch(objArr6, 1686479634, -1686479625, System.identityHashCode(tableBuilder1));
            ValueArrayBuilder spec5 = (ValueArrayBuilder) (objArr4[0] = (ValueArrayBuilder) ValueArrayBuilder.dispatch(objArr5, 1364832065, -1364832065, System.identityHashCode(spec4)));
            // The whitelist looked up under WhitelistMapper.INSTANCE, with WhitelistSupplier.INSTANCE, is
            // added as one more spec input.
            objArr4[1] = (JsonArray) token.addErrorHandler.map(WhitelistMapper.INSTANCE).orElseGet(WhitelistSupplier.INSTANCE);
            ValueArrayBuilder spec6 = (ValueArrayBuilder) (objArr3[0] = (ValueArrayBuilder) ValueArrayBuilder.dispatch(objArr4, 811809364, -811809357, System.identityHashCode(spec5)));
            // handleToken must be present: an empty value makes orElseThrow throw, so no array is
            // returned. An empty addErrorHandler instead falls back to WhitelistSupplier.
            objArr3[1] = (String) token.handleToken.orElseThrow();
            ValueArrayBuilder spec7 = (ValueArrayBuilder) (objArr2[0] = (ValueArrayBuilder) ValueArrayBuilder.dispatch(objArr3, 735400003, -735400002, System.identityHashCode(spec6)));
            // blockingGetToken is the last input, added by the call whose result the closing call
            // turns into the array.
            objArr2[1] = token.blockingGetToken;
            // The finished spec is turned into a JsonArray by the same final call the collection
            // path uses.
            result = (JsonArray) ValueArrayBuilder.dispatch(objArr1, -1185085971, 1185085974, System.identityHashCode(objArr1[0] = (ValueArrayBuilder) ValueArrayBuilder.dispatch(objArr2, 735400003, -735400002, System.identityHashCode(spec7))));
            // Steps state after the array exists; result is not touched.
            int i8 = counter;
            int i9 = i8 & 0x13;
            int i10 = (i8 | 0x13) & ~i9;
            int i11 = i9 << 1;
            state = (((i10 | i11) << 1) - (i10 ^ i11)) % 128;
        }
        return result;
    }

    /**
     * Public entry for a token; its key pair picks the token branch of dispatch.
     */
    public static JsonArray fromToken(com.welrorel.protection.model.blockingGetToken blockingget) {
        return (JsonArray) dispatch(new Object[]{blockingget}, 1688412931, -1688412930, (int) System.currentTimeMillis());
    }

    /**
     * Package-level entry with the same keys as fromCollection, taking the same collection path.
     */
    static JsonArray access$3300(Collection collection) {
        return (JsonArray) dispatch(new Object[]{collection}, 1803441334, -1803441334, (int) System.currentTimeMillis());
    }
}
