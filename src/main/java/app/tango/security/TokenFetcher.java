/*
 * Obtains a protection token in two HTTP round trips and returns it as a time-stamped result. A
 * call to transform goes through dispatch into fetchToken. fetchToken sends the encoded incoming
 * value to a challenge URL, then parses and solves the challenge that comes back and encodes a
 * payload. It then sends a token request built from the solution, extras and optional signal data
 * to the same base URL, and parses the reply into a token whose lifetime in seconds becomes a
 * millisecond window. Header maps, messages and parameter names come from the string decoders at
 * the end of the file, which call helpers loaded by reflection and cached in ReflectionCache. Many
 * methods also step a pair of static counters shared by all instances.
 */
package app.tango.security;

import app.tango.internal.ReflectionCache;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.welrorel.protection.model.Protection;
import app.tango.core.MapFactory;
import app.tango.guard.TokenFunction;
import app.tango.internal.ModelReadMapping;
import app.tango.o.UrlUtils;
import app.tango.protection.ErrorHandlerToString;
import app.tango.protection.ExceptionMapper;
import app.tango.protection.SubclassLookup;
import app.tango.protection.StringDecoder;
import app.tango.protection.UrlToUri;
import app.tango.o.StringFunction;
import app.tango.protection.TimeUnitToMillis;
import app.tango.protection.BoundUrlFunction;
import app.tango.internal.DurationTracker;
import app.tango.net.DelegateConfig;
import app.tango.o.setOnScrollChangeListener;
import app.tango.protection.ProtectedRequest;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.URI;
import java.net.URL;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Implements Transformer so that an optional value, of the same type the token response parses
 * into, maps to a timed result that holds either a token or a ProtectionException. All instance
 * state is final and set once by the private constructor, so an instance can be reused across
 * fetches.
 */
public final class TokenFetcher implements com.welrorel.protection.functional.Transformer {
   /**
    * Increment table read by decodeName: after the first byte of a name, each byte adds the next
    * entry of this table to a running sum. Set by initKeyBytes from the static initializer, before
    * any name is built.
    */
   private static byte[] keyBytes;
   private static int keyOffset;
   /**
    * Round-key table for decryptBlocks. Each entry is first passed through a reflectively found
    * int-to-int helper, so the stored values are never used as keys directly.
    */
   private static int[] blockKeys;
   /**
    * Combined with a fixed constant in decodeString to turn each helper-produced long back into a
    * character code. Set by initKeys.
    */
   private static long decoderSeed;
   /**
    * Counter stepped by small constants and reduced mod 128 inside the two decoders. The parity of
    * the stepped value selects one of two branches in decodeString.
    */
   private static int cipherCounter;
   private static int cipherToggle;
   /**
    * Static counter pair, reduced mod 128 so each stays in 0..127. It is stepped on entry and exit
    * by many methods here, and several of them branch on the parity of the stepped value. Being
    * static, it is shared by every fetcher and every caller.
    */
   static int flowCounter;
   static int flowToggle;
   /**
    * One second, stored as 1000 ms. Attached as the retry delay to the InternalFailureException
    * raised when a challenge response cannot be parsed.
    */
   private static final long RETRY_DELAY_MILLIS;
   /**
    * Headers sent with challenge requests. buildChallengeRequest adds an entry holding the target
    * host to a copy on each call, so this map itself stays as built at class load.
    */
   private static final Map<String, String> BASE_HEADERS;
   /**
    * The entries of BASE_HEADERS followed by one more, used for token requests. The base entry set
    * comes first in the concatenated iterable handed to MapFactory.
    */
   private static final Map<String, String> TOKEN_HEADERS;
   /**
    * One IOException instance shared by every fetch and used as the cause when a freshly parsed
    * token already fails its validity check. Because it is created once, its stack trace shows
    * class initialisation, not the fetch that failed.
    */
   private static final IOException INVALID_TOKEN_ERROR;
   /**
    * Combines the ErrorHandler part of the parsed challenge with the solver output into the byte
    * payload that protectionFactory later consumes.
    */
   private final com.welrorel.protection.functional.BiResultFunction<com.welrorel.protection.model.lambdaprotection1, com.welrorel.protection.model.removeErrorHandler, byte[]> payloadEncoder;
   /**
    * Read once per fetch, before the challenge request is sent, and passed to the solver with the
    * challenge.
    */
   private final com.welrorel.protection.functional.TokenSupplier<com.welrorel.protection.model.CheckResults> contextSupplier;
   /**
    * TokenFunction wrapper around ModelReadMapping. It encodes the token-request model, whose
    * protection field becomes the body of the token request.
    */
   private final com.welrorel.protection.functional.Transformer<com.welrorel.protection.model.lambdaprotection0, com.welrorel.protection.model.handleToken<com.welrorel.protection.model.lambdaprotection0>> tokenRequestEncoder;
   /**
    * Sends both the challenge request and the token request. An IOException from either is turned
    * by fetchToken into NetworkFailureException.
    */
   private final com.welrorel.protection.functional.ThrowingFunction<ProtectedRequest, DelegateConfig, IOException> httpClient;
   /**
    * Parses the token response body. Its ProtectionException is not wrapped by fetchToken and
    * reaches the caller as thrown.
    */
   private final com.welrorel.protection.functional.ThrowingFunction<SerializedData, com.welrorel.protection.model.access000, com.welrorel.protection.model.ProtectionException> tokenResponseParser;
   /**
    * Parses the challenge response body. Its ChallengeParseException becomes an
    * InternalFailureException with the one-second retry delay.
    */
   private final com.welrorel.protection.functional.ThrowingFunction<SerializedData, com.welrorel.protection.model.BuildConfig, ChallengeParseException> challengeParser;
   /**
    * Millisecond time source, read for the start time, for the validity check and for the
    * timestamp on every failure.
    */
   private final com.welrorel.protection.functional.TokenSupplier<Long> clock;
   /**
    * BoundUrlFunction that fixes the base URL as the first argument of the token-request builder,
    * leaving only the encoded request to supply.
    */
   private final com.welrorel.protection.functional.Transformer<com.welrorel.protection.model.handleToken<com.welrorel.protection.model.lambdaprotection0>, ProtectedRequest> tokenRequestFactory;
   /**
    * Receives the token string taken from the parsed token's getToken field.
    */
   private final com.welrorel.protection.functional.Receiver<String> tokenConsumer;
   /**
    * Turns the challenge URL, with its query value, into a ProtectedRequest. By default this is
    * ProtectionManagerLambda2 from create.
    */
   private final com.welrorel.protection.functional.Transformer<URL, ProtectedRequest> challengeRequestFactory;
   /**
    * Built in the constructor by wrapping the supplied challengeSerializer with
    * TokenFunction.create.
    */
   private final com.welrorel.protection.functional.Transformer<com.welrorel.protection.model.lambdaprotection3, com.welrorel.protection.model.handleToken<com.welrorel.protection.model.lambdaprotection3>> challengeEncoder;
   /**
    * The base URL converted to a URI once, at construction. Each fetch derives the challenge URL
    * from it with one added name/value pair.
    */
   private final URI challengeUri;
   /**
    * Optional extra data copied into every token request model.
    */
   private final com.welrorel.protection.functional.Maybe<com.welrorel.protection.model.createDefaultErrorHandlerMap> extras;
   /**
    * Turns the context, the response listener and the parsed challenge into the solution used for
    * both the payload and the Protection.
    */
   private final com.welrorel.protection.functional.Transformer<com.welrorel.protection.model.internalFailureToken, com.welrorel.protection.model.removeErrorHandler> challengeSolver;
   /**
    * Builds the Protection object from the solution and the encoded payload after the tracing
    * session has closed.
    */
   private final com.welrorel.protection.functional.BiResultFunction<com.welrorel.protection.model.removeErrorHandler, byte[], Protection> protectionFactory;
   /**
    * Opens a session that spans the challenge phase only. It is closed before the token exchange
    * starts.
    */
   private final DurationTracker tracer;
   /**
    * Optional source mapped into both a signal report and a signal summary for the token request.
    */
   private final com.welrorel.protection.functional.Maybe<setOnScrollChangeListener> signalSource;

