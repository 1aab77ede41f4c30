/*
 * Turns a request and a byte payload into a Protection whose text is the string form of a nested
 * JsonArray. apply and create both go through dispatch. applyImpl calls dispatch again with
 * create's code pair, so the array is built in createImpl. The array holds, in order: the payload
 * decoded to text, a nested array of the request's BuildConfig and ErrorHandler encodings, and the
 * entry summary of the DurationTracker this handler holds. Static counters are rewritten before
 * and after each branch.
 */
package app.tango.o;

import app.tango.security.WhitelistBuilder;
import app.tango.internal.DurationTracker;
import app.tango.core.ValueArrayBuilder;
import app.tango.internal.JsonArray;
import app.tango.internal.JsonObject;
import app.tango.protection.TextCodec;
import com.welrorel.protection.model.Protection;

public final class ProtectedHandler implements com.welrorel.protection.functional.BiResultFunction {
   // Opaque state counters updated on every call.
   private static int primaryState = 1;
   private static int secondaryState;
   /**
    * The DurationTracker whose entry summary becomes the last value of every Protection this
    * handler creates.
    */
   private final DurationTracker source;

   // Selects the operation encoded in the three integer arguments.
   public static Object dispatch(Object[] args, int code, int offset, int noise) {
      int notOffset = ~offset;
      int outside = ~(offset | (~noise | code));
      // When the expression equals 1, createImpl runs. Any other value runs applyImpl.
      return code * 471 + offset * 471 + (code | offset) * -470 + (~(~code | notOffset) | ~(notOffset | noise) | outside) * -470
            + (~(code | notOffset | noise) | outside) * 470 != 1 ? applyImpl(args) : createImpl(args);
   }

   private static Object applyImpl(Object[] args) {
      Object[] createArgs = new Object[3];
      // The handler instance is stored straight into createArgs, so createImpl reads the source of
      // the same owner.
      ProtectedHandler owner = (ProtectedHandler) (createArgs[0] = (ProtectedHandler) args[0]);
      Object request = args[1];
      Object payload = args[2];
      int next = secondaryState + 77;
      primaryState = next % 128;
      int parity = next % 2;
      // The request must be a removeErrorHandler and the payload a byte array. These casts fail
      // before createImpl is reached.
      createArgs[1] = (com.welrorel.protection.model.removeErrorHandler) request;
      createArgs[2] = (byte[]) payload;
      // The owner's identity hash is the noise argument, the same value create passes.
      int identityHashCode = System.identityHashCode(owner);
      if (parity == 0) {
         Protection created = (Protection) dispatch(createArgs, -206223079, 206223080, identityHashCode);
         throw null;
      }
      // Re-enters dispatch with create's code pair and returns that Protection unchanged.
      Protection created = (Protection) dispatch(createArgs, -206223079, 206223080, identityHashCode);
      int primary = primaryState;
      int common = primary & 0x13;
      int combined = -(-(primary ^ 0x13 | common));
      secondaryState = ((common ^ combined) + ((combined & common) << 1)) % 128;
      return created;
   }

   /**
    * The source is stored as given. It is first used when createImpl passes it to EntrySetHelper.
    */
   public ProtectedHandler(DurationTracker source) {
      this.source = source;
   }

