/*
 * Writes an in-memory image to a new, uniquely named temp file and returns its absolute path.
 */
package com.elnovex.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtil {
	/** Saves the JPEG in the app's temp folder and answers its path, or null when it could not be written. */
	public static String saveImg(ByteArrayOutputStream baos) {
		try {
			// createTempFile picks a fresh name on each call, so earlier images are never
			// overwritten, and nothing here deletes the files.
			File file = File.createTempFile("zxsdk_", ".jpg");
			FileOutputStream out = new FileOutputStream(file);
			baos.writeTo(out);
			out.close();
			return file.getAbsolutePath();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
