/*
 * Undoes MyEncrypt's encoding for server data.
 */
package com.welvivik.administrator.gamepaynew.util.codeutil.other;

import android.util.Base64;

import javax.crypto.Cipher;

/**
 * 解密服务器返回的数据(与MyEncrypt相同的算法), 失败时返回空串
 */
public class MyDecrypt {

    public static String DecryptData(String data, String key, String iv) {
        try {
            // The steps run in reverse: Base64 decode, DES decrypt with the shared cipher setup,
            // then read the bytes as UTF-8.
            return new String(MyEncrypt.cipher(Cipher.DECRYPT_MODE, key, iv).doFinal(Base64.decode(data, Base64.DEFAULT)), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
