/*
 * Manages a device's enrollment and authentication state against remote services and keeps the
 * resulting credentials in the CryptoRegistry client for the configured crypto client id. enroll,
 * update and setEnabled first check for a stored session, and if one exists they log and return
 * early. Otherwise they let the DeviceRegistrar build payloads and handle responses around calls
 * to the matching service. A supplied custom key manager has its identifier client installed in
 * ProviderHolder at construction; update then skips its network call, and setEnabled hands its
 * session key manager to the registrar instead. Log texts and one header name come from the
 * companion's decode routine, which uses methods looked up by reflection and cached in
 * ReflectionCache.
 */
package com.pelvinex.mobileEnablement.displayCard.enrollment

import android.graphics.ImageFormat
import android.media.AudioTrack
import android.os.SystemClock
import android.text.AndroidCharacter
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import com.pelvinex.mobileEnablement.displayCard.auth.DefaultDeviceAuthenticationService
import com.pelvinex.mobileEnablement.displayCard.auth.DeviceAuthenticationService
import com.pelvinex.mobileEnablement.displayCard.auth.DeviceEnrollService
import com.pelvinex.mobileEnablement.displayCard.data.CryptoRegistry
import com.pelvinex.mobileEnablement.displayCard.data.Token
import com.pelvinex.mobileEnablement.displayCard.data.TokenType
import com.pelvinex.mobileEnablement.displayCard.decode.IndexCursor
import com.pelvinex.mobileEnablement.displayCard.provider.ProviderHolder
import com.pelvinex.mobileEnablement.displayCard.reflectCache.ReflectionCache
import com.pelvinex.mobileEnablement.displayCard.repository.CardStore
import com.pelvinex.mobileEnablement.displayCard.repository.ClientFactory
import com.pelvinex.mobileEnablement.dms.model.DeviceAuthenticationDetails
import com.pelvinex.mobileEnablement.dms.model.DeviceAuthenticationRequest
import com.pelvinex.mobileEnablement.dms.model.DeviceEnrollRequest
import com.pelvinex.mobileEnablement.dms.model.DeviceEnrollResponse
import com.pelvinex.mobileEnablement.service.EnvironmentConfiguration
import com.pelvinex.mobileEnablement.service.utils.getResultOrThrow
import com.pelvinex.mobileEnablement.service.utils.requireSuccess
import com.pelvinex.mobileFoundation.dataProvider.Headers
import com.pelvinex.mobileFoundation.dataProvider.Logger
import java.lang.reflect.Method

