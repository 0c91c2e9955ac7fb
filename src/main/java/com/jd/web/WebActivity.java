/*
 * Hosts one WebFragment showing a web page inside a toolbar whose title, back, close and
 * right-hand buttons the page can drive. The static start helpers pass url, title, token and
 * progress flags as extras. onCreate reads them, refuses any url outside the allowed domains, and
 * installs the fragment with this activity as its page listener. The fragment reports progress and
 * loaded urls back, EventBus events trigger reloads, uploads, token jumps and badge updates, and
 * results from scanner, chooser and photo picker activities become JavaScript calls on the
 * fragment's WebView.
 */
package com.jd.web;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.JsonObject;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.ihongqiqu.util.TextUtil;
import com.jd.jalvadex.R;
import com.jd.jalvadex.activity.PortalActivity;
import com.jd.jalvadex.event.EmptyResponse;
import com.jd.jalvadex.event.CountItem;
import com.jd.jalvadex.event.SentinelModel;
import com.jd.jalvadex.event.TextItem;
import com.jd.jalvadex.event.TitledItem;
import com.jd.jalvadex.event.UrlItem;
import com.jd.jalvadex.base.BaseApplication;
import com.jd.jalvadex.file.FileUploadActivity;
import com.jd.jalvadex.message.MessageListActivity;
import com.jd.jalvadex.search.SearchActivity;
import com.jd.jalvadex.share.ShareActivity;
import com.jd.jalvadex.share.ShareBean;
import com.jd.jalvadex.utils.DialogUtil;
import com.jd.jalvadex.utils.ImageUrlUtils;
import com.jd.jalvadex.utils.InputUtils;
import com.jd.jalvadex.utils.LoginState;
import com.jd.jalvadex.utils.PhotoUtil;
import com.jd.jalvadex.utils.UnreadChecker;
import com.jd.jalvadex.utils.UrlUtils;
import com.jd.jalvadex.view.DoubleClickListener;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import util.DensityUtil;
import util.DeviceIdUtil;
import util.DeviceInfoUtil;
import util.FileUtil;
import util.ToastUtil;
import util.ViewUtil;

/**
 * 用于WebFragment类的容器。
 */
public class WebActivity extends FileUploadActivity implements FileUploadActivity.UploadCallback,  WebFragment.PageListener {

	/**
	 * Uses an empty title, shows the progress bar and adds the token.
	 */
	public static void startWithUrl(@NonNull Context context, @NonNull String url) {
		   start(context, url, "",true, true);
	}

	/**
	 * @param isShowProgress 是否显示进度条
	 */
	public static void startWithTitle(@NonNull Context context, @NonNull String url,
									  String title,
									  boolean isShowProgress) {
		   start(context, url, title, isShowProgress, true);
	}

	public static void start(@NonNull Context context, @NonNull String url,
   					String title,
                    boolean isShowProgress,
   					boolean addToken) {
            Intent intent=new Intent(context, WebActivity.class);
			intent.putExtra("title", title);
			intent.putExtra("url", url);
            intent.putExtra("isAddToken", addToken);
            intent.putExtra("isShowProgress",isShowProgress);
			// NEW_TASK lets callers pass a non-Activity context, such as the application context,
			// without startActivity failing.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
    }

	private Toolbar toolbar;
	private TextView titleView;
	private ImageView backButton;
	public ImageView closeButton;

	private TextView rightTitleView;

	private ProgressBar progressBar;

