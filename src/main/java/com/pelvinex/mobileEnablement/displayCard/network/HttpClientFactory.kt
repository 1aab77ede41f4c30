/*
 * Builds OkHttp clients from an HttpConfiguration and converts headers, request bodies and query
 * maps between OkHttp and the data-provider types. createClient and createDebugClient differ only
 * in the starting builder, and both go through buildClient, which sets timeouts and then applies
 * logging, connection specs and an optional disk cache before building. createPlainClient goes
 * through configureClient instead, which adds only logging and an optional offline interceptor.
 * appendQueryParams joins URL-encoded pairs with a separator produced at run time by decodeChars.
 * decodeChars resolves four helper methods by reflection, caches them in
 * ReflectionCache.methodCache, and mixes the seed fields that init sets into each character it
 * emits.
 */
package com.pelvinex.mobileEnablement.displayCard.network

import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.os.Process
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.pelvinex.mobileEnablement.displayCard.decode.CharSlot
import com.pelvinex.mobileEnablement.displayCard.offline.OfflineMapper
import com.pelvinex.mobileEnablement.displayCard.reflectCache.ReflectionCache
import com.pelvinex.mobileFoundation.dataProvider.Headers
import com.pelvinex.mobileFoundation.dataProvider.HttpConfiguration
import com.pelvinex.mobileFoundation.dataProvider.Logger
import java.io.File
import java.lang.reflect.Method
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.logging.HttpLoggingInterceptor
import okhttp3.logging.LoggingEventListener
import okio.Buffer

object HttpClientFactory {

    /**
     * Starts from a fresh default OkHttp builder, so everything beyond OkHttp's defaults comes
     * from buildClient.
     */
    fun createClient(config: HttpConfiguration): OkHttpClient {
        val builder: OkHttpClient.Builder = OkHttpClient.Builder()
        return buildClient(config, builder)
    }

    /**
     * Follows the same pipeline as createClient, but starts from TlsConfig.newClientBuilder, so
     * whatever that builder already carries is kept and buildClient's settings are layered on top.
     */
    fun createDebugClient(config: HttpConfiguration): OkHttpClient {
        val builder: OkHttpClient.Builder = TlsConfig.newClientBuilder()
        return buildClient(config, builder)
    }

    /**
     * Skips timeouts, connection specs and the cache, so OkHttp's default timeouts stay in effect
     * and only logging and the offline interceptor are added.
     */
    fun createPlainClient(config: HttpConfiguration): OkHttpClient {
        val builder: OkHttpClient.Builder = OkHttpClient.Builder()
        return configureClient(config, builder)
    }

    /**
     * Mutates the passed builder in place before building it. Timeouts are whole seconds:
     * connectTimeoutInSec = 15 gives a 15-second connect timeout, and 0 means no timeout in
     * OkHttp.
     */
    fun buildClient(config: HttpConfiguration, builder: OkHttpClient.Builder): OkHttpClient {
        builder
                .connectTimeout(config.connectTimeoutInSec.toLong(), TimeUnit.SECONDS)
                .readTimeout(config.readTimeoutInSec.toLong(), TimeUnit.SECONDS)
                .writeTimeout(config.writeTimeoutInSec.toLong(), TimeUnit.SECONDS)
        // Logging, specs and cache each check their own config value, so any combination of them
        // can be active.
        setLogging(builder, config.enableHttpLogging)
        applyConnectionSpecs(builder, config.isSSL)
        setCache(builder, config.cacheDir, config.cachePath, config.cacheMaxSize)
        return builder.build()
    }

    fun configureClient(config: HttpConfiguration, builder: OkHttpClient.Builder): OkHttpClient {
        setLogging(builder, config.enableHttpLogging)
        addOfflineInterceptor(builder, config.offlineInterceptor)
        return builder.build()
    }

    /**
     * When apply is false the builder keeps the connection specs it already has. When apply is
     * true, this list replaces any earlier one.
     */
    fun applyConnectionSpecs(builder: OkHttpClient.Builder, apply: Boolean): OkHttpClient.Builder {
        if (apply) {
            builder.connectionSpecs(listOf(TlsConfig.tls12Spec, TlsConfig.tls10Spec, TlsConfig.tls11Spec))
        }
        return builder
    }

    /**
     * A cache is installed only when all three values are non-null; otherwise the builder is
     * returned unchanged. For example, dir "/data/cache", path "http" and size 10485760 give a 10
     * MiB cache in /data/cache/http.
     */
    fun setCache(builder: OkHttpClient.Builder, dir: String?, path: String?, size: Long?): OkHttpClient.Builder {
        if (dir != null && path != null && size != null) {
            val cacheDir: File = File(dir, path)
            builder.cache(Cache(cacheDir, size))
        }
        return builder
    }

