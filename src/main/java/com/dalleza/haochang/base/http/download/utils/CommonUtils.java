/*
 * Derives a temporary file for a download: it sits in the same directory as the save path and is
 * named from the URL's bytes in uppercase hex plus ".temp".
 */
package com.dalleza.haochang.base.http.download.utils;

import java.io.File;

public class CommonUtils {

    /**
     * The same URL always maps to the same temp name. For example, url "ab" gives "6162.temp"
     * beside the save file. getBytes() uses the platform default charset.
     */
    public static File getTempFile(String url, String savePath) {
        File saveFile = new File(savePath);
        File dir = saveFile.getParentFile();
        String name = bytes2HexString(url.getBytes());
        return new File(dir.getAbsolutePath(), name + ".temp");
    }

    private static final char[] HEX_DIGITS
            = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    private static String bytes2HexString(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        int len = bytes.length;
        if (len <= 0) {
            return "";
        }
        char[] ret = new char[len << 1];
        for (int i = 0, j = 0; i < len; i++) {
            // The >> 4 shift sign-extends negative bytes, and the 0x0f mask keeps only the high
            // nibble. For example, byte -1 (0xFF) yields 'F' and then 'F'.
            ret[j++] = HEX_DIGITS[bytes[i] >> 4 & 0x0f];
            ret[j++] = HEX_DIGITS[bytes[i] & 0x0f];
        }
        return new String(ret);
    }
}
