package app.auth3

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import app.preferences.PreferencesMigrator
import app.security.prefs.EncryptedPreferencesFactory
import app.util.BooleanUtils
import com.belsavik.core.webservice.datacontract.consumer.Link
import com.belsavik.core.webservice.datacontract.productinstance.StartupBundle
import com.squareup.moshi.Moshi
import java.io.IOException
import java.util.UUID

/**
 *
 * Class for managing preferences. Singleton-style class.
 *
 */
class SharedPreferencesManager(context: Context) {

    companion object {
        @Volatile
        private var cachedInstance: SharedPreferencesManager? = null

        /**
         *
         * Retrieve the SharedPreferencesManager, creating it if needed
         *
         * @param context
         * @return preferences manager
         */
        @JvmStatic
        fun getInstance(context: Context): SharedPreferencesManager {
            if (cachedInstance == null) {
                // Construction happens under the companion's lock. The instance is then published
                // through the volatile field.
                synchronized(this) {
                    cachedInstance = SharedPreferencesManager(context)
                }
            }
            // The cast never fails here, because the branch above assigns the field whenever it
            // was null.
            return cachedInstance as SharedPreferencesManager
        }

        /**
         *
         * Moves the legacy unencrypted preferences into the encrypted common preferences
         * and deletes the legacy preferences file.
         *
         * @param context
         */
        @JvmStatic
        fun migrateLegacyPreferences(context: Context) {
            // The legacy file is plain, unencrypted preferences opened in private mode. Its
            // keys are copied into the same encrypted file that instances of this class read.
            val unencryptedSharedPreferences =
                context.getSharedPreferences("LoginPreferences", Context.MODE_PRIVATE)
            val encryptedSharedPreferences =
                EncryptedPreferencesFactory.getEncryptedSharedPreferences(
                    context,
                    "Encrypted_CommonPreferences"
                )
            // do preferences migration if it successfully returns an EncryptedSharedPreferences instance
            if (encryptedSharedPreferences != null) {
                // Migration runs only when the encrypted store could be opened. Otherwise nothing
                // is copied.
                PreferencesMigrator.migrate(unencryptedSharedPreferences, encryptedSharedPreferences)
            }

            // delete original preference file
            context.deleteSharedPreferences("LoginPreferences")
        }
    }

    /**
     *
     * Data holder class for the stored IDP fingerprint token in shared preferences
     *
     */
    data class IdpFingerprintTokenEncryptedInfo(
        @JvmField val idpFingerprintTokenEncrypted: ByteArray,
        @JvmField val aesKeyEncrypted: ByteArray,
        @JvmField val aesIv: ByteArray
    ) {
        /**
         * The generated data-class equals would compare the arrays by reference. Comparing by
         * content makes two holders with the same bytes equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as IdpFingerprintTokenEncryptedInfo

            if (!idpFingerprintTokenEncrypted.contentEquals(other.idpFingerprintTokenEncrypted)) return false
            if (!aesKeyEncrypted.contentEquals(other.aesKeyEncrypted)) return false
            return aesIv.contentEquals(other.aesIv)
        }

        /**
         * Must stay consistent with equals, so it hashes array contents. It folds each field with
         * the usual 31 multiplier, in declaration order.
         */
        override fun hashCode(): Int {
            var result = idpFingerprintTokenEncrypted.contentHashCode()
            result = 31 * result + aesKeyEncrypted.contentHashCode()
            result = 31 * result + aesIv.contentHashCode()
            return result
        }
    }

    /**
     * Null when the encrypted store could not be created. Every reader then returns false or null,
     * and every writer silently does nothing.
     */
    private val preferences: SharedPreferences?

    init {
        preferences = EncryptedPreferencesFactory.getEncryptedSharedPreferences(context, "Encrypted_CommonPreferences")
    }

    private fun readBoolean(key: String): Boolean {
        // A missing key, or a missing store, reads as false.
        return BooleanUtils.orFalse(preferences?.getBoolean(key, false))
    }

    private fun readString(key: String): String? {
        return preferences?.getString(key, null)
    }

    private fun removeValue(key: String) {
        // apply() writes asynchronously. The in-memory value changes right away, so a read right
        // after sees the removal.
        preferences?.edit()?.remove(key)?.apply()
    }

    private fun writeBoolean(key: String, value: Boolean) {
        preferences?.edit()?.putBoolean(key, value)?.apply()
    }

    private fun writeString(key: String, value: String?) {
        preferences?.edit()?.putString(key, value)?.apply()
    }

