/*
 * Turns a push payload string into an ordered array of intents that open one screen of the app.
 * buildIntents parses the JSON, switches on the integer eventType to pick a target activity and
 * its extras, and calls isAppInBackground to decide whether to put a MainActivity intent in front
 * of the target so that Back leads to the home screen. An empty payload, a missing eventType, an
 * unknown type, or a case whose required key is absent all end with a single MainActivity intent.
 * Once a JSON payload with an eventType has been routed, the static MainActivity.splashShown flag
 * is set to true.
 */
package com.jd.jalvadex.broadcast.intent;

import response.ApiResponse;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ihongqiqu.util.TextUtil;
import com.jd.jalvadex.MainActivity;
import com.jd.jalvadex.account.DataRepository;
import com.jd.jalvadex.account.RequestCallback;
import com.jd.jalvadex.base.BaseApplication;
import com.jd.jalvadex.config.UrlConfig;
import com.jd.jalvadex.detail.ProductDetailActivity;
import com.jd.jalvadex.market.MarketIndexActivity;
import com.jd.jalvadex.market.detail.MarketDetailActivity;
import com.jd.jalvadex.market.mactivity.MarketCheckQuaActivity;
import com.jd.jalvadex.market.mactivity.MyMarketActivity;
import com.jd.jalvadex.message.LogisticsListActivity;
import com.jd.jalvadex.message.MessageListActivity;
import com.jd.jalvadex.mine.PersonSettingActivity;
import com.jd.jalvadex.seckill.SeckillActivity;
import com.jd.jalvadex.utils.LoginState;
import com.jd.jalvadex.utils.UrlUtils;
import com.jd.web.WebActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class IntentRouter {

	/**
	 * Never returns null or an empty array. When two intents are built, index 0 is always
	 * MainActivity and index 1 is the target; if they are started together, the last one is on top
	 * and MainActivity sits under it. Throws JSONException when msg is not valid JSON, or when a
	 * key read with getLong or getString cannot be converted.
	 */
	public static Intent[] buildIntents(Context context, String msg) throws JSONException {
		Intent[] intents = null;
		List<Intent> list = new ArrayList<>();
		// An empty payload skips JSON parsing entirely and yields only the home intent.
		if (TextUtil.isEmpty(msg)) {
			// 跳转主页
			Intent intent = new Intent(context, MainActivity.class);
			// NEW_TASK is needed because the context may not be an activity. CLEAR_TOP removes any
			// activities above an existing MainActivity instead of stacking a second one.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			list.add(intent);
			intents = list.toArray(new Intent[0]);
		} else {
			// Malformed text throws here, so the exception reaches the caller and no intents are
			// returned.
			JSONObject object = new JSONObject(msg);
			if (!object.has("eventType")) {
				// 跳转主页
				Intent intent = new Intent(context, MainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				list.add(intent);
				intents = list.toArray(new Intent[0]);
			} else {
				// optInt returns 0 when the value cannot be read as a number, which sends it to
				// the default branch. A numeric string such as "10" is coerced to 10 and routed
				// like the number.
				switch (object.optInt("eventType")) {
					case 1: {
						// 打开app
						Intent intent = new Intent(context, MainActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
						list.add(intent);
					}
					break;
					case 10: {
						// Every branch below follows this pattern. In the foreground only the
						// target is added, because the existing stack already gives Back somewhere
						// to go. In the background the home intent is added first.
						if (!isAppInBackground(context)) {
							// 应用在前台
							Intent intent = new Intent(context, SeckillActivity.class);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							list.add(intent);
						} else {
							// 已退出到后台, 再跳转到首页
							// 回首页
							Intent intentToMain = new Intent(context, MainActivity.class);
							intentToMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
							Intent intent = new Intent(context, SeckillActivity.class);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							// 将回首页的跳转放在前端, 保证用户点击返回可返回首页
							list.add(intentToMain);
							list.add(intent);
						}
					}
					break;
					case 2: {
						// 打开商品详情
						if (object.has("id")) {
							// Without an "id" nothing is added, and the empty-list fallback after
							// the switch sends the user home.
							if (!isAppInBackground(context)) {
								// 应用在前台
								Intent intent = new Intent(context, ProductDetailActivity.class);
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								// getLong also accepts a numeric string such as "123". A
								// non-numeric id throws JSONException from this method.
								intent.putExtra("commodityId", object.getLong("id"));
								list.add(intent);
							} else {
								// 回首页
								Intent intentToMain = new Intent(context, MainActivity.class);
								intentToMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
								Intent intent = new Intent(context, ProductDetailActivity.class);
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								intent.putExtra("commodityId", object.getLong("id"));
								// 将回首页的跳转放在前端, 保证用户点击返回可返回首页
								list.add(intentToMain);
								list.add(intent);
							}
						}
					}
					break;

					case 7: {
						if (object.has("id") && object.has("commentUin")) {
							// Both id and commentUin must be present. The request is sent before
							// the intents are built, and the callback does nothing with the
							// result, so the returned intents do not depend on the outcome.
							DataRepository.getInstance().changeLeaveMsgStatus(context, false, object.getLong("id"), object.getLong("commentUin"), new RequestCallback() {
								@Override
								public void requestCallBack(boolean isSuccess, Object t, String errMsg) {
									handleCommentResult(isSuccess, (ApiResponse<Boolean>) t, errMsg);
								}

								public void handleCommentResult(boolean isSuccess, final ApiResponse<Boolean> result, String errMsg) {
									if (isSuccess) {
										if (result != null && result.data != null && result.data) {
											// 结果不做处理
										}
									}
								}
							});
							if (!isAppInBackground(context)) {
								// 应用在前台
								Intent intent = new Intent(context, ProductDetailActivity.class);
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								// The same id used in the request above becomes the product to
								// show.
								intent.putExtra("commodityId", object.getLong("id"));
								list.add(intent);
							} else {
								// 回首页
								Intent intentToMain = new Intent(context, MainActivity.class);
								intentToMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
								Intent intent = new Intent(context, ProductDetailActivity.class);
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								intent.putExtra("commodityId", object.getLong("id"));
								// 将回首页的跳转放在前端, 保证用户点击返回可返回首页
								list.add(intentToMain);
								list.add(intent);
							}
						}
					}
					break;

					case 5: {
						// Cases 4, 5 and 6 build identical web intents. Each prefixes
						// UrlConfig.httpsScheme to ppUrl without checking whether ppUrl already
						// has a scheme.
						if (object.has("ppUrl")) {
							if (!isAppInBackground(context)) {
								// 应用在前台
								Intent intent = new Intent(context, WebActivity.class);
								intent.putExtra("title", "");
								// get() accepts any JSON type and toString turns it into text. For
								// example, a ppUrl of "m.example/item" becomes
								// UrlConfig.httpsScheme followed by "m.example/item".
								intent.putExtra("url", UrlConfig.httpsScheme + object.get("ppUrl").toString());
								intent.putExtra("isAddToken", true);
								intent.putExtra("isShowProgress", false);
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								list.add(intent);
							} else {
								// 回首页
								Intent intentToMain = new Intent(context, MainActivity.class);
								intentToMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
								Intent intent = new Intent(context, WebActivity.class);
								intent.putExtra("title", "");
								intent.putExtra("url", UrlConfig.httpsScheme + object.get("ppUrl").toString());
								intent.putExtra("isAddToken", true);
								intent.putExtra("isShowProgress", false);
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								// 将回首页的跳转放在前端, 保证用户点击返回可返回首页
								list.add(intentToMain);
								list.add(intent);
							}
						}
					}
					break;

					// Handled exactly like case 5.
					case 6: {
						if (object.has("ppUrl")) {
							if (!isAppInBackground(context)) {
								// 应用在前台
								Intent intent = new Intent(context, WebActivity.class);
								intent.putExtra("title", "");
								intent.putExtra("url", UrlConfig.httpsScheme + object.get("ppUrl").toString());
								intent.putExtra("isAddToken", true);
								intent.putExtra("isShowProgress", false);
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								list.add(intent);
							} else {
								// 回首页
								Intent intentToMain = new Intent(context, MainActivity.class);
								intentToMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
								Intent intent = new Intent(context, WebActivity.class);
								intent.putExtra("title", "");
								intent.putExtra("url", UrlConfig.httpsScheme + object.get("ppUrl").toString());
								intent.putExtra("isAddToken", true);
								intent.putExtra("isShowProgress", false);
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								// 将回首页的跳转放在前端, 保证用户点击返回可返回首页
								list.add(intentToMain);
								list.add(intent);
							}
						}
					}
					break;

					case 3: {
						// 跳转Wap页面
						if (object.has("id")) {
							// This case takes the page address from "id" rather than from "ppUrl".
							String url = object.get("id").toString();
							if (url == null) {
								url = "";
							}
							if (!url.startsWith("http")) {
								url = UrlConfig.httpsScheme + url;
							}
							if (!isAppInBackground(context)) {
								// 应用在前台
								Intent intent = new Intent(context, WebActivity.class);
								intent.putExtra("title", "");
                                intent.putExtra("url", url);
								intent.putExtra("isAddToken", true);
								intent.putExtra("isShowProgress", false);
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								list.add(intent);
							} else {
								// 回首页
								Intent intentToMain = new Intent(context, MainActivity.class);
								intentToMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
								Intent intent = new Intent(context, WebActivity.class);
								intent.putExtra("title", "");
								intent.putExtra("url", url);
								intent.putExtra("isAddToken", true);
								intent.putExtra("isShowProgress", false);
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								// 将回首页的跳转放在前端, 保证用户点击返回可返回首页
								list.add(intentToMain);
								list.add(intent);
							}
						}
					}
					break;
					// Handled exactly like case 5.
					case 4: {
						if (object.has("ppUrl")) {
							if (!isAppInBackground(context)) {
								// 应用在前台
								Intent intent = new Intent(context, WebActivity.class);
								intent.putExtra("title", "");
                                intent.putExtra("url", UrlConfig.httpsScheme + object.get("ppUrl").toString());
								intent.putExtra("isAddToken", true);
								intent.putExtra("isShowProgress", false);
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								list.add(intent);
							} else {
								// 回首页
								Intent intentToMain = new Intent(context, MainActivity.class);
								intentToMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
								Intent intent = new Intent(context, WebActivity.class);
								intent.putExtra("title", "");
                                intent.putExtra("url", UrlConfig.httpsScheme + object.get("ppUrl").toString());
								intent.putExtra("isAddToken", true);
								intent.putExtra("isShowProgress", false);
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								// 将回首页的跳转放在前端, 保证用户点击返回可返回首页
								list.add(intentToMain);
								list.add(intent);
							}
						}
					}
					break;
					case 11:
					case 12: {
						if (!isAppInBackground(context)) {
							// In the foreground nothing is added if BaseApplication reports the
							// settings screen already open (looked up by its simple class name).
							// The list then stays empty and the fallback after the switch adds a
							// MainActivity intent. The background branch does not make this check.
							if (!((BaseApplication) context.getApplicationContext()).isActivityOpened(PersonSettingActivity.class.getSimpleName())) {
                                Intent intent = new Intent(context, PersonSettingActivity.class);
                                // The uin extra comes from the current login state, not from the
                                // payload.
                                intent.putExtra("uin", LoginState.getUin());
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								list.add(intent);
							}
						} else {
							// 回首页
							Intent intentToMain = new Intent(context, MainActivity.class);
							intentToMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            Intent intent = new Intent(context, PersonSettingActivity.class);
                            intent.putExtra("uin", LoginState.getUin());
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // 将回首页的跳转放在前端, 保证用户点击返回可返回首页
                            list.add(intentToMain);
							list.add(intent);
						}
					}
					break;
					case 15: {
						// 通用H5
						if (object.has("ppUrl")) {
							if (!isAppInBackground(context)) {
								// 应用在前台
								Intent intent = new Intent(context, WebActivity.class);
								intent.putExtra("title", "");
								intent.putExtra("url", UrlUtils.normalizeUrl(object.get("ppUrl").toString()));
								intent.putExtra("isAddToken", true);
								intent.putExtra("isShowProgress", false);
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								list.add(intent);
							} else {
								// 回首页
								Intent intentToMain = new Intent(context, MainActivity.class);
								intentToMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
								Intent intent = new Intent(context, WebActivity.class);
								intent.putExtra("title", "");
								intent.putExtra("url", UrlUtils.normalizeUrl(object.get("ppUrl").toString()));
								intent.putExtra("isAddToken", true);
								intent.putExtra("isShowProgress", false);
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								// 将回首页的跳转放在前端, 保证用户点击返回可返回首页
								list.add(intentToMain);
								list.add(intent);
							}
						}
					}
					break;
					case 9: {
						// 消息中心
						if (!isAppInBackground(context)) {
							Intent intent = new Intent(context, MessageListActivity.class);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							list.add(intent);
						} else {
							// 回主页
							Intent intentToMain = new Intent(context, MainActivity.class);
							intentToMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
							// 跳转消息列表
							Intent intent = new Intent(context, MessageListActivity.class);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							// 将回首页的跳转放在前端, 保证用户点击返回可返回首页
							list.add(intentToMain);
							list.add(intent);
						}
					}
					break;
					case 13: {
						// 物流中心
						if (!isAppInBackground(context)) {
							Intent intent = new Intent(context, LogisticsListActivity.class);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							list.add(intent);
						} else {
							// 回主页
							Intent intentToMain = new Intent(context, MainActivity.class);
							intentToMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
							// 跳转物流列表
							Intent intent = new Intent(context, LogisticsListActivity.class);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							// 将回首页的跳转放在前端, 保证用户点击返回可返回首页
							list.add(intentToMain);
							list.add(intent);
						}
					}
					break;
					case 14: {
						// 客服
						if (object.has("venderId")) {
							if (!isAppInBackground(context)) {
								Intent intent = new Intent(context, WebActivity.class);
								intent.putExtra("url", UrlUtils.normalizeUrl("chat.example/chat/index.action?venderId=" + object.getString("venderId") + "&entry=mobile_app_item"));
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								list.add(intent);
							} else {
								// 回首页
								Intent intentToMain = new Intent(context, MainActivity.class);
								intentToMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
								Intent intent = new Intent(context, WebActivity.class);
								intent.putExtra("url", UrlUtils.normalizeUrl("chat.example/chat/index.action?venderId=" + object.getString("venderId") + "&entry=mobile_app_item"));
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								// 将回首页的跳转放在前端, 保证用户点击返回可返回首页
								list.add(intentToMain);
								list.add(intent);
							}
						}
					}
					break;
					case 8: {
						if (object.has("ppUrl")) {
							String wapUrl = object.getString("ppUrl");
							// An empty ppUrl adds nothing, so the home fallback applies.
							if (!TextUtils.isEmpty(wapUrl)) {
								if (!isAppInBackground(context)) {
									// 应用在前台
									Intent intent = new Intent(context, WebActivity.class);
									intent.putExtra("title", "");
									intent.putExtra("url", UrlUtils.normalizeUrl(wapUrl));
									intent.putExtra("isAddToken", true);
									intent.putExtra("isShowProgress", false);
									intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									list.add(intent);
								} else {
									// 回首页
									Intent intentToMain = new Intent(context, MainActivity.class);
									intentToMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
									Intent intent = new Intent(context, WebActivity.class);
									intent.putExtra("title", "");
									intent.putExtra("url", UrlUtils.normalizeUrl(wapUrl));
									intent.putExtra("isAddToken", true);
									intent.putExtra("isShowProgress", false);
									intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									// 将回首页的跳转放在前端, 保证用户点击返回可返回首页
									list.add(intentToMain);
									list.add(intent);
								}
							}
						}
					}
					break;
					case 16: {
						if (object.has("marketId")) {
							// marketId is read as a String and passed under the extra key "id",
							// unlike product ids, which travel as long values.
							String id = object.getString("marketId");
							if (!isAppInBackground(context)) {
								Intent intent = new Intent(context, MarketDetailActivity.class);
								intent.putExtra("id", id);
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								list.add(intent);
							} else {
								// 回首页
								Intent intentToMain = new Intent(context, MainActivity.class);
								intentToMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
								Intent intent = new Intent(context, MarketDetailActivity.class);
								intent.putExtra("id", id);
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								// 将回首页的跳转放在前端, 保证用户点击返回可返回首页
								list.add(intentToMain);
								list.add(intent);
							}
						}
					}
					break;
					case 17:
					case 18:
					// Types 17, 18 and 19 all open the market index with no extras.
					case 19: {
						if (!isAppInBackground(context)) {
							Intent intent = new Intent(context, MarketIndexActivity.class);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							list.add(intent);
						} else {
							// 回首页
							Intent intentToMain = new Intent(context, MainActivity.class);
							intentToMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
							Intent intent = new Intent(context, MarketIndexActivity.class);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							// 将回首页的跳转放在前端, 保证用户点击返回可返回首页
							list.add(intentToMain);
							list.add(intent);
						}
					}
					break;
					case 20: {
						if (!isAppInBackground(context)) {
							Intent intent = new Intent(context, MarketCheckQuaActivity.class);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							list.add(intent);
						} else {
							// 回首页
							Intent intentToMain = new Intent(context, MainActivity.class);
							intentToMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
							Intent intent = new Intent(context, MarketCheckQuaActivity.class);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							// 将回首页的跳转放在前端, 保证用户点击返回可返回首页
							list.add(intentToMain);
							list.add(intent);
						}
					}
					break;
					case 21: {
						if (!isAppInBackground(context)) {
							Intent intent = new Intent(context, MyMarketActivity.class);
							// isMe true with an empty uin selects the current user's own market
							// view.
							intent.putExtra("isMe", true);
							intent.putExtra("uin", "");
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							list.add(intent);
						} else {
							// 回首页
							Intent intentToMain = new Intent(context, MainActivity.class);
							intentToMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
							Intent intent = new Intent(context, MyMarketActivity.class);
							intent.putExtra("isMe", true);
							intent.putExtra("uin", "");
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							// 将回首页的跳转放在前端, 保证用户点击返回可返回首页
							list.add(intentToMain);
							list.add(intent);
						}
					}
					break;
					default: {
						// 未知类型
                        Intent intent = new Intent(context, MainActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        list.add(intent);
					}
					break;
				}
                // 防止msg返回有问题
                if (list.size() == 0) {
                    // 跳转主页
                    Intent intent = new Intent(context, MainActivity.class);
                    // Reached when a case's required key is absent, for example {"eventType":2}
                    // with no "id", or when case 11 or 12 finds the settings screen already open.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    list.add(intent);
                }
				intents = list.toArray(new Intent[0]);

                // Set only on the JSON path with an eventType. An empty payload or a missing
                // eventType leaves the flag unchanged.
                MainActivity.splashShown = true;
			}
		}
		// Every branch assigns intents before this point, so the result is never null.
		return intents;
	}

	/**
	 * 判断app应用是否在后台 （原理：判断当前应用是否在运行的任务的首部）
	 *
	 * @param context context
	 * @return true 表示在后台
	 */
	public static boolean isAppInBackground(Context context) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Only the most recent task is requested, because only its top activity matters here.
		List<ActivityManager.RunningTaskInfo> task = manager.getRunningTasks(1);
		if (!task.isEmpty()) {
			ComponentName topActivity = task.get(0).topActivity;
			// Returns true when the top activity belongs to another package, for example a
			// launcher or another app in front.
			return !topActivity.getPackageName().equals(context.getPackageName());
		}
		// An empty task list counts as foreground, so callers build just the target intent with no
		// home intent under it.
		return false;
	}
}
