/*
 * Process-wide mutable settings: a debug flag, x and y ints, result codes and SDK storage paths,
 * with the paths built from the external storage directory when the class initializes.
 */
package org.cyritra.bloc.location;

import android.os.Environment;

import java.io.File;

public class AppSettings {
	public static boolean debugMode = false;
	public static int floatX = 0;
	public static int floatY = 0;

	public static final class ResultCodes {
		public static int successCode = 10000;
		public static int failureCode = 10001;
		public static int cancelCode = 10002;
	}

	public final static class StoragePaths {

		/**
		 * Every path except screenshotDir is derived from rootDir by string concatenation at class
		 * load; reassigning a non-final field later, for example shareDir, does not update values
		 * already derived from it such as shareNoMedia.
		 */
		public final static String rootDir = Environment
				.getExternalStorageDirectory().getAbsolutePath()
				+ File.separator + "ucsdk" + File.separator;
		public static String dataDir = rootDir + File.separator + "data"
				+ File.separator;
		public static String shareDir = rootDir + File.separator + "share"
				+ File.separator;
		public static String picDir = rootDir + File.separator + "pic"
				+ File.separator;
		public static String shareNoMedia = shareDir + ".nomedia";
		public static String recordDir = rootDir + "record" + File.separator;
		public static String recordNoMedia = recordDir + ".nomedia";
		public static String thumbDir = rootDir + "thumb" + File.separator;
		public static String thumbNoMedia = thumbDir + ".nomedia";
		public static String screenshotDir = Environment
				.getExternalStorageDirectory().getAbsolutePath()
				+ "/Pictures/Screenshots";
	}
}
