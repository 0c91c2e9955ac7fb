/*
 * Runs the in-app version update flow for one Activity. It asks DataRepository.checkVersion for an
 * UpdateInfo, verifies the reply, and picks one of three outcomes: no update, an optional update
 * or a forced one. A chosen update appears in a custom dialog. Confirming it either installs an
 * APK already on disk or downloads a new one with OkHttp, reporting progress to a ring view, a
 * text label and notification id 901. One shared instance, rebuilt per Activity, holds the
 * downloading flag, the dialogs and the notification, so callers go through getInstance and then
 * setListener.
 */
package com.jd.jalvadex.helper;

import response.ApiResponse;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.kv.manager.KvManager;
import com.jd.jalvadex.R;
import com.jd.jalvadex.account.DataRepository;
import com.jd.jalvadex.account.RequestCallback;
import com.jd.jalvadex.base.BaseApplication;
import com.jd.jalvadex.utils.ApkUpdateUtils;
import com.jd.jalvadex.utils.DialogUtil;
import com.jd.jalvadex.utils.ParseUtils;
import com.jd.jalvadex.utils.PhotoUtil;
import com.jd.jalvadex.utils.PrefUtils;
import com.jd.jalvadex.view.DonutProgress;
import com.jalvadex.update.UpdateInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import util.DensityUtil;
import util.DeviceInfoUtil;
import util.NetworkUtil;
import util.ToastUtil;
import util.ViewUtil;

public class UpdateChecker {

    /**
     * Host callbacks. onNoUpdate fires when no dialog will be shown and the
     * PrefUtils.getStartWhiteList flag is set. onHidden fires when the flow ends another way: a
     * rejected security key, a closed optional dialog, or a no-update reply while that flag is
     * clear.
     */
    public interface UpdateListener {
        void onNoUpdate();
        void onHidden();
    }

    /**
     * 检查版本更新
     */
    private static UpdateChecker instance;
    /**
     * Used for dialogs, toasts, resources, the KvManager key and the APK directory; switching to
     * another Activity replaces the whole instance in getInstance.
     */
    private Activity activity;
    private final String tag = "TAG_CHECK_VERSION";
    private OkHttpClient httpClient;
    /**
     * True from startDownload until the download succeeds or fails. While set, new checks and
     * update clicks only show a toast instead of starting a second download.
     */
    private boolean downloading;
    private long lastCheckTime;
    private boolean enabled = true;

    public static int requestCode = 9876;
    private UpdateListener listener;
    /**
     * Rewritten on every getInstance call; when true, "already latest" replies also show a toast.
     */
    private boolean manualCheck;
    /**
     * Last server status as a string: "1" means forced, "2" means optional, and anything else
     * means no update.
     */
    private String status = "0";

    /**
     * 更新对话框与进度条
     */
    private Dialog updateDialog;
    /**
     * Both views stay null until a forced download opens the progress dialog, which is why
     * onProgress checks them before use.
     */
    private DonutProgress progressView;
    private TextView progressText;
    private AlertDialog progressDialog;
    private NotificationManager notificationManager;
    private Notification notification;

    private UpdateChecker(Activity activity) {
        this.activity = activity;
        httpClient = new OkHttpClient();
    }

    /**
     * Keeps one instance per Activity. A call with a different Activity builds a fresh instance
     * but copies the downloading flag, so a download started from an earlier screen still blocks a
     * second one. The listener and dialogs are not copied, so setListener must be called again
     * after a switch.
     */
    public static UpdateChecker getInstance(Activity activity, boolean manualCheck) {
        if (instance == null) {
            instance = new UpdateChecker(activity);
            instance.createNotification(activity);
        }
        if (instance.activity != activity) {
            boolean wasDownloading = instance.downloading;
            instance = new UpdateChecker(activity);
            instance.downloading = wasDownloading;
            instance.createNotification(activity);
        }
        instance.manualCheck = manualCheck;
        return instance;
    }

    public static UpdateChecker getInstance(Activity activity) {
        return getInstance(activity, false);
    }

    /**
     * Automatic check: needShow is false, so an optional update counts against the three-show
     * limit.
     */
    public void check() {
        checkSilently();
    }

    /**
     * The key joins the installed and offered version codes, e.g. 12 and 13 give
     * "check_update1213". The limit is reached once the stored count is 3 or more; a missing or
     * blank value means no shows yet.
     */
    private boolean isCheckLimitReached(int newVersionCode) {
        String countKey = "check_update" + DeviceInfoUtil.getAppVersionCode(activity) + newVersionCode;
        String value = KvManager.getInstance().get(countKey);
        return value != null && !TextUtils.isEmpty(value.trim()) && ParseUtils.parseInt(value) >= 3;
    }

