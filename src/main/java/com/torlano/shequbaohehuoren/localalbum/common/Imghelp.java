package com.torlano.shequbaohehuoren.localalbum.common;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.torlano.shequbaohehuoren.okhttphelp.upIV;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片压缩: turns a picked picture into the file that upIV uploads.
 */
public class Imghelp {
    /** Longest side, in px, of a picture after ratio. */
    private static final int MAX_SIDE = 1024;

    /**
     * Saves the bitmap through upIV.saveBitmapFile as fileName in the iv folder of external
     * storage, making that folder first when it is missing.
     */
    public static File saveBitmapFile(Bitmap bitmap, String fileName) {
        new File(Environment.getExternalStorageDirectory(), "iv").mkdirs();
        return upIV.saveBitmapFile(bitmap, fileName);
    }

    /**
     * Decodes the picture at uri (file: or content:) scaled down by a power of two until neither
     * side exceeds MAX_SIDE, turned upright by its orientation. Returns null when it can't be read.
     */
    public static Bitmap ratio(Context context, Uri uri) {
        ContentResolver resolver = context.getContentResolver();
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            InputStream in = resolver.openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            int sample = 1;
            while (options.outWidth / sample > MAX_SIDE || options.outHeight / sample > MAX_SIDE) {
                sample *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            in = resolver.openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            int degree = getDegree(context, uri);
            if (bitmap == null || degree == 0) {
                return bitmap;
            }
            Matrix matrix = new Matrix();
            matrix.postRotate(degree);
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    // 图片角度: from the EXIF of a file, else from the MediaStore row of a content uri
    private static int getDegree(Context context, Uri uri) throws IOException {
        if ("file".equals(uri.getScheme())) {
            switch (new ExifInterface(uri.getPath()).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        }
        Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.Images.Media.ORIENTATION}, null, null, null);
        if (cursor == null) {
            return 0;
        }
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }
}