    /**
     * The interceptor is added even when apply is false, but at level NONE it writes nothing.
     * Logger.loggingEnabled is shared state, and this method only ever sets it to true.
     */
    fun setLogging(builder: OkHttpClient.Builder, apply: Boolean): OkHttpClient.Builder {
        val logging: HttpLoggingInterceptor = HttpLoggingInterceptor()
        if (apply) {
            logging.setLevel(HttpLoggingInterceptor.Level.HEADERS)
            // The later call wins, so the effective level is BODY, which also includes headers.
            logging.setLevel(HttpLoggingInterceptor.Level.BODY)
            Logger.loggingEnabled = true
        } else {
            logging.setLevel(HttpLoggingInterceptor.Level.NONE)
        }
        // Because it is a network interceptor, it sees the requests as actually sent on the wire,
        // including redirects and retries.
        builder.addNetworkInterceptor(logging)
        if (apply) {
            // Connection and call lifecycle events are reported only when logging is on.
            builder.eventListenerFactory(LoggingEventListener.Factory())
        }
        return builder
    }

    /**
     * A null mapper leaves the builder unchanged. Otherwise RequestInterceptor answers every call
     * itself and never calls chain.proceed, so requests from this client never reach the network.
     */
    fun addOfflineInterceptor(builder: OkHttpClient.Builder, offlineMapper: OfflineMapper?): OkHttpClient.Builder {
        if (offlineMapper == null) return builder
        builder.addInterceptor(RequestInterceptor(offlineMapper))
        return builder
    }

    /**
     * A null or empty map returns baseUrl unchanged, without a '?'. Otherwise each entry becomes
     * urlEncode(key)=urlEncode(value.toString()), in the map's iteration order. For example, {"a"
     * to 1, "b c" to "x"} gives baseUrl?a=1, then the separator, then b+c=x.
     */
    fun appendQueryParams(baseUrl: String, queryParams: Map<String, Any>?): String {
        if (queryParams == null || queryParams.isEmpty()) {
            return baseUrl
        }

        val entries: Set<Map.Entry<String, Any>> = queryParams.entries

        // Decodes the separator placed between the query parameters
        val shift: Int = -744763802 - (Process.myPid() shr 22)
        val mask: Char = (KeyEvent.keyCodeFromString("") + 10308).toChar()
        // decodeChars returns nothing; it writes its result into slot 0 of this one-element array.
        val decoded: Array<Any?> = arrayOfNulls(1)
        decodeChars(shift, mask, "", "", "", decoded)

        // The cast relies on decodeChars having stored a String in slot 0, which its last step
        // does whenever it returns normally.
        return (baseUrl + "?" + entries.joinToString(separator = (decoded[0] as String).intern(), transform = EntryFormatter.ENTRY_FORMATTER))

    }

    /**
     * Encodes in the form-urlencoded style using UTF-8, so a space becomes '+' and '&' becomes
     * %26. A null value maps to an empty string.
     */
    private fun urlEncode(value: String?): String {
        if (value != null) {
            return URLEncoder.encode(value, StandardCharsets.UTF_8.toString())
        }
        return ""
    }

    /**
     * Adds every value for each name separately, so a name with two values becomes two header
     * entries instead of one joined value.
     */
    fun toRequestHeaders(headers: Headers): okhttp3.Headers {
        val builder: okhttp3.Headers.Builder = okhttp3.Headers.Builder()

        for ((key, value) in headers.toMultimap()) {
            for (v in value) {
                builder.add(key, v)
            }

        }

        return builder.build()
    }

    /**
     * Writes the body of a rebuilt copy of the request into an in-memory okio Buffer and reads it
     * back as UTF-8. A request without a body yields "".
     */
    fun bodyToString(requestBody: Request): String {
        val copy: Request = requestBody.newBuilder().build()
        val buffer: Buffer = Buffer()
        copy.body?.writeTo(buffer)
        return buffer.readUtf8()
    }

    /**
     * Mirrors toRequestHeaders in the other direction. OkHttp's toMultimap groups values under
     * lowercased names, so names arrive lowercased.
     */
    fun toDataHeaders(headersData: okhttp3.Headers): Headers {
        val headersBuilder: Headers.Builder = Headers.Builder()

        for ((key, value) in headersData.toMultimap()) {
            for (s in value) {
                headersBuilder.add(key, s)
            }

        }

        return headersBuilder.build()
    }

