/*
 * Finds the app's distribution channel name and caches it. getChannelOrDefault tries the static
 * field first, then a value saved in default SharedPreferences for the current version code. Last
 * it tries the name of an entry under META-INF/ in the installed APK, and saves a value found
 * there with the version code. A saved value is used only while the version code stored with it
 * matches, so after an update the APK is read again. If every source is empty, the given default
 * is returned.
 */
package util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChannelUtil {
    /**
     * Process-wide cache; once non-empty, later calls return it without reading preferences or the
     * APK.
     */
    private static String channel;

    public static String getChannel(Context context){
        // Uses an empty default, so an empty string means no channel was found.
        return getChannelOrDefault(context,"");
    }

    public static String getChannelOrDefault(Context context,String channelDefault){
        if(!TextUtils.isEmpty(channel)){
            channelDefault = channel;
        }else{
            // Assigned even when empty, so an empty saved value falls through to the APK lookup.
            channel = readSavedChannel(context);
            if(!TextUtils.isEmpty(channel)){
                channelDefault = channel;
            }else{
                channel = readChannelFromApk(context,"cztchannel");
                if(!TextUtils.isEmpty(channel)){
                    channelDefault = channel;
                    saveChannel(context,channel);
                }
            }
        }
        return channelDefault;
    }

    /**
     * Scans the APK zip for the first entry whose name begins with META-INF/ plus the prefix, and
     * returns the text after its first underscore. E.g. an entry named META-INF/cztchannel_store
     * gives store, and META-INF/cztchannel_a_b gives a_b. No match, no underscore, or an
     * IOException gives an empty string.
     */
    private static String readChannelFromApk(Context context,String channlePrefix){
        //从apk包中获取
        ApplicationInfo appinfo = context.getApplicationInfo();
        String sourceDir = appinfo.sourceDir;
        //注意这里：默认放在meta-inf/里， 所以需要再拼接一下
        String key = "META-INF/" + channlePrefix;
        String ret = "";
        ZipFile zipfile = null;
        String fullKey = "";
        try {
            zipfile = new ZipFile(sourceDir);
            Enumeration<?> entries = zipfile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                String entryName = entry.getName();
                if (entryName.startsWith(key)) {
                    fullKey = entryName;
                    break;
                }
            }
        } catch (IOException e) {
            ThrowableExtension.printStackTrace(e);
        } finally {
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (IOException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        }
        // Splitting an empty fullKey yields one element, so the no-match case returns the empty
        // ret.
        String[] split = fullKey.split("_");
        if(null !=split && split.length>=2){
            ret = fullKey.substring(split[0].length()+1);
        }
        return ret;
    }

    /**
     * Stores the channel with the current version code under the key plus _version, written
     * synchronously with commit.
     */
    private static void saveChannel(Context context,String channel){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString("cztchannel",channel);
        edit.putInt("cztchannel_version",getSavedVersionCode(context));
        edit.commit();
    }

    /**
     * Returns the stored channel only when a version code can be read and equals the one saved
     * with it. Otherwise it returns an empty string, e.g. saved 12 against current 13 forces a
     * fresh APK read.
     */
    private static String readSavedChannel(Context context){
        String channelDefault = "";
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        int versionCode = getSavedVersionCode(context);
        //无法获取当前版本
        if (versionCode == -1) {
            return channelDefault;
        }

        int savedVersionCode = prefs.getInt("cztchannel_version",-1);
        //之前没有保存版本号
        if (savedVersionCode == -1) {
            return channelDefault;
        }

        if (versionCode == savedVersionCode) {
            return prefs.getString("cztchannel", "");
        }
        return channelDefault;
    }


    /**
     * Reads the installed package's current versionCode, or -1 when the package lookup fails.
     */
    private static int getSavedVersionCode(Context context) {
        int versionCode = -1;
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return versionCode;
    }

}
