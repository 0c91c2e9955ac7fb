/*
 * Shows the management screen for one market: it fetches the market detail from the market
 * gateway, fills in the name, member count, item count and the two images, and sends each tapped
 * row to another screen or to the photo picker. When the introduction or notice editor returns OK,
 * onActivityResult loads the detail again. A picked background or icon photo is compressed on a
 * worker thread and uploaded, and the returned URL is saved to the market with a second gateway
 * call. After that the image view is reloaded from the local file. marketInfo is the shared state:
 * it stays null until a detail load parses, and the introduction and notice rows ignore taps until
 * then.
 */
package com.jd.jalvadex.market.mactivity;

import response.ApiResponse;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jd.jalvadex.R;
import com.jd.jalvadex.account.ImageLoader;
import com.jd.jalvadex.account.ImageUploader;
import com.jd.jalvadex.base.CommonActivity;
import com.jd.jalvadex.config.UrlConfig;
import com.jd.jalvadex.market.bean.MarketInfo;
import com.jd.jalvadex.utils.BitmapUtil;
import com.jd.jalvadex.utils.ExecutorUtils;
import com.jd.jalvadex.utils.ImageUrlUtils;
import com.jalvadex.goodspub.UpPicModel;
import com.jalvadex.shop_detail.network.SubNetWorkApi;
import com.jalvadex.shop_detail.utils.GsonUtil;

import api.ApiCallback;

import me.iwf.photopicker.PhotoPicker;

import refreshfragment.LoadingDialog;

import util.FileUtil;
import util.ToastUtil;
import util.track.TrackUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Screen state is rebuilt from the network on every detail load and is never cached; every network
 * step shows the shared LoadingDialog, and its callbacks dismiss it.
 */