    private fun generateDeviceUuid() {
        val uuid = UUID.randomUUID().toString()
        storeDeviceUuid(uuid)
    }

    private fun storeDeviceUuid(uuid: String) {
        // Both keys go through one editor, so a single apply commits the UUID and its flag
        // together. A reader never sees the flag without the value.
        val editor = preferences?.edit()
        editor?.putString("DeviceUuidKey", uuid)
        editor?.putBoolean("DeviceUuidExists", true)
        editor?.apply()
    }

    /**
     * Presence is decided by this flag, not by the stored string.
     */
    private val hasDeviceUuid: Boolean
        get() = readBoolean("DeviceUuidExists")

    /**
     * @return true if checkbox for saving username was checked
     */
    fun isSaveUsernameEnabled(): Boolean {
        return readBoolean("SaveUsername")
    }

    /**
     * @return StartupBundle object, from a json string
     */
    fun getStartupBundle(): StartupBundle? {
        val startupBundle: StartupBundle?
        startupBundle = try {
            val savedString = readString("StartupBundle")
            // A missing value is parsed as "". Moshi rejects empty input with an IOException, so
            // the catch below handles the absent case too and returns null.
            Moshi.Builder().build().adapter(StartupBundle::class.java).fromJson(savedString ?: "")
        } catch (e: Exception) {
            // If there was an exception, then our string turned out to be malformatted
            // somehow. Remove it.
            removeValue("StartupBundle")
            // Every Exception is caught here, the same as in the redirect-link reader, so parse
            // failures do not reach the caller.
            null
        }
        return startupBundle
    }

    fun getStoredIdpAccessToken(): String? {
        return readString("StoredIdpAccessToken")
    }

    fun getTicketKey(): String? {
        return readString("TicketKey")
    }

    fun getUsername(): String? {
        return readString("Username")
    }

    /**
     *
     * @return `true` if the IDP fingerprint token encrypted key is present, `false` otherwise
     */
    fun hasIdpFingerprintToken(): Boolean {
        // Only the token key is checked. The AES key and IV are assumed to have been written
        // alongside it by saveIdpFingerprintToken.
        return readString("IdpFingerprintTokenEncryptedKey") != null
    }

    fun hasTicketKey(): Boolean {
        // A blank stored key counts as absent, the same as a missing one.
        return !getTicketKey().isNullOrBlank()
    }

    /**
     * Are page highlights fetched?
     * @return boolean
     */
    fun isHighlightsFetched(): Boolean {
        return readBoolean("IsHighlightsFetched")
    }

    fun setAdvancedSettingsEnabled(advancedSettingsEnabled: Boolean) {
        writeBoolean("AdvancedSettingsEnabled", advancedSettingsEnabled)
    }

    fun setAskedForRsaPermissions(askedForRsaPermissions: Boolean) {
        writeBoolean("AskedForRSAPermissions", askedForRsaPermissions)
    }

    fun setColorPreviewModeEnabled(isColorPreviewModeEnabled: Boolean) {
        writeBoolean("ColorPreviewModeEnabled", isColorPreviewModeEnabled)
    }

    fun setHomeScreenRegisterDeviceForPushPrompt(isHomeScreenRegisterDeviceForPushPrompt: Boolean) {
        writeBoolean("HomeScreenRegisterDeviceForPushPrompt", isHomeScreenRegisterDeviceForPushPrompt)
    }

    /**
     * Set the value for if we are in header logo display mode
     * @param headerLogoPreviewModeEnabled
     */
    fun setHeaderLogoPreviewModeEnabled(headerLogoPreviewModeEnabled: Boolean) {
        writeBoolean("HeaderLogoPreviewModeEnabled", headerLogoPreviewModeEnabled)
    }

    /**
     * Set the value for if the page highlights have been fetched
     * @param highlightsFetched
     */
    fun setHighlightsFetched(highlightsFetched: Boolean) {
        writeBoolean("IsHighlightsFetched", highlightsFetched)
    }

    /**
     * Set the value for if we are in highlight display mode
     * @param highlightsPreviewModeEnabled
     */
    fun setHighlightsPreviewModeEnabled(highlightsPreviewModeEnabled: Boolean) {
        writeBoolean("HighlightsPreviewModeEnabled", highlightsPreviewModeEnabled)
    }

