/*
 * DES with ECB and PKCS5 padding over the UTF-8 text, returned as single-line Base64; any failure,
 * including a key shorter than 8 bytes, is rethrown as RuntimeException.
 */
package com.pelvolix.mlds.common.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES 加密（密码提交给服务器前加密），结果为Base64
 */
public class DESUtils {

	public static String encryptStr(String content, String key) {
		try {
			// DES 密钥取前8个字节
			DESKeySpec keySpec = new DESKeySpec(key.getBytes("UTF-8"));
			Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(keySpec));
			return Base64.encodeToString(cipher.doFinal(content.getBytes("UTF-8")), Base64.NO_WRAP);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
