/*
 * Downloads a URL into a file under external storage and returns the File only after the transfer
 * ends. Any earlier copy is deleted before the request. The body is written first to a sibling
 * ".tmp" file and renamed onto the target only after a 200 response is fully written, so the
 * target exists only after a complete download.
 */
package com.lanrilia.resume.utils;

import android.os.Environment;

import com.blankj.utilcode.util.FileIOUtils;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadUtils {

    /**
     * 下载文件到外部存储的 dir 目录，下载完成后返回；失败时返回的文件不存在
     */
    public static File downloadFile(String url, String dir, String name, String ext) {
        File folder = new File(Environment.getExternalStorageDirectory(), dir);
        File file = new File(folder, name + ext);
        //网络请求不能在主线程，等待下载线程结束
        Thread download = new Thread(() -> {
            file.delete();
            File temp = new File(folder, name + ext + ".tmp");
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    if (FileIOUtils.writeFileFromIS(temp, connection.getInputStream())) {
                        temp.renameTo(file);
                    } else {
                        temp.delete();
                    }
                }
                connection.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
                temp.delete();
            }
        });
        download.start();
        try {
            download.join();
        } catch (InterruptedException e) {
            // If the wait is interrupted, the flag is restored and the file is returned at once,
            // possibly before the download thread has finished.
            Thread.currentThread().interrupt();
        }
        return file;
    }
}