   static {
      // Key material must be set before the decodeString and decryptBlocks calls below, because
      // both read keyBytes, blockKeys or decoderSeed.
      initKeyBytes();
      cipherCounter = 0;
      cipherToggle = 1;
      flowCounter = 0;
      flowToggle = 1;
      // Installs blockKeys and decoderSeed, which the header and message decoding further down
      // depends on.
      initKeys();
      PointF.length(0.0F, 0.0F);
      // TimeUnit.SECONDS.toMillis(1) yields 1000.
      RETRY_DELAY_MILLIS = TimeUnit.SECONDS.toMillis(1L);
      long realtimeNanos = SystemClock.elapsedRealtimeNanos();
      // The seed is a fixed constant shifted by the sign (-1, 0 or 1) of a runtime reading, so it
      // can differ from that constant by at most one.
      int firstKeySeed = (realtimeNanos < 0L ? -1 : realtimeNanos == 0L ? 0 : 1) + 1870;
      Object[] firstEntry = new Object[2];
      Object[] firstKey = new Object[1];
      decodeString("", firstKeySeed, firstKey);
      // intern() makes equal decoded keys share one String instance.
      firstEntry[0] = ((String) firstKey[0]).intern();
      float minVolume = AudioTrack.getMinVolume();
      int firstValueSeed = 38639 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
      Object[] firstValue = new Object[1];
      decodeString("", firstValueSeed, firstValue);
      firstEntry[1] = ((String) firstValue[0]).intern();
      // Packs the two-element key/value array into a Map.Entry. The same MapFactory selector pair
      // is used wherever an entry is built in this class.
      Map.Entry entry = (Map.Entry) MapFactory.dispatch(firstEntry, -1539995838, 1539995838, (int) System.currentTimeMillis());
      int secondKeySeed = android.os.Process.getGidForName("") + 64320;
      Object[] secondEntry = new Object[2];
      Object[] secondKey = new Object[1];
      decodeString("", secondKeySeed, secondKey);
      secondEntry[0] = ((String) secondKey[0]).intern();
      secondEntry[1] = "";
      // Puts both entries into a Map.Entry array and hands it to MapFactory to build BASE_HEADERS.
      BASE_HEADERS = (Map) MapFactory.dispatch(new Object[]{new Map.Entry[]{entry, (Map.Entry) MapFactory.dispatch(secondEntry, -1539995838, 1539995838, (int) System.currentTimeMillis())}}, 839450053, -839450052, (int) System.currentTimeMillis());
      // Reused below so that TOKEN_HEADERS starts from exactly the base entries.
      Set baseEntries = BASE_HEADERS.entrySet();
      int[] encryptedKey = {};
      int keyLength = TextUtils.lastIndexOf("", '0') + 13;
      Object[] thirdEntry = new Object[2];
      Object[] thirdKey = new Object[1];
      // decryptBlocks writes into thirdKey[0] and cuts its output to keyLength characters.
      decryptBlocks(encryptedKey, keyLength, thirdKey);
      thirdEntry[0] = ((String) thirdKey[0]).intern();
      int[] encryptedValue = {};
      int valueLength = 10 - ExpandableListView.getPackedPositionType(0L);
      Object[] thirdValue = new Object[1];
      decryptBlocks(encryptedValue, valueLength, thirdValue);
      thirdEntry[1] = ((String) thirdValue[0]).intern();
      // Concatenates the base entry set with a singleton holding the third entry, then builds a
      // map from the combined iterable.
      TOKEN_HEADERS = (Map) MapFactory.dispatch(new Object[]{(Iterable) com.welrorel.protection.functional.ConcatIterable.dispatch(new Object[]{new Iterable[]{baseEntries, Collections.singleton((Map.Entry) MapFactory.dispatch(thirdEntry, -1539995838, 1539995838, (int) System.currentTimeMillis()))}}, -221211494, 221211494, (int) System.currentTimeMillis())}, -1255210564, 1255210566, (int) System.currentTimeMillis());
      float minVolumeAgain = AudioTrack.getMinVolume();
      int messageSeed = (minVolumeAgain > 0.0F ? 1 : minVolumeAgain == 0.0F ? 0 : -1) + 45137;
      Object[] decodedMessage = new Object[1];
      decodeString("", messageSeed, decodedMessage);
      String message = ((String) decodedMessage[0]).intern();
      // Built once with the decoded message and reused by every fetch.
      INVALID_TOKEN_ERROR = new IOException(message);
      flowToggle = (flowCounter + 65) % 128;
   }

   /**
    * Sets the round-key table and seed for decryptBlocks and decodeString. It is called from the
    * static initializer after initKeyBytes and before the first decode.
    */
   static void initKeys() {
      blockKeys = new int[]{};
      decoderSeed = 8617054307066519487L;
   }

   /**
    * Public factory that supplies the default challenge-request builder (ProtectionManagerLambda2)
    * and token-request builder (ProtectionManagerLambda0), then delegates all wiring to
    * newInstance.
    */
   public static com.welrorel.protection.functional.Transformer<com.welrorel.protection.functional.Maybe<com.welrorel.protection.model.access000>, com.welrorel.protection.model.setSubclassErrorHandlingOn<com.welrorel.protection.functional.Result<com.welrorel.protection.model.access000, com.welrorel.protection.model.ProtectionException>>> create(com.welrorel.protection.functional.TokenSupplier<com.welrorel.protection.model.CheckResults> contextSupplier, com.welrorel.protection.functional.ThrowingFunction<ProtectedRequest, DelegateConfig, IOException> httpClient, URL url, com.welrorel.protection.functional.BiResultFunction<com.welrorel.protection.model.lambdaprotection1, com.welrorel.protection.model.removeErrorHandler, byte[]> payloadEncoder, com.welrorel.protection.functional.Transformer<com.welrorel.protection.model.lambdaprotection3, SerializedData> challengeSerializer, com.welrorel.protection.functional.TokenSupplier<Long> clock, com.welrorel.protection.functional.Receiver<String> tokenConsumer, com.welrorel.protection.functional.Maybe<com.welrorel.protection.model.createDefaultErrorHandlerMap> extras, com.welrorel.protection.functional.Transformer<com.welrorel.protection.model.internalFailureToken, com.welrorel.protection.model.removeErrorHandler> challengeSolver, com.welrorel.protection.functional.BiResultFunction<com.welrorel.protection.model.removeErrorHandler, byte[], Protection> protectionFactory, DurationTracker tracer, com.welrorel.protection.functional.Maybe<setOnScrollChangeListener> signalSource) {
      int next = flowCounter + 45;
      flowToggle = next % 128;
      int parity = next % 2;
      ProtectionManagerLambda2 challengeRequests = ProtectionManagerLambda2.INSTANCE;
      ProtectionManagerLambda0 tokenRequests = ProtectionManagerLambda0.INSTANCE;
      if (parity == 0) {
         newInstance(contextSupplier, httpClient, url, payloadEncoder, challengeRequests, tokenRequests, challengeSerializer, clock, tokenConsumer, extras, challengeSolver, protectionFactory, tracer, signalSource);
         throw null;
      }
      return newInstance(contextSupplier, httpClient, url, payloadEncoder, challengeRequests, tokenRequests, challengeSerializer, clock, tokenConsumer, extras, challengeSolver, protectionFactory, tracer, signalSource);
   }

   /**
    * Wires the collaborators. The token-request builder is bound to url through BoundUrlFunction,
    * and the same url becomes challengeUri, so both round trips target one base address. The token
    * and challenge parsers are fixed to their singletons.
    */
   private static com.welrorel.protection.functional.Transformer<com.welrorel.protection.functional.Maybe<com.welrorel.protection.model.access000>, com.welrorel.protection.model.setSubclassErrorHandlingOn<com.welrorel.protection.functional.Result<com.welrorel.protection.model.access000, com.welrorel.protection.model.ProtectionException>>> newInstance(com.welrorel.protection.functional.TokenSupplier<com.welrorel.protection.model.CheckResults> contextSupplier, com.welrorel.protection.functional.ThrowingFunction<ProtectedRequest, DelegateConfig, IOException> httpClient, URL url, com.welrorel.protection.functional.BiResultFunction<com.welrorel.protection.model.lambdaprotection1, com.welrorel.protection.model.removeErrorHandler, byte[]> payloadEncoder, com.welrorel.protection.functional.Transformer<URL, ProtectedRequest> challengeRequests, com.welrorel.protection.functional.BiResultFunction<URL, com.welrorel.protection.model.handleToken<com.welrorel.protection.model.lambdaprotection0>, ProtectedRequest> tokenRequests, com.welrorel.protection.functional.Transformer<com.welrorel.protection.model.lambdaprotection3, SerializedData> challengeSerializer, com.welrorel.protection.functional.TokenSupplier<Long> clock, com.welrorel.protection.functional.Receiver<String> tokenConsumer, com.welrorel.protection.functional.Maybe<com.welrorel.protection.model.createDefaultErrorHandlerMap> extras, com.welrorel.protection.functional.Transformer<com.welrorel.protection.model.internalFailureToken, com.welrorel.protection.model.removeErrorHandler> challengeSolver, com.welrorel.protection.functional.BiResultFunction<com.welrorel.protection.model.removeErrorHandler, byte[], Protection> protectionFactory, DurationTracker tracer, com.welrorel.protection.functional.Maybe<setOnScrollChangeListener> signalSource) {
      // The URL-to-URI conversion runs here through Unchecked.dispatch with UrlToUri, once per
      // fetcher rather than once per fetch.
      TokenFetcher fetcher = new TokenFetcher(payloadEncoder, contextSupplier, clock, TokenFunction.create(ModelReadMapping.INSTANCE), httpClient, TokenResponseParser.INSTANCE, ChallengeParser.INSTANCE, new BoundUrlFunction(tokenRequests, url), tokenConsumer, challengeRequests, challengeSerializer, (URI) com.welrorel.protection.functional.Unchecked.dispatch(new Object[]{UrlToUri.INSTANCE, url}, -431291991, 431291991, (int) System.currentTimeMillis()), extras, challengeSolver, protectionFactory, tracer, signalSource);
      flowToggle = (flowCounter + 9) % 128;
      return fetcher;
   }