    /**
     *
     * Stores an IDP fingerprint token in preferences as Base64 strings
     *
     * @param idpFingerprintTokenEncrypted the encrypted idp fingerprint token
     * @param aesKeyEncrypted the encrypted aes key
     * @param aesIV the initialization vector
     */
    fun saveIdpFingerprintToken(idpFingerprintTokenEncrypted: ByteArray?, aesKeyEncrypted: ByteArray?, aesIV: ByteArray?) {
        // Base64.DEFAULT output contains line breaks. The reader decodes with the same flag, so
        // the round trip matches.
        val idpFingerprintTokenEncryptedString = Base64.encodeToString(idpFingerprintTokenEncrypted, Base64.DEFAULT)
        val aesKeyEncryptedString = Base64.encodeToString(aesKeyEncrypted, Base64.DEFAULT)
        val aesIvString = Base64.encodeToString(aesIV, Base64.DEFAULT)
        val editor = preferences?.edit()
        // All three parts are written through one editor and applied together, so they are stored
        // as a single set.
        editor
            ?.putString("IdpFingerprintTokenEncryptedKey", idpFingerprintTokenEncryptedString)
            ?.putString("IdpFingerprintTokenAesKeyEncryptedKey", aesKeyEncryptedString)
            ?.putString("IdpFingerprintTokenAesIvKey", aesIvString)
            ?.apply()
    }

    fun setLiveHeaderLogoAccessibilityText(text: String?) {
        writeString("LiveHeaderLogoAccessibilityText", text)
    }

    fun setLiveHeaderLogoHashCode(hashCode: String?) {
        writeString("LiveHeaderLogoHashCode", hashCode)
    }

    /**
     * Set the access token last used to log in.
     * @param token post login access token
     */
    fun setPostLoginAccessToken(token: String?) {
        writeString("PostLoginAccessToken", token)
    }

    fun setPreviewHeaderLogoAccessibilityText(text: String?) {
        writeString("PreviewHeaderLogoAccessibilityText", text)
    }

    fun setPreviewHeaderLogoHashCode(hashCode: String?) {
        writeString("PreviewHeaderLogoHashCode", hashCode)
    }

    /**
     * Resets the session UUID to a new one.
     */
    fun resetSessionUuid() {
        // A fresh random UUID replaces the previous one on every call. The value is never read
        // before this, so getSessionUuid returns null until the first reset.
        writeString("SessionUuidKey", UUID.randomUUID().toString())
    }

    fun clearIdpFingerprintToken() {
        val editor = preferences?.edit()
        // Removes the same three keys saveIdpFingerprintToken writes, in one apply.
        editor
            ?.remove("IdpFingerprintTokenEncryptedKey")
            ?.remove("IdpFingerprintTokenAesKeyEncryptedKey")
            ?.remove("IdpFingerprintTokenAesIvKey")
            ?.apply()
    }

    /**
     * Preserves the post-login redirect link as a json string.
     * @param redirectLink a link to redirect to
     */
    fun setRedirectLinkFromHomeScreen(redirectLink: Link?) {
        // A null link serializes to the JSON literal "null", which is stored as a string rather
        // than removing the key.
        Moshi.Builder()
            .build()
            .adapter(Link::class.java)
            .toJson(redirectLink)
            .let { adapted -> writeString("RedirectLinkFromHomeScreen", adapted) }
    }

    /**
     * Clear the access token last used to log in.
     */
    fun clearPostLoginAccessToken() {
        removeValue("PostLoginAccessToken")
    }

    /**
     * Sets the username:
     * - either we should save it in preferences
     * OR
     * - that if it's not being saved, the username should be removed from preferences
     * @param saveUsernameEnabled true/false, whether username should be saved
     * @param username The actual username to be saved, if enabled
     */
    fun saveUsername(saveUsernameEnabled: Boolean, username: String) {
        // The flag is written whatever the choice. When it is false, any previously saved username
        // is removed.
        writeBoolean("SaveUsername", saveUsernameEnabled)

        if (saveUsernameEnabled) {
            writeString("Username", username)
        } else {
            removeUsername()
        }
    }

    fun clearRedirectLinkFromHomeScreen() {
        removeValue("RedirectLinkFromHomeScreen")
    }

    fun setStartupBundle(startupBundle: StartupBundle?) {
        writeString(
            "StartupBundle",
            Moshi.Builder().build().adapter(StartupBundle::class.java).toJson(startupBundle)
        )
    }

    /**
     * Clears the fact that the checkbox for saving username was checked, and also
     * clears the saved username itself.
     */
    fun clearSavedUsername() {
        // Removes the flag entirely, rather than setting it to false. isSaveUsernameEnabled still
        // reads false afterwards.
        removeValue("SaveUsername")
        removeUsername()
    }

    fun setStoredIdpAccessToken(storedIdpAccessToken: String?) {
        writeString("StoredIdpAccessToken", storedIdpAccessToken)
    }

