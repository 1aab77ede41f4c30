/*
 * Encodes an ErrorHandler into a JsonArray and offers two small conversions, all chosen inside one
 * static dispatch. The main branch appends the handler's fields to a ValueArrayBuilder in a fixed
 * order and then builds the array. The order is: a flag value combined by TokenKey.Builder from
 * seven booleans, a nested items array, text, count, label, a nested array for
 * defaultErrorHandlerArray, number, a handle-token string, two longs, a string, the locale text
 * and finally a JsonObject taken from extraBounds. The other branches return a request's
 * protection string, or wrap an iterable with ElementMapper.INSTANCE in a TransformingIterable.
 */
package app.tango.o;

import app.tango.security.TokenKey;
import app.tango.core.ValueArrayBuilder;
import app.tango.internal.JsonArray;
import app.tango.internal.JsonObject;
import java.util.Collections;

public final class ProtectionHelper {
   // Opaque state counters updated on every call.
   private static int primaryState = 1;
   private static int secondaryState;

   // Selects the operation encoded in the three integer arguments.
   public static Object dispatch(Object[] args, int code, int offset, int noise) {
      int mask = ~noise | code;
      // A selector of 1 routes to convertImpl and 2 to protectionOfImpl. Any other value encodes
      // an ErrorHandler.
      int selector = code * -494 + offset * -494 + ~(code | offset) * -495 + mask * 495 + (~(~code | ~offset) | ~mask) * 495;
      Object result;
      if (selector != 1) {
         if (selector != 2) {
            // One argument array per call, each named after the field it carries and filled just
            // before that call.
            Object[] resultArgs = new Object[1];
            Object[] summaryArgs = new Object[2];
            Object[] protection3Args = new Object[2];
            Object[] protection1Args = new Object[2];
            Object[] protection4Args = new Object[2];
            Object[] subclassFlagArgs = new Object[2];
            Object[] handleTokenArgs = new Object[2];
            Object[] subclassHandlingArgs = new Object[2];
            Object[] extraValueArgs = new Object[2];
            Object[] extraArgs = new Object[1];
            Object[] removeHandlerArgs = new Object[2];
            Object[] blockingTokenArgs = new Object[2];
            Object[] defaultMapArgs = new Object[2];
            Object[] entryValueArgs = new Object[2];
            Object[] entryBuildArgs = new Object[1];
            Object[] entryListArgs = new Object[2];
            Object[] flagValueArgs = new Object[2];
            Object[] flagSetArgs = new Object[1];
            Object[] flag64Args = new Object[3];
            Object[] flag16Args = new Object[3];
            Object[] flag8Args = new Object[3];
            Object[] flag4Args = new Object[3];
            Object[] flag2Args = new Object[3];
            Object[] flag128Args = new Object[3];
            Object[] flag1Args = new Object[3];
            // args[0] must be an ErrorHandler. Any other object fails here with a
            // ClassCastException.
            com.welrorel.protection.model.ErrorHandler handler = (com.welrorel.protection.model.ErrorHandler) args[0];
            int state = primaryState;
            secondaryState = (((state ^ 0x6f | state & 0x6f) << 1) - (~state & 0x6f | state & ~0x6f)) % 128;
            // extraBounds is mapped through SummaryKey.KEY here, but it is unwrapped only at the
            // very end, as the last value of the array.
            com.welrorel.protection.functional.Maybe token = handler.extraBounds.map(SummaryKey.KEY);
            // A fresh empty ValueArrayBuilder that the chain below extends step by step.
            ValueArrayBuilder builder = (ValueArrayBuilder) ValueArrayBuilder.dispatch(new Object[0], -1343091105,
                  1343091111, (int) System.currentTimeMillis());
            // Each TokenKey.Builder step takes the previous builder, a bit value and a handler
            // boolean. Bits are added in the order 1, 128, 2, 4, 8, 16, 64, and the last argument
            // repeats the bit.
            flag1Args[0] = (TokenKey.Builder) TokenKey.dispatch(new Object[0],
                  -835307341, 835307344, (int) System.currentTimeMillis());
            // protectedFlag pairs with bit 1, the first step of the chain.
            boolean protectionFlag = handler.protectedFlag;
            flag1Args[1] = 1;
            flag1Args[2] = protectionFlag;
            flag128Args[0] = (TokenKey.Builder) TokenKey.Builder.dispatch(flag1Args,
                  -745009904, 745009905, 1);
            // buildConfigFlag pairs with bit 128, so the bit order does not follow the field
            // order.
            boolean buildConfigFlag = handler.buildConfigFlag;
            flag128Args[1] = 128;
            flag128Args[2] = buildConfigFlag;
            flag2Args[0] = (TokenKey.Builder) TokenKey.Builder.dispatch(flag128Args,
                  -745009904, 745009905, 128);
            boolean errorHandlerFlag = handler.errorHandlerFlag;
            flag2Args[1] = 2;
            flag2Args[2] = errorHandlerFlag;
            flag4Args[0] = (TokenKey.Builder) TokenKey.Builder.dispatch(flag2Args,
                  -745009904, 745009905, 2);
            boolean getTokenFlag = handler.tokenFlag;
            flag4Args[1] = 4;
            flag4Args[2] = getTokenFlag;
            flag8Args[0] = (TokenKey.Builder) TokenKey.Builder.dispatch(flag4Args,
                  -745009904, 745009905, 4);
            boolean addErrorHandlerFlag = handler.handlerFlag;
            flag8Args[1] = 8;
            flag8Args[2] = addErrorHandlerFlag;
            flag16Args[0] = (TokenKey.Builder) TokenKey.Builder.dispatch(flag8Args,
                  -745009904, 745009905, 8);
            boolean internalFailureTokenFlag = handler.internalFlag;
            flag16Args[1] = 16;
            flag16Args[2] = internalFailureTokenFlag;
            flag64Args[0] = (TokenKey.Builder) TokenKey.Builder.dispatch(flag16Args,
                  -745009904, 745009905, 16);
            // protectionFlag pairs with bit 64. No step in this chain passes bit 32.
            boolean lowerProtectionFlag = handler.protectionFlag;
            flag64Args[1] = 64;
            flag64Args[2] = lowerProtectionFlag;
            // The final builder goes into flagSetArgs so that line 87 can build the TokenKey and
            // read its value.
            TokenKey.Builder flags = (TokenKey.Builder) (flagSetArgs[0] = (TokenKey.Builder) TokenKey.Builder.dispatch(flag64Args,
                  -745009904, 745009905, 64));
            flagValueArgs[0] = builder;
            // The value field of the built TokenKey, not the key itself, becomes the first value
            // appended to the fresh builder.
            flagValueArgs[1] = ((TokenKey) TokenKey.Builder.dispatch(flagSetArgs,
                  1430144329, -1430144329, System.identityHashCode(flags))).value;
            // Each ValueArrayBuilder step passes the previous step's result and the identity hash of
            // the builder it extends. The order of the steps below fixes the order of fields in
            // the encoded value.
            ValueArrayBuilder withFlags = (ValueArrayBuilder) ValueArrayBuilder.dispatch(flagValueArgs, 691827315, -691827307,
                  System.identityHashCode(builder));
            ValueArrayBuilder entryBuilder = (ValueArrayBuilder) (entryListArgs[0] = (ValueArrayBuilder) ValueArrayBuilder.dispatch(new Object[0],
                  -1343091105, 1343091111, (int) System.currentTimeMillis()));
            // items is mapped through EntriesKey.KEY. When it yields nothing, an empty set is
            // used, so the nested array is empty instead of the call failing.
            entryListArgs[1] = (Iterable) handler.items.map(EntriesKey.KEY)
                  .orElse(Collections.emptySet());
            // A separate builder holds the entries. It is closed into a JsonArray and then
            // appended to the main chain as one nested value.
            ValueArrayBuilder entryListBuilder = (ValueArrayBuilder) (entryBuildArgs[0] = (ValueArrayBuilder) ValueArrayBuilder.dispatch(entryListArgs,
                  935484673, -935484669, System.identityHashCode(entryBuilder)));
            entryValueArgs[0] = withFlags;
            entryValueArgs[1] = (JsonArray) ValueArrayBuilder.dispatch(entryBuildArgs, -1185085971, 1185085974,
                  System.identityHashCode(entryListBuilder));
            ValueArrayBuilder withEntries = (ValueArrayBuilder) (defaultMapArgs[0] = (ValueArrayBuilder) ValueArrayBuilder.dispatch(entryValueArgs,
                  811809364, -811809357, System.identityHashCode(withFlags)));
            // text, label, number, handleTokenString, longValue, extraLongA and extraString are
            // each unwrapped with orElseThrow at the point where they are appended.
            defaultMapArgs[1] = (String) handler.text.orElseThrow();
            ValueArrayBuilder withDefaultMap = (ValueArrayBuilder) (blockingTokenArgs[0] = (ValueArrayBuilder) ValueArrayBuilder.dispatch(defaultMapArgs,
                  735400003, -735400002, System.identityHashCode(withEntries)));
            // count is appended as is, without unwrapping, between the text and the label.
            blockingTokenArgs[1] = handler.count;
            ValueArrayBuilder withBlockingToken = (ValueArrayBuilder) (removeHandlerArgs[0] = (ValueArrayBuilder) ValueArrayBuilder.dispatch(blockingTokenArgs,
                  691827315, -691827307, System.identityHashCode(withDefaultMap)));
            removeHandlerArgs[1] = (String) handler.label.orElseThrow();
            ValueArrayBuilder withRemoveHandler = (ValueArrayBuilder) ValueArrayBuilder.dispatch(removeHandlerArgs, 735400003, -735400002,
                  System.identityHashCode(withBlockingToken));
            // defaultErrorHandlerArray is the only argument to setPivotX.Protection, whose result
            // is cast to JsonArray and appended as a nested value.
            extraArgs[0] = handler.defaultErrorHandlerArray;
            extraValueArgs[0] = withRemoveHandler;
            // The extra field is encoded separately by ExtraEncoder and added as a nested
            // JsonArray.
            extraValueArgs[1] = (JsonArray) setPivotX.Protection(extraArgs, -1488714112, 1488714112,
                  (int) System.currentTimeMillis());
            ValueArrayBuilder withExtra = (ValueArrayBuilder) (subclassHandlingArgs[0] = (ValueArrayBuilder) ValueArrayBuilder.dispatch(extraValueArgs,
                  811809364, -811809357, System.identityHashCode(withRemoveHandler)));
            subclassHandlingArgs[1] = (Integer) handler.number.orElseThrow();
            ValueArrayBuilder withSubclassHandling = (ValueArrayBuilder) (handleTokenArgs[0] = (ValueArrayBuilder) ValueArrayBuilder.dispatch(subclassHandlingArgs,
                  691827315, -691827307, System.identityHashCode(withExtra)));
            handleTokenArgs[1] = (String) handler.handleTokenString.orElseThrow();
            ValueArrayBuilder withHandleToken = (ValueArrayBuilder) (subclassFlagArgs[0] = (ValueArrayBuilder) ValueArrayBuilder.dispatch(handleTokenArgs,
                  735400003, -735400002, System.identityHashCode(withSubclassHandling)));
            // longValue and extraLongA are cast to Long and appended one after the other, before
            // the extraString text.
            subclassFlagArgs[1] = (Long) handler.longValue.orElseThrow();
            ValueArrayBuilder withSubclassFlag = (ValueArrayBuilder) (protection4Args[0] = (ValueArrayBuilder) ValueArrayBuilder.dispatch(subclassFlagArgs,
                  -2089287694, 2089287699, System.identityHashCode(withHandleToken)));
            protection4Args[1] = (Long) handler.extraLongA.orElseThrow();
            ValueArrayBuilder withProtection4 = (ValueArrayBuilder) (protection1Args[0] = (ValueArrayBuilder) ValueArrayBuilder.dispatch(protection4Args,
                  -2089287694, 2089287699, System.identityHashCode(withSubclassFlag)));
            protection1Args[1] = (String) handler.extraString.orElseThrow();
            ValueArrayBuilder withProtection1 = (ValueArrayBuilder) (protection3Args[0] = (ValueArrayBuilder) ValueArrayBuilder.dispatch(protection1Args,
                  735400003, -735400002, System.identityHashCode(withProtection4)));
            // extraLocale is converted with toString, so a null locale raises a
            // NullPointerException at this point.
            protection3Args[1] = handler.extraLocale.toString();
            ValueArrayBuilder withProtection3 = (ValueArrayBuilder) (summaryArgs[0] = (ValueArrayBuilder) ValueArrayBuilder.dispatch(protection3Args,
                  735400003, -735400002, System.identityHashCode(withProtection1)));
            // The JsonObject from extraBounds is the last value and closes the builder chain.
            summaryArgs[1] = (JsonObject) token.orElseThrow();
            // The innermost call finishes the builder chain. The outer call turns it into the
            // JsonArray returned.
            result = (JsonArray) ValueArrayBuilder.dispatch(resultArgs, -1185085971, 1185085974,
                  System.identityHashCode(resultArgs[0] = (ValueArrayBuilder) ValueArrayBuilder.dispatch(summaryArgs,
                  1364832065, -1364832065, System.identityHashCode(withProtection3))));
            // primaryState is rewritten only after the JsonArray is built, so an exception above
            // leaves it as it was.
            int secondary = secondaryState;
            int mixed = secondary ^ 0x1f;
            int carry = -(-((secondary & 0x1f) << 1));
            primaryState = ((mixed & carry) + (carry | mixed)) % 128;
         } else {
            result = protectionOfImpl(args);
         }
      } else {
         result = convertImpl(args);
      }
      return result;
   }