   // Routes a call to one of the helpers below, selected by the arithmetic over the three ints.
   public static Object dispatch(Object[] args, int key, int selector, int salt) {
      int notKey = ~key;
      int mixed = ~(notKey | salt) | ~(~selector | notKey);
      // This looks like mixed bitwise arithmetic, but checking all eight bit combinations shows
      // that the salt terms cancel and route equals key + selector (int addition). So 430371695 +
      // -430371694 = 1 selects the fetch path, -2045692247 + 2045692249 = 2 delay parsing,
      // -1416391742 + 1416391745 = 3 the entry read, 1910370752 + -1910370748 = 4 the header merge
      // and -2033348872 + 2033348877 = 5 the signal report. Any other sum, such as 627064871 +
      // -627064871 = 0, goes to extractValueFrom.
      int route = key * -495 + selector * -495 + mixed * 992 + (~(key | ~salt | selector) | mixed) * -496 + (selector | salt) * 496;
      Object result;
      if (route != 1) {
         if (route != 2) {
            if (route != 3) {
               if (route != 4) {
                  if (route != 5) {
                     result = extractValueFrom(args);
                  } else {
                     setOnScrollChangeListener source = (setOnScrollChangeListener) args[0];
                     TokenFetcher.flowToggle = (flowCounter + 15) % 128;
                     // Route 5 builds a fresh SignalReport each time through createSignalReport.
                     result = createSignalReport();
                     flowCounter = (TokenFetcher.flowToggle + 57) % 128;
                  }
               } else {
                  // Route 4: merges the host of args[1] into the header map in args[0].
                  result = withHostHeader(args);
               }
            } else {
               // Route 3: returns the entry's protection field. extractValue reaches it directly,
               // and access$3700 reaches it through extractValueFrom.
               com.welrorel.protection.model.access100 entry = (com.welrorel.protection.model.addErrorHandler) args[0];
               int toggle = TokenFetcher.flowToggle;
               flowCounter = (toggle + 97) % 128;
               result = entry.protection;
               flowCounter = (toggle + 77) % 128;
            }
         } else {
            // Route 2: parses args[0] as a delay.
            result = parseDelayFrom(args);
         }
      } else {
         // Route 1: the fetch path used by transform and fetchResult. args[0] is the fetcher and
         // args[1] the incoming optional value.
         Object[] tryArgs = new Object[2];
         TokenFetcher fetcher = (TokenFetcher) args[0];
         com.welrorel.protection.functional.Maybe challenge = (com.welrorel.protection.functional.Maybe) args[1];
         tryArgs[0] = new ProtectionManagerOwnerLambda(fetcher);
         tryArgs[1] = com.welrorel.protection.model.ProtectionException.class;
         // HandlerFactory builds a transformer from a ProtectionManagerOwnerLambda holding this
         // fetcher and the ProtectionException class. It is applied to the incoming value, and the
         // resulting Result is mapped with ProtectionManagerModelLambda, with ExceptionMapper
         // supplying the value through orElseGet.
         result = (com.welrorel.protection.model.setSubclassErrorHandlingOn) ((com.welrorel.protection.functional.Result) ((com.welrorel.protection.functional.Transformer) com.welrorel.protection.functional.HandlerFactory.dispatch(tryArgs, 1339550650, -1339550646, (int) System.currentTimeMillis())).transform(challenge)).map(ProtectionManagerModelLambda.INSTANCE).orElseGet(ExceptionMapper.INSTANCE);
         flowCounter = (TokenFetcher.flowToggle + 109) % 128;
      }
      return result;
   }

   @Override
   public final Object transform(Object challenge) {
      int next = flowCounter + 9;
      flowToggle = next % 128;
      int parity = next % 2;
      Object[] args = {this, (com.welrorel.protection.functional.Maybe) challenge};
      int identityHash = System.identityHashCode(this);
      com.welrorel.protection.model.setSubclassErrorHandlingOn result;
      if (parity == 0) {
         result = (com.welrorel.protection.model.setSubclassErrorHandlingOn) dispatch(args, 430371695, -430371694, identityHash);
         int trap = 53 / 0;
      } else {
         result = (com.welrorel.protection.model.setSubclassErrorHandlingOn) dispatch(args, 430371695, -430371694, identityHash);
      }
      return result;
   }

   /**
    * Static access to valueAfterEquals for other classes in the package.
    */
   public static String access$3300(String value) {
      int next = flowCounter + 29;
      flowToggle = next % 128;
      int parity = next % 2;
      String result = valueAfterEquals(value);
      if (parity == 0) {
         int trap = 90 / 0;
      }
      return result;
   }

   // Requests a challenge, solves it and exchanges the solution for a token.
   private com.welrorel.protection.model.setSubclassErrorHandlingOn<com.welrorel.protection.model.access000> fetchToken(com.welrorel.protection.functional.Maybe<com.welrorel.protection.model.access000> challenge) {
      try {
         // The start time is taken before any network work, so the token's window is measured from
         // the start of the fetch, not from when the response arrived.
         long startTime = clock.get().longValue();
         com.welrorel.protection.model.setSubclassErrorHandlingOn result;
         try {
            Object[] spanArgs = new Object[2];
            DurationTracker activeTracer = (DurationTracker) (spanArgs[0] = tracer);
            spanArgs[1] = com.welrorel.protection.model.values.access100;
            // Opens a tracing session on tracer. Every exit from the challenge phase must close
            // it, which the catch below and the close right after the block both do.
            DurationTracker.Session span = (DurationTracker.Session) DurationTracker.dispatch(spanArgs, -1429010648, 1429010650, System.identityHashCode(activeTracer));
            com.welrorel.protection.model.BuildConfig parsedChallenge;
            com.welrorel.protection.model.removeErrorHandler solution;
            byte[] payload;
            try {
               // The context is read first so that the solver sees the state from the start of
               // this fetch.
               com.welrorel.protection.model.CheckResults context = contextSupplier.get();
               // The incoming optional value is wrapped and serialised. The protection field of
               // the result becomes the query value sent with the challenge request.
               com.welrorel.protection.model.access100 encodedChallenge = (com.welrorel.protection.model.handleToken<com.welrorel.protection.model.lambdaprotection3>) challengeEncoder.transform(new com.welrorel.protection.model.lambdaprotection3(challenge));
               com.welrorel.protection.functional.Transformer<URL, ProtectedRequest> challengeRequestFactory = this.challengeRequestFactory;
               URI challengeUri = this.challengeUri;
               int[] encryptedName = {-2007479266, -1939259006};
               int nameLength = -TextUtils.lastIndexOf("", '0');
               Object[] decryptedName = new Object[1];
               // The parameter name is decrypted on every fetch, not cached.
               decryptBlocks(encryptedName, nameLength, decryptedName);
               // UrlUtils.buildUrl receives challengeUri and a one-entry map from the decrypted
               // name to the encoded challenge value.
               ProtectedRequest challengeRequest = challengeRequestFactory.transform(UrlUtils.buildUrl(challengeUri, Collections.singletonMap(((String) decryptedName[0]).intern(), encodedChallenge.protection)));
               DelegateConfig challengeResponse = httpClient.apply(challengeRequest);
               // readBody either returns the response text or throws InternalFailureException, so
               // the parser only sees the body of a response whose enabled flag is set.
               parsedChallenge = challengeParser.apply(new SerializedData(readBody(challengeResponse)));
               // The solver input bundles the context, the listener field of the raw response and
               // the parsed challenge.
               com.welrorel.protection.model.internalFailureToken solverInput = new com.welrorel.protection.model.internalFailureToken(context, challengeResponse.listener, parsedChallenge);
               solution = challengeSolver.transform(solverInput);
               // Only the ErrorHandler part of the parsed challenge goes into the payload,
               // alongside the solution.
               payload = payloadEncoder.apply(parsedChallenge.ErrorHandler, solution);
            } catch (Throwable e) {
               try {
                  // Closes the session before the error propagates. A failure while closing is
                  // attached as suppressed, so the original error is the one callers see, as with
                  // try-with-resources.
                  DurationTracker.Session.closeSession(new Object[]{span}, 499186346, -499186346, System.identityHashCode(span));
               } catch (Throwable closeError) {
                  e.addSuppressed(closeError);
               }
               throw e;
            }
            // Normal close. Because it happens here, the time spent on the token exchange is not
            // inside the session.
            DurationTracker.Session.closeSession(new Object[]{span}, 499186346, -499186346, System.identityHashCode(span));
            Protection protectionData = protectionFactory.apply(solution, payload);
            // The report and the summary are each derived by mapping signalSource with a separate
            // lambda.
            com.welrorel.protection.functional.Maybe report = signalSource.map(ProtectionManagerLambda1.INSTANCE);
            com.welrorel.protection.functional.Maybe summary = signalSource.map(ProtectionManagerLambda4.INSTANCE);
            // The token request model carries the original incoming value, the Protection built
            // above, extras and both signal parts.
            com.welrorel.protection.model.handleToken tokenRequest = tokenRequestEncoder.transform(new com.welrorel.protection.model.lambdaprotection0(challenge, protectionData, extras, report, summary));
            // The token request goes through tokenRequestFactory, which already holds the base
            // URL.
            DelegateConfig tokenResponse = httpClient.apply(tokenRequestFactory.transform(tokenRequest));
            // A ProtectionException from the parser is not caught by the handlers below. The outer
            // catch rethrows it unchanged.
            com.welrorel.protection.model.access000 token = tokenResponseParser.apply(new SerializedData(readBody(tokenResponse)));
            com.welrorel.protection.functional.Maybe tokenValue = token.getToken.map(ErrorHandlerToString.INSTANCE);
            // Hands the token string, if any, to tokenConsumer through Maybe.dispatch. This runs
            // before the validity check below, so its effect is not undone when the check then
            // rejects the token.
            com.welrorel.protection.functional.Maybe consumed = (com.welrorel.protection.functional.Maybe) com.welrorel.protection.functional.Maybe.dispatch(new Object[]{tokenValue, tokenConsumer}, -902403344, 902403346, System.identityHashCode(tokenValue));
            // token.code is taken as seconds and converted to milliseconds: for example 300
            // becomes 300000, stored together with startTime.
            result = new com.welrorel.protection.model.setSubclassErrorHandlingOn<>(token, startTime, TimeUnit.SECONDS.toMillis(token.code));
            // Checks the new result against a fresh clock reading. A token that fails already here
            // is reported as a network failure with the shared INVALID_TOKEN_ERROR as its cause.
            if (!(Boolean) com.welrorel.protection.model.setSubclassErrorHandlingOn.BuildConfig(new Object[]{result, clock.get().longValue()}, -1620628244, 1620628249, System.identityHashCode(result))) {
               throw new com.welrorel.protection.model.NetworkFailureException(INVALID_TOKEN_ERROR, clock.get().longValue());
            }
         } catch (IOException e) {
            // An I/O failure in either round trip becomes NetworkFailureException stamped with the
            // time of the failure.
            throw new com.welrorel.protection.model.NetworkFailureException(e, clock.get().longValue());
         } catch (ChallengeParseException e) {
            // A malformed challenge becomes InternalFailureException carrying a Maybe holding the
            // 1000 ms retry delay.
            throw new com.welrorel.protection.model.InternalFailureException(e, clock.get().longValue(), (com.welrorel.protection.functional.Maybe) com.welrorel.protection.functional.Maybe.dispatch(new Object[]{Long.valueOf(RETRY_DELAY_MILLIS)}, -1653619229, 1653619229, (int) System.currentTimeMillis()));
         }
         int next = flowCounter + 27;
         flowToggle = next % 128;
         if (next % 2 == 0) {
            throw null;
         }
         return result;
      } catch (Throwable thrown) {
         // rethrow passes every other throwable on unchanged, checked ones included, without this
         // method declaring them.
         throw rethrow(thrown);
      }
   }

