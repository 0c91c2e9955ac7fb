/*
 * Runs third-party SDK setup on the IntentService worker thread. onHandleIntent calls initSdks,
 * which runs these steps in order: the Hyphenate chat client with EaseUI, the mixed push channel,
 * WeChat and Weibo registration, and last the Baidu map SDK. Chat setup runs only in the process
 * whose name equals the package name. That name is found by matching this pid against the
 * running-process list, and an instance flag stops chat setup from running twice.
 */
package com.jd.jalvadex.base;

import android.app.ActivityManager;
import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.baidu.mapapi.SDKInitializer;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.EaseUI;
import com.jd.jalvadex.config.AppConfig;
import com.jd.jalvadex.utils.LoginState;
import com.jd.push.lib.MixPushManager;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public class InitService extends IntentService {

    public InitService() {
        // IntentService uses this name for its background worker thread.
        super("init");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        initSdks();
    }

    private void initSdks() {
        initHyphenate();
        initMixPush();
        initWeiboAndWechat();
        SDKInitializer.initialize(getApplicationContext());
    }

    /**
     * Set only after chat setup finishes, so a repeated onHandleIntent on this same instance skips
     * a second EMClient.init. A new service instance starts from false again.
     */
    private boolean initialized = false;

    private void initHyphenate() {
        int pid = android.os.Process.myPid();
        String processAppName = getProcessName(pid);
        // 为了防止环信SDK被初始化2次，加此判断会保证SDK被初始化1次
        // 默认的APP会在以包名为默认的process name下运行，如果查到的process name不是APP的process name就立即返回
        if (processAppName == null || !processAppName.equalsIgnoreCase(getPackageName())) {
            return;
        }

        if (initialized) {
            return;
        }

        EMOptions options = new EMOptions();

        // Auto login is on, and both read acks and delivery acks are requested for messages.
        options.setAutoLogin(true);
        options.setRequireAck(true);
        options.setRequireDeliveryAck(true);

        // 添加好友时需要验证
        options.setAcceptInvitationAlways(false);

        //设置是否自动接受加群邀请
        options.setAutoAcceptGroupInvitation(false);
        // Local group messages are kept after the user leaves a group.
        options.setDeleteMessagesAsExitGroup(false);
        //设置是否允许聊天室的Owner 离开并删除聊天室的会话
        options.allowChatroomOwnerLeave(true);
        // EMClient is initialised before EaseUI, and both receive the same options object, so they
        // share these settings.
        EMClient.getInstance().init(this, options);
// EaseUI 初始化
        EaseUI.getInstance().init(getApplicationContext(), options);
        // 关闭调试模式
        EMClient.getInstance().setDebugMode(false);

        initialized = true;
    }


    private void initMixPush() {
        // 推送消息注册：注册推送消息监听
        MixPushManager.initConfiguration(getApplicationContext());
        MixPushManager.register(getApplicationContext());
        // The client id is bound only for a logged-in user; the uin is turned into a string by
        // concatenating it with an empty string.
        if (LoginState.isLoggedIn()) {
            MixPushManager.bindClientId(this, LoginState.getUin() + "");
        }
    }

    private void initWeiboAndWechat() {
        // 微信 appId
        WXAPIFactory.createWXAPI(this, AppConfig.uin).registerApp(AppConfig.uin);
        // Only Weibo setup is guarded: an exception here is printed and initSdks still goes on to
        // map init. A failure in the WeChat registration above is not caught.
        try {
            AuthInfo weiXinInfo = new AuthInfo(this, AppConfig.cookie,
                    "https://api.weibo.com/oauth2/default.html",
                    "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
            WbSdk.install(this, weiXinInfo);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

    }

    /**
     * Returns the processName of the running entry whose pid matches, or null when the list is
     * null or nothing matches. A null result makes initHyphenate skip chat setup.
     */
    private String getProcessName(int pid) {
        ActivityManager manager = (ActivityManager) getSystemService(
                ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfos = manager.getRunningAppProcesses();
        if (processInfos != null) {
            getPackageManager();
            for (ActivityManager.RunningAppProcessInfo appProcess : processInfos) {
                try {
                    if (appProcess.pid == pid) {
                        return appProcess.processName;
                    }
                } catch (Exception e) {
                }
            }
        }
        return null;
    }
}
