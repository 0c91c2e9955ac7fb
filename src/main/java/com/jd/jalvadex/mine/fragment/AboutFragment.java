package com.jd.jalvadex.mine.fragment;

import response.ApiResponse;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jd.jalvadex.R;
import com.jd.jalvadex.account.DataRepository;
import com.jd.jalvadex.account.RequestCallback;
import com.jd.jalvadex.config.UrlConfig;
import com.jd.jalvadex.helper.UpdateChecker;
import com.jd.jalvadex.utils.UrlUtils;
import com.jd.web.WebActivity;
import com.jalvadex.shop_detail.utils.RxViewUtils;
import com.jalvadex.update.UpdateInfo;

import refreshfragment.CommonFragment;

import util.DeviceInfoUtil;

/**
 * Shows the About screen: the app version, an update-check row, a user-agreement row and a badge
 * for a pending update. Once the view exists it writes the version text, wires both rows and sends
 * a version request whose answer only toggles the badge. Tapping the update row starts a full
 * UpdateChecker check; tapping the agreement row opens the agreement in WebActivity.
 */
public class AboutFragment extends CommonFragment implements View.OnClickListener {

    @BindView(R.id.app_version)
    TextView appVersion;
    @BindView(R.id.check_update)
    LinearLayout checkUpdate;
    @BindView(R.id.person_protocol)
    LinearLayout personProtocol;
    @BindView(R.id.new_icon)
    TextView newIcon;

    public static AboutFragment newInstance() {
        Bundle arguments = new Bundle();
        AboutFragment fragment = new AboutFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The three calls below all touch @BindView fields, so they run only after
        // super.onViewCreated.
        super.onViewCreated(view, savedInstanceState);
        showAppVersion();
        initClickListeners();
        requestUpdateInfo();
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_about;
    }

    private void showAppVersion() {
        String versionName = DeviceInfoUtil.getAppVersionName(context);
        // The value "Unknow" is replaced, so the label then reads "Android版1.0.0".
        if (versionName.equals("Unknow")) versionName = "1.0.0";
        appVersion.setText("Android版" + versionName);
    }

    private void initClickListeners() {
        // The update row uses RxViewUtils.click instead of the fragment's listener, so onClick
        // below never receives check_update.
        RxViewUtils.click(checkUpdate, 2, new RxViewUtils.OnClickCallBack() {
            @Override
            public void onCall() {
                checkForUpdate();
            }
        });
        personProtocol.setOnClickListener(this);
    }

    private void checkForUpdate() {
        UpdateChecker
                .getInstance(getActivity(), true)
                .checkNow();
    }

    private void requestUpdateInfo() {
        DataRepository.getInstance().checkVersion(context, false, new RequestCallback() {
            @Override
            public void requestCallBack(boolean isSuccess, Object data, String errMsg) {
                // The data is cast without a check; when isSuccess is false, handleUpdateInfo's &&
                // stops before response is read.
                ApiResponse<UpdateInfo> response = (ApiResponse<UpdateInfo>) data;
                handleUpdateInfo(isSuccess, response, errMsg);
            }

            public void handleUpdateInfo(boolean isSuccess, final ApiResponse<UpdateInfo> response, String errMsg) {
                // Only status 1 or 2 shows the badge. A failed call, a non-zero code, null data, a
                // null status or any other status, such as 0 or 3, hides it.
                if (isSuccess && response.code == 0 && response.data != null) {
                    if (response.data.status != null && (response.data.status == 1 || response.data.status == 2))
                        newIcon.setVisibility(View.VISIBLE);
                    else
                        newIcon.setVisibility(View.GONE);
                } else {
                    newIcon.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.person_protocol:
                // The mobile host and the agreement page are joined and passed through
                // normalizeUrl; other ids fall through the switch with no action.
                WebActivity.start(context, UrlUtils.normalizeUrl(UrlConfig.jalvadexMobileHost + UrlConfig.userAgreementPage), "拍拍用户协议", false, false);
                break;
        }
    }
}
