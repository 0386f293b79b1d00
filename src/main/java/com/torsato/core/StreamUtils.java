/*
 * Converts between strings, byte arrays and input streams, using UTF-8 unless another encoding is
 * given.
 */
package com.torsato.core;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

/**
 * InputStream 和字符串，输入/输出流的转换工具类.
 */
public class StreamUtils {

	static final int BUFFER_SIZE = 4096;

	public static InputStream stringToStream(String str)
			throws UnsupportedEncodingException {
		return new ByteArrayInputStream(str.getBytes("UTF-8"));
	}

	public static InputStream bytesToStream(byte[] data) {
		return new ByteArrayInputStream(data);
	}

	public static String readString(InputStream is) throws IOException {
		return readText(is, "UTF-8");
	}

	public static String readText(InputStream is, String encoding)
			throws IOException {
		StringBuffer strWriter = new StringBuffer();
		BufferedReader reader = new BufferedReader(new InputStreamReader(
				is, encoding));
		String str = null;
		// readLine strips line endings, so each line is re-ended with "\n": "a\r\nb" becomes
		// "a\nb\n", and text without a final newline still gains one.
		while ((str = reader.readLine()) != null) {
			strWriter.append(str).append("\n");
		}
		// Closing the reader also closes the caller's stream.
		reader.close();
		return strWriter.toString();
	}

	public static String bytesToString(byte[] data) throws IOException {
		return readString(bytesToStream(data));
	}

	public static byte[] readBytes(InputStream inStream) throws IOException {
		ByteArrayOutputStream ouStream = new ByteArrayOutputStream();
		byte[] buffer = new byte[BUFFER_SIZE];
		int count = 0;
		// Copies in 4096-byte chunks until read returns -1; unlike readText, this leaves the input
		// stream open.
		while ((count = inStream.read(buffer, 0, buffer.length)) != -1)
			ouStream.write(buffer, 0, count);
		return ouStream.toByteArray();
	}
}
