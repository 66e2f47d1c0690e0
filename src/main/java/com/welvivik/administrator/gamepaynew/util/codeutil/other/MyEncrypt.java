/*
 * Encrypts text with DES in CBC mode for the server and returns Base64. The cipher method builds
 * the same setup that MyDecrypt uses.
 */
package com.welvivik.administrator.gamepaynew.util.codeutil.other;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * 与服务器约定的加密: DES/CBC/PKCS5Padding, 8位密钥与向量, 结果为Base64文本
 */
public class MyEncrypt {

    public static String EncryptData(String data, String key, String iv) {
        try {
            return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(data.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    static Cipher cipher(int mode, String key, String iv) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        // The key and IV both come from UTF-8 bytes. A key under 8 bytes, or an IV that is not
        // exactly 8 bytes, throws, and the callers turn that into an empty result.
        cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes("UTF-8"))),
                new IvParameterSpec(iv.getBytes("UTF-8")));
        return cipher;
    }
}
