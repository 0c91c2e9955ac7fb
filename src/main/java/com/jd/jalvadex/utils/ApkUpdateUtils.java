/*
 * Manages one downloaded update package. saveDownloadInfo records in the "update_info" preferences
 * that a download finished, which directory it is in and its length. isDownloadedApkValid reads
 * those values back to decide whether the file can be installed: the size must match, the version
 * must pass isApkNewer, and the package name and signatures must match the installed app.
 * installApk hands the file at getApkDir to the system installer, and deleteApkFiles removes .apk
 * files from both storage locations and resets the preferences. saveDownloadInfo must run only
 * after the file is fully written, because it stores the current length as the expected size.
 */
package com.jd.jalvadex.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ihongqiqu.util.SDCardUtils;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Arrays;

public class ApkUpdateUtils {

    /**
     * 判断已经下载好的apk是否可用
     * @param context
     * @return true 表示可用
     */
    public static boolean isDownloadedApkValid(Context context, int upgradeLowestVerCode) {
        // Any exception in the checks lands in the catch and leaves this false. For example, an
        // unparsable archive makes getPackageArchiveInfo return null, so reading versionCode in
        // isApkNewer throws.
        boolean result = false;
        try {
            SharedPreferences sp = context.getSharedPreferences("update_info", Context.MODE_PRIVATE);
            boolean hasDownload = sp.getBoolean("is_download", false);
            Log.d("UpdateUtils", "hasDownload : " + hasDownload);
            if (hasDownload) {
                String filePath = sp.getString("file_path", "");
                long fileSize = sp.getLong("file_size", 0);
                // The file name is fixed, so only one downloaded package is tracked at a time.
                File file = new File(filePath, "jalvadex.apk");
                Log.d("UpdateUtils", "filePath : " + filePath);
                if (file != null && file.exists()) {
                    // The size comparison rejects a partial download without parsing it, e.g.
                    // 10,485,760 bytes recorded but 5,000,000 on disk gives false.
                    boolean fileSizeValid = file.length() == fileSize;
                    // The && short-circuits, so the archive is parsed only when the size already
                    // matches.
                    boolean newVer = fileSizeValid && isApkNewer(context, filePath + "/jalvadex.apk", upgradeLowestVerCode);
                    result = fileSizeValid && newVer && isSameSigner(context, filePath + "/jalvadex.apk");
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return result;
    }

    /**
     * 如果低于该版本，则认为需要重新下载
     * @param upgradeLowestVerCode -1： 与当前安装的版本比较
     */
    public static boolean isApkNewer(Context context, String filePath, int upgradeLowestVerCode) {
        // If the archive cannot be parsed, the info is null and this throws NullPointerException,
        // which is not caught here; isDownloadedApkValid catches it.
        int downloadApkVerCode = context.getPackageManager().getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES).versionCode;
        boolean newVer;
        // With -1 the download must be strictly newer than the installed app: installed 120 and
        // downloaded 120 gives false. Otherwise the argument is an inclusive minimum: lowest 118
        // and downloaded 118 gives true.
        if (upgradeLowestVerCode == -1) {
            // Falls back to 1 if the installed package lookup fails, so any downloaded versionCode
            // above 1 then counts as newer.
            int currentApkVerCode = 1;
            try {
                currentApkVerCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                ThrowableExtension.printStackTrace(e);
            }
            newVer = currentApkVerCode < downloadApkVerCode;
        } else {
            newVer = downloadApkVerCode >= upgradeLowestVerCode;
        }
        return newVer;
    }

    /**
     * Returns true only when the archive declares this app's package name and its signature array
     * equals the installed one element by element, in order. A missing archive, a different
     * package or a failed lookup gives false.
     */
    private static boolean isSameSigner(Context context, String apkPath) {
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
        if (archive == null || !context.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            return Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Any failure, such as a missing provider declaration or no activity to handle the intent, is
     * caught and printed, so the caller gets no signal.
     */
    public static void installApk(Context context) {
        try {
        Log.e("UpdateUtils", "installApk运行了");
        File file = new File(getApkDir(context), "jalvadex.apk");

        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is needed because the context passed in may not be an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        //Android 7.0及以上通过FileProvider提供content uri
                        Uri contentUri = FileProvider.getUriForFile(
                                context, context.getApplicationInfo().packageName + ".fileprovider", file);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                    }else {
                        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                    }

        context.startActivity(intent);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * 安装apk所在的文件夹
     */
    public static String getApkDir(Context context) {
        String targetDir;
        // The external path is a fixed package path, not derived from the context, and is created
        // when missing. Without a card, the app's internal files directory is used.
        if (SDCardUtils.isSDCardEnable()) {
            // SDCard中(Android/data/ +包名 + /cache)
            targetDir = Environment.getExternalStorageDirectory().getPath() + "/Android/data/com.jd.jalvadex/cache";
            File dir = new File(targetDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
        } else {
            // 系统内存中(data/data/ +包名 + /Files)
            targetDir = context.getFilesDir().getAbsolutePath();
        }
        return targetDir;
    }

    /**
     * @return apk文件对象
     */
    public static File getApkFile(Context context) {
        // installApk and saveDownloadInfo use the same directory and fixed name.
        return new File(getApkDir(context), "jalvadex.apk");
    }


    /**
     * 删除本地apk包
     */
    public static void deleteApkFiles(Context context) {
        Log.d("deleteApkFiles", "deleteApkFiles");
        // The internal directory is always cleaned, but the external one only when the card is
        // available right now.
        if (SDCardUtils.isSDCardEnable()) {
            // SDCard中(Android/data/ +包名 + /cache)
            String targetDir = Environment.getExternalStorageDirectory().getPath() + "/Android/data/com.jd.jalvadex/cache";
            deleteApksIn(targetDir);
        }
        // 系统内存中(data/data/ +包名 + /Files)
        String targetDir = context.getFilesDir().getAbsolutePath();
        deleteApksIn(targetDir);

        // The preferences are reset even if a delete failed, so isDownloadedApkValid returns false
        // afterwards.
        clearDownloadInfo(context);
    }
    private static void deleteApksIn(String dirPath) {
        if (TextUtils.isEmpty(dirPath)) {
            return;
        }
        try {
            // The filter keeps only names ending in ".apk". listFiles returns null for a missing
            // directory or an I/O error, hence the null check below.
            File[] files = new File(dirPath).listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String filename) {
                    return filename.endsWith(".apk");
                }
            });
            if (files != null) {
                for (File file : files) {
                    if (file != null && file.getName().endsWith("apk")) {
                        file.delete();
                    }
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * 保存下载完成信息
     * @param context
     */
    public static void saveDownloadInfo(Context context) {
        SharedPreferences sp = context.getSharedPreferences("update_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("is_download", true);
        // This stores the directory chosen at save time. isDownloadedApkValid looks there, while
        // installApk recomputes getApkDir when it runs.
        editor.putString("file_path", getApkDir(context));
        editor.putLong("file_size", getApkFile(context).length());
        // commit writes synchronously, so the flags are stored before this returns.
        editor.commit();
    }

    /**
     * 清除下载完成信息
     * @param context
     */
    public static void clearDownloadInfo(Context context) {
        // Resets all three keys to the same defaults that isDownloadedApkValid uses when reading.
        SharedPreferences sp = context.getSharedPreferences("update_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("is_download", false);
        editor.putString("file_path", "");
        editor.putLong("file_size", 0);
        editor.commit();
    }
}