    fun clearTicketKey() {
        removeValue("TicketKey")
    }

    /**
     * Store ticket key in preferences.
     */
    fun setTicketKey(ticketKeyRaw: ByteArray) {
        // The bytes are decoded with the platform default charset, which is UTF-8 on Android.
        writeString("TicketKey", String(ticketKeyRaw))
    }

    private fun removeUsername() {
        removeValue("Username")
    }

    /**
     * @return true if advanced settings have been enabled
     */
    fun isAdvancedSettingsEnabled(): Boolean {
        return readBoolean("AdvancedSettingsEnabled")
    }

    fun isAskedForRsaPermissions(): Boolean {
        return readBoolean("AskedForRSAPermissions")
    }

    fun isColorPreviewModeEnabled(): Boolean {
        return readBoolean("ColorPreviewModeEnabled")
    }

    fun getDeviceUuid(): String? {
        // Lazily creates the device UUID on first request. Later calls return the same stored
        // value.
        if (!hasDeviceUuid) {
            generateDeviceUuid()
        }
        // apply() updates the in-memory map at once, so the value generated just above is readable
        // here.
        return readString("DeviceUuidKey")
    }

    fun isHomeScreenRegisterDeviceForPushPrompt(): Boolean {
        return readBoolean("HomeScreenRegisterDeviceForPushPrompt")
    }

    fun isHeaderLogoPreviewModeEnabled(): Boolean {
        return readBoolean("HeaderLogoPreviewModeEnabled")
    }

    /**
     * Get the value of if we are in highlight display mode
     * @return highlightPreviewModeEnabled
     */
    fun isHighlightsPreviewModeEnabled(): Boolean {
        return readBoolean("HighlightsPreviewModeEnabled")
    }

    /**
     *
     * @return an IdpFingerprintTokenEncryptedInfo instance decoded from the stored Base64 strings
     */
    fun getIdpFingerprintToken(): IdpFingerprintTokenEncryptedInfo {
        // Callers are expected to check hasIdpFingerprintToken first. The decoding below receives
        // whatever each key holds.
        val idpFingerprintTokenEncryptedString = readString("IdpFingerprintTokenEncryptedKey")
        val aesKeyEncryptedString = readString("IdpFingerprintTokenAesKeyEncryptedKey")
        val aesIvString = readString("IdpFingerprintTokenAesIvKey")
        val idpFingerprintTokenEncrypted = Base64.decode(idpFingerprintTokenEncryptedString, Base64.DEFAULT)
        val aesKeyEncrypted = Base64.decode(aesKeyEncryptedString, Base64.DEFAULT)
        val aesIv = Base64.decode(aesIvString, Base64.DEFAULT)
        return IdpFingerprintTokenEncryptedInfo(idpFingerprintTokenEncrypted, aesKeyEncrypted, aesIv)
    }

    /**
     * @return live header logo accessibility text object
     */
    fun getLiveHeaderLogoAccessibilityText(): String? {
        return readString("LiveHeaderLogoAccessibilityText")
    }

    /**
     * @return the hash code for the header logo image, stored as a string
     */
    fun getLiveHeaderLogoHashCode(): String? {
        return readString("LiveHeaderLogoHashCode")
    }

    /**
     * Get the access token last used to log in.
     * @return post login access token
     */
    fun getPostLoginAccessToken(): String? {
        return readString("PostLoginAccessToken")
    }

    /**
     * @return preview header logo accessibility text object
     */
    fun getPreviewHeaderLogoAccessibilityText(): String? {
        return readString("PreviewHeaderLogoAccessibilityText")
    }

    /**
     * @return the hash code for the preview header logo image, stored as a string
     */
    fun getPreviewHeaderLogoHashCode(): String? {
        return readString("PreviewHeaderLogoHashCode")
    }

    /**
     * Reads the preserved post-login redirect link; a malformed value is removed.
     * @return the stored link, or null
     */
    fun getRedirectLinkFromHomeScreen(): Link? {
        val redirectLinkFromHomeScreen: Link?
        redirectLinkFromHomeScreen = try {
            val savedString = readString("RedirectLinkFromHomeScreen")
            Moshi.Builder()
                .build()
                .adapter(Link::class.java)
                .fromJson(savedString ?: "")
        } catch (e: Exception) {
            removeValue("RedirectLinkFromHomeScreen")
            null
        }
        return redirectLinkFromHomeScreen
    }

    fun getSessionUuid(): String? {
        return readString("SessionUuidKey")
    }

}
