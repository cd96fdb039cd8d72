/*
 * Unpacks and decrypts protected payloads and builds signed tile tokens, leaving the AES and
 * signing primitives to subclasses. decodeProtectedData reads the key and IV positions from a
 * header byte and passes the body to platformAesDecrypt. computeTileToken signs a string built
 * from the tile coordinates with sign. Both log a failure and return an empty result instead of
 * throwing.
 */
package com.google.android.apps.cultural.util;

import android.util.Log;

import com.google.protos.micro.cultural;

import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

public abstract class MicroscopeSecurityUtil {
    /**
     * decodeProtectedData reads 16 key bytes from it, starting at an offset of up to 15, so it
     * needs at least offset+16 bytes.
     */
    public byte[] channelKey;

    public abstract byte[] platformAesDecrypt(String transformation, byte[] data, int dataOffset, int dataLength, int resultOffset, int resultLength, byte[] key, int keyOffset, int keyLength, byte[] iv, int ivOffset, int ivLength) throws GeneralSecurityException;

    protected abstract byte[] platformAesDecrypt(String transformation, byte[] data, byte[] key, int keyOffset, int keyLength, byte[] iv, int ivOffset, int ivLength) throws GeneralSecurityException;

    protected abstract String sign(String data, byte[] key) throws NoSuchAlgorithmException, InvalidKeyException;

    /**
     * Byte 32 packs two offsets: its high nibble selects where the 16-byte key starts in
     * channelKey, and its low nibble selects where the 16-byte IV starts in protectedData. For
     * example, 0x3A gives key offset 3 and IV offset 10. The ciphertext is every byte after index
     * 32, and the input must be at least 33 bytes long.
     */
    public final byte[] decodeProtectedData(byte[] protectedData) {
        byte offsetOffset = protectedData[32];
        int keyOffset = (offsetOffset & 255) >> 4;
        int ivOffset = offsetOffset & 15;
        try {
            byte[] payload = Arrays.copyOfRange(protectedData, 33, protectedData.length);
            byte[] key = this.channelKey;
            return platformAesDecrypt("AES/CBC/PKCS5Padding", payload, key, keyOffset, 16, protectedData, ivOffset, 16);
        } catch (GeneralSecurityException e) {
            Log.e("ci.MicroscopeSecurityUtil", "Unable to remove protection", e);
            return new byte[0];
        }
    }

    /**
     * Little-endian read of four bytes, e.g. 0x01, 0x02, 0x00, 0x00 gives 1+2*256=513. A top byte
     * of 0x80 or more yields a negative int.
     */
    public static int getFourByteNumber(byte[] data, int offset) {
        return (data[offset] & 255) + ((data[offset + 1] & 255) << 8) + ((data[offset + 2] & 255) << 16) + ((data[offset + 3] & 255) << 24);
    }

    public final String computeTileToken(cultural.mobile.GetMicroscopeParametersResponse.MicroscopeParameters microscopeParameters, String imageUrl, int x, int y, int z, String assetToken) {
        String imageId = imageUrl.split("/", 4)[3];
        StringBuilder sb = new StringBuilder(imageId).append("=x").append(x).append("-y").append(y).append("-z").append(z).append("-t").append(assetToken);
        byte[] tokenIv = microscopeParameters.tokenIv_.toByteArray();
        String token = "";
        try {
            token = sign(sb.toString(), tokenIv).replace('+', '_').replace('/', '_').replace('-', '_');
        } catch (InvalidKeyException e) {
            Log.e("ci.MicroscopeSecurityUtil", "Unable to compute tile token", e);
        } catch (NoSuchAlgorithmException e2) {
            Log.e("ci.MicroscopeSecurityUtil", "Unable to compute tile token", e2);
        }
        return token;
    }
}