   /**
    * Builds a challenge request for url: BASE_HEADERS plus the host entry from dispatch route 4
    * (1910370752 + -1910370748 = 4), passed with the URL to ProtectedRequest.dispatch as a
    * two-element argument array.
    */
   private static ProtectedRequest buildChallengeRequest(URL url) {
      int next = flowToggle + 77;
      flowCounter = next % 128;
      if (next % 2 == 0) {
         Object[] requestArgs = new Object[2];
         Object[] headerArgs = {BASE_HEADERS, url};
         requestArgs[0] = url;
         requestArgs[1] = (Map) dispatch(headerArgs, 1910370752, -1910370748, (int) System.currentTimeMillis());
         return (ProtectedRequest) ProtectedRequest.dispatch(requestArgs, -1038536723, 1038536723, (int) System.currentTimeMillis());
      }
      Object[] requestArgs = new Object[2];
      Object[] headerArgs = {BASE_HEADERS, url};
      requestArgs[0] = url;
      requestArgs[1] = (Map) dispatch(headerArgs, 1910370752, -1910370748, (int) System.currentTimeMillis());
      ProtectedRequest request = (ProtectedRequest) ProtectedRequest.dispatch(requestArgs, -1038536723, 1038536723, (int) System.currentTimeMillis());
      throw null;
   }

   /**
    * Static access to buildTokenRequest for other classes in the package.
    */
   static ProtectedRequest access$3400(URL url, com.welrorel.protection.model.handleToken tokenRequest) {
      int next = flowCounter + 53;
      flowToggle = next % 128;
      if (next % 2 == 0) {
         buildTokenRequest(url, tokenRequest);
         throw null;
      }
      ProtectedRequest request = buildTokenRequest(url, tokenRequest);
      flowCounter = (flowToggle + 29) % 128;
      return request;
   }

   /**
    * Builds a SignalReport from the object that setOnScrollChangeListener.protection returns. This
    * is the target of dispatch route 5.
    */
   private static SignalReport createSignalReport() {
      SignalReport report = new SignalReportBuilder().build((app.tango.o.setHorizontalScrollbarThumbDrawable) setOnScrollChangeListener.protection(new Object[0], -1057681530, 1057681531, (int) System.currentTimeMillis()));
      int next = flowToggle + 121;
      flowCounter = next % 128;
      if (next % 2 != 0) {
         int trap = 80 / 0;
      }
      return report;
   }

   /**
    * Typed form of route 3: returns entry.protection as a String.
    */
   private static String extractValue(com.welrorel.protection.model.addErrorHandler entry) {
      return (String) dispatch(new Object[]{entry}, -1416391742, 1416391745, (int) System.currentTimeMillis());
   }

   /**
    * Parses a decimal long into a present Maybe, so "30" gives 30. Text that Long.parseLong
    * rejects, including null, gives an empty Maybe instead of an exception.
    */
   private static com.welrorel.protection.functional.Maybe parseDelay(String value) {
      flowCounter = (flowToggle + 75) % 128;
      com.welrorel.protection.functional.Maybe delay;
      try {
         delay = (com.welrorel.protection.functional.Maybe) com.welrorel.protection.functional.Maybe.dispatch(new Object[]{Long.valueOf(Long.parseLong(value))}, -1653619229, 1653619229, (int) System.currentTimeMillis());
      } catch (NumberFormatException e) {
         return com.welrorel.protection.functional.Maybe.empty();
      }
      int next = flowCounter + 63;
      flowToggle = next % 128;
      if (next % 2 == 0) {
         int trap = 62 / 0;
      }
      return delay;
   }

   /**
    * Typed form of the route-1 call that transform makes.
    */
   private com.welrorel.protection.model.setSubclassErrorHandlingOn<com.welrorel.protection.functional.Result<com.welrorel.protection.model.access000, com.welrorel.protection.model.ProtectionException>> fetchResult(com.welrorel.protection.functional.Maybe<com.welrorel.protection.model.access000> challenge) {
      return (com.welrorel.protection.model.setSubclassErrorHandlingOn) dispatch(new Object[]{this, challenge}, 430371695, -430371694, System.identityHashCode(this));
   }

   /**
    * Re-wraps a timed result. The value read through setSubclassErrorHandlingOn.BuildConfig is
    * wrapped with Result.ofValue, and the ErrorHandler and protection fields are carried over
    * unchanged.
    */
   private static com.welrorel.protection.model.setSubclassErrorHandlingOn wrapResult(com.welrorel.protection.model.setSubclassErrorHandlingOn result) {
      com.welrorel.protection.model.setSubclassErrorHandlingOn wrapped = new com.welrorel.protection.model.setSubclassErrorHandlingOn<>(com.welrorel.protection.functional.Result.ofValue((com.welrorel.protection.model.access000) com.welrorel.protection.model.setSubclassErrorHandlingOn.BuildConfig(new Object[]{result}, 2008102046, -2008102042, System.identityHashCode(result))), result.ErrorHandler, result.protection);
      int next = flowToggle + 83;
      flowCounter = next % 128;
      if (next % 2 != 0) {
         int trap = 33 / 0;
      }
      return wrapped;
   }

   /**
    * Static access to the private fetchToken for other classes in the package.
    */
   static com.welrorel.protection.model.setSubclassErrorHandlingOn access$3500(TokenFetcher fetcher, com.welrorel.protection.functional.Maybe challenge) {
      int next = flowCounter + 39;
      flowToggle = next % 128;
      int parity = next % 2;
      com.welrorel.protection.model.setSubclassErrorHandlingOn<com.welrorel.protection.model.access000> result = fetcher.fetchToken(challenge);
      if (parity == 0) {
         int trap = 10 / 0;
      }
      int after = flowToggle + 15;
      flowCounter = after % 128;
      if (after % 2 != 0) {
         throw null;
      }
      return result;
   }