    /**
     * Serves as the transform for joinToString. The single ENTRY_FORMATTER instance in the
     * companion is reused, so no formatter is allocated per call.
     */
    private class EntryFormatter : (Map.Entry<String, Any>) -> CharSequence {
        override fun invoke(t: Map.Entry<String, Any>): CharSequence {
            return formatEntry(t)
        }

        private fun formatEntry(entry: Map.Entry<String, Any>): CharSequence {
            return HttpClientFactory.urlEncode(entry.key) + "=" + HttpClientFactory.urlEncode(entry.value.toString())
        }

        companion object {
            val ENTRY_FORMATTER: EntryFormatter = EntryFormatter()
        }
    }

    private val ENCODED_BYTES: ByteArray = byteArrayOf()
    private val ENCODED_SEED: Int = 185
    /**
     * The seeds start at zero and are overwritten by initSeeds in the init block, which runs
     * during object initialization before any method can use them.
     */
    private var seedE: Long = 0
    private var seedA: Int = 0
    private var seedC: Char = '\u0000'

    init {
        initSeeds()
    }

    private fun initSeeds() {
        seedE = -1715642844787887330L
        seedA = 2011172762
        seedC = '\u0f9a'
    }

    // Builds a string from the encoded byte table into sink[0]
    private fun decodeString(ord: Int, remaining: Short, len: Int, sink: Array<Any?>) {
        // The loop stores acc into buf and returns once ip reaches storeBase. Every caller here
        // passes ord 0, which leaves buf with one slot, so the first pass ends the loop before
        // bytes is read.
        var off: Int = remaining + 4
        val span: Int = ord * 4
        val bytes: ByteArray? = ENCODED_BYTES
        var acc: Int = len + 65
        val buf: ByteArray = ByteArray(1 - span)
        val storeBase: Int = 0 - span
        var ip: Int = -1
        if (bytes == null) {
            acc = -acc + storeBase
            ip = -1
        }

        while (true) {
            ip++
            off++
            buf[ip] = acc.toByte()

            if (ip == storeBase) {
                sink[0] = String(buf, Charsets.ISO_8859_1)
                return
            }
            acc = -bytes!![off] + acc
        }
    }

