/*
 * getInstallationId caches the value in a static field under the class lock, so only the first
 * call in a process touches the file.
 */
package util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

/**
 * 安装标识：首次调用时生成随机 UUID 写入文件，之后一直返回同一个值，卸载后失效。
 */
public class InstallationUtil {

    private static final String INSTALLATION = "INSTALLATION";
    private static String installationId;

    public static synchronized String getInstallationId(Context context) {
        if (installationId == null) {
            File file = new File(context.getFilesDir(), INSTALLATION);
            try {
                if (!file.exists()) {
                    FileOutputStream out = new FileOutputStream(file);
                    out.write(UUID.randomUUID().toString().getBytes("UTF-8"));
                    out.close();
                }
                FileInputStream in = new FileInputStream(file);
                // The buffer is sized from the file length, so the whole 36-character UUID string
                // is read in one call; Math.max guards against the -1 that read returns for an
                // empty file.
                byte[] bytes = new byte[(int) file.length()];
                int read = in.read(bytes);
                in.close();
                installationId = new String(bytes, 0, Math.max(read, 0), "UTF-8");
            } catch (IOException e) {
                // I/O failures surface as unchecked exceptions and leave installationId null, so
                // the next call tries again.
                throw new RuntimeException(e);
            }
        }
        return installationId;
    }
}
