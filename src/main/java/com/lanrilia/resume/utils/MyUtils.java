/*
 * Helpers for the app's version name and for saving images. A Drawable is turned into a Bitmap and
 * written to a file path, and a file's bytes can then be copied into a new MediaStore image entry,
 * with a toast reporting the outcome.
 */
package com.lanrilia.resume.utils;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.jaydenxiao.common.commonutils.ToastUitl;

import java.io.File;
import java.io.OutputStream;

public class MyUtils {

    //应用版本名称
    public static String getPackageCodeName(Context context) {
        return AppUtils.getAppVersionName(context.getPackageName());
    }

    /**
     * 把图片保存为文件
     *
     * @return 保存的文件，失败时为 null
     */
    public static File drawableToFile(Drawable drawable, String path, Bitmap.CompressFormat format) {
        if (drawable == null) {
            return null;
        }
        Bitmap bitmap;
        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            // A drawable with no positive intrinsic width and height gives no size to render at,
            // so it yields null, like a failed save.
            if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
                return null;
            }
            // Example: a drawable reporting 200 by 100 becomes a 200×100 ARGB_8888 bitmap, with
            // bounds set to the whole canvas so the drawing fills it.
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        }
        File file = new File(path);
        return ImageUtils.save(bitmap, file, format) ? file : null;
    }

    //把图片文件加入相册
    public static void savePicture(Context context, File file) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
        // The MIME type is always image/jpeg, whatever format the file was saved in.
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        //Android 10 起不能写入 _data，插入后把图片内容写进相册条目
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // A null uri means the insert failed, so no bytes are written.
        if (uri != null) {
            try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
                out.write(FileIOUtils.readFile2BytesByStream(file));
            } catch (Exception e) {
                e.printStackTrace();
                // Clearing uri on any write error sends the outcome to the failure toast below.
                uri = null;
            }
        }
        if (uri != null) {
            ToastUitl.showShort("图片已保存到相册");
        } else {
            ToastUitl.showShort("图片保存失败");
        }
    }
}
