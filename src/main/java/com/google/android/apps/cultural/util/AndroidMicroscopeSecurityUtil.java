/*
 * Decrypts AES data and signs strings with the platform's javax.crypto providers. Both decrypt
 * overloads get a fresh decrypting Cipher from one helper, so no cipher state is kept between
 * calls. One overload writes into a caller-sized array at an offset, and the other returns the
 * plaintext alone. Signing is an HMAC-SHA1 rendered as unpadded URL-safe Base64.
 */
package com.google.android.apps.cultural.util;

import com.google.common.base.Preconditions;
import com.google.common.io.BaseEncoding;

import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AndroidMicroscopeSecurityUtil extends MicroscopeSecurityUtil {
    @Override
    public final byte[] platformAesDecrypt(String transformation, byte[] inputBytes, int inputOffset, int inputLength, int outputOffset, int otherOutputLength, byte[] keyBytes, int keyOffset, int keyLength, byte[] ivBytes, int ivOffset, int ivLength) throws GeneralSecurityException {
        // The key and the IV are each read as 16 bytes from their given offsets.
        Cipher cipher = prepareAesDecrypt(transformation, keyBytes, keyOffset, 16, ivBytes, ivOffset, 16);
        int outputSize = cipher.getOutputSize(inputLength);
        // The output array is sized from the cipher's output size, so this requires the plaintext
        // to take exactly as many bytes as the ciphertext.
        Preconditions.checkArgument(inputLength - outputSize == 0, String.format("The caller assumed that the input length = %d is the same as the output size = %d", Integer.valueOf(inputLength), Integer.valueOf(outputSize)));
        // The array gets outputOffset free bytes before the plaintext and otherOutputLength after
        // it: 32 input bytes, offset 4 and 8 extra give a 44-byte array with the result in bytes 4
        // to 35.
        byte[] output = new byte[outputSize + otherOutputLength + outputOffset];
        cipher.doFinal(inputBytes, inputOffset, inputLength, output, outputOffset);
        return output;
    }

    @Override
    protected final byte[] platformAesDecrypt(String transformation, byte[] inputBytes, byte[] keyBytes, int keyOffset, int keyLength, byte[] ivBytes, int ivOffset, int ivLength) throws GeneralSecurityException {
        return prepareAesDecrypt(transformation, keyBytes, keyOffset, 16, ivBytes, ivOffset, 16).doFinal(inputBytes);
    }

    private static Cipher prepareAesDecrypt(String transformation, byte[] keyBytes, int keyOffset, int keyLength, byte[] ivBytes, int ivOffset, int ivLength) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(transformation);
        // Mode 2 is Cipher.DECRYPT_MODE.
        cipher.init(2, new SecretKeySpec(keyBytes, keyOffset, keyLength, "AES"), new IvParameterSpec(ivBytes, ivOffset, ivLength));
        return cipher;
    }

    @Override
    protected final String sign(String data, byte[] keyBytes) throws NoSuchAlgorithmException, InvalidKeyException {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(keyBytes, "HmacSHA1"));
        // getBytes uses the platform default charset, and a 20-byte SHA-1 MAC becomes 27 Base64
        // characters without padding.
        return BaseEncoding.base64Url().omitPadding().encode(mac.doFinal(data.getBytes()));
    }
}