   /**
    * Uses the same code pair as protectionOf and returns the request's protection string.
    */
   static String access$3300(com.welrorel.protection.model.accept request) {
      return (String) dispatch(new Object[]{request}, -934677098, 934677100, (int) System.currentTimeMillis());
   }

   /**
    * Reaches convertImpl through dispatch, with the iterable as the only argument.
    */
   private static Iterable convert(Iterable iterable) {
      return (Iterable) dispatch(new Object[]{iterable}, 1509068287, -1509068286, (int) System.currentTimeMillis());
   }

   private static Object convertImpl(Object[] args) {
      // The iterable is wrapped, not copied. ElementMapper.INSTANCE goes first and the iterable
      // second, as TransformingIterable expects.
      Iterable iterable = (Iterable) args[0];
      int state = primaryState;
      int common = state & 0x4d;
      int differing = (state | 0x4d) & ~common;
      int carry = -(-(common << 1));
      int next = (differing ^ carry) + ((differing & carry) << 1);
      secondaryState = next % 128;
      if (next % 2 != 0) {
         Iterable converted = (Iterable) com.welrorel.protection.functional.TransformingIterable.dispatch(new Object[]{ElementMapper.INSTANCE,
               iterable}, 2056088001, -2056088000, (int) System.currentTimeMillis());
         throw null;
      }
      Iterable converted = (Iterable) com.welrorel.protection.functional.TransformingIterable.dispatch(new Object[]{ElementMapper.INSTANCE,
            iterable}, 2056088001, -2056088000, (int) System.currentTimeMillis());
      int secondary = secondaryState;
      primaryState = ((secondary & ~0x45 | ~secondary & 0x45) + ((secondary & 0x45) << 1)) % 128;
      return converted;
   }

