/*
 * Encrypts a short byte array with the RSA public key of the pair the provider returns for an
 * alias, using OAEP. Failures surface as the declared checked exceptions.
 */
package app.crypto;

import androidx.annotation.NonNull;

import java.security.InvalidKeyException;
import java.security.KeyPair;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * RsaPublicEncrypter encrypts content with the public key(rsa/ecb/oaep) of the given alias
 */
public final class RsaPublicEncrypter implements KeyMaterialCipher {

    public final KeyPairProvider keyPairGenerator;

    public RsaPublicEncrypter(@NonNull KeyPairProvider keyPairGenerator) {
        this.keyPairGenerator = keyPairGenerator;
    }

    @Override
    public byte[] wrap(@NonNull String alias, @NonNull byte[] contents) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        KeyPair rsaKeyPair = keyPairGenerator.getKeyPair(alias);

        // Input size is bounded: with SHA-1 OAEP and, for example, a 2048-bit key, at most 256 −
        // 2·20 − 2 = 214 bytes fit, and doFinal fails beyond that.
        Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPPadding");
        cipher.init(Cipher.ENCRYPT_MODE, rsaKeyPair.getPublic());

        return cipher.doFinal(contents);
    }
}