   /**
    * Returns the text after the first '=' (char code 61). "a=b=c" gives "b=c". With no '=',
    * indexOf returns -1 and substring(0) returns the whole string. A null value throws
    * NullPointerException.
    */
   private static String valueAfterEquals(String value) {
      flowCounter = (flowToggle + 75) % 128;
      String result = value.substring(value.indexOf(61) + 1);
      int next = flowCounter + 117;
      flowToggle = next % 128;
      if (next % 2 == 0) {
         throw null;
      }
      return result;
   }

   /**
    * Static access to failureResult for other classes in the package.
    */
   public static com.welrorel.protection.model.setSubclassErrorHandlingOn access$3600(com.welrorel.protection.model.ProtectionException error) {
      int next = flowToggle + 111;
      flowCounter = next % 128;
      if (next % 2 != 0) {
         failureResult(error);
         throw null;
      }
      com.welrorel.protection.model.setSubclassErrorHandlingOn result = failureResult(error);
      flowToggle = (flowCounter + 123) % 128;
      return result;
   }

   /**
    * Default dispatch target: it forwards the entry to route 3 and returns that entry's protection
    * field as a String.
    */
   private static Object extractValueFrom(Object[] args) {
      Object[] valueArgs = {(com.welrorel.protection.model.addErrorHandler) args[0]};
      flowCounter = (flowToggle + 53) % 128;
      String value = (String) dispatch(valueArgs, -1416391742, 1416391745, (int) System.currentTimeMillis());
      int next = flowToggle + 19;
      flowCounter = next % 128;
      if (next % 2 != 0) {
         throw null;
      }
      return value;
   }

   /**
    * Key and selector sum to 0, so dispatch takes the default branch, extractValueFrom, which
    * calls dispatch again on route 3.
    */
   static String access$3700(com.welrorel.protection.model.addErrorHandler entry) {
      return (String) dispatch(new Object[]{entry}, 627064871, -627064871, (int) System.currentTimeMillis());
   }

   /**
    * Token requests get TOKEN_HEADERS plus the host entry and carry tokenRequest.protection as a
    * third argument. This is the request body that the challenge request, with its two-element
    * argument array, does not have.
    */
   private static ProtectedRequest buildTokenRequest(URL url, com.welrorel.protection.model.handleToken tokenRequest) {
      flowCounter = (flowToggle + 57) % 128;
      Object[] requestArgs = new Object[3];
      Object[] headerArgs = {TOKEN_HEADERS, url};
      requestArgs[0] = url;
      requestArgs[1] = (Map) dispatch(headerArgs, 1910370752, -1910370748, (int) System.currentTimeMillis());
      requestArgs[2] = tokenRequest.protection;
      ProtectedRequest request = (ProtectedRequest) ProtectedRequest.dispatch(requestArgs, 879741026, -879741025, (int) System.currentTimeMillis());
      int next = flowToggle + 97;
      flowCounter = next % 128;
      if (next % 2 != 0) {
         int trap = 0 / 0;
      }
      return request;
   }

   /**
    * Calls the supplied two-argument factory with the URL and the encoded token request and
    * returns its ProtectedRequest.
    */
   static ProtectedRequest applyRequestFactory(com.welrorel.protection.functional.BiResultFunction factory, URL url, com.welrorel.protection.model.handleToken tokenRequest) {
      int next = flowCounter + 15;
      flowToggle = next % 128;
      int parity = next % 2;
      ProtectedRequest request = (ProtectedRequest) factory.apply(url, tokenRequest);
      if (parity == 0) {
         throw null;
      }
      return request;
   }

   /**
    * Turns a ProtectionException into a failed timed result through
    * setSubclassErrorHandlingOn.failed.
    */
   private static com.welrorel.protection.model.setSubclassErrorHandlingOn failureResult(com.welrorel.protection.model.ProtectionException error) {
      flowCounter = (flowToggle + 119) % 128;
      com.welrorel.protection.model.setSubclassErrorHandlingOn result = com.welrorel.protection.model.setSubclassErrorHandlingOn.failed(error);
      int next = flowToggle + 43;
      flowCounter = next % 128;
      if (next % 2 != 0) {
         int trap = 20 / 0;
      }
      return result;
   }

   /**
    * Summarises the same setOnScrollChangeListener data that createSignalReport reads, through
    * SignalSummaryBuilder.summarize.
    */
   static SignalSummary createSignalSummary() {
      new SignalSummaryBuilder();
      SignalSummary summary = SignalSummaryBuilder.summarize((app.tango.o.setHorizontalScrollbarThumbDrawable) setOnScrollChangeListener.protection(new Object[0], -1057681530, 1057681531, (int) System.currentTimeMillis()));
      int next = flowToggle + 83;
      flowCounter = next % 128;
      if (next % 2 != 0) {
         throw null;
      }
      return summary;
   }

   /**
    * Route 4. It returns a map holding the entries of the given headers followed by one entry
    * whose value is url.getHost(). The input map is only read, through its entry set.
    */
   private static Object withHostHeader(Object[] args) {
      Map headers = (Map) args[0];
      Object[] hostEntry = new Object[2];
      URL url = (URL) args[1];
      flowToggle = (flowCounter + 13) % 128;
      Set entries = headers.entrySet();
      float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
      // The key seed is a constant shifted by the sign of a TypedValue result, as elsewhere in
      // this class.
      int keySeed = (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1) + 29629;
      Object[] decodedKey = new Object[1];
      decodeString("", keySeed, decodedKey);
      hostEntry[0] = ((String) decodedKey[0]).intern();
      // URL.getHost returns only the host name, without the scheme or port.
      hostEntry[1] = url.getHost();
      Map merged = (Map) MapFactory.dispatch(new Object[]{(Iterable) com.welrorel.protection.functional.ConcatIterable.dispatch(new Object[]{new Iterable[]{entries, Collections.singleton((Map.Entry) MapFactory.dispatch(hostEntry, -1539995838, 1539995838, (int) System.currentTimeMillis()))}}, -221211494, 221211494, (int) System.currentTimeMillis())}, -1255210564, 1255210566, (int) System.currentTimeMillis());
      int next = flowToggle + 43;
      flowCounter = next % 128;
      if (next % 2 != 0) {
         throw null;
      }
      return merged;
   }

   /**
    * Static access to wrapResult for other classes in the package.
    */
   static com.welrorel.protection.model.setSubclassErrorHandlingOn access$3800(com.welrorel.protection.model.setSubclassErrorHandlingOn result) {
      int next = flowToggle + 19;
      flowCounter = next % 128;
      if (next % 2 != 0) {
         wrapResult(result);
         throw null;
      }
      return wrapResult(result);
   }

   /**
    * Static access to buildChallengeRequest for other classes in the package.
    */
   static ProtectedRequest access$3900(URL url) {
      int next = flowToggle + 77;
      flowCounter = next % 128;
      if (next % 2 != 0) {
         buildChallengeRequest(url);
         throw null;
      }
      ProtectedRequest request = buildChallengeRequest(url);
      int after = flowCounter + 81;
      flowToggle = after % 128;
      if (after % 2 == 0) {
         int trap = 74 / 0;
      }
      return request;
   }

   /**
    * Route 2 (-2045692247 + 2045692249 = 2): parses the string through parseDelayFrom and
    * parseDelay.
    */
   static com.welrorel.protection.functional.Maybe access$4000(String value) {
      return (com.welrorel.protection.functional.Maybe) dispatch(new Object[]{value}, -2045692247, 2045692249, (int) System.currentTimeMillis());
   }

   /**
    * Returns a new summary from createSignalSummary.
    */
   static SignalSummary access$4100(setOnScrollChangeListener source) {
      flowToggle = (flowCounter + 5) % 128;
      SignalSummary summary = createSignalSummary();
      flowToggle = (flowCounter + 101) % 128;
      return summary;
   }

   /**
    * Typed form of dispatch route 4.
    */
   private static Map<String, String> addHostHeader(Map<String, String> headers, URL url) {
      return (Map) dispatch(new Object[]{headers, url}, 1910370752, -1910370748, (int) System.currentTimeMillis());
   }