   private static Object createImpl(Object[] args) {
      ProtectedHandler owner = (ProtectedHandler) args[0];
      com.welrorel.protection.model.removeErrorHandler handler = (com.welrorel.protection.model.removeErrorHandler) args[1];
      byte[] payload = (byte[]) args[2];
      Object[] resultArgs = new Object[1];
      Object[] summaryArgs = new Object[2];
      Object[] sourceArgs = new Object[1];
      Object[] detailsValueArgs = new Object[2];
      Object[] detailsBuildArgs = new Object[1];
      Object[] errorHandlerValueArgs = new Object[2];
      Object[] errorHandlerArgs = new Object[1];
      Object[] buildConfigValueArgs = new Object[2];
      Object[] buildConfigArgs = new Object[1];
      Object[] payloadTextArgs = new Object[2];
      Object[] payloadArgs = {payload};
      // This outer builder collects the top-level values, starting with the payload text.
      ValueArrayBuilder builder = (ValueArrayBuilder) ValueArrayBuilder.dispatch(new Object[0], -1343091105, 1343091111,
            (int) System.currentTimeMillis());
      payloadTextArgs[0] = builder;
      // TextCodec.route turns the raw payload bytes into the String that is appended first.
      payloadTextArgs[1] = (String) TextCodec.route(payloadArgs, 207634708, -207634708, (int) System.currentTimeMillis());
      ValueArrayBuilder withPayload = (ValueArrayBuilder) ValueArrayBuilder.dispatch(payloadTextArgs, 735400003, -735400002,
            System.identityHashCode(builder));
      // A second, separate builder gathers the request details, which end up as one nested array
      // inside the outer one.
      ValueArrayBuilder detailsBuilder = (ValueArrayBuilder) ValueArrayBuilder.dispatch(new Object[0], -1343091105,
            1343091111, (int) System.currentTimeMillis());
      buildConfigArgs[0] = handler.BuildConfig;
      buildConfigValueArgs[0] = detailsBuilder;
      // BuildConfig is encoded by ProtectionHelper with the code pair createFor uses, and the
      // resulting JsonArray is appended as a nested value.
      buildConfigValueArgs[1] = (JsonArray) ProtectionHelper.dispatch(buildConfigArgs, 1307655231, -1307655231,
            (int) System.currentTimeMillis());
      ValueArrayBuilder withBuildConfig = (ValueArrayBuilder) ValueArrayBuilder.dispatch(buildConfigValueArgs, 811809364, -811809357,
            System.identityHashCode(detailsBuilder));
      errorHandlerArgs[0] = handler.ErrorHandler;
      errorHandlerValueArgs[0] = withBuildConfig;
      // WhitelistBuilder encodes the request's ErrorHandler. Its JsonArray follows the BuildConfig
      // array inside the details builder.
      errorHandlerValueArgs[1] = (JsonArray) WhitelistBuilder.dispatch(errorHandlerArgs, 1688412931, -1688412930,
            (int) System.currentTimeMillis());
      ValueArrayBuilder withErrorHandler = (ValueArrayBuilder) (detailsBuildArgs[0] = (ValueArrayBuilder) ValueArrayBuilder.dispatch(errorHandlerValueArgs,
            811809364, -811809357, System.identityHashCode(withBuildConfig)));
      detailsValueArgs[0] = withPayload;
      // The details builder is closed into a JsonArray, which is appended to the outer builder
      // right after the payload text.
      detailsValueArgs[1] = (JsonArray) ValueArrayBuilder.dispatch(detailsBuildArgs, -1185085971, 1185085974,
            System.identityHashCode(withErrorHandler));
      ValueArrayBuilder withDetails = (ValueArrayBuilder) ValueArrayBuilder.dispatch(detailsValueArgs, 811809364, -811809357,
            System.identityHashCode(withPayload));
      sourceArgs[0] = owner.source;
      summaryArgs[0] = withDetails;
      // The entry summary of this handler's DurationTracker closes the outer value.
      summaryArgs[1] = (JsonObject) EntrySetHelper.dispatch(sourceArgs, -694639248, 694639248, (int) System.currentTimeMillis());
      // resultArgs[0] is assigned inside the identityHashCode call, so the builder holding the
      // summary is both the argument and the source of the noise. The built JsonArray is then
      // turned into text.
      String text = ((JsonArray) ValueArrayBuilder.dispatch(resultArgs, -1185085971, 1185085974,
            System.identityHashCode(resultArgs[0] = (ValueArrayBuilder) ValueArrayBuilder.dispatch(summaryArgs, 1364832065,
            -1364832065, System.identityHashCode(withDetails))))).toString();
      // The Protection wraps the string form of the final JsonArray.
      Protection created = new Protection(text);
      int shifted = primaryState + 66;
      int next = ~shifted + (shifted << 1);
      secondaryState = next % 128;
      if (next % 2 != 0) {
         int trap = 9 / 0;
      }
      return created;
   }

   private Protection create(com.welrorel.protection.model.removeErrorHandler handler, byte[] payload) {
      // Passing this makes createImpl read this handler's own source.
      return (Protection) dispatch(new Object[]{this, handler, payload}, -206223079, 206223080,
            System.identityHashCode(this));
   }

   @Override
   public final Object apply(Object request, Object payload) {
      // The request and payload are passed unchanged. Their types are checked only by the casts in
      // applyImpl.
      return dispatch(new Object[]{this, request, payload}, 76559867, -76559867, System.identityHashCode(this));
   }
}
