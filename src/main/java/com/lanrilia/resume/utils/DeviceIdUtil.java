/*
 * Returns the same hashed identifier on every call for this install. TextUtils treats a null or
 * empty ANDROID_ID as missing; the fallback UUID is kept under "uuid" in the private "device"
 * preferences, written once with apply() and read back on later calls.
 */
package com.lanrilia.resume.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

public class DeviceIdUtil {

    //设备唯一号：ANDROID_ID 的 MD5，取不到时用首次生成并保存的 UUID
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(id)) {
            SharedPreferences sp = context.getSharedPreferences("device", Context.MODE_PRIVATE);
            id = sp.getString("uuid", null);
            if (id == null) {
                id = UUID.randomUUID().toString();
                sp.edit().putString("uuid", id).apply();
            }
        }
        return EncryptUtils.encryptMD5ToString(id);
    }
}
