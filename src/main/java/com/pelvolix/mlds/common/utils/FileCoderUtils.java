/*
 * Encrypts and decrypts offline course files through AESUtils with a fixed key, keeping the
 * ciphertext beside the plain file at its path plus ENCRYPT_SUFFIX. Encryption removes the plain
 * file and decryption restores it from the ciphertext. Both calls go through a lazily created
 * shared instance.
 */
package com.pelvolix.mlds.common.utils;

import android.content.Context;

import java.io.File;

/**
 * 离线课程文件的加密/解密：加密文件保存在 原路径+ENCRYPT_SUFFIX，
 * 解密时从加密文件还原出原路径的文件
 */
public class FileCoderUtils {
	public static final String ENCRYPT_SUFFIX = "_encrypt";
	private static final String KEY = "12312123";
	private static FileCoderUtils instance;

	public static synchronized FileCoderUtils getInstance() {
		if (instance == null) {
			instance = new FileCoderUtils();
		}
		return instance;
	}

	/** 加密文件，加密后删除明文文件 */
	public void doEncrypt(Context context, String path) throws Exception {
		File file = new File(path);
		if (!file.exists()) {
			return;
		}
		File encryptFile = new File(path + ENCRYPT_SUFFIX);
		// An existing encrypted copy is kept and not rewritten, but the plain file is still
		// deleted below.
		if (!encryptFile.exists()) {
			AESUtils.encryptVoice(path, encryptFile.getPath(), KEY);
		}
		file.delete();
	}

	/** 从加密文件还原出明文文件 */
	public void doDecrypt(Context context, String path) throws Exception {
		File encryptFile = new File(path + ENCRYPT_SUFFIX);
		// Decryption is skipped when the plain file already exists, so repeated calls reuse the
		// restored copy.
		if (encryptFile.exists() && !new File(path).exists()) {
			AESUtils.decryptFile(encryptFile.getPath(), path, KEY);
		}
	}
}
