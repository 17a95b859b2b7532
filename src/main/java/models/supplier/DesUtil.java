/*
 * Turns strings into Base64 DES ciphertext and back using the fixed desKey. Each call rebuilds the
 * key through SecretKeyFactory and creates a fresh Cipher, so the methods keep no state between
 * calls.
 */
package models.supplier;

import android.util.Base64;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DesUtil {

    // DES key (8 bytes)
    private static byte[] desKey = new byte[]{0, 0, 0, 0, 0, 0, 0, 0};

    public static String encrypt(final String str) {
        try {
            SecureRandom sr = new SecureRandom();
            DESKeySpec dks = new DESKeySpec(desKey);
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey key = keyFactory.generateSecret(dks);
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.ENCRYPT_MODE, key, sr);
            // Plaintext bytes come from the platform default charset, and Base64.DEFAULT inserts
            // line breaks in long output; decrypt reads it back with the same flags.
            return new String(Base64.encode(cipher.doFinal
                    (str.getBytes()), Base64.DEFAULT));
        } catch (final Exception e) {
            // Any failure, including a null input, returns null instead of throwing.
            return null;
        }
    }

    public static String decrypt(final String str) {
        try {
            SecureRandom sr = new SecureRandom();
            DESKeySpec dks = new DESKeySpec(desKey);
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey key = keyFactory.generateSecret(dks);
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, key, sr);
            return new String(cipher.doFinal(Base64.decode(str, Base64.DEFAULT)));
        } catch (final Exception e) {
            return null;
        }
    }
}
