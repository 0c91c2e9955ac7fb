/*
 * Shows a fixed-width dialog whose button sends a logged-out user to login and a logged-in user to
 * a link loaded from the server. onCreateView binds the views and calls bindListeners. That method
 * attaches the close and button handlers, then starts loadGiftLink. The response callback stores
 * the first newPerson entry's url in giftLink, which the button handler reads. Until that response
 * arrives, or if it fails, giftLink stays null and a logged-in tap does nothing.
 */
package com.jd.jalvadex.home.fragment;

import response.ApiResponse;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ihongqiqu.http.ErrorCallback;
import com.ihongqiqu.http.HttpRequest;
import com.ihongqiqu.http.SuccessCallback;
import com.jd.jalvadex.R;
import com.jd.jalvadex.activity.PortalActivity;
import com.jd.jalvadex.utils.LoginState;
import com.jd.jalvadex.utils.UrlUtils;
import com.jd.web.WebActivity;
import com.jalvadex.home.CateGory;
import com.jalvadex.home.HomeFloor;

import java.util.HashMap;

import util.DensityUtil;
import util.ViewUtil;

public class NewGiftDialog extends DialogFragment {

    /**
     * Written by the request callback and read by the button handler; null until a response with
     * newPerson entries is parsed.
     */
    private String giftLink;

    @BindView(R.id.dismiss)
    RelativeLayout dismiss;

    @BindView(R.id.get_gift)
    TextView getGift;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_gift, container, false);
        ButterKnife.bind(this, view);
        bindListeners();
        return view;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The no-title feature has to be requested before the dialog's content is set, so it is
        // done here on the fresh dialog.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Back presses and outside touches cannot close it; only the close area or a logged-in tap
        // with a loaded link does.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // Removes the default window background so only the inflated layout is drawn.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // The width is 298 dp converted to pixels, and the height wraps the content. This is
            // applied in onStart, once the dialog's window exists.
            dialog.getWindow().setLayout(DensityUtil.dip2px(getActivity(), 298), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        // Lets the dialog be added even after the activity's state is saved, without an
        // IllegalStateException. The add can then be lost if the activity is recreated.
        ft.commitAllowingStateLoss();
    }

    private void bindListeners() {
        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        getGift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged out opens login and keeps the dialog open. Logged in, once the link has
                // loaded, closes it and opens the link, with fast repeat taps ignored only in this branch.
                if (!LoginState.isLoggedIn()) {
                    PortalActivity.launch(getActivity());
                } else if (giftLink != null && !ViewUtil.isFastClick()) {
                    dismiss();
                    WebActivity.startWithTitle(getActivity(), UrlUtils.normalizeUrl(giftLink), "", false);
                }
            }
        });

        // Runs after both handlers are set; each new view sends a fresh request.
        loadGiftLink();
    }

    public void loadGiftLink() {
        HashMap<String, String> params = new HashMap<>();
        params.put("ids", "newPerson");
        // Posts ids=newPerson and parses the reply as ApiResponse<HomeFloor>. Only the first
        // newPerson entry is used.
        new HttpRequest().url("cms").params(params).success(new SuccessCallback() {
            @Override
            public void onSuccess(String t) {
                try {
                    ApiResponse<HomeFloor> apiResp = new Gson().fromJson(t, new TypeToken<ApiResponse<HomeFloor>>() {
                    }.getType());
                    if (apiResp != null && apiResp.data != null) {
                        if (apiResp.data.newPerson != null && !apiResp.data.newPerson.isEmpty()) {
                            CateGory newPerson = apiResp.data.newPerson.get(0);
                            giftLink = newPerson != null ? newPerson.url : "";
                        }
                    }
                } catch (Exception e) {
                    // Parse failures are only logged, and giftLink keeps its previous value.
                    ThrowableExtension.printStackTrace(e);
                }
            }
        }).error(new ErrorCallback() {
            @Override
            public void onError(int i, String s, Throwable throwable) {
            }
        }).method("post").request();
    }
}