   /**
    * Uses the same code pair as convert, so both return the same kind of wrapped iterable.
    */
   static Iterable access$3400(Iterable iterable) {
      return (Iterable) dispatch(new Object[]{iterable}, 1509068287, -1509068286, (int) System.currentTimeMillis());
   }

   /**
    * Public entry point that encodes an ErrorHandler into an JsonArray. ProtectedHandler also
    * reaches it directly through dispatch.
    */
   public static JsonArray createFor(com.welrorel.protection.model.ErrorHandler handler) {
      // The handler becomes args[0] for the encoding branch. ProtectedHandler passes BuildConfig
      // with this same code pair.
      return (JsonArray) dispatch(new Object[]{handler}, 1307655231, -1307655231,
            (int) System.currentTimeMillis());
   }

   private static Object protectionOfImpl(Object[] args) {
      // args[0] must be an accept request. Its protection field is read once and returned
      // unchanged.
      com.welrorel.protection.model.access100 request = (com.welrorel.protection.model.accept) args[0];
      int secondary = secondaryState;
      int doubled = (secondary ^ 0x55 | secondary & 0x55) << 1;
      int negated = -(~secondary & 0x55 | secondary & ~0x55);
      int next = (doubled ^ negated) + ((negated & doubled) << 1);
      int primary = next % 128;
      primaryState = primary;
      int parity = next % 2;
      String value = request.protection;
      if (parity == 0) {
         throw null;
      }
      int mixed = primary & ~0x15 | ~primary & 0x15;
      int carry = (primary & 0x15) << 1;
      int following = (mixed & carry) + (carry | mixed);
      secondaryState = following % 128;
      if (following % 2 != 0) {
         throw null;
      }
      return value;
   }

   private static String protectionOf(com.welrorel.protection.model.accept request) {
      // The request is the only argument, and the result is cast back to String.
      return (String) dispatch(new Object[]{request}, -934677098, 934677100, (int) System.currentTimeMillis());
   }
}
