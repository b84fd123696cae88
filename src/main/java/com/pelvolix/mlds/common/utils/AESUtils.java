/*
 * AES helpers keyed by the UTF-8 bytes of a string, cut or zero-padded to 16 bytes. Strings use
 * ECB with PKCS5 padding, travel as single-line Base64 and turn failures into RuntimeException;
 * files are streamed through CTR without padding, so output length equals input length, and pass
 * checked exceptions to the caller. Each decrypt needs the same key string as its encrypt.
 */
package com.pelvolix.mlds.common.utils;

import android.util.Base64;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 加密/解密：字符串（文件名，结果为Base64）和文件
 */
public class AESUtils {

	private static Cipher getCipher(int mode, String key) throws Exception {
		// 密钥补足/截取为16字节
		SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(key.getBytes("UTF-8"), 16), "AES");
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(mode, keySpec);
		return cipher;
	}

	/** 加密字符串，返回Base64 */
	public static String encryptStr(String content, String key) {
		try {
			byte[] result = getCipher(Cipher.ENCRYPT_MODE, key).doFinal(content.getBytes("UTF-8"));
			// NO_WRAP keeps the result on one line; decryptStr decodes with the same flag.
			return Base64.encodeToString(result, Base64.NO_WRAP);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** 解密 encryptStr 的结果 */
	public static String decryptStr(String content, String key) {
		try {
			byte[] result = getCipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(content, Base64.NO_WRAP));
			return new String(result, "UTF-8");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** 加密文件 */
	public static void encryptVoice(String sourcePath, String destPath, String key) throws Exception {
		cryptFile(sourcePath, destPath, getFileCipher(Cipher.ENCRYPT_MODE, key));
	}

	/** 解密 encryptVoice 加密的文件 */
	public static void decryptFile(String sourcePath, String destPath, String key) throws Exception {
		cryptFile(sourcePath, destPath, getFileCipher(Cipher.DECRYPT_MODE, key));
	}

	/** 文件的密文与明文等长（CTR）：调用方以长度相等判断文件已解密完成 */
	private static Cipher getFileCipher(int mode, String key) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
		// Both directions build the identical fixed IV here, which is what lets decryptFile
		// reverse encryptVoice.
		cipher.init(mode, new SecretKeySpec(Arrays.copyOf(key.getBytes("UTF-8"), 16), "AES"), new IvParameterSpec(new byte[16]));
		return cipher;
	}

	private static void cryptFile(String sourcePath, String destPath, Cipher cipher) throws Exception {
		InputStream in = new FileInputStream(sourcePath);
		// Bytes are transformed as they are written; closing this stream runs doFinal and closes
		// the file stream underneath.
		OutputStream out = new CipherOutputStream(new FileOutputStream(destPath), cipher);
		try {
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
		} finally {
			in.close();
			// Closing out is what writes the final cipher output and closes the destination file.
			out.close();
		}
	}
}