   /**
    * Returns the response text when the response's enabled flag is set. Otherwise it turns the
    * response into an InternalFailureException that carries a retry delay read from one of its
    * headers, so callers never get a body from a response without that flag.
    */
   private String readBody(DelegateConfig response) {
      try {
         if (response.enabled) {
            int counter = TokenFetcher.flowCounter;
            int next = counter + 29;
            flowToggle = next % 128;
            if (next % 2 == 0) {
               throw null;
            }
            String body = response.label;
            counter += 43;
            flowToggle = counter % 128;
            if (counter % 2 == 0) {
               throw null;
            }
            return body;
         }
         Object[] findArgs = new Object[2];
         // Reads the value list of one header, under a decrypted name. A missing header is
         // replaced by an empty list, so the search below produces an empty delay instead of
         // failing.
         Map<String, List<String>> headers = response.headers;
         int[] encryptedName = {};
         int nameLength = android.os.Process.getGidForName("") + 14;
         Object[] decryptedName = new Object[1];
         decryptBlocks(encryptedName, nameLength, decryptedName);
         findArgs[0] = (Iterable) com.welrorel.protection.functional.Maybe.ofNullable((List<String>) headers.get(((String) decryptedName[0]).intern())).orElse(Collections.emptyList());
         findArgs[1] = StringDecoder.INSTANCE;
         // Takes the first value that StringDecoder accepts, transforms it with StringFunction and
         // resolves it through SubclassLookup, giving an optional delay.
         com.welrorel.protection.functional.Maybe delay = ((com.welrorel.protection.functional.Maybe) com.welrorel.protection.functional.FirstMatch.dispatch(findArgs, 4772606, -4772606, (int) System.currentTimeMillis())).map(StringFunction.INSTANCE).flatMap(SubclassLookup.INSTANCE);
         TimeUnit unit = TimeUnit.SECONDS;
         Objects.requireNonNull(unit);
         // The delay is taken as seconds and converted to milliseconds, so 5 becomes 5000.
         com.welrorel.protection.functional.Maybe retryDelay = delay.map(new TimeUnitToMillis(unit));
         StringBuilder builder = new StringBuilder();
         int[] encryptedMessage = {};
         int messageLength = ExpandableListView.getPackedPositionChild(0L) + 24;
         Object[] decryptedMessage = new Object[1];
         decryptBlocks(encryptedMessage, messageLength, decryptedMessage);
         // The exception message is a decrypted prefix followed by response.mode.
         String message = builder.append(((String) decryptedMessage[0]).intern()).append(response.mode).toString();
         IOException error = new IOException(message);
         long now = clock.get().longValue();
         // Thrown inside the try, so the catch below rethrows it unchanged with its timestamp and
         // optional retry delay.
         throw new com.welrorel.protection.model.InternalFailureException(error, now, retryDelay);
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   /**
    * Route 2 target: takes the string out of args[0] and passes it to parseDelay.
    */
   private static Object parseDelayFrom(Object[] args) {
      String value = (String) args[0];
      int next = flowToggle + 123;
      flowCounter = next % 128;
      if (next % 2 != 0) {
         parseDelay(value);
         throw null;
      }
      return parseDelay(value);
   }

   /**
    * Route 5 (-2033348872 + 2033348877 = 5): builds a new SignalReport.
    */
   static SignalReport access$4200(setOnScrollChangeListener source) {
      return (SignalReport) dispatch(new Object[]{source}, -2033348872, 2033348877, (int) System.currentTimeMillis());
   }

   /**
    * Public static access to applyRequestFactory.
    */
   public static ProtectedRequest access$4300(com.welrorel.protection.functional.BiResultFunction factory, URL url, com.welrorel.protection.model.handleToken tokenRequest) {
      int next = flowCounter + 17;
      flowToggle = next % 128;
      if (next % 2 == 0) {
         applyRequestFactory(factory, url, tokenRequest);
         throw null;
      }
      ProtectedRequest request = applyRequestFactory(factory, url, tokenRequest);
      flowCounter = (flowToggle + 85) % 128;
      return request;
   }

   /**
    * Public static access to hasPrefix.
    */
   public static Boolean access$4400(String value) {
      flowCounter = (flowToggle + 45) % 128;
      Boolean matches = hasPrefix(value);
      flowCounter = (flowToggle + 59) % 128;
      return matches;
   }

   /**
    * Stores the collaborators as given, except challengeSerializer. That one is wrapped by
    * TokenFunction.create into challengeEncoder, the same kind of wrapper newInstance builds for
    * tokenRequestEncoder.
    */
   private TokenFetcher(com.welrorel.protection.functional.BiResultFunction<com.welrorel.protection.model.lambdaprotection1, com.welrorel.protection.model.removeErrorHandler, byte[]> payloadEncoder, com.welrorel.protection.functional.TokenSupplier<com.welrorel.protection.model.CheckResults> contextSupplier, com.welrorel.protection.functional.TokenSupplier<Long> clock, com.welrorel.protection.functional.Transformer<com.welrorel.protection.model.lambdaprotection0, com.welrorel.protection.model.handleToken<com.welrorel.protection.model.lambdaprotection0>> tokenRequestEncoder, com.welrorel.protection.functional.ThrowingFunction<ProtectedRequest, DelegateConfig, IOException> httpClient, com.welrorel.protection.functional.ThrowingFunction<SerializedData, com.welrorel.protection.model.access000, com.welrorel.protection.model.ProtectionException> tokenResponseParser, com.welrorel.protection.functional.ThrowingFunction<SerializedData, com.welrorel.protection.model.BuildConfig, ChallengeParseException> challengeParser, com.welrorel.protection.functional.Transformer<com.welrorel.protection.model.handleToken<com.welrorel.protection.model.lambdaprotection0>, ProtectedRequest> tokenRequestFactory, com.welrorel.protection.functional.Receiver<String> tokenConsumer, com.welrorel.protection.functional.Transformer<URL, ProtectedRequest> challengeRequestFactory, com.welrorel.protection.functional.Transformer<com.welrorel.protection.model.lambdaprotection3, SerializedData> challengeSerializer, URI challengeUri, com.welrorel.protection.functional.Maybe<com.welrorel.protection.model.createDefaultErrorHandlerMap> extras, com.welrorel.protection.functional.Transformer<com.welrorel.protection.model.internalFailureToken, com.welrorel.protection.model.removeErrorHandler> challengeSolver, com.welrorel.protection.functional.BiResultFunction<com.welrorel.protection.model.removeErrorHandler, byte[], Protection> protectionFactory, DurationTracker tracer, com.welrorel.protection.functional.Maybe<setOnScrollChangeListener> signalSource) {
      this.payloadEncoder = payloadEncoder;
      this.contextSupplier = contextSupplier;
      this.tokenRequestEncoder = tokenRequestEncoder;
      this.httpClient = httpClient;
      this.tokenResponseParser = tokenResponseParser;
      this.challengeParser = challengeParser;
      this.clock = clock;
      this.tokenRequestFactory = tokenRequestFactory;
      this.tokenConsumer = tokenConsumer;
      this.challengeRequestFactory = challengeRequestFactory;
      this.challengeEncoder = TokenFunction.create(challengeSerializer);
      this.challengeUri = challengeUri;
      this.extras = extras;
      this.challengeSolver = challengeSolver;
      this.protectionFactory = protectionFactory;
      this.tracer = tracer;
      this.signalSource = signalSource;
   }

   // Block decoder for the int-packed strings; round helpers are looked up reflectively and cached.
   private static void decryptBlocks(int[] data, int length, Object[] out) {
      try {
         // block holds the left and right halves and the block index that the reflective helpers
         // read. chars has room for two output characters per input int.
         CipherBlock block = new CipherBlock();
         char[] chunk = new char[4];
         char[] chars = new char[data.length * 2];
         int[] keys = blockKeys;
         Throwable failure;
         decrypt: {
            // First pass: each stored key is mapped through the cached int-to-int helper. Only the
            // length of the mapped array is used afterwards, and it fixes the size of roundKeys.
            if (keys != null) {
               cipherCounter = (cipherToggle + 113) % 128;
               int keyCount = keys.length;
               int[] mappedKeys = new int[keyCount];
               int k = 0;
               while (k < keyCount) {
                  int next = cipherToggle + 17;
                  cipherCounter = next % 128;
                  if (next % 2 != 0) {
                     int key = keys[k];
                     int mapped;
                     try {
                        Object[] callArgs = {key};
                        Map methods = ReflectionCache.methods;
                        // Method lookups are cached in ReflectionCache.methods under a fixed int
                        // key. The class load and getMethod run only when the key is missing, and
                        // later calls go straight to invoke.
                        Object method = methods.get(-1508516446);
                        if (method == null) {
                           Class type = (Class) ReflectionCache.loadClass((char) ((ViewConfiguration.getKeyRepeatDelay() >> 16) + 11039), 30 - TextUtils.indexOf("", '0'), 501 - ExpandableListView.getPackedPositionType(0L));
                           byte zero = (byte) 0;
                           byte start = (byte) zero;
                           Object[] name = new Object[1];
                           decodeName(zero, start, (byte) start, name);
                           method = type.getMethod((String) name[0], int.class);
                           methods.put(-1508516446, method);
                        }
                        // Invoked as a static method, with a null receiver.
                        mapped = (Integer) ((Method) method).invoke(null, callArgs);
                     } catch (Throwable e) {
                        failure = e;
                        break decrypt;
                     }
                     mappedKeys[k] = mapped;
                     k %= 1;
                  } else {
                     int key = keys[k];
                     int mapped;
                     try {
                        Object[] callArgs = {key};
                        Map methods = ReflectionCache.methods;
                        Object method = methods.get(-1508516446);
                        if (method == null) {
                           long threadTime = SystemClock.currentThreadTimeMillis();
                           long realtime = SystemClock.elapsedRealtime();
                           Class type = (Class) ReflectionCache.loadClass((char) ((threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1) + 11038), (realtime < 0L ? -1 : realtime == 0L ? 0 : 1) + 30, 501 - (ViewConfiguration.getKeyRepeatTimeout() >> 16));
                           byte zero = (byte) 0;
                           byte start = (byte) zero;
                           Object[] name = new Object[1];
                           decodeName(zero, start, (byte) start, name);
                           method = type.getMethod((String) name[0], int.class);
                           methods.put(-1508516446, method);
                        }
                        mapped = (Integer) ((Method) method).invoke(null, callArgs);
                     } catch (Throwable e) {
                        failure = e;
                        break decrypt;
                     }
                     mappedKeys[k] = mapped;
                     k++;
                  }
               }
               keys = mappedKeys;
            }
            int keyCount = keys.length;
            int[] roundKeys = new int[keyCount];
            // Second pass: maps blockKeys again, and these values are the ones copied into
            // roundKeys.
            int[] sourceKeys = blockKeys;
            if (sourceKeys != null) {
               int sourceCount = sourceKeys.length;
               int[] mappedKeys = new int[sourceCount];
               for (int k = 0; k < sourceCount; k++) {
                  int key = sourceKeys[k];
                  int mapped;
                  try {
                     Object[] callArgs = {key};
                     Map methods = ReflectionCache.methods;
                     Object method = methods.get(-1508516446);
                     if (method == null) {
                        Class type = (Class) ReflectionCache.loadClass((char) (11039 - (ViewConfiguration.getLongPressTimeout() >> 16)), View.resolveSizeAndState(0, 0, 0) + 31, 501 - View.combineMeasuredStates(0, 0));
                        byte zero = (byte) 0;
                        byte start = (byte) zero;
                        Object[] name = new Object[1];
                        decodeName(zero, start, (byte) start, name);
                        method = type.getMethod((String) name[0], int.class);
                        methods.put(-1508516446, method);
                     }
                     mapped = (Integer) ((Method) method).invoke(null, callArgs);
                  } catch (Throwable e) {
                     failure = e;
                     break decrypt;
                  }
                  mappedKeys[k] = mapped;
               }
               sourceKeys = mappedKeys;
            }
            // The copy length comes from the first pass, which mapped the same number of keys.
            System.arraycopy(sourceKeys, 0, roundKeys, 0, keyCount);
            block.index = 0;
            blocks: while (true) {
               int position = block.index;
               if (position < data.length) {
                  // Each block reads two consecutive ints. The high and low 16 bits of the first
                  // become chars 0 and 1, and those of the second become chars 2 and 3. For
                  // example 0x00010002 gives chars 1 and 2 and rebuilds as left 0x00010002.
                  int firstWord = data[position];
                  char c0 = chunk[0] = (char) (firstWord >> 16);
                  char c1 = chunk[1] = (char) firstWord;
                  char c2 = chunk[2] = (char) (data[position + 1] >> 16);
                  position++;
                  char c3 = chunk[3] = (char) data[position];
                  block.left = (c0 << 16) + c1;
                  block.right = (c2 << 16) + c3;
                  // The key order is changed before the rounds and again after the block, with the
                  // same call each time.
                  CipherBlock.reorderKeys(roundKeys);
                  int roundIndex = 0;
                  while (roundIndex < 16) {
                     // Sixteen rounds in Feistel form. Left is XORed with that round's key,
                     // CipherBlock.round mixes it, and a cached helper combines the result with
                     // the block. The halves then swap, with the helper's value becoming the new
                     // right half.
                     int mixed = CipherBlock.round(block.left ^= roundKeys[roundIndex]);
                     int value;
                     try {
                        Object[] callArgs = new Object[4];
                        callArgs[3] = block;
                        callArgs[2] = block;
                        callArgs[1] = mixed;
                        callArgs[0] = block;
                        Map methods = ReflectionCache.methods;
                        Object method = methods.get(-1983926207);
                        if (method == null) {
                           char typeKey = (char) (ViewConfiguration.getMaximumFlingVelocity() >> 16);
                           long uptime = SystemClock.uptimeMillis();
                           Class type = (Class) ReflectionCache.loadClass(typeKey, 36 - (uptime < 0L ? -1 : uptime == 0L ? 0 : 1), 1576 - TextUtils.indexOf("", "", 0, 0));
                           byte zero = (byte) 0;
                           byte start = (byte) (zero + 1);
                           Object[] name = new Object[1];
                           decodeName(zero, start, (byte) (start - 1), name);
                           method = type.getMethod((String) name[0], Object.class, int.class, Object.class, Object.class);
                           methods.put(-1983926207, method);
                        }
                        value = (Integer) ((Method) method).invoke(null, callArgs);
                     } catch (Throwable e) {
                        failure = e;
                        break blocks;
                     }
                     block.left = block.right;
                     block.right = value;
                     roundIndex++;
                     cipherToggle = (cipherCounter + 41) % 128;
                  }
                  // The final swap is undone, then right is XORed with roundKeys[16] and left with
                  // roundKeys[17]. The table therefore needs at least 18 entries.
                  int oldLeft = block.left;
                  int newLeft = block.left = block.right;
                  block.right = oldLeft;
                  int right = oldLeft ^ roundKeys[16];
                  block.right = right;
                  int left = newLeft ^ roundKeys[17];
                  block.left = left;
                  // Unsigned shifts split each half back into two chars. They are stored at
                  // outIndex * 2, so the block starting at data index i fills chars i*2 to i*2+3.
                  chunk[0] = (char) (left >>> 16);
                  chunk[1] = (char) left;
                  chunk[2] = (char) (right >>> 16);
                  chunk[3] = (char) right;
                  CipherBlock.reorderKeys(roundKeys);
                  int outIndex = block.index;
                  chars[outIndex * 2] = chunk[0];
                  chars[outIndex * 2 + 1] = chunk[1];
                  chars[outIndex * 2 + 2] = chunk[2];
                  chars[outIndex * 2 + 3] = chunk[3];
                  try {
                     Object[] callArgs = new Object[2];
                     callArgs[1] = block;
                     callArgs[0] = block;
                     Map methods = ReflectionCache.methods;
                     Object method = methods.get(-72662747);
                     if (method == null) {
                        char typeKey = (char) (ImageFormat.getBitsPerPixel(0) + 1);
                        int typeLength = (ViewConfiguration.getPressedStateDuration() >> 16) + 39;
                        float maxVolume = AudioTrack.getMaxVolume();
                        Class type = (Class) ReflectionCache.loadClass(typeKey, typeLength, 1394 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1));
                        byte zero = (byte) 0;
                        byte start = (byte) (zero + 3);
                        Object[] name = new Object[1];
                        decodeName(zero, start, (byte) (start - 3), name);
                        method = type.getMethod((String) name[0], Object.class, Object.class);
                        methods.put(-72662747, method);
                     }
                     ((Method) method).invoke(null, callArgs);
                     continue;
                  } catch (Throwable e) {
                     failure = e;
                     break;
                  }
               }
               // The output is cut to length characters, dropping block padding. length must not
               // exceed data.length * 2.
               out[0] = new String(chars, 0, length);
               return;
            }
         }
         // Method.invoke wraps a helper's exception in InvocationTargetException. getCause unwraps
         // it so that the helper's own exception propagates.
         Throwable cause = failure.getCause();
         if (cause != null) {
            throw cause;
         }
         throw failure;
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   /**
    * Reports whether value starts with a decoded prefix. The parity of the stepped counter picks
    * which of two formulas computes the decode seed from ViewConfiguration.getJumpTapTimeout.
    */
   static Boolean hasPrefix(String value) {
      int next = flowCounter + 3;
      flowToggle = next % 128;
      Object prefix;
      if (next % 2 == 0) {
         int seed = ViewConfiguration.getJumpTapTimeout() * 1088240;
         Object[] decoded = new Object[1];
         decodeString("", seed, decoded);
         prefix = decoded[0];
      } else {
         int seed = 9533 - (ViewConfiguration.getJumpTapTimeout() >> 16);
         Object[] decoded = new Object[1];
         decodeString("", seed, decoded);
         prefix = decoded[0];
      }
      Boolean matches = value.startsWith(((String) prefix).intern());
      int after = flowToggle + 65;
      flowCounter = after % 128;
      if (after % 2 != 0) {
         throw null;
      }
      return matches;
   }

   // Character-wise string decoder seeded per call; the step helpers are looked up reflectively and cached.
   private static void decodeString(String encoded, int seed, Object[] out) {
      try {
         int counter = cipherCounter;
         cipherToggle = (counter + 125) % 128;
         Object source;
         // The input is copied into a char array. decoded holds one long per input character, so a
         // successful decode returns a string as long as the input.
         if (encoded != null) {
            counter += 85;
            cipherToggle = counter % 128;
            source = encoded.toCharArray();
         } else {
            source = encoded;
         }
         char[] chars = (char[]) source;
         // DecoderState carries the seed and the shared index that the reflective helpers read.
         DecoderState state = new DecoderState();
         state.seed = seed;
         int length = chars.length;
         long[] decoded = new long[length];
         state.index = 0;
         Throwable failure;
         while (true) {
            // First loop: a cached three-argument helper turns each character into a long, which
            // is then adjusted with decoderSeed. Once index passes the end, the second loop
            // narrows each long to a char.
            int index = state.index;
            if (index >= chars.length) {
               char[] result = new char[length];
               state.index = 0;
               while (true) {
                  int outIndex = state.index;
                  if (outIndex >= chars.length) {
                     out[0] = new String(result);
                     return;
                  }
                  int next = cipherToggle + 67;
                  cipherCounter = next % 128;
                  if (next % 2 != 0) {
                     // The (char)(int) cast keeps only the low 16 bits of each long.
                     result[outIndex] = (char) (int) decoded[outIndex];
                     try {
                        Object[] callArgs = new Object[2];
                        callArgs[1] = state;
                        callArgs[0] = state;
                        Map methods = ReflectionCache.methods;
                        Object method = methods.get(1480180012);
                        if (method == null) {
                           method = ((Class) ReflectionCache.loadClass((char) (ViewConfiguration.getDoubleTapTimeout() >> 16), (ViewConfiguration.getDoubleTapTimeout() >> 16) + 33, 235 - ExpandableListView.getPackedPositionType(0L))).getMethod("", Object.class, Object.class);
                           methods.put(1480180012, method);
                        }
                        ((Method) method).invoke(null, callArgs);
                     } catch (Throwable e) {
                        failure = e;
                        break;
                     }
                     throw null;
                  }
                  result[outIndex] = (char) (int) decoded[outIndex];
                  try {
                     Object[] callArgs = new Object[2];
                     callArgs[1] = state;
                     callArgs[0] = state;
                     Map methods = ReflectionCache.methods;
                     Object method = methods.get(1480180012);
                     if (method == null) {
                        method = ((Class) ReflectionCache.loadClass((char) ExpandableListView.getPackedPositionGroup(0L), 32 - (byte) KeyEvent.getModifierMetaStateMask(), 235 - TextUtils.indexOf("", "", 0, 0))).getMethod("", Object.class, Object.class);
                        methods.put(1480180012, method);
                     }
                     ((Method) method).invoke(null, callArgs);
                  } catch (Throwable e) {
                     failure = e;
                     break;
                  }
               }
               break;
            }
            int next = cipherToggle + 103;
            cipherCounter = next % 128;
            if (next % 2 != 0) {
               char current = chars[index];
               Map methods;
               long value;
               try {
                  Object[] callArgs = new Object[3];
                  callArgs[2] = state;
                  callArgs[1] = state;
                  callArgs[0] = (int) current;
                  methods = ReflectionCache.methods;
                  Object method = methods.get(-1650204756);
                  if (method == null) {
                     char typeKey = (char) (TextUtils.getTrimmedLength("") + 37766);
                     float complexValue = TypedValue.complexToFloat(0);
                     Class type = (Class) ReflectionCache.loadClass(typeKey, (complexValue > 0.0F ? 1 : complexValue == 0.0F ? 0 : -1) + 29, ExpandableListView.getPackedPositionType(0L) + 1165);
                     byte zero = (byte) 0;
                     Object[] name = new Object[1];
                     decodeName(zero, (byte) (zero | 0xb), zero, name);
                     method = type.getMethod((String) name[0], int.class, Object.class, Object.class);
                     methods.put(-1650204756, method);
                  }
                  value = (Long) ((Method) method).invoke(null, callArgs);
               } catch (Throwable e) {
                  failure = e;
                  break;
               }
               // The helper's long is offset by decoderSeed plus a fixed constant. The other
               // branch uses XOR with a different constant, and the parity of the stepped
               // cipherToggle decides which one applies.
               decoded[index] = value - (decoderSeed + -5598926862236922408L);
               try {
                  Object[] callArgs = new Object[2];
                  callArgs[1] = state;
                  callArgs[0] = state;
                  Object method = methods.get(1480180012);
                  if (method == null) {
                     char typeKey = (char) Color.red(0);
                     long realtimeNanos = SystemClock.elapsedRealtimeNanos();
                     method = ((Class) ReflectionCache.loadClass(typeKey, 34 - (realtimeNanos < 0L ? -1 : realtimeNanos == 0L ? 0 : 1), android.os.Process.getGidForName("") + 236)).getMethod("", Object.class, Object.class);
                     methods.put(1480180012, method);
                  }
                  ((Method) method).invoke(null, callArgs);
                  continue;
               } catch (Throwable e) {
                  failure = e;
               }
            } else {
               char current = chars[index];
               Map methods;
               long value;
               try {
                  Object[] callArgs = new Object[3];
                  callArgs[2] = state;
                  callArgs[1] = state;
                  callArgs[0] = (int) current;
                  methods = ReflectionCache.methods;
                  Object method = methods.get(-1650204756);
                  if (method == null) {
                     char typeKey = (char) ((ViewConfiguration.getKeyRepeatTimeout() >> 16) + 37766);
                     int typeLength = (ViewConfiguration.getPressedStateDuration() >> 16) + 29;
                     long actionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                     Class type = (Class) ReflectionCache.loadClass(typeKey, typeLength, (actionKeyTimeout < 0L ? -1 : actionKeyTimeout == 0L ? 0 : 1) + 1164);
                     byte zero = (byte) 0;
                     Object[] name = new Object[1];
                     decodeName(zero, (byte) (zero | 0xb), zero, name);
                     method = type.getMethod((String) name[0], int.class, Object.class, Object.class);
                     methods.put(-1650204756, method);
                  }
                  value = (Long) ((Method) method).invoke(null, callArgs);
               } catch (Throwable e) {
                  failure = e;
                  break;
               }
               // XOR counterpart of the subtraction in the other branch.
               decoded[index] = value ^ (decoderSeed ^ 0xb24c9daee4f9cdd8L);
               try {
                  Object[] callArgs = new Object[2];
                  callArgs[1] = state;
                  callArgs[0] = state;
                  Object method = methods.get(1480180012);
                  if (method == null) {
                     float scrollFriction = ViewConfiguration.getScrollFriction();
                     method = ((Class) ReflectionCache.loadClass((char) (1 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1)), ExpandableListView.getPackedPositionGroup(0L) + 33, 235 - (ViewConfiguration.getMaximumFlingVelocity() >> 16))).getMethod("", Object.class, Object.class);
                     methods.put(1480180012, method);
                  }
                  ((Method) method).invoke(null, callArgs);
                  continue;
               } catch (Throwable e) {
                  failure = e;
               }
            }
            break;
         }
         // Unwraps InvocationTargetException, as in decryptBlocks, so that the helper's own
         // exception propagates.
         Throwable cause = failure.getCause();
         if (cause != null) {
            throw cause;
         }
         throw failure;
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   // Builds a reflective method name from keyBytes.
   private static void decodeName(byte length, byte start, byte offset, Object[] out) {
      byte[] key = keyBytes;
      // A name has length * 3 + 1 bytes. The first byte is start + 103, and each later byte adds
      // the next keyBytes entry, starting at index 4 - offset * 2, to a running sum. With length
      // 0, last is 0, so the loop returns after the first byte and never reads keyBytes.
      int last = length * 3;
      int value = start + 103;
      int position = 4 - offset * 2;
      byte[] bytes = new byte[last + 1];
      int index;
      // With no key table, the running value and the start position are recomputed from last and
      // position.
      if (key == null) {
         value = last + position;
         position++;
         index = 0;
      } else {
         index = 0;
      }
      while (true) {
         bytes[index] = (byte) value;
         int nextIndex = index + 1;
         if (index == last) {
            // String(byte[], int) puts the given high byte, here 0, above each byte, so each byte
            // becomes the char with the same unsigned value.
            out[0] = new String(bytes, 0);
            return;
         }
         // The running sum is an int, and the (byte) cast on store keeps only its low 8 bits.
         value += key[position];
         position++;
         index = nextIndex;
      }
   }

   /**
    * Sets the table decodeName reads. The static initializer calls it first, before any decode.
    */
   static void initKeyBytes() {
      keyBytes = new byte[]{};
      keyOffset = 91;
   }

   /**
    * Throws any Throwable, checked or not, without callers needing a throws clause. The cast to T
    * is erased, so it is never checked at runtime. The declared RuntimeException return type lets
    * callers write throw rethrow(t), which tells the compiler that the path ends there.
    */
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
