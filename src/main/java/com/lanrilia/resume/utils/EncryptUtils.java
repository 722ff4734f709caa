/*
 * Delegates MD5 hashing to the utilcode library class of the same simple name.
 */
package com.lanrilia.resume.utils;

public class EncryptUtils {

    //MD5 加密，返回大写十六进制字符串
    public static String encryptMD5ToString(String data) {
        return com.blankj.utilcode.util.EncryptUtils.encryptMD5ToString(data);
    }
}