    /**
     * The only page fragment; it stays null when onCreate finishes early on a disallowed url, and
     * the event handlers and callbacks below all read it.
     */
    public WebFragment fragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        ((BaseApplication) getApplication()).addActivity(this);
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		setContentView(R.layout.activity_web);
		// Registration comes before the domain check, so an activity that finishes early is still
		// registered and is unregistered again in onDestroy.
		EventBus.getDefault().register(this);
		toolbar = (Toolbar) findViewById(R.id.tb_title);
		titleView = (TextView) findViewById(R.id.tv_title);
		backButton = (ImageView) findViewById(R.id.iv_back);
		closeButton = (ImageView) findViewById(R.id.iv_close);
		rightTitleView = (TextView) findViewById(R.id.tv_title_right);
		rightIconLayout = (RelativeLayout) findViewById(R.id.rl_right_icon_1);
		pointView = (ImageView) findViewById(R.id.iv_point);
		rightIcon1 = (ImageView) findViewById(R.id.right_icon_1);
		rightIcon2 = (ImageView) findViewById(R.id.right_icon_2);
	    /*
       关闭按钮
     */
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                InputUtils.hideKeyboard(WebActivity.this);

                // Both patterns must match the whole url, so the leading and trailing .* allow any
                // host prefix and query string; matching ignores case.
                Pattern pattern=Pattern.compile(".*(/m/order.html|/m/order_c.html).*",Pattern.CASE_INSENSITIVE);
                Pattern pattern1=Pattern.compile(".*(pay.m.jd.com/cpay/index.html).*",Pattern.CASE_INSENSITIVE);
                // The patterns are tested against fragment.getPageUrl(), not the toolbar text.
                // Confirming here finishes the whole activity, while the back path's dialog steps
                // back one page.
                if (fragment!=null&&fragment.isAdded()&&!TextUtils.isEmpty(fragment.getPageUrl())){
                    if (pattern.matcher(fragment.getPageUrl()).matches()){
                        DialogUtil.showConfirmDialog(mContext,"便宜不等人，请您三思~","去意已决","我再想想",new DialogUtil.DialogCallback(){
                            @Override
                            public void confirmClick() {
                                finish();
                            }

                            @Override
                            public void cancelClick() {

                            }
                        });


                        return;
                    }else if (pattern1.matcher(fragment.getPageUrl()).matches()){
                        DialogUtil.showConfirmDialog(mContext,"您的订单未及时支付将被取消，确认要离开收银台吗?","确认离开","继续支付",new DialogUtil.DialogCallback(){
                            @Override
                            public void confirmClick() {
                               finish();
                            }

                            @Override
                            public void cancelClick() {

                            }
                        });


                        return;
                    }
                }
				// Reached when the fragment is missing or not yet added, its url is empty, or
				// neither pattern matches.
				finish();
			}
		});
		/*
		返回按钮，点击会调到上一级的WebFragment页面。
		 */
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Routing through onBackPressed gives the back arrow the same confirm dialogs and
				// in-page history as the system back key.
				onBackPressed();
			}
		});
		// Removes the end inset the Toolbar keeps beside action items, so the right-hand icons sit
		// at the edge.
		toolbar.setContentInsetEndWithActions(0);
		toolbar.setOnTouchListener(new DoubleClickListener() {
			@Override
			public void onDoubleClick(View view) {
				// A double tap anywhere on the toolbar scrolls the page back to the top.
				fragment.scrollToTop();
			}
		});
		progressBar = (ProgressBar) findViewById(R.id.pb_web);

		// 初始URL
		String url = getIntent().getStringExtra("url");
		// 传递过来的值判断
		String title = getIntent().getStringExtra("title");
		// A missing extra means the token is added; the start helpers always set it explicitly.
		boolean isAddToken = getIntent().getBooleanExtra("isAddToken",true);

		// None of the start helpers put this extra; when some launcher does, the right-hand text
		// appears and opens that url in a new WebActivity without a progress bar.
		final String jumpUrl = getIntent().getStringExtra("jumpUrl");
		if (!TextUtil.isEmpty(jumpUrl)) {
			rightTitleView.setVisibility(View.VISIBLE);
		} else {
			rightTitleView.setVisibility(View.GONE);
		}

		showProgress = getIntent().getBooleanExtra("isShowProgress",false);
		if (!showProgress)
			progressBar.setVisibility(View.GONE);


		// Checked before any fragment exists, so a rejected url leaves the activity finishing with
		// fragment still null.
		if (!UrlUtils.isAllowedDomain(url)) {
			finish();
			return;
		}

		fragment = WebFragment.newInstance(url, false);
		fragment.setListener(this);
		// The isAddToken flag is handed to the fragment as its login check setting.
		fragment.setCheckLogin(isAddToken);

		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.activity_web, fragment);
		// commit runs the transaction later, so fragment.isAdded() can still be false right after
		// this returns.
		transaction.commit();

		rightTitleView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				WebActivity.startWithTitle(WebActivity.this, jumpUrl, "", false);
			}
		});

	}

	//是不是页面，第一次被显示
	private boolean firstResume = true;

	@Override
	protected void onResume() {
		super.onResume();

		if (firstResume) {
			firstResume = false;
		} else {
		   refreshPointView();
		}

	}

	@Override
	public void onPageUrl(String url) {

		if(url.contains("404")){
		}
	}


	private boolean showProgress;

	@Override
	public void onProgress(int newProgress) {
		// At 100 or more the bar is hidden with alpha 0; below that it is made visible again only
		// if hidden, so a new page load restores the bar after an earlier one finished.
		if (showProgress) {
			if (newProgress >= 100) {
				progressBar.setVisibility(View.INVISIBLE);
				progressBar.setAlpha(0.0f);
			}else{
				if(progressBar.getVisibility()!=View.VISIBLE){
					progressBar.setVisibility(View.VISIBLE);
					progressBar.setAlpha(1.0f);
				}
				progressBar.setProgress(newProgress);
			}

		}


	}

	@Override
	public void onPageUrlReceived(String url) {
		// Holds the refresh query parameter; the value no turns pull-to-refresh off below.
		String refreshUrl="";
		try {
			// A null url makes Uri.parse throw, and a non-hierarchical url such as mailto: makes
			// getQueryParameter throw; the catch then leaves refreshUrl empty and skips the
			// delayed title update.
			Uri uri=Uri.parse(url);
			refreshUrl=uri.getQueryParameter("refresh");

			// Reads the WebView title after a 200 ms delay rather than at once, and setTitle
			// writes it into the toolbar.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (fragment!=null&&fragment.getWebView()!=null)
					setTitle(fragment.getWebView().getTitle());
				}
			}, 200);
		}catch (Exception e){
			ThrowableExtension.printStackTrace(e);
		}

		// For example, a url ending in ?refresh=no or containing /newAddr.html disables
		// pull-to-refresh, while ?refresh=yes on any other page enables it.
		if (fragment!=null&&fragment.isAdded()&&url != null && (url.contains("/whiteCredit.html") || url.contains("/newAddr.html") || "no".equals(refreshUrl))) {
			fragment.setRefreshEnabled(false);
		} else {
			fragment.setRefreshEnabled(true);
		}

	}

	@Override
	public void onBackPressed() {

        InputUtils.hideKeyboard(this);
        Pattern pattern=Pattern.compile(".*(/m/order.html|/m/order_c.html).*",Pattern.CASE_INSENSITIVE);
        Pattern pattern1=Pattern.compile(".*(pay.m.jd.com/cpay/index.html).*",Pattern.CASE_INSENSITIVE);
        if (fragment!=null&&fragment.isAdded()&&!TextUtils.isEmpty(fragment.getPageUrl())){
            if (pattern.matcher(fragment.getPageUrl()).matches()){
                // Confirming runs showConfirmDialog's back step, not the close button's finish.
                showConfirmDialog("便宜不等人，请您三思~","去意已决","我再想想");
                return;
            }else  if (pattern1.matcher(fragment.getPageUrl()).matches()){
                showConfirmDialog("您的订单未及时支付将被取消，确认要离开收银台吗?","确认离开","继续支付");
                return;
            }
        }

		// goBackIfPossible returns false when the page has no history left, and only then does the
		// activity itself go back.
		if (!fragment.goBackIfPossible()) {
			super.onBackPressed();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(SentinelModel data) {
		// A SentinelModel event simply reloads the current page.
		fragment.reload();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(EmptyResponse data) {
		String str = "";
		try {
			JsonObject j = new JsonObject();
			j.addProperty("clientVersion", DeviceInfoUtil.getAppVersionName(BaseApplication.getInstance().getApplicationContext()));
			j.addProperty("osVersion", DeviceInfoUtil.getSystemVersion());
			j.addProperty("uuid", DeviceIdUtil.getAndroidId(BaseApplication.getInstance().getApplicationContext()));
			DisplayMetrics dm = BaseApplication.getInstance().getApplicationContext().getResources().getDisplayMetrics();
			int screenW = dm.widthPixels;
			int screenH = dm.heightPixels;
			// For a 1080 by 2340 portrait display this stores 2340*1080, height first.
			j.addProperty("screen", screenH + "*" + screenW);
			str = j.toString();
		} catch (Exception e1) {

		}
		// The JSON is URL-encoded and placed inside a JavaScript template literal; if building it
		// threw, an empty string is passed instead.
		fragment.getWebView().loadUrl("javascript:getIphoneType(`"+ URLEncoder.encode(str)+"`)");
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(UrlItem data) {
		// Uploads through the parent class with this activity as callback, so results return
		// through onUploadSuccess and onUploadFail.
		uploadPhoto(data.url, this);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(final TextItem data) {
		if (fragment == null || data == null) return;
		if (!TextUtil.isEmpty(data.text)) {
			String url;
			// When the text is exactly this login path, the token jump targets the current page
			// url instead of the text.
			if(data.text.equals("plogin.m.jd.com/user/login.action")){
				url=fragment.getPageUrl();
			}else{
				url=data.text;
			}
            UrlUtils.requestJumpToken(url, new UrlUtils.JumpCallback() {
                @Override
                public void onSuccess2(String url, String protocol) {
                    // On success the fragment's finished flag is set before the returned url
                    // loads; failures are ignored and the page stays unchanged.
                    fragment.finished=true;
                    fragment.getWebView().loadUrl(url);
                }

                @Override
                public void onFailure(byte flag, String message) {

                }
            });


		}



	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(CountItem data) {
		if (data != null) {
            refreshPointView();
 		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(TitledItem data) {
		// A non-empty title shows the dot directly on a message page (type 3) for a logged-in
		// user, without asking UnreadChecker.
		if (data != null && !TextUtils.isEmpty(data.title)) {
			// 3: 消息页
			if (pageType == 3 && LoginState.isLoggedIn()) {
				pointView.setVisibility(View.VISIBLE);
			}
		}
	}

    @Override
    public void finish() {
        super.finish();
        Log.e(TAG, "webactivity+  "+"finish: ");
    }

    @Override
	protected void onDestroy() {
		super.onDestroy();
        Log.e(TAG, "webactivity+  "+"onDestroy: ");
        ((BaseApplication) getApplication()).removeActivity(WebActivity.class.getSimpleName());
		// Pairs with EventBus.getDefault().register(this) in onCreate.
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void setTitle(CharSequence title) {
		// Every setTitle call, including the delayed WebView title, writes into the toolbar text
		// view rather than the window title.
		titleView.setText(title);
	}

	@Override
	public void setTitle(int titleId) {
		String title = getResources().getString(titleId);

		setTitle(title);
	}

	// 转为带引号的JS字符串字面量，防止注入
	private static String toJsString(String value) {
		// JSONObject.quote wraps the value in double quotes and escapes quotes, backslashes and
		// control characters; each % becomes %25 because a javascript: url passed to loadUrl is
		// percent-decoded, so 50% off reaches the page unchanged.
		return JSONObject.quote(value).replace("%", "%25");
	}

	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (requestCode == IntentIntegrator.REQUEST_CODE && resultCode == Activity.RESULT_OK) {
			IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
			if (scanResult != null && scanResult.getContents() != null&&fragment!=null&&fragment.isAdded()) {
				// The scanned contents reach the page as one quoted string argument, and only
				// while the fragment is attached.
				fragment.getWebView().loadUrl("javascript:scanQRCodeCallBack(" + toJsString(scanResult.getContents()) + ")");
			}
       } else if(requestCode==10001&&resultCode==RESULT_OK){
			if (intent != null) {
				String text = intent.getStringExtra("SCAN_RESULT");
				if (!TextUtils.isEmpty(text) && text.startsWith("http")) {
					startWithTitle(mContext, text, "",false);
				} else {
					ToastUtil.showToast(mContext, "不是url");
				}
			}
		}else if (requestCode == 1) {
			// Two callback slots exist; the array slot is served first by handleFileChooserResult,
			// and the single-Uri slot is used only when the array slot is empty.
			if (FileChooser.filePathCallback != null  || FileChooser.filePathCallbacks != null){
				// Null when the chooser was cancelled or returned no intent.
				Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
				if (FileChooser.filePathCallbacks != null) {
					handleFileChooserResult(requestCode, resultCode, intent);
				} else if (FileChooser.filePathCallback != null) {
					if (result != null) {
						String path = FileChooser.getFilePath(getApplicationContext(), result);
						Uri uri = Uri.fromFile(new File(path));
						FileChooser.filePathCallback.onReceiveValue(uri);
					} else {
						// No returned data on a successful result is treated as a camera capture.
						FileChooser.filePathCallback.onReceiveValue(resultCode == RESULT_OK ? FileChooser.cameraUri : null);
					}

					// Cleared after one delivery so a later result cannot reach the same callback.
					FileChooser.filePathCallback = null;
				}
            }

		}else if(requestCode==1234&&resultCode==RESULT_OK){
			// A null intent on success throws inside the try and is only logged.
			try{
				ArrayList<String> paths = intent.getStringArrayListExtra("SELECTED_PHOTOS");
				if (paths!=null&&paths.size()!=0)
					uploadPhotos(paths, this);
			}catch (Exception e){
				ThrowableExtension.printStackTrace(e);
			}


		}else if(requestCode==1235&&resultCode==RESULT_OK){
			try{
				ArrayList<String> paths = intent.getStringArrayListExtra("SELECTED_PHOTOS");
				if (paths!=null&&paths.size()!=0)
					uploadPhotosWithWatermark(paths, this,"isWaterMark");
			}catch (Exception e){
				ThrowableExtension.printStackTrace(e);
			}
		}


	}


	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
	@SuppressWarnings("null")
	private void handleFileChooserResult(int requestCode, int resultCode, Intent intent) {
		if (requestCode != 1 || FileChooser.filePathCallbacks == null) return;

		Uri[] results = null;

		// Check that the response is a good one
		if (resultCode == Activity.RESULT_OK) {
			// A successful result with no intent is taken as a camera capture and returns
			// cameraUri.
			if (intent == null) {
				// If there is not data, then we may have taken a photo
				results = new Uri[]{FileChooser.cameraUri};
			} else {
				String dataString = intent.getDataString();
				ClipData clipData = intent.getClipData();

				if (clipData != null) {
					results = new Uri[clipData.getItemCount()];
					for (int i = 0; i < clipData.getItemCount(); i++) {
						ClipData.Item item = clipData.getItemAt(i);
						results[i] = item.getUri();
					}
				}

				// A data string replaces any clip data list, so the array ends up with one entry;
				// only when the data string is null do all clip items, in order, reach the page.
				if (dataString != null) results = new Uri[]{Uri.parse(dataString)};
			}
		}

		if (results != null) {
			FileChooser.filePathCallbacks.onReceiveValue(results);
			FileChooser.filePathCallbacks = null;

		} else {
		    // Reached on cancel, which delivers null, or on success with neither clip data nor a
		    // data string, which delivers cameraUri; the callback is invoked in every case, since
		    // a WebView does not open another chooser until its callback has been answered.
		    Uri[] result = resultCode == Activity.RESULT_OK ? new Uri[]{FileChooser.cameraUri} : null;
			FileChooser.filePathCallbacks.onReceiveValue(result);
		    FileChooser.filePathCallbacks = null;
        }
	}



	@Override
	public void onPhotosSelected(List<String> photos) {
		if (photos!=null&&photos.size()!=0){
           JsonObject json=new JsonObject();
            for (String path:photos){
				// Calls renderPhotos once per path, passing the thumbnail path and that photo's
				// key as quoted strings.
				fragment.getWebView().loadUrl("javascript:renderPhotos("+toJsString(PhotoUtil.getThumbnail(path))+","+toJsString(getPhotoKey(path))+")");
			}
		}
	}



	@Override
	public void onUploadSuccess(String thumbnail, String url) {
		if (fragment!=null&&fragment.isAdded()){
		  // Both upload callbacks forward to page functions only while the fragment is attached.
		  fragment.getWebView().loadUrl("javascript:uploadPhotoSuccess("+toJsString(thumbnail)+","+toJsString(url)+")");
		}
	}

	@Override
	public void onUploadFail(String thumbnail, String msg) {
		if (fragment!=null&&fragment.isAdded()){
			fragment.getWebView().loadUrl("javascript:uploadPhotoFail("+toJsString(thumbnail)+","+toJsString(msg)+")");
		}
	}

	/**
	 * The share bean is created once and reused, so an empty image url keeps the image from an
	 * earlier call; setShareInfo, setShareAction and setHelpAction all reuse rightIcon2, so
	 * whichever runs last decides its icon and click.
	 */
	public void setShareInfo(String shareTitle, String shareContent,
                                String shareImageUrl, String shareUrl) {
		if (shareBean == null) shareBean = new ShareBean();
		shareBean.title = shareTitle;
		shareBean.content = shareContent;
		if (!TextUtils.isEmpty(shareImageUrl)) {
			shareBean.imageUrl = ImageUrlUtils.toDefaultImageUrl(shareImageUrl);
		}
		shareBean.url = UrlUtils.normalizeUrl(shareUrl);

		rightIcon2.setVisibility(View.VISIBLE);
		rightIcon2.setImageResource(R.mipmap.icon_h5_share);
		rightIcon2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (shareBean != null) {
					ShareActivity.startWithBean(mContext, shareBean);
				}
			}
		});
	}

	/**
	 * 用于跟app端共享webview的分享事件
	 */
	public void setShareAction(final String imageUrl){
        rightIcon2.setVisibility(View.VISIBLE);
		rightIcon2.setImageResource(R.mipmap.icon_h5_share);
		rightIcon2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// isFastClick drops taps that come too soon after the previous one.
				if (!ViewUtil.isFastClick()) {
					shareCurrentPage(imageUrl);
				}
			}
		});
	}


	private void shareCurrentPage(String imageUrl) {
		// With no image url, the screen is captured from the window's drawing cache and the status
		// bar is cut off the top; on a 1080 by 2340 display with a 63 px status bar the bitmap
		// starts at y 63 and is 2277 px tall.
		if (TextUtils.isEmpty(imageUrl)){
			View view = mContext.getWindow().getDecorView();
			//设置你需要截屏的布局，和布局的大小
			view.setDrawingCacheEnabled(true);
			view.buildDrawingCache();

			Display display = mContext.getWindowManager().getDefaultDisplay();
			Point   outSize = new Point();
			display.getSize(outSize);

			int w = outSize.x;
			int h = outSize.y;


			int status_bar_height = DensityUtil.getStatusBarHeight(mContext);

			//利用bitmap生成图片
			Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache(),0, status_bar_height, w, h - status_bar_height);
			//保存图bitmap到本地
			if (bitmap != null) {
				try {
					String path = FileUtil.getOutputMediaUri(1, "ershou_small").getPath();

					File file = new File(path);
					FileOutputStream fos = new FileOutputStream(file);

					// PNG is lossless, so the quality value 95 has no effect; the bitmap is
					// recycled once written.
					bitmap.compress(Bitmap.CompressFormat.PNG, 95, fos);
					fos.flush();
					fos.close();
					bitmap.recycle();

					// Any exception while saving skips sharing without a message.
					ShareActivity.startWithPicture(mContext, 0, path);
				} catch (Exception e) {

				}

			}
		}else
		  ShareActivity.startWithPicture(mContext, 0, ImageUrlUtils.toDefaultImageUrl(imageUrl));
	}

	/**
	 * 用于跟app端共享webview的"帮助"
	 */
	public void setHelpAction(final String helpUrl){
		rightIcon2.setVisibility(View.VISIBLE);
		rightIcon2.setImageResource(R.mipmap.income_help_icon);
		rightIcon2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (!ViewUtil.isFastClick()) {
					// Opens the normalized help url in a new WebActivity without a progress bar.
					WebActivity.startWithTitle(mContext,UrlUtils.normalizeUrl(helpUrl),"",false);
				}
			}
		});
	}

	/**
	 * @param type 2: 搜索, 3: 消息
	 */
	public void setPageType(final int type) {
		// Type 2 shows a search icon; any other type shows the bell icon and refreshes the badge.
		// Only types 2 and 3 react to taps.
		this.pageType = type;

		rightIconLayout.setVisibility(View.VISIBLE);
		if (type == 2)
		    rightIcon1.setImageResource(R.mipmap.search_gray);
		else {
			rightIcon1.setImageResource(R.mipmap.rent_unselect_icon);
		    refreshPointView();
		}
		rightIcon1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (type == 2) {
					SearchActivity.startSearchWithKeyword(mContext, "", 11);
				} else if (type == 3) {
					if (LoginState.isLoggedIn())
						MessageListActivity.start(mContext);
					else {
						// A logged-out user is sent to login with the current page url passed
						// along.
						PortalActivity.startLogin(mContext, fragment.getPageUrl());
					}

				}
			}
		});

	}

	private void refreshPointView() {
		// Only message pages (type 3) with a logged-in user check for unread items; the dot is
		// hidden first and shown again only if the check reports unread.
		if (pageType == 3 && LoginState.isLoggedIn()) {
			pointView.setVisibility(View.GONE);
			UnreadChecker.checkUnread(mContext, new UnreadChecker.UnreadCallback() {
				@Override
				public void onResult(final boolean unread) {
					// The result is posted to the UI thread before the view is touched.
					WebActivity.this.mContext.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							pointView.setVisibility(unread ? View.VISIBLE : View.GONE);
						}
					});
				}
			});
		}
	}

	public void hideActions() {
		rightIconLayout.setVisibility(View.GONE);
		rightIcon2.setVisibility(View.GONE);
	}


	/**
	 * 0 until setPageType runs; the dot logic only reacts to 3.
	 */
	private int pageType = 0;
	private RelativeLayout rightIconLayout;
	private ImageView rightIcon1;
	private ImageView rightIcon2;
	private ImageView pointView;
	/**
	 * Created while the activity is constructed, so delayed title updates run on that thread's
	 * looper.
	 */
	private Handler handler=new Handler();

	private ShareBean shareBean;

	private void showConfirmDialog(String title,String confirmButton,String cancelButton){

		// Confirm steps back one page or, with no history left, calls the parent's onBackPressed
		// directly so this class's pattern check and dialog do not run again; with the fragment
		// detached, confirm does nothing.
		DialogUtil.showConfirmDialog(mContext,title,confirmButton,cancelButton,new DialogUtil.DialogCallback(){
			@Override
			public void confirmClick() {
				if (fragment!=null&&fragment.isAdded()) {
					if (!fragment.goBackIfPossible()){
						WebActivity.super.onBackPressed();
					}

				}
			}

			@Override
			public void cancelClick() {

			}
		});
	}


}