public class MarketManagerListActivity extends CommonActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.market_name)
    TextView marketName;
    @BindView(R.id.user_num)
    TextView userNum;
    @BindView(R.id.sku_num)
    TextView skuNum;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.rl_invite)
    RelativeLayout rlInvite;

    /**
     * Last parsed market detail. It is replaced wholesale on each successful load and left
     * untouched when a load fails.
     */
    private MarketInfo marketInfo;

    /**
     * Taken from the launching intent and sent as the marketId parameter of both gateway calls and
     * every screen this one opens.
     */
    private String marketId;

    /**
     * Request codes that tell onActivityResult which screen a result came from: the two editors
     * lead to a reload, and the two picker codes lead to an upload. updateMarketImage also uses
     * the picker codes to choose which field to save.
     */
    private static int REQUEST_INTRODUCE = 0xda;
    private static int REQUEST_NOTICE = 0xdb;
    private static int REQUEST_BG = 0xdc;
    private static int REQUEST_ICON = 0xdd;

    /**
     * Bound to the main looper so the compression thread and the upload callbacks can post dialog,
     * toast and view work back to the UI thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The market id extra set here is the only input onCreate reads.
     */
    public static void start(Context context, String marketId) {
        Intent intent = new Intent(context, MarketManagerListActivity.class);
        intent.putExtra("marketId", marketId);

        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_manager);
        ButterKnife.bind(this);

        marketId = getIntent().getStringExtra("marketId");
        if (marketId.contains("")) {
            marketId = marketId.split("")[0];
        }

        // Shown before the first load; both callbacks of loadMarketDetail dismiss it.
        LoadingDialog.show(MarketManagerListActivity.this);

        loadMarketDetail();

        TrackUtils.trackPageView("", "");
    }

    /**
     * Issues a GET with only marketId. On success it parses the body into marketInfo and redraws.
     * On failure it only closes the dialog, so the views and marketInfo keep their previous
     * values. It is called from onCreate and again after an edited introduction or notice comes
     * back OK.
     */
    private void loadMarketDetail() {
        Map<String, String> paramsMap = new HashMap<String, String>(2);
        String url = UrlConfig.marketGatewayUrl + "market/getMarketDetail";
        paramsMap.put("marketId", marketId);

        SubNetWorkApi.getInstance().startGetRequest(this, null, url, paramsMap, new ApiCallback<String>() {

            @Override
            public void onFailure(int code, String msg) {
                LoadingDialog.dismiss();
            }

            @Override
            public void onSuccess(String response) {
                // If the conversion yields null, showMarketInfo draws nothing and the earlier text
                // stays on screen.
                marketInfo = GsonUtil.getInstance().convertString2Bean(response, MarketInfo.class);
                showMarketInfo();
                LoadingDialog.dismiss();
            }

        });
    }

    /**
     * Copies marketInfo into the views; it does nothing when marketInfo is null.
     */
    private void showMarketInfo() {
        if (marketInfo != null) {
            // Only type 1 reveals the invite row. Nothing here hides it again, so once shown it
            // stays visible through later reloads.
            if (marketInfo.type == 1) {
                rlInvite.setVisibility(View.VISIBLE);
            }
            marketName.setText(marketInfo.marketName);
            // The counts are concatenated with an empty string so that setText gets text; an int
            // argument would be read as a string resource id.
            userNum.setText(marketInfo.userCount + "");
            skuNum.setText(marketInfo.itemCount + "");

            // Empty image fields skip the load, so the view keeps whatever it already shows, such
            // as the layout default.
            if (!TextUtils.isEmpty(marketInfo.img))
                ImageLoader.getInstance().loadAvatar(mContext, ivIcon,
                        ImageUrlUtils.toDefaultImageUrl(marketInfo.img), R.mipmap.default_autor);
            if (!TextUtils.isEmpty(marketInfo.bgImg))
                ImageLoader.getInstance().load(mContext, ivBg,
                        ImageUrlUtils.toDefaultImageUrl(marketInfo.bgImg), 300, R.mipmap.default_pic, null);
        }
    }

    /**
     * Handles every row and the back button, with debounced clicks routed here by the generated
     * binding.
     */
    @OnClick({R.id.back, R.id.rl_user_manager, R.id.rl_introduce, R.id.rl_bg, R.id.rl_icon, R.id.rl_sku_manager, R.id.rl_notice, R.id.rl_invite})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.rl_user_manager:
                TrackUtils.trackClick("", "",
                        "", new String[0]);
                // The member and item rows open the same screen and differ only in the third
                // argument (11 here, 3 for items).
                MarketManagerActivity.start(this, marketId, 11);
                break;
            case R.id.rl_introduce:
                // The editor needs the current remark text, so taps made before the first detail
                // load parses do nothing.
                if (marketInfo != null) {
                    TrackUtils.trackClick("", "",
                            "", new String[0]);
                    // Started for a result with REQUEST_INTRODUCE, so a saved edit comes back
                    // through onActivityResult and triggers a reload.
                    MarketEditIntroduceActivity.start(this, marketId, marketInfo.remark, REQUEST_INTRODUCE);
                }
                break;
            case R.id.rl_bg:
                TrackUtils.trackClick("", "",
                        "", new String[0]);
                pickPhoto(REQUEST_BG);
                break;
            case R.id.rl_icon:
                TrackUtils.trackClick("", "",
                        "", new String[0]);
                pickPhoto(REQUEST_ICON);
                break;
            case R.id.rl_sku_manager:
                TrackUtils.trackClick("", "",
                        "", new String[0]);
                MarketManagerActivity.start(this, marketId, 3);
                break;
            case R.id.rl_notice:
                if (marketInfo != null) {
                    TrackUtils.trackClick("", "",
                            "", new String[0]);
                    MarketEditNoticeActivity.start(this, marketId, marketInfo.title, marketInfo.content, REQUEST_NOTICE);
                }
                break;
            case R.id.rl_invite:
                TrackUtils.trackClick("", "",
                        "", new String[0]);
                // Not started for a result, so coming back from the invite screen does not reload
                // the detail.
                InviteCodeActivity.start(this, marketId);
                break;
        }
    }

    /**
     * Limits the picker to one photo in a 4-column grid and passes the caller's request code
     * through, so the result says whether it was for the background or the icon.
     */
    public void pickPhoto(int code) {
        PhotoPicker.builder().setPhotoCount(1).setGridColumnCount(4).start(this, code);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, and so are codes that belong to none of the
        // four requests.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_BG || requestCode == REQUEST_ICON) {
                uploadPickedPhoto(data, requestCode);
            } else if (requestCode == REQUEST_INTRODUCE || requestCode == REQUEST_NOTICE) {
                loadMarketDetail();
            }
        }
    }

    /**
     * Runs the chain that ends in the new image being displayed: compress, upload, then
     * updateMarketImage saves the URL, and imageLoadListener closes the dialog.
     */
    private void uploadPickedPhoto(Intent data, final int requestCode) {
        if (data != null) {
            LoadingDialog.show(MarketManagerListActivity.this);

            // Only the first selected path is used; the picker was limited to one photo anyway.
            ArrayList<String> mResults = data.getStringArrayListExtra("SELECTED_PHOTOS");
            if (mResults != null && mResults.size() >= 1) {
                String picUrl = mResults.get(0);
                final UpPicModel upPicModel = new UpPicModel();
                upPicModel.picUrl = picUrl;
                upPicModel.upPosition = 0;
                upPicModel.status = 1;

                // Compression and the start of the upload run on the shared executor, off the UI
                // thread; every UI step afterwards goes through mainHandler.
                ExecutorUtils.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        String tempPath = null;
                        try {
                            File f = new File(upPicModel.picUrl);
                            // The size is in KiB with integer division, and it picks the
                            // compression quality: over 2048 gives 60, over 756 gives 80, anything
                            // else gives 90. The other arguments are the same in every case. For
                            // example, a 1,500 KiB file fails the first test, passes 1500 > 756,
                            // and is compressed at 80.
                            if (f.length() / 1024 > 2048) {
                                tempPath = FileUtil.getOutputMediaUri(1,
                                        "ershou_small", f.getName()).getPath();
                                BitmapUtil.compressImage(upPicModel.picUrl, tempPath, 60, 800, 1000, true);
                            } else if (new File(upPicModel.picUrl).length() / 1024 > 756) {
                                tempPath = FileUtil.getOutputMediaUri(1,
                                        "ershou_small", f.getName()).getPath();
                                BitmapUtil.compressImage(upPicModel.picUrl, tempPath, 80, 800, 1000, true);
                            } else {
                                tempPath = FileUtil.getOutputMediaUri(1,
                                        "ershou_small", f.getName()).getPath();
                                BitmapUtil.compressImage(upPicModel.picUrl, tempPath, 90, 800, 1000, true);
                            }
                        } catch (Exception e) {
                            ThrowableExtension.printStackTrace(e);
                        }

                        if (tempPath == null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    LoadingDialog.dismiss();
                                    ToastUtil.showToast(MarketManagerListActivity.this, "");
                                }
                            });
                        } else {
                            // Uploads the compressed copy at tempPath, not the picked original.
                            ImageUploader.getInstance().upload(tempPath, new ImageUploader.UploadCallback() {

                                @Override
                                public void onFailure(String path, String resultJson) {
                                    mainHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            LoadingDialog.dismiss();
                                            ToastUtil.showToast(MarketManagerListActivity.this, "");
                                        }
                                    });
                                }

                                @Override
                                public void onSuccess(String path, final String resultJson) {
                                    mainHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                // The upload reply is parsed as ApiResponse<String>,
                                                // whose data field carries the uploaded image URL.
                                                ApiResponse<String> result = new Gson()
                                                        .fromJson(resultJson, new TypeToken<ApiResponse<String>>() {
                                                        }.getType());
                                                // Success needs code 0 and non-null data. A QR-code
                                                // tip is shown but does not stop the save. The
                                                // dialog stays open because updateMarketImage and
                                                // imageLoadListener close it later.
                                                if (result != null && result.code == 0 && result.data != null) {
                                                    if (result.hasQRCode) {
                                                        ToastUtil.showToast(mContext, result.tip);
                                                    }
                                                    updateMarketImage(upPicModel.picUrl, result.data, requestCode);
                                                } else if (result != null && result.code == 320) {
                                                    LoadingDialog.dismiss();
                                                    ToastUtil.showToast(mContext, result.tip);
                                                } else {
                                                    LoadingDialog.dismiss();
                                                }
                                            } catch (Exception e) {
                                                LoadingDialog.dismiss();
                                                ThrowableExtension.printStackTrace(e);
                                            }
                                        }
                                    });
                                }

                                // Progress reports are ignored; the posted runnable is empty.
                                @Override
                                public void onProgress(int status, boolean inFileServer) {

                                    mainHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                        }
                                    });
                                }
                            });
                        }
                    }
                });
            }
        }
    }

    /**
     * Final step of the image update. It runs after the reloaded image finishes and closes the
     * dialog and shows the toast whatever the success flag says.
     */
    private ImageLoader.LoadCallback imageLoadListener = new ImageLoader.LoadCallback() {

        @Override
        public void onLoadFinished(boolean success) {
            LoadingDialog.dismiss();
            ToastUtil.showToast(MarketManagerListActivity.this, "");
        }
    };

    /**
     * Posts marketId plus either bgImg or img, chosen by requestCode, with the uploaded URL. On
     * success it reloads the matching view from path, the picked local file, rather than from url.
     * An empty url sends nothing. marketInfo is not updated in either outcome, so its image fields
     * stay stale until the next detail load.
     */
    private void updateMarketImage(final String path, final String url, final int requestCode) {
        if (!TextUtils.isEmpty(url)) {
            Map<String, String> paramsMap = null;
            String postUrl = UrlConfig.marketGatewayUrl + "market/updateMarketInfo";
            paramsMap = new HashMap<String, String>(2);
            paramsMap.put("marketId", marketId + "");
            if (requestCode == REQUEST_BG) {
                paramsMap.put("bgImg", url);
            } else if (requestCode == REQUEST_ICON) {
                paramsMap.put("img", url);
            }
            // A failed save only closes the dialog, so the old image remains on screen.
            SubNetWorkApi.getInstance().startPostRequest(this, null, postUrl, paramsMap, new ApiCallback<String>() {

                @Override
                public void onFailure(int code, String msg) {
                    LoadingDialog.dismiss();
                }

                @Override
                public void onSuccess(String res) {
                    // Background and icon use different ImageLoader overloads, but both pass
                    // imageLoadListener so the dialog is closed once the load ends.
                    if (requestCode == REQUEST_BG)
                        ImageLoader.getInstance().load(mContext, ivBg,
                                ImageUrlUtils.toDefaultImageUrl(path), 300, R.mipmap.default_pic, imageLoadListener);
                    else if (requestCode == REQUEST_ICON)
                        ImageLoader.getInstance().load(mContext, ivIcon,
                                ImageUrlUtils.toDefaultImageUrl(path), true, imageLoadListener);
                }
            });
        }
    }

}