class DeviceEnrollmentManager(
    private val environmentConfiguration: EnvironmentConfiguration,
    private val payloadFactory: DeviceRegistrar,
    private val enrollmentApi: DeviceEnrollService,
    private val authenticationApi: DeviceAuthenticationService,
    private val deviceAuthApi: DefaultDeviceAuthenticationService,
    private val customKeyManager: ClientFactory.CustomKeyManager?,
) : CardStore {

    /**
     * Installing the provider here sets it before any suspend method can run; the !! throws a
     * NullPointerException at construction when a custom key manager has no identifier client.
     */
    init {
        if (customKeyManager != null) {
            ProviderHolder.setProvider(customKeyManager.customDeviceIdentifierClient!!)
        }
    }

    override suspend fun enroll(
        appName: String,
        appVersion: String,
        country: String,
        cryptoClientId: String,
        androidVersion: String
    ) {
        Logger.log("$appName $appVersion")
        // If a session already exists, nothing is saved; enroll itself makes no network call and
        // only records the device details through the registrar.
        if (hasCredentials()) {
            // The message text is produced by decode, and intern() returns the pooled copy of that
            // string.
            Logger.log(decode(null, 127 - KeyEvent.keyCodeFromString(""), null, "").intern())
            return
        }
        payloadFactory.saveRegisteredDevice(appName, appVersion, country, cryptoClientId, androidVersion)
    }

    override suspend fun update(
        appName: String,
        appVersion: String
    ) {
        // update logs this message before the credential check, so it is written on every call,
        // including calls that return early.
        Logger.log(decode(null, KeyEvent.keyCodeFromString("") + 127, null, "").intern())
        if (hasCredentials()) {
            Logger.log(decode(null, 127 - (ViewConfiguration.getLongPressTimeout() shr 16), null, "").intern())
            return
        }
        // With a custom key manager, the enroll request to the enroll service is never sent.
        if (customKeyManager != null) {
            return
        }
        val enrollRequest: DeviceEnrollRequest = payloadFactory.createEnrollRequest(appName, appVersion)
        // handleEnrollResponse runs only when getResultOrThrow returns; if it throws, the
        // exception leaves update and no response is handled.
        val response: DeviceEnrollResponse = getResultOrThrow(enrollmentApi.enroll(enrollRequest))
        payloadFactory.handleEnrollResponse(response)
    }

    /**
     * Requests a device access token and stores it, with its expiry in seconds and the DEVICE
     * type, as the current session through setStoreListener.
     */
    override suspend fun clear() {
        getResultOrThrow(deviceAuthApi.requestAuthentication()).also {
            setStoreListener(
                Token(
                    value = it.accessToken,
                    expiryInSeconds = it.expiresIn,
                    type = TokenType.DEVICE
                )
            )
        }
    }

    override suspend fun setEnabled(enabled: Boolean) {
        // The custom key manager branch comes before the stored-credential check, and the return
        // inside let exits setEnabled itself, not just the lambda.
        customKeyManager?.let {
            payloadFactory.storeAuthState(it.customSessionKeyManager)
            return
        }
        if (hasCredentials()) {
            Logger.log(decode(null, 127 - (ViewConfiguration.getMaximumFlingVelocity() shr 16), null, "").intern())
            return
        }
        // The registrar builds the request from a false flag and the current wall-clock time in
        // milliseconds.
        val authenticationRequest: DeviceAuthenticationRequest =
            payloadFactory.createAuthenticationRequest(false, System.currentTimeMillis())
        // requireSuccess gives access to the headers, status code and result; the cast below
        // throws ClassCastException if the result is not DeviceAuthenticationDetails.
        val success = requireSuccess(authenticationApi.postAuthentication(authenticationRequest))
        val headers: Headers = success.headers
        payloadFactory.completeAuthentication(
            headers.get(decode(null, View.combineMeasuredStates(0, 0) + 127, null, "").intern()),
            success.result as DeviceAuthenticationDetails
        )
        Logger.log("${success.statusCode} ${success.result}")
    }

    /**
     * Writes to the same client that loadCredentials reads, so a token stored here makes
     * hasCredentials true afterwards.
     */
    override fun setStoreListener(token: Token) {
        // Store device credentials
        CryptoRegistry.getClient(environmentConfiguration.cryptoClientId).setSession(token)
    }

    private fun hasCredentials(): Boolean = loadCredentials() != null

    /**
     * Any exception from the client lookup or getSession counts as having no credentials, so
     * callers go on to enroll or authenticate instead of failing.
     */
    private fun loadCredentials(): Token? = try {
        CryptoRegistry.getClient(environmentConfiguration.cryptoClientId).getSession()
    } catch (e: Exception) {
        null
    }

    private companion object {
        // Switches and tables used by decode(); the byte input path is checked first
        private val useByteInput = true
        private val useCharInput = true
        /**
         * Passed to a reflectively resolved method whose Int result becomes the shift subtracted
         * from each decoded character.
         */
        private val keySeed = 2065774341
        private val alphabet: CharArray? = charArrayOf()
        private val nameTable: ByteArray? = byteArrayOf()

        // Decodes an encoded string constant through reflectively resolved helpers
        private fun decode(codes: IntArray?, offset: Int, chars: String?, bytes: String?): String {
            val byteInput = bytes?.toByteArray(charset(""))
            val charInput = chars?.toCharArray()
            // The cursor carries index and length to the reflective step method. Neither loop body
            // below advances cursor.index, so the byte and char loops end only because the invoked
            // method changes it.
            val cursor = IndexCursor()
            val source = alphabet
            var table = source
            // When alphabet is non-null, each character is mapped through a reflective Int-to-Char
            // method and the mapped array replaces table; if it were null, table stays null and
            // the table!! reads below throw.
            if (source != null) {
                val mapped = CharArray(source.size)
                for (index in source.indices) {
                    mapped[index] = unwrapping {
                        // The lookup lambda runs only on a cache miss, so the class-selection
                        // arguments derived from runtime values are evaluated only on the first
                        // call for this key.
                        val method = cachedMethod(-1718008995) {
                            val cpuTime = android.os.Process.getElapsedCpuTime()
                            (ReflectionCache.loadClass(
                                142 - signOf(cpuTime, 0L),
                                (android.os.Process.getGidForName("") + 1).toChar(),
                                44 - signOf(AudioTrack.getMaxVolume())
                            ) as Class<*>).getMethod("", Int::class.javaPrimitiveType)
                        }
                        method.invoke(null, source[index].code) as Char
                    }
                }
                table = mapped
            }
            val shift = unwrapping {
                val method = cachedMethod(-1487268428) {
                    val threadTime = SystemClock.currentThreadTimeMillis()
                    val uptime = SystemClock.uptimeMillis()
                    val owner = ReflectionCache.loadClass(
                        AndroidCharacter.getMirror('0').code + 1311,
                        (57766 - signOf(threadTime, -1L)).toChar(),
                        48 - signOf(uptime, 0L)
                    ) as Class<*>
                    owner.getMethod(methodName(0, 0, 0), Int::class.javaPrimitiveType)
                }
                method.invoke(null, keySeed) as Int
            }
            // The byte path fills the result in reverse: for a 3-byte input, position 0 reads
            // input[2] and position 2 reads input[0], each shifted by offset to index the table.
            // Bytes are signed, so offset must bring them into the table's range.
            if (useByteInput) {
                val input = byteInput!!
                val result = CharArray(input.size)
                cursor.length = input.size
                cursor.index = 0
                while (cursor.index < cursor.length) {
                    val position = cursor.index
                    // Char minus Int yields a Char, so shift moves the table character back by
                    // that many code points.
                    result[position] = table!![input[cursor.length - 1 - position] + offset] - shift
                    unwrapping {
                        val method = cachedMethod(1426998958) {
                            (ReflectionCache.loadClass(
                                93 - ImageFormat.getBitsPerPixel(0),
                                (46497 - AndroidCharacter.getMirror('0').code).toChar(),
                                Gravity.getAbsoluteGravity(0, 0) + 47
                            ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        }
                        method.invoke(null, cursor, cursor)
                    }
                }
                return String(result)
            }
            if (useCharInput) {
                val input = charInput!!
                val result = CharArray(input.size)
                cursor.length = input.size
                cursor.index = 0
                while (cursor.index < cursor.length) {
                    val position = cursor.index
                    // Unlike the byte path, this path subtracts offset from the character code
                    // rather than adding it.
                    result[position] = table!![input[cursor.length - 1 - position].code - offset] - shift
                    unwrapping {
                        val method = cachedMethod(1426998958) {
                            val uptime = SystemClock.uptimeMillis()
                            (ReflectionCache.loadClass(
                                95 - signOf(uptime, 0L),
                                ((android.os.Process.getThreadPriority(0) + 20 shr 6) + 46449).toChar(),
                                View.MeasureSpec.getSize(0) + 47
                            ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        }
                        method.invoke(null, cursor, cursor)
                    }
                }
                return String(result)
            }
            // This path advances position itself and makes no reflective call per character.
            val input = codes!!
            val result = CharArray(input.size)
            cursor.length = input.size
            var position = 0
            while (true) {
                cursor.index = position
                position = cursor.index
                if (position >= cursor.length) {
                    break
                }
                result[position] = table!![input[cursor.length - 1 - position] - offset] - shift
                position++
            }
            return String(result)
        }

        // Builds the name of the reflectively called key method from the name table
        private fun methodName(count: Byte, start: Byte, index: Short): String {
            // Output has count*3 + 1 bytes. out[0] is 108 - 3*start; each later byte subtracts
            // table[position] from the previous value, with position starting at 4 - 2*index. With
            // count 0, as in decode, only out[0] is written and the table is never read.
            val table = nameTable
            val last = count * 3
            var value = 108 - start * 3
            var position = 3 - index * 2
            val out = ByteArray(last + 1)
            var written = -1
            // With no table, the first value becomes position - last, and any further byte would
            // fail at table!!.
            if (table == null) {
                value = position - last
            }
            while (true) {
                written++
                out[written] = value.toByte()
                position++
                if (written == last) {
                    // Masking with 0xff maps negative bytes to codes 128..255 instead of
                    // sign-extending them.
                    return String(CharArray(out.size) { (out[it].toInt() and 0xff).toChar() })
                }
                value += -table!![position]
            }
        }

        /**
         * Returns -1, 0 or 1 by comparing value against pivot; for example, signOf(5L, 0L) is 1.
         */
        private fun signOf(value: Long, pivot: Long): Int =
            if (value < pivot) -1 else if (value == pivot) 0 else 1

        /**
         * NaN fails both comparisons and gives -1.
         */
        private fun signOf(value: Float): Int =
            if (value > 0f) 1 else if (value == 0f) 0 else -1

        /**
         * The cache is the shared ReflectionCache.methods map keyed by Int. The byte and char
         * paths both use key 1426998958, so whichever lookup runs first supplies the method for
         * both.
         */
        private inline fun cachedMethod(key: Int, lookup: () -> Method): Method {
            val methods = ReflectionCache.methods
            return (methods[key] ?: lookup().also { methods[key] = it }) as Method
        }

        // Rethrows the underlying cause of reflective failures
        private inline fun <T> unwrapping(block: () -> T): T = try {
            block()
        } catch (e: Throwable) {
            // Reflective invoke wraps thrown exceptions, so rethrowing the cause surfaces the
            // original one. This also applies to any other Throwable from the block: if it has a
            // cause, the cause is thrown instead; without one, it is rethrown as is.
            throw e.cause ?: e
        }
    }
}
