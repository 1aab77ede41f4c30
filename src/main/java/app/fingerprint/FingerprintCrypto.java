package app.fingerprint;

import android.app.Activity;
import android.os.AsyncTask;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.nio.charset.StandardCharsets;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.MGF1ParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;
import javax.crypto.spec.SecretKeySpec;

import app.auth3.SharedPreferencesManager;

/**
 * Keeps the IdP fingerprint token encrypted on the device. The token is encrypted with a fresh AES
 * key, and that key with the public half of an RSA key pair in the Android key store whose private
 * half can only be used after a fingerprint authentication. Reading the token back needs the
 * cipher that the fingerprint dialog authenticated.
 */
public final class FingerprintCrypto {
    private static final String KEY_STORE = "AndroidKeyStore";
    private static final String KEY_ALIAS = "IdpFingerprintTokenKey";
    private static final String RSA_TRANSFORMATION = "RSA/ECB/OAEPWithSHA-256AndMGF1Padding";
    private static final String AES_TRANSFORMATION = "AES/GCM/NoPadding";
    private static final OAEPParameterSpec OAEP_SPEC =
            new OAEPParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA1, PSource.PSpecified.DEFAULT);

    private FingerprintCrypto() {
    }

    public static class AuthParams {
        public Activity activity;
        public Cipher cipher;
    }

    public static class FingerprintAuthResult {
        /** Null when the stored token could not be decrypted. */
        public String token;
    }

    public interface FingerprintAuthCallback {
        void onResult(FingerprintAuthResult result);
    }

    public static class TokenFetchParams {
        public Activity activity;
        public String token;
    }

    /**
     * The last step of storing a token, run by the caller on the main thread.
     */
    public interface TokenFetchCallback {
        void run();
    }

    public interface TokenFetchListener {
        void onTokenEncrypted(TokenFetchCallback storeStep);
    }

    private static KeyStore keyStore() throws Exception {
        KeyStore keyStore = KeyStore.getInstance(KEY_STORE);
        keyStore.load(null);
        return keyStore;
    }

    /**
     * A cipher ready to decrypt with the fingerprint key once authenticated; null when there is
     * no key or it was invalidated (for example by a newly enrolled finger).
     */
    public static Cipher createCipher() {
        try {
            KeyStore keyStore = keyStore();
            PrivateKey privateKey = (PrivateKey) keyStore.getKey(KEY_ALIAS, null);
            if (privateKey == null) {
                return null;
            }
            Cipher cipher = Cipher.getInstance(RSA_TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, privateKey, OAEP_SPEC);
            return cipher;
        } catch (Exception e) {
            return null;
        }
    }

    static void deleteKey() {
        try {
            keyStore().deleteEntry(KEY_ALIAS);
        } catch (Exception ignored) {
            // no key store or no key: nothing to delete
        }
    }

    private static PublicKey publicKey() throws Exception {
        KeyStore keyStore = keyStore();
        if (!keyStore.containsAlias(KEY_ALIAS)) {
            KeyPairGenerator generator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, KEY_STORE);
            generator.initialize(new KeyGenParameterSpec.Builder(KEY_ALIAS, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setDigests(KeyProperties.DIGEST_SHA256, KeyProperties.DIGEST_SHA512)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_OAEP)
                    .setUserAuthenticationRequired(true)
                    .build());
            generator.generateKeyPair();
        }
        return keyStore.getCertificate(KEY_ALIAS).getPublicKey();
    }

    /**
     * Decrypts the stored token with the authenticated cipher, off the main thread.
     */
    public static class AuthTask extends AsyncTask<Void, Void, FingerprintAuthResult> {
        private final AuthParams params;
        private final FingerprintAuthCallback callback;

        public AuthTask(AuthParams params, FingerprintAuthCallback callback) {
            this.params = params;
            this.callback = callback;
        }

        @Override
        protected FingerprintAuthResult doInBackground(Void... voids) {
            FingerprintAuthResult result = new FingerprintAuthResult();
            try {
                SharedPreferencesManager.IdpFingerprintTokenEncryptedInfo stored =
                        SharedPreferencesManager.getInstance(params.activity).getIdpFingerprintToken();
                byte[] aesKey = params.cipher.doFinal(stored.aesKeyEncrypted);
                Cipher aes = Cipher.getInstance(AES_TRANSFORMATION);
                aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey, "AES"), new GCMParameterSpec(128, stored.aesIv));
                result.token = new String(aes.doFinal(stored.idpFingerprintTokenEncrypted), StandardCharsets.UTF_8);
            } catch (Exception e) {
                result.token = null;
            }
            return result;
        }

        @Override
        protected void onPostExecute(FingerprintAuthResult result) {
            callback.onResult(result);
        }
    }

    /**
     * Encrypts a token the server issued for fingerprint login, off the main thread; the listener
     * gets the step that stores it. Nothing is stored when encryption fails.
     */
    public static class TokenFetchTask extends AsyncTask<Void, Void, TokenFetchCallback> {
        private final TokenFetchParams params;
        private final TokenFetchListener listener;

        public TokenFetchTask(TokenFetchParams params, TokenFetchListener listener) {
            this.params = params;
            this.listener = listener;
        }

        @Override
        protected TokenFetchCallback doInBackground(Void... voids) {
            try {
                KeyGenerator generator = KeyGenerator.getInstance("AES");
                generator.init(256);
                SecretKey aesKey = generator.generateKey();
                byte[] iv = new byte[12];
                new SecureRandom().nextBytes(iv);
                Cipher aes = Cipher.getInstance(AES_TRANSFORMATION);
                aes.init(Cipher.ENCRYPT_MODE, aesKey, new GCMParameterSpec(128, iv));
                byte[] tokenEncrypted = aes.doFinal(params.token.getBytes(StandardCharsets.UTF_8));
                Cipher rsa = Cipher.getInstance(RSA_TRANSFORMATION);
                rsa.init(Cipher.ENCRYPT_MODE, publicKey(), OAEP_SPEC);
                byte[] aesKeyEncrypted = rsa.doFinal(aesKey.getEncoded());
                SharedPreferencesManager preferences = SharedPreferencesManager.getInstance(params.activity);
                return () -> preferences.saveIdpFingerprintToken(tokenEncrypted, aesKeyEncrypted, iv);
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(TokenFetchCallback storeStep) {
            if (storeStep != null) {
                listener.onTokenEncrypted(storeStep);
            }
        }
    }
}
