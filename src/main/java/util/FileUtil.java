/*
 * Places pictures under the app's pictures folder, or under its internal files folder when
 * external storage is unavailable, and builds file names and URIs there. Also writes bitmaps as
 * JPEG files or PNG bytes, and empties folders.
 */
package util;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import com.jd.jalvadex.base.BaseApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片文件：应用图片目录下的子目录、生成文件名、保存位图。
 */
public class FileUtil {

    public static final int MEDIA_TYPE_IMAGE = 1;

    /**
     * The app's picture folder (external when mounted, else internal) with the given sub-folder,
     * created when missing.
     */
    public static File getPictureFile(String dirName) {
        File base = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            base = BaseApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        }
        // getExternalFilesDir can return null even while storage is mounted, so the internal
        // folder covers both cases.
        if (base == null) {
            base = BaseApplication.getInstance().getFilesDir();
        }
        File dir = new File(base, dirName);
        // The mkdirs result is ignored, since false also covers a folder that already exists.
        dir.mkdirs();
        return dir;
    }

    /**
     * A file in the sub-folder: the given name, or IMG_<time>.jpg when none is given.
     */
    public static Uri getOutputMediaUri(int type, String dirName, String... names) {
        // Only the first name counts; with none, or a null first name, MEDIA_TYPE_IMAGE gives
        // IMG_<millis>.jpg and any other type gets no extension.
        String name = names.length > 0 && names[0] != null ? names[0]
                : "IMG_" + System.currentTimeMillis() + (type == MEDIA_TYPE_IMAGE ? ".jpg" : "");
        return Uri.fromFile(new File(getPictureFile(dirName), name));
    }

    public static File createFile(String path) {
        File file = new File(path);
        try {
            file.getParentFile().mkdirs();
            // createNewFile leaves a file that is already there untouched; an IOException is
            // printed and the File is still returned, so the result does not show whether it
            // exists.
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    public static boolean saveBitmap(Bitmap bitmap, File file) {
        try {
            FileOutputStream out = new FileOutputStream(file);
            // JPEG at quality 100; transparent areas do not survive, since JPEG has no alpha
            // channel.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static byte[] bitmapToBytes(Bitmap bitmap, boolean recycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        // Recycling comes after compress, so the pixels are already in the stream; the bitmap
        // cannot be used afterwards.
        if (recycle) {
            bitmap.recycle();
        }
        return out.toByteArray();
    }

    /**
     * Deletes the files and folders inside the folder; the folder itself stays.
     */
    public static void clearDirectory(String path) {
        File[] files = new File(path).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Subfolders are emptied first because File.delete removes only empty folders.
                clearDirectory(file.getPath());
            }
            file.delete();
        }
    }
}
