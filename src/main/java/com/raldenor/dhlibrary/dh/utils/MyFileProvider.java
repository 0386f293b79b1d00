package com.raldenor.dhlibrary.dh.utils;

import android.support.v4.content.FileProvider;

/**
 * 统一定义 FileProvider 为MyFileProvider
 */

public class MyFileProvider extends FileProvider {
}
