/*
 * Encrypts and decrypts byte arrays with one symmetric key kept Base64-encoded in the preferences.
 * create either reuses the stored key or generates and stores a new one, then builds one cipher
 * for each direction with that key, falling back to a second algorithm when the first is
 * unavailable. When setup fails, or the storage flag is false, both ciphers are null and encrypt
 * and decrypt return their input unchanged, so callers work the same way with or without
 * encryption.
 */
package com.google.android.apps.cultural.common;

import android.util.Base64;
import android.util.Log;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * Provides encryption and decryption to transparently protect sensitive data in the CI implementation.
 */
public final class CulturalCrypto {

  public final Cipher encryptCipher;
  public final Cipher decryptCipher;

  private CulturalCrypto(Cipher encrypt, Cipher decrypt) {
    encryptCipher = encrypt;
    decryptCipher = decrypt;
  }

  /**
   * Only a missing algorithm or padding triggers the fallback, with a warning logged; if the
   * fallback is also unavailable its exception reaches the caller.
   */
  private static Cipher getCipher(String algorithm, String fallbackAlgorithm)
      throws NoSuchAlgorithmException, NoSuchPaddingException {
    Cipher result;
    try {
      result = Cipher.getInstance(algorithm);
    } catch (NoSuchAlgorithmException e) {
      Log.w("ci.CulturalCrypto", new StringBuilder(28 + String.valueOf(fallbackAlgorithm).length())
      			.append("Unsupported algorithm. Falling").append(" back to ").append(fallbackAlgorithm).toString());
      result = Cipher.getInstance(fallbackAlgorithm);
    } catch (NoSuchPaddingException e) {
      Log.w("ci.CulturalCrypto", new StringBuilder(27 + String.valueOf(fallbackAlgorithm).length())
      			.append("Unsupported padding. Falling").append(" back to ").append(fallbackAlgorithm).toString());
      result = Cipher.getInstance(fallbackAlgorithm);
    }
    return result;
  }

  /**
   * Constructs a new CulturalCrypto instance using the given preferences for storing and retrieving the encryption key for at-rest data.
   */
  public static CulturalCrypto create(AndroidPreferences androidPreferences, boolean externalStorageEnabled) {
    CulturalCrypto crypto;
    if (!externalStorageEnabled) {
      crypto = new CulturalCrypto(null, null);
    } else {
      Cipher encrypt = null;
      Cipher decrypt = null;

      try {
        SecretKey key;
        String keyString = androidPreferences.getStringFromPlatform("encryption-key", null);
        if (keyString != null) {
          // Flag 0 is Base64.DEFAULT; the decoded bytes are used as they stand, with the fallback
          // algorithm's name as the key algorithm.
          key = new SecretKeySpec(Base64.decode(keyString, 0), androidPreferences.getStringFromPlatform("encryption-fallback-alg"));
        } else {
          SecureRandom random = new SecureRandom();

          String encryptionFallbackALG = androidPreferences.getStringFromPlatform("encryption-fallback-alg");
          KeyGenerator generator = KeyGenerator.getInstance(encryptionFallbackALG);
          // The key size is the literal 256 bits, and the new key is stored before the ciphers are
          // built, so it persists even if cipher setup below fails.
          generator.init(256, random);
          key = generator.generateKey();
          String encodedKey = Base64.encodeToString(key.getEncoded(), 0);
          androidPreferences.putStringToPlatform("encryption-key", encodedKey);
        }

        encrypt = CulturalCrypto.getCipher(androidPreferences.getStringFromPlatform("encryption-alg"), androidPreferences.getStringFromPlatform("encryption-fallback-alg"));
        encrypt.init(Cipher.ENCRYPT_MODE, key);

        decrypt = CulturalCrypto.getCipher(androidPreferences.getStringFromPlatform("encryption-alg"), androidPreferences.getStringFromPlatform("encryption-fallback-alg"));
        decrypt.init(Cipher.DECRYPT_MODE, key);

      } catch (InvalidKeyException e) {
        Log.e("ci.CulturalCrypto", "Unable to init cipher", e);
      } catch (NoSuchAlgorithmException e) {
        Log.e("ci.CulturalCrypto", "Unable to init cipher", e);
      } catch (NoSuchPaddingException e) {
        Log.e("ci.CulturalCrypto", "Unable to init cipher", e);
      }

      // Either cipher failing disables both, so the object never encrypts without being able to
      // decrypt.
      if (encrypt == null || decrypt == null) {
        encrypt = null;
        decrypt = null;
      } else {
        new StringBuilder(26).append("Cipher Provider is: ").append(decrypt.getProvider().getName());
      }

      crypto = new CulturalCrypto(encrypt, decrypt);
    }
    return crypto;
  }

  /**
   * Encrypts the given plaintext using the configured encryption algorithm, yielding a ciphertext but leaving the plaintext intact.
   */
  public final byte[] encrypt(byte[] plaintext) {
    // Null or empty input and a disabled cipher all return the argument itself; only a real
    // encryption attempt can yield a new array.
    if (encryptCipher == null || plaintext == null || plaintext.length == 0) {
      return plaintext;
    }
    byte[] ciphertext;
    try {
      // doFinal completes the operation and resets the shared Cipher for the next call, so
      // concurrent calls on one instance must not overlap.
      ciphertext = encryptCipher.doFinal(plaintext);
    } catch (IllegalBlockSizeException e) {
      Log.e("ci.CulturalCrypto", "Unable to encrypt", e);
      // Failure returns null after logging, so a null result can mean either null input or an
      // encryption error.
      ciphertext = null;
    } catch (BadPaddingException e) {
      Log.e("ci.CulturalCrypto", "Unable to encrypt", e);
      ciphertext = null;
    }
    return ciphertext;
  }

  /**
   * Decrypts the given ciphertext using the configured encryption algorithm, yielding a plaintext but leaving the ciphertext intact.
   */
  public final byte[] decrypt(byte[] ciphertext) {
    if (decryptCipher == null || ciphertext == null || ciphertext.length == 0) {
      return ciphertext;
    }
    byte[] plaintext;
    try {
      plaintext = decryptCipher.doFinal(ciphertext);
    } catch (IllegalBlockSizeException e) {
      Log.e("ci.CulturalCrypto", "Unable to decrypt", e);
      // As in encrypt, a failed decryption returns null after logging, while null input also comes
      // back as null.
      plaintext = null;
    } catch (BadPaddingException e) {
      Log.e("ci.CulturalCrypto", "Unable to decrypt", e);
      plaintext = null;
    }
    return plaintext;
  }
}