    /**
     * Manual variant: needShow is true, so an optional update skips the limit and does not raise
     * the count.
     */
    public void checkNow() {
        lastCheckTime = System.currentTimeMillis();
        requestUpdateInfo(true);
    }

    /**
     * Builds a 0% progress notification with auto-cancel; nothing is posted until
     * updateProgressNotification calls notify.
     */
    private void createNotification(Activity activity) {
        notificationManager = (NotificationManager) this.activity.getSystemService(Context.NOTIFICATION_SERVICE);
        notification = new NotificationCompat.Builder(this.activity)
                .setContentTitle("下载最新版本的" + this.activity.getString(R.string.app_name))
                .setContentText("0%")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setTicker(activity.getString(R.string.app_name))
                .setWhen(System.currentTimeMillis())
                .setProgress(100, 0, false)
                .setContentIntent(null).build();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
    }

    private void checkSilently() {
        requestUpdateInfo(false);
    }

    private void requestUpdateInfo(final boolean needShow) {
        DataRepository.getInstance().checkVersion(this.activity, false, new RequestCallback() {

            @Override
            public void requestCallBack(boolean success, Object response, String msg) {
                handleResponse(success, (ApiResponse) response, msg);
            }

            public void handleResponse(boolean success, ApiResponse<UpdateInfo> apiResponse, String msg) {
                // A reply is treated as an offer only when the call succeeded, the server code is
                // 0 and data is present; every other case takes the no-update path.
                if (success && apiResponse.code == 0 && apiResponse.data != null) {
                    handleUpdateInfo(apiResponse.data, needShow);
                } else {
                    // A failed call with no reply shows a network toast. A reply without data
                    // shows the "already latest" toast, but only for a manual check.
                    if (!success && apiResponse == null) {
                        ToastUtil.showToast(activity, "网络开小差");
                    } else if(apiResponse != null && manualCheck){
                        ToastUtil.showToast(activity, "当前版本是最新版,无需升级");
                    }
                    if (isActivityInForeground()) {
                        onNoUpdate();
                    }
                }
            }
        });
    }

    private void onNoUpdate() {
        if (listener != null) {
            listener.onNoUpdate();
        }
    }

    /**
     * Returns the stored PrefUtils.getStartWhiteList flag; callers use it to choose between
     * onNoUpdate and resetUi.
     */
    private boolean isActivityInForeground() {
        return PrefUtils.getStartWhiteList(activity);
    }

    /**
     * Ends the flow visibly: the listener gets onHidden and any open update or progress dialog is
     * closed.
     */
    private void resetUi(){
        notifyListenerDone();
        dismissDialogs();
    }

    private void notifyListenerDone() {
        if (listener != null) {
            listener.onHidden();
        }
    }