    // Decodes dataText with the given key tables into out[0], using reflectively resolved helpers
    private fun decodeChars(shift: Int, mask: Char, codeText: String?, keyText: String?, dataText: String?, out: Array<Any?>) {
        val dataChars: CharArray? = dataText?.toCharArray()
        val keySource: CharArray? = keyText?.toCharArray()
        val codeSource: CharArray? = codeText?.toCharArray()
        val slot: CharSlot = CharSlot()
        // keyText and codeText must be non-null or the !! operators throw. The tweaks and
        // per-iteration writes below go into the copies keyChars and codeChars.
        val keyLength: Int = keySource!!.size
        val keyChars = CharArray(keyLength)
        val codeLength: Int = codeSource!!.size
        val codeChars = CharArray(codeLength)
        System.arraycopy(keySource, 0, keyChars, 0, keyLength)
        System.arraycopy(codeSource, 0, codeChars, 0, codeLength)
        // Requires at least one key character and at least three code characters; shorter input
        // throws IndexOutOfBoundsException.
        keyChars[0] = (keyChars[0].code xor mask.code).toChar()
        codeChars[2] = (codeChars[2].code + shift).toChar()
        val outLength: Int = dataChars!!.size
        val outChars = CharArray(outLength)
        slot.offset = 0
        // Produces one output character per data character. slot.offset is the loop index and is
        // also read by the reflective helpers, so it is advanced only after all four calls and the
        // output write.
        while (slot.offset < outLength) {
            val cache = ReflectionCache.methodCache
            val first: Int = try {
                // Each helper is resolved once per process. On a cache miss, the owner class is
                // loaded through ReflectionCache.loadClass, the method name is built by
                // decodeString, and the Method is stored under a fixed key that later iterations
                // and calls reuse.
                var method: Any? = cache[-892401748]
                if (method == null) {
                    val packed: Long = ExpandableListView.getPackedPositionForGroup(0)
                    val owner = ReflectionCache.loadClass(
                            Process.getGidForName("") + 2350,
                            ((if (packed < 0L) -1 else if (packed == 0L) 0 else 1) + 11642).toChar(),
                            48 - View.getDefaultSize(0, 0)) as Class<*>
                    val low: Byte = 0
                    val high: Byte = (low - 1).toByte()
                    val name: Array<Any?> = arrayOfNulls(1)
                    decodeString(low.toInt(), high.toShort(), (high.toInt() and 0x37).toByte().toInt(), name)
                    method = owner.getMethod(name[0] as String, Any::class.java)
                    cache[-892401748] = method
                }
                (method as Method).invoke(null, slot) as Int
            } catch (e: Throwable) {
                // Method.invoke wraps a helper's own exception in InvocationTargetException, so
                // the cause is rethrown to surface the original. Lookup failures with no cause are
                // rethrown as they are.
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            val second: Int = try {
                var method: Any? = cache[130614404]
                if (method == null) {
                    val owner = ReflectionCache.loadClass(
                            View.MeasureSpec.makeMeasureSpec(0, 0) + 2445,
                            (ImageFormat.getBitsPerPixel(0) + 1).toChar(),
                            47 - ImageFormat.getBitsPerPixel(0)) as Class<*>
                    val low: Byte = 0
                    val high: Byte = (low - 1).toByte()
                    val name: Array<Any?> = arrayOfNulls(1)
                    decodeString(low.toInt(), high.toShort(), (high.toInt() and 0x34).toByte().toInt(), name)
                    method = owner.getMethod(name[0] as String, Any::class.java)
                    cache[130614404] = method
                }
                (method as Method).invoke(null, slot) as Int
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            // Indexing with offset % 4 requires at least four key characters. The first and second
            // helper results index codeChars and keyChars, so they must fall inside those arrays.
            val keyProduct: Int = keyChars[slot.offset % 4].code * 32718
            val codeChar: Char = codeChars[first]
            try {
                var method: Any? = cache[1010362593]
                if (method == null) {
                    val owner = ReflectionCache.loadClass(
                            1594 - Color.red(0),
                            ((Process.myTid() shr 22) + 6158).toChar(),
                            46 - TextUtils.getOffsetAfter("", 0)) as Class<*>
                    val low: Byte = 0
                    val high: Byte = (low - 1).toByte()
                    val name: Array<Any?> = arrayOfNulls(1)
                    decodeString(low.toInt(), high.toShort(), (high.toInt() and 0x35).toByte().toInt(), name)
                    method = owner.getMethod(name[0] as String, Any::class.java,
                            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                    cache[1010362593] = method
                }
                (method as Method).invoke(null, slot, keyProduct, codeChar.code)
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            val mixedProduct: Int = keyChars[second].code * 32718
            val mixedChar: Char = codeChars[first]
            val replacement: Char = try {
                var method: Any? = cache[-85912023]
                if (method == null) {
                    val zoomTimeout: Long = ViewConfiguration.getZoomControlsTimeout()
                    val classId: Int = (if (zoomTimeout < 0L) -1 else if (zoomTimeout == 0L) 0 else 1) + 2206
                    val classKey: Char = (Color.alpha(0) + 38037).toChar()
                    val pointLength: Float = PointF.length(0.0F, 0.0F)
                    val owner = ReflectionCache.loadClass(classId, classKey,
                            (if (pointLength > 0.0F) 1 else if (pointLength == 0.0F) 0 else -1) + 48) as Class<*>
                    val low: Byte = 0
                    val high: Byte = (low - 1).toByte()
                    val name: Array<Any?> = arrayOfNulls(1)
                    decodeString(low.toInt(), high.toShort(), (high + 1).toByte().toInt(), name)
                    method = owner.getMethod(name[0] as String,
                            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                    cache[-85912023] = method
                }
                (method as Method).invoke(null, mixedProduct, mixedChar.code) as Char
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            // Overwriting codeChars[second] and keyChars[second] means the tables change as
            // decoding proceeds, so each output character depends on all earlier iterations.
            codeChars[second] = replacement
            val symbol: Char = slot.symbol
            keyChars[second] = symbol
            val index: Int = slot.offset
            // XORs the helper symbol with the data character and three seed-derived terms. The
            // casts truncate the seedA term to 32 bits, the seedC term to 16 bits, and the final
            // result to a 16-bit char.
            outChars[index] = (symbol.code.toLong()
                    xor dataChars[index].code.toLong()
                    xor (seedE xor -0x6a8671a5881ff066L)
                    xor (seedA.toLong() xor -0x6a8671a5881ff066L).toInt().toLong()
                    xor (seedC.code.toLong() xor -0x6a8671a5881ff066L).toInt().toChar().code.toLong()).toInt().toChar()
            slot.offset = index + 1
        }
        // This line is reached only if every helper call succeeded for every index.
        out[0] = String(outChars)
    }

}
