/*
 * Keeps one data key per name in SharedPreferences, encrypted under a keystore-held AES key of the
 * same name, and returns the plain data-key bytes. The first call for a name creates and stores
 * the key; later calls decrypt the stored copy. The IV from that single encrypt is saved next to
 * the ciphertext, so encrypt and getIv must stay paired with no other encrypt on the shared
 * encrypter between them.
 */
package app.crypto;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import javax.crypto.SecretKey;

import app.di.Base64DecodeKt;
import app.di.Base64EncodeKt;

/***
 * EncryptedKeyStore: Encrypt and Store iv and key to SharedPreferences
 */
public final class EncryptedKeyStore {

    public static final Companion Companion = new Companion();

    public final SharedPreferences preferences;
    public final AesEncrypter aesEncrypter;
    public final AesDecrypter aesDecrypter;
    public final SecretKeyProvider keyGenerator;
    public final UnsafeKeyGenerator unsafeKeyGenerator;

    public EncryptedKeyStore(@NonNull AesEncrypter aesEncrypter,
                             @NonNull AesDecrypter aesDecrypter,
                             @NonNull SecretKeyProvider keyGenerator,
                             @NonNull UnsafeKeyGenerator unsafeKeyGenerator,
                             @NonNull SharedPreferences sharedPreferences) {
        this.aesEncrypter = aesEncrypter;
        this.aesDecrypter = aesDecrypter;
        this.keyGenerator = keyGenerator;
        this.unsafeKeyGenerator = unsafeKeyGenerator;
        preferences = sharedPreferences;
    }

    public static final class Companion {
        public Companion() {
        }
    }

    public byte[] getOrCreateKey(@NonNull String keyName) {
        // Only the ciphertext entry is checked. For a keyName of "token", the entries are "token"
        // and "token_IV", both Base64 strings.
        if (!preferences.contains(keyName)) {
            // 1. generate KEK with aes
            keyGenerator.getSecretKey(keyName);

            // 2. generate DEK with aes
            SecretKey secretKey = unsafeKeyGenerator.generateKey();
            // 3. encrypt DEK with KEK
            byte[] encryptedKey = aesEncrypter.encrypt(keyName, secretKey.getEncoded());

            // 4. store encrypted DEK in prefs
            preferences.edit().putString(keyName, Base64EncodeKt.encodeBase64(encryptedKey))
                    .putString(keyName + "_IV", Base64EncodeKt.encodeBase64(aesEncrypter.getIv())).apply();
            // Returns the 32 bytes of the 256-bit key from UnsafeKeyGenerator. apply() updates the
            // in-memory preferences at once, so the next call takes the decrypt branch and yields
            // these same bytes.
            return secretKey.getEncoded();
        }

        // 1. load encrypted DEK and iv from prefs
        String savedKey = preferences.getString(keyName, "");
        byte[] encryptedKey = Base64DecodeKt.decodeBase64(savedKey);
        String savedIv = preferences.getString(keyName + "_IV", "");
        byte[] encryptedIv = Base64DecodeKt.decodeBase64(savedIv);

        // 2. decrypt DEK with KEK
        return aesDecrypter.decrypt(keyName, encryptedIv, encryptedKey);
    }
}