    /**
     * Each dialog is dismissed only if it exists, is showing and the Activity is not finishing, so
     * this can run before either dialog was created.
     */
    private void dismissDialogs() {
        if (progressDialog != null && !activity.isFinishing() && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (updateDialog != null && !activity.isFinishing() && updateDialog.isShowing()) {
            updateDialog.dismiss();
        }
    }

    public void handleUpdateInfo(final UpdateInfo appInfo, boolean needShow) {
        //如果后台返回的不为0，才开始校验securityKey
        status = appInfo.status == null ? "0" : "" + appInfo.status;
        // For any non-zero status the reply must carry a securityKey equal to PhotoUtil.hash of
        // newestVersion, a fixed separator and updateUrl. A missing or different key ends the flow
        // with onHidden, and nothing is shown.
        if (!status.equals("0")) {
            if (TextUtils.isEmpty(appInfo.securityKey)) {
                notifyListenerDone();
                return;
            }
            String s_key = PhotoUtil.hash(appInfo.newestVersion + "_jalvadex.com_" + appInfo.updateUrl);
            Log.e("securtyKey", "key:" + s_key + "   s_key:" + appInfo.securityKey);
            if (!appInfo.securityKey.equals(s_key)) {
                notifyListenerDone();
                return;
            }
        }
        //读取后台的vc字段
        boolean isDownloaded = ApkUpdateUtils.isDownloadedApkValid(activity,
                appInfo.newVersionCode == null ? 0 : appInfo.newVersionCode);
        // isDownloaded tells the dialog that a valid APK for newVersionCode (null read as 0) is
        // already stored, so confirming installs at once. Status "1" is forced: its dialog cannot
        // be cancelled and has no close button.
        if ("1".equals(status)) {
            Log.i("SplashActivity", "isDownloaded : " + isDownloaded);
            // A download left running from an earlier instance only produces a toast, posted on
            // the UI thread because this code runs inside the network callback.
            if (downloading) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast(activity, "正在下载最新版本客户端");
                    }
                });
            } else {
                showUpdateDialog(isDownloaded, true, appInfo.info, appInfo.newestVersion, appInfo.updateUrl);
            }
        } else if ("2".equals(status)) {
            // Trace for automatic checks: stored counts 0, 1 and 2 each show the dialog and raise
            // the count to 1, 2 and 3. The fourth check sees 3 and reports no update instead. A
            // manual check (needShow true) always shows the dialog.
            if (isCheckLimitReached(appInfo.newVersionCode == null ? 0 : appInfo.newVersionCode)
                    && !needShow) {
                if (isActivityInForeground()) {
                    onNoUpdate();
                }
            } else {
                // The count is raised before the dialog opens, so a show that is then closed still
                // counts.
                if (!needShow) {
                    incrementCheckCount(appInfo.newVersionCode == null ? 0 : appInfo.newVersionCode);
                }
                if (downloading) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(activity, "正在下载最新版本客户端");
                        }
                    });
                } else {
                    showUpdateDialog(isDownloaded, false, appInfo.info, appInfo.newestVersion, appInfo.updateUrl);
                }
            }
        } else {
            // No update. With the flag set, the listener gets onNoUpdate; otherwise resetUi sends
            // onHidden and closes dialogs. Both paths toast only for a manual check.
            if (isActivityInForeground()) {
                onNoUpdate();
                if (manualCheck) {
                    ToastUtil.showToast(activity, "当前版本是最新版,无需升级");
                }
            } else {
                resetUi();
                if (manualCheck) {
                    ToastUtil.showToast(activity, "当前版本是最新版,无需升级");
                }
            }

        }
    }

    /**
     * 统计检查更新次数并累加
     */
    private void incrementCheckCount(int newVersionCode) {
        // Uses the same key as isCheckLimitReached. A missing or blank value starts at "1";
        // otherwise the stored number is parsed and raised by one, e.g. "2" becomes "3".
        int oldVersionCode = DeviceInfoUtil.getAppVersionCode(this.activity);
        String countKey = "check_update" + oldVersionCode + newVersionCode;
        String value = KvManager.getInstance().get(countKey);
        if (value == null || TextUtils.isEmpty(value.trim())) {
            KvManager.getInstance().put(countKey, "1");
        } else {
            int count = ParseUtils.parseInt(value);
            count++;
            KvManager.getInstance().put(countKey, count + "");
        }
    }

    /**
     * Installs directly when a valid APK is already stored. Otherwise it downloads, unless a
     * download is already running, in which case it only shows a toast.
     */
    private void handleUpdate(boolean isDownloaded, boolean forced, final String updateUrl) {
        if (isDownloaded) {
            installAndFinish(forced);
        } else {
            if (downloading) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast(activity, "正在下载，等稍等！");
                    }
                });
            } else {
                startDownload(forced, updateUrl);
            }
        }
    }

    /**
     * Sets downloading before any network work so repeated clicks are turned away, then posts a 0%
     * notification. Only a forced update opens the blocking progress dialog; an optional download
     * reports through the notification alone.
     */
    private void startDownload(final boolean forced, final String downloadUrl) {
        downloading = true;
        updateProgressNotification(0);
        if (forced) {
            showProgressDialog();
        }
        downloadApk(downloadUrl, new DownloadListener2() {
            @Override
            public void onProgress(final int progress) {
                // Progress arrives on OkHttp's callback thread, so view and notification updates
                // are posted to the UI thread, and skipped once the Activity is finishing.
                if(!activity.isFinishing()){
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(progressView != null){
                                progressView.setProgress(progress);
                            }
                            if(progressText != null){
                                progressText.setText(progress + "%");
                            }
                            updateProgressNotification(progress);
                        }
                    });
                }
            }

            @Override
            public void onSuccess() {
                // Runs on OkHttp's callback thread. It clears the flag so later clicks can start
                // again, removes the progress notification, and installs.
                downloading = false;
                notificationManager.cancel(901);
                installAndFinish(forced);
            }

            @Override
            public void onFailure2() {
                // Clears the flag and the notification, closes both dialogs, then offers a retry
                // dialog.
                downloading = false;
                if(notificationManager != null){
                    notificationManager.cancel(901);
                }
                dismissDialogs();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast(activity, "下载失败！");
                        DialogUtil.showCancelableConfirmDialog(activity, "版本更新失败", "立即更新", "取消更新", false, new DialogUtil.DialogCallback() {
                            @Override
                            public void confirmClick() {
                                // Retry restarts with the same URL and forced flag; downloadApk
                                // deletes the partial file first.
                                startDownload(forced, downloadUrl);
                            }

                            @Override
                            public void cancelClick() {
                                // Declining a forced update exits the app instead of leaving the
                                // old version usable.
                                if (forced) {
                                    restartApp();
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    private void showUpdateDialog(final boolean isDownloaded, final boolean forced,
                                  String info, String versionName, final String updateUrl) {
        // Cancel and outside-touch are disabled for a forced update, so the user can leave only
        // through the buttons.
        updateDialog = new AlertDialog.Builder(activity).create();
        updateDialog.setCancelable(!forced);
        updateDialog.setCanceledOnTouchOutside(!forced);
        Window dialogWindow = updateDialog.getWindow();
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        if (!activity.isFinishing()) {
            // The dialog is shown before setContentView because AlertDialog installs its own
            // layout when first shown, which would replace a view set earlier.
            updateDialog.show();
        }
        View view = View.inflate(activity, R.layout.dialog_update, null);
        dialogWindow.setContentView(view);
        TextView updateTextView = (TextView) view.findViewById(R.id.update_txt);
        TextView mNowUpdate = (TextView) view.findViewById(R.id.update_btn);
        TextView mVersioNameTxtView = (TextView) view.findViewById(R.id.version_name_txt);
        ImageView updateClose = (ImageView) view.findViewById(R.id.update_close);
        updateTextView.setMovementMethod(ScrollingMovementMethod.getInstance());
        if (!TextUtils.isEmpty(info)) {
            // Turns literal backslash-n pairs from the server text into real line breaks, e.g.
            // "a\nb" written as four characters becomes two lines.
            updateTextView.setText(info.replace("\\n", "\n"));
        }
        if (!TextUtils.isEmpty(versionName)) {
            mVersioNameTxtView.setText("V" + versionName);
        }
        mNowUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ViewUtil.isFastClick drops rapid repeated taps so one tap cannot start two
                // downloads.
                if (!ViewUtil.isFastClick()) {
                    //如果网络没有连接,弹出提示
                    if (!NetworkUtil.isConnected()) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast(activity, "网络开小差");
                            }
                        });
                    } else if (NetworkUtil.isWifi()) {
                        // On Wi-Fi the update starts at once. On any other connection a
                        // mobile-data confirmation comes first, and cancelling it exits the app
                        // for a forced update.
                        if (updateDialog != null) {
                            updateDialog.dismiss();
                        }
                        handleUpdate(isDownloaded, forced, updateUrl);
                    } else {
                        if (updateDialog != null) {
                            updateDialog.dismiss();
                        }
                        DialogUtil.showConfirmDialog(activity,
                                "移动网络下更新版本将消耗流量", "继续", "取消",
                                new DialogUtil.DialogCallback() {
                                    @Override
                                    public void confirmClick() {
                                        handleUpdate(isDownloaded, forced, updateUrl);
                                    }

                                    @Override
                                    public void cancelClick() {
                                        if (forced) {
                                            restartApp();
                                        }
                                    }
                                });
                    }
                }
            }
        });

        updateClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only optional dialogs have this button, so closing ends the flow with onHidden.
                notifyListenerDone();
                updateDialog.dismiss();
            }
        });
        // Hiding the close button together with the disabled cancel leaves a forced update no way
        // out except updating or the mobile-data cancel.
        updateClose.setVisibility(forced ? View.GONE : View.VISIBLE);
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // Width is set after show for the same layout reason as setContentView.
        p.width = DensityUtil.getDialogWidth(activity);
        dialogWindow.setAttributes(p);
    }

    /**
     * Blocking, non-cancelable progress dialog used only for forced downloads; it fills
     * progressView and progressText for onProgress.
     */
    private void showProgressDialog() {
        progressDialog = new AlertDialog.Builder(activity).create();
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = progressDialog.getWindow();
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        if (!activity.isFinishing()) {
            progressDialog.show();
        }
        View view = View.inflate(activity,
                R.layout.activity_check_version, null);
        dialogWindow.setContentView(view);
        // The max of 100 matches the whole-percent values computed in downloadApk.
        progressView = (DonutProgress) view.findViewById(R.id.pb_circle_progress);
        progressView.setMax(100);
        progressText = (TextView) view.findViewById(R.id.tv_download_progress);
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.width = DensityUtil.getDialogWidth(activity);
        dialogWindow.setAttributes(p);
    }

    /**
     * 安装更新的版本
     */
    private void installAndFinish(boolean forced) {
        // Closes dialogs, hands the stored APK to ApkUpdateUtils.installApk and records it through
        // saveDownloadInfo. For a forced update it then exits the app.
        dismissDialogs();
        ApkUpdateUtils.installApk(activity);
        ApkUpdateUtils.saveDownloadInfo(activity.getApplicationContext());
        if (forced) {
            restartApp();
        }
    }

    private void restartApp() {
        // Casts the Application to BaseApplication and calls exitApp; nothing in this class
        // launches the app again.
        BaseApplication baseApplication = (BaseApplication) (activity.getApplication());
        baseApplication.exitApp();
    }

    public void downloadApk(String url, final DownloadListener2 listener) {
        // Old APK files are removed first, so each attempt writes a fresh file.
        ApkUpdateUtils.deleteApkFiles(activity);
        Request request = new Request.Builder().url(url).build();
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onFailure2();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream inputStream = null;
                FileOutputStream outputStream = null;
                try {
                    byte[] buf = new byte[2048];
                    int len;
                    // A non-2xx reply closes the body and throws, which sends it to the same catch
                    // as a stream error.
                    if (!response.isSuccessful()) {
                        response.body().close();
                        throw new IOException("HTTP " + response.code());
                    }
                    inputStream = response.body().byteStream();
                    long total = response.body().contentLength();
                    long sum = 0;
                    int progress = 0;

                    // The fixed file name inside ApkUpdateUtils.getApkDir is the file that
                    // installApk and isDownloadedApkValid work with.
                    File file = new File(ApkUpdateUtils.getApkDir(activity), "jalvadex.apk");
                    outputStream = new FileOutputStream(file);
                    while ((len = inputStream.read(buf)) != -1) {
                        outputStream.write(buf, 0, len);
                        sum += len;
                        int preProgress = progress;
                        // Whole percent of bytes received. With total 10000, after 2048 bytes this
                        // gives 20. A callback fires only when the percent rises by at least 1, so
                        // one 2048-byte chunk never reports twice.
                        progress = (int) (sum * 1.0f / total * 100);
                        if (progress - preProgress >= 1) {
                            listener.onProgress(progress);
                        }
                    }
                    outputStream.flush();

                    // Success is reported only after the whole body is written and flushed; the
                    // streams are closed afterwards in finally.
                    listener.onSuccess();
                } catch (Exception e) {
                    // Any exception, including the HTTP error above, reports failure and deletes
                    // the partial file, so it is never taken as a valid download.
                    listener.onFailure2();
                    ApkUpdateUtils.deleteApkFiles(activity);
                } finally {
                    // Each stream is closed in its own try, so a failed close of one still lets
                    // the other close.
                    try {
                        if (inputStream != null) {
                            inputStream.close();
                        }
                    } catch (IOException ignored) {
                    }
                    try {
                        if (outputStream != null) {
                            outputStream.close();
                        }
                    } catch (IOException ignored) {
                    }
                }
            }
        });
    }

    /**
     * Download callbacks. All three run on OkHttp's callback thread, not the UI thread.
     */
    public static interface DownloadListener2 {
        void onSuccess();

        void onProgress(int progress);

        void onFailure2();
    }


    public void updateProgressNotification(int progress) {
        // Reaching 100% removes notification 901 instead of showing a full bar.
        if (progress >= 100) {
            notificationManager.cancel(901);
        } else {
            String progressStr = progress + "%";
            // A new notification with the current percent and time is built for each update and
            // posted under the same id 901, replacing the previous one.
            notification = new NotificationCompat.Builder(activity)
                    .setContentTitle("下载最新版本的" + activity.getString(R.string.app_name))
                    .setContentText(progressStr)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setTicker(activity.getString(R.string.app_name))
                    .setProgress(100, progress, false)
                    .setWhen(System.currentTimeMillis())
                    .setContentIntent(null).build();
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            notificationManager.notify(901, notification);
        }
    }


    /**
     * Must be called again after getInstance switches Activities, because a fresh instance starts
     * with no listener.
     */
    public void setListener(UpdateListener listener) {
        this.listener = listener;
    }
}
