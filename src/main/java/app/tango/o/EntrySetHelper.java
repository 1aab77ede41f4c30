/*
 * Maps single map entries and builds a JsonObject summary of a DurationTracker's entries, with
 * every entry point going through the static dispatch method. For the summary, dispatch reads the
 * DurationTracker's map through DurationTracker.dispatch and wraps its entry set in a
 * TransformingIterable together with EntryMapper.INSTANCE. It then adds those entries to a new
 * HeaderBuilder and builds the JsonObject. For a single entry, the key's values field and the Long
 * value go to MapFactory. Two static counters are rewritten around each branch and are shared by
 * every caller.
 */
package app.tango.o;

import app.tango.internal.DurationTracker;
import app.tango.core.MapFactory;
import app.tango.protection.HeaderBuilder;
import app.tango.internal.JsonObject;
import app.tango.security.EntryMapper;

import java.util.Map;

public final class EntrySetHelper {
   // Opaque state counters updated on every call.
   private static int primaryState = 1;
   private static int secondaryState;

   /**
    * Uses the same code pair as convertEntry, so both reach the same branch of dispatch with the
    * entry as the only argument.
    */
   public static Map.Entry access$3300(Map.Entry entry) {
      return (Map.Entry) dispatch(new Object[]{entry}, -561788994, 561788995, (int) System.currentTimeMillis());
   }

   // Selects the operation encoded in the three integer arguments.
   public static Object dispatch(Object[] args, int code, int offset, int noise) {
      // These complements feed only the selector expression below. Callers pass the clock or an
      // identity hash as noise.
      int notOffset = ~offset;
      int notNoise = ~noise;
      int notCode = ~code;
      int neither = ~(code | offset);
      Object result;
      // A selector of 1 routes to resolveEntry, and anything else builds an JsonObject from the
      // DurationTracker in args[0].
      if (code * 371 + offset * 371 + (~(notOffset | notNoise) | ~(notCode | noise)) * -370 + (~(noise | notOffset) | ~(notNoise | notCode) | neither) * -370 + neither * 370
            != 1) {
         // Each callee takes its arguments as an Object array, so one array is prepared per call
         // and filled just before that call.
         Object[] resultArgs = new Object[1];
         Object[] entriesArgs = new Object[2];
         Object[] mapArgs = new Object[2];
         Object[] sourceArgs = new Object[1];
         // args[0] must be a DurationTracker. Any other object fails here with a
         // ClassCastException before any builder is created.
         DurationTracker source = (DurationTracker) (sourceArgs[0] = (DurationTracker) args[0]);
         int primary = primaryState;
         int common = primary & 0x35;
         int combined = -(-(primary ^ 0x35 | common));
         secondaryState = (((common | combined) << 1) - (combined ^ common)) % 128;
         // With an empty argument array, HeaderBuilder.dispatch returns the builder that receives
         // the mapped entries below.
         HeaderBuilder builder = (HeaderBuilder) HeaderBuilder.dispatch(new Object[0],
               1401562105, -1401562097, (int) System.currentTimeMillis());
         mapArgs[0] = EntryMapper.INSTANCE;
         // The value returned for the source is cast to Map, and its entrySet becomes the iterable
         // that is transformed.
         mapArgs[1] = ((Map) DurationTracker.dispatch(sourceArgs, 276311109, -276311106, System.identityHashCode(source)))
               .entrySet();
         entriesArgs[0] = builder;
         // The mapper goes first and the iterable second, the same layout
         // ProtectionHelper.convertImpl uses for TransformingIterable.
         entriesArgs[1] = (Iterable) com.welrorel.protection.functional.TransformingIterable.dispatch(mapArgs, 2056088001,
               -2056088000, (int) System.currentTimeMillis());
         // The inner call adds the entries, and the outer call builds the JsonObject.
         result = (JsonObject) HeaderBuilder.dispatch(resultArgs, 1686479634, -1686479625,
               System.identityHashCode(resultArgs[0] = (HeaderBuilder) HeaderBuilder.dispatch(entriesArgs,
               -1533759238, 1533759245, System.identityHashCode(builder))));
         // primaryState is rewritten only after the JsonObject is built, so an exception in any
         // call above leaves it as it was.
         int secondary = secondaryState;
         int shared = secondary & 0x77;
         int merged = -(-(secondary | 0x77));
         primaryState = ((shared ^ merged) + ((merged & shared) << 1)) % 128;
      } else {
         result = resolveEntry(args);
      }
      return result;
   }

   /**
    * Builds the entry summary for a DurationTracker. ProtectedHandler uses the same code pair.
    */
   public static JsonObject initialScaleFor(DurationTracker source) {
      // The source is the only argument. dispatch casts it back to DurationTracker and builds the
      // summary from its map entries.
      JsonObject summary = (JsonObject) dispatch(new Object[]{source}, -694639248, 694639248,
            (int) System.currentTimeMillis());

      return summary;
   }

   private static Map.Entry convertEntry(Map.Entry entry) {
      return (Map.Entry) dispatch(new Object[]{entry}, -561788994, 561788995, (int) System.currentTimeMillis());
   }

   private static Object resolveEntry(Object[] args) {
      // The key must be a values instance and the value a Long. MapFactory receives the key's
      // values field first and the value second.
      Map.Entry entry = (Map.Entry) args[0];
      int secondary = secondaryState;
      int next = ((secondary | 0x55) << 1) - (secondary ^ 0x55);
      primaryState = next % 128;
      if (next % 2 == 0) {
         Map.Entry converted = (Map.Entry) MapFactory.dispatch(new Object[]{((com.welrorel.protection.model.values) entry.getKey()).values,
               (Long) entry.getValue()}, -1539995838, 1539995838, (int) System.currentTimeMillis());
         throw null;
      }
      return (Map.Entry) MapFactory.dispatch(new Object[]{((com.welrorel.protection.model.values) entry.getKey()).values,
            (Long) entry.getValue()}, -1539995838, 1539995838, (int) System.currentTimeMillis());
   }
}
