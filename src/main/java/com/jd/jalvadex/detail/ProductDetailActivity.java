/*
 * Shows one listed item by its id and lets the viewer act on it: comment or reply, mark interest,
 * share, report, chat with the seller, or, for the item's owner, edit or delete it. onCreate sets
 * up the views, then starts independent POST requests for the browse count, the item detail and
 * the interest status. Each request's callback updates the views itself. The loaded skuDetail is
 * the shared state that ownership checks, sharing, publishing and chat all read. The comment input
 * moves through a fixed sequence: login check, real-name check (a server round trip if needed),
 * the keyboard shown, send, and reset when the keyboard hides.
 */
package com.jd.jalvadex.detail;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ihongqiqu.http.ErrorCallback;
import com.ihongqiqu.http.HttpRequest;
import com.ihongqiqu.http.SuccessCallback;
import com.jd.jalvadex.R;
import com.jd.jalvadex.activity.PortalActivity;
import com.jd.jalvadex.base.NoActionBarActivity;
import com.jd.jalvadex.config.UrlConfig;
import com.jd.jalvadex.detail.chat.ChatLauncher;
import com.jd.jalvadex.detail.adapter.PicAdapter;
import com.jd.jalvadex.detail.adapter.RecommendAdapter;
import com.jd.jalvadex.detail_b2c.B2CDetailActivity;
import com.jd.jalvadex.event.BlankResponse;
import com.jd.jalvadex.event.CountItem;
import com.hyphenate.easeui.model.LoginUserData;
import com.jd.jalvadex.publish.GoodsPublishActivity;
import com.jd.jalvadex.publish_c2c.C2CGoodsPublishActivity;
import com.jd.jalvadex.share.ShareActivity;
import com.jd.jalvadex.share.ShareBean;
import com.jd.jalvadex.utils.DialogUtil;
import com.jd.jalvadex.utils.LoginState;
import com.jd.jalvadex.utils.ParseUtils;
import com.jd.jalvadex.utils.UrlUtils;
import com.jd.jalvadex.utils.publish.DraftFactory;
import com.jd.jalvadex.view.AuthorView;
import com.jd.web.WebActivity;
import com.jalvadex.detail.AuthUser;
import com.jalvadex.detail.Message;
import com.jalvadex.detail.RecommendContainer;
import com.jalvadex.detail.SkuDetail;
import com.jalvadex.goodspub.UpPicDraft;
import com.jalvadex.sql.common.KeyValueUtil;

import response.ApiResponse;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import refreshfragment.EmptyView;

import util.DensityUtil;
import util.LogUtils;
import util.ToastUtil;
import util.ViewUtil;
import util.track.TrackUtils;

import widget.KeyBoardLinearLayout;
import widget.flow.FlowLayout;

/**
 * Activity that owns the detail page. The message list is hosted in a MessageBookFragment. Publish
 * screens are opened for a result using request code 456, and an EventBus subscription refreshes
 * the page when a CountItem event arrives.
 */
public class ProductDetailActivity extends NoActionBarActivity {

    /**
     * Entry point for callers. The id travels as the "commodityId" extra, which onCreate reads
     * back with a default of 0.
     */
    public static void launch(Context context, long commodityId) {
        Intent intent=new Intent(context,ProductDetailActivity.class);
        intent.putExtra("commodityId",commodityId);
        context.startActivity(intent);
    }

    @BindView(R.id.recyclerView_recommend)
    RecyclerView recommendRecyclerView;
    @BindView(R.id.recyclerView_pic)
    RecyclerView picRecyclerView;
    @BindView(R.id.collection)
    TextView collection;
    @BindView(R.id.number)
    TextView number;
    @BindView(R.id.collection_img)
    ImageView collectionImg;
    @BindView(R.id.share)
    ImageView shareView;
    @BindView(R.id.container)
    LinearLayout container;
    @BindView(R.id.description)
    TextView description;
    @BindView(R.id.hide_soft)
    ImageView hideSoft;
    @BindView(R.id.tagLayout)
    FlowLayout tagLayout;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.authorview)
    AuthorView authorView;
    @BindView(R.id.bottom_input)
    LinearLayout bottomInput;
    @BindView(R.id.bottom_manager)
    LinearLayout bottomManager;
    @BindView(R.id.recommend_title)
    TextView recommendTitle;
    @BindView(android.R.id.empty)
    EmptyView emptyView;
    @BindView(R.id.collection_ll)
    LinearLayout collection_ll;
    @BindView(R.id.scan_prime_info)
    LinearLayout scanPrimeInfo;
    @BindView(R.id.editText)
    public EditText editText;
    @BindView(R.id.key_layout)
    KeyBoardLinearLayout keyBoardLinearLayout;
    @BindView(R.id.cover)
    View cover;
    @BindView(R.id.want)
    TextView want;
    @BindView(R.id.written)
    TextView written;
    @BindView(R.id.emptyPage)
    RelativeLayout emptyPage;

    /**
     * Two-column recommendation grid. It is cleared and refilled on every successful
     * loadRecommendItems call.
     */
    private RecommendAdapter recommendAdapter;
    /**
     * Picture grid. Its item count drives the span lookup set up in initPicView, so it must exist
     * before the grid lays out.
     */
    private PicAdapter picAdapter;

    /**
     * Created once in initMessageFragment. The detail, comment and event callbacks call into it to
     * refresh or append messages.
     */
    private MessageBookFragment messageFragment;
    /**
     * Built from the loaded detail in buildShareBean. It stays null until a detail with a visible
     * state has loaded, and the share dialog skips sharing while it is null.
     */
    private ShareBean shareBean;
    /**
     * Set by the keyboard listener only. Nothing in this class reads it.
     */
    private boolean keyboardShown=false;
    /**
     * Target of the pending reply. It is set by replyTo and read by sendComment and checkRealName.
     * Nothing here clears it, so the input hint is what decides whether a send counts as a reply.
     */
    private Message replyMessage;
    /**
     * Position passed to messageFragment.addReply when a reply succeeds. It pairs with
     * replyMessage.
     */
    private int replyPosition;
    /**
     * Local mirror of the server's interest state. loadInterestStatus and setInterest write it,
     * and collection() reads it to decide which request to send.
     */
    private boolean collected=false;
    /**
     * Id of the item shown. Every request sends it as a string built by concatenation, so an id of
     * 0 is sent as "0".
     */
    public long commodityId=0;
    /**
     * Last successfully parsed detail. It is null until the first load, and isOwnCommodity treats
     * null as not owned.
     */
    public SkuDetail skuDetail;

    @Override
    public int getContentView() {
        return R.layout.activity_detail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TrackUtils.track("","");
        EventBus.getDefault().register(this);
        // Missing extra gives 0, and the requests below then ask for item 0.
        commodityId=getIntent().getLongExtra("commodityId",0);

        initRecommendView();
        initPicView();
        initMessageFragment();
        initKeyboardListener();

        // Reported on every creation of the activity, whether or not the detail later loads.
        reportBrowseCount();
        loadSkuDetail();
        loadInterestStatus();

        // Blocking progress dialog from the base class. It is dismissed in both callbacks of
        // loadSkuDetail and is not cancellable by touch.
        showDialog();
        dialog.setCancelable(false);
        // The Back key is intercepted on the dialog itself, because it is not cancelable. Back
        // closes the dialog and leaves the page instead of leaving the user stuck while loading.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // A repeat count of 0 makes a held Back key act only once. Returning false still
                // lets the dialog's own handling see the event.
                if(keyCode==KeyEvent.KEYCODE_BACK&&event.getRepeatCount()==0){
                    dialog.dismiss();
                    finish();
                }
                return false;
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Caps the trimmed text at 600 characters. For example, 650 typed characters
                // (after trimming) are replaced with their first 600. The setText call fires this
                // watcher again, but the new length is 600, so the recursion stops after one pass.
                if(s.toString().trim().length()>600) {
                    CharSequence charSequence = s.toString().trim().substring(0, 600);
                    editText.setText(charSequence);
                    // Without this, setText would leave the cursor at the start after truncation.
                    editText.setSelection(charSequence.length());
                    ToastUtil.showToast(mContext,"发言不能超出600字");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 456 is the one openPublish uses, so this runs after an edit of this item was
        // published.
        if(requestCode == 456 && resultCode == RESULT_OK){
            if(picAdapter!=null){
                // Clears the pictures first so that an edited item with no pictures does not keep
                // the old ones. loadSkuDetail only replaces the pictures when the new list is
                // non-empty.
                picAdapter.clear();
            }
            if(messageFragment!=null){
                messageFragment.refresh();
            }
            loadSkuDetail();
        }
    }

    @Subscribe
    public void onEvent(CountItem item){
        if(item!=null){
            loadSkuDetail();
            if(messageFragment!=null){
                messageFragment.refresh();
            }
            loadInterestStatus();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so a destroyed activity is no longer delivered
        // events.
        EventBus.getDefault().unregister(this);
    }

    public void replyTo(int position,Message message){
        if(isRealNameVerified()){
            replyMessage=message;
            replyPosition=position;
            editText.setHint("@"+message.nickName);
            bottomInput.setVisibility(View.VISIBLE);
            bottomManager.setVisibility(View.INVISIBLE);
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
            showKeyboard();
        }else{
            replyMessage=message;
            replyPosition=position;
            checkRealName(true);
        }
    }

    /**
     * Fetches and renders the item. Success and error both dismiss the loading dialog. A null
     * response or null data, or any exception while rendering, falls to showLoadError. Only the
     * visible-item branch starts the recommendation request and sets the share data, tags, text,
     * pictures and action buttons.
     */
    public void loadSkuDetail(){
        HashMap<String,String> params=new HashMap<>();
        params.put("itemid",""+commodityId);
        new HttpRequest()
                .setUrl("item/v1/getItem")
                .setParams(params)
                .setTag(TAG)
                .setSuccessCallback(new SuccessCallback() {
                    @Override
                    public void onSuccess(String result) {
                        dissmissDialog();
                        try {
                            LogUtils.d("msg","goodsdetail:"+result);
                            // Parses into the generic ApiResponse wrapper through a TypeToken, so
                            // Gson keeps the SkuDetail type argument.
                            ApiResponse<SkuDetail> response = new Gson().fromJson(result, new TypeToken<ApiResponse<SkuDetail>>() {}.getType());
                            if(response!=null&&response.data!=null){
                                skuDetail=response.data;
                                // States 2, 7 and 8 show the empty page only to viewers who do not
                                // own the item. State 3 shows it to everyone. skuDetail is
                                // assigned before this test because isOwnCommodity reads it.
                                if((response.data.state==2||response.data.state==7||response.data.state==8)&&!isOwnCommodity()){
                                    emptyPage.setVisibility(View.VISIBLE);
                                    shareView.setVisibility(View.GONE);
                                }else if(response.data.state==3){
                                    emptyPage.setVisibility(View.VISIBLE);
                                    shareView.setVisibility(View.GONE);
                                }else{
                                    // Hides the network-error view, which an earlier failed load
                                    // may have shown, before the content is filled in.
                                    emptyView.setVisibility(View.GONE);
                                    shareView.setVisibility(View.VISIBLE);
                                    loadRecommendItems();
                                    if(messageFragment!=null&&messageFragment.isAdded()){
                                        messageFragment.showMessageRoot();
                                    }
                                    buildShareBean(skuDetail);
                                    authorView.setData(response.data);
                                    // A seller invoice type of 1 adds a tag at the front of the
                                    // list. Because both inserts use index 0, the shipping tag
                                    // added below ends up before the invoice tag when both apply.
                                    // Each load parses a fresh SkuDetail, so these inserts do not
                                    // pile up across reloads.
                                    if(response.data.sellerInvoiceType!=null&&response.data.sellerInvoiceType==1){
                                        if(skuDetail.classTagNames==null){
                                            skuDetail.classTagNames=new ArrayList<>();
                                        }
                                        skuDetail.classTagNames.add(0,"");
                                    }
                                    // Adds a tag when the shipping fee is missing or parses to
                                    // zero.
                                    if(TextUtils.isEmpty(response.data.shippingFee)||ParseUtils.parseFee(response.data.shippingFee)==0){
                                        if(skuDetail.classTagNames==null){
                                            skuDetail.classTagNames=new ArrayList<>();
                                        }
                                        skuDetail.classTagNames.add(0,"");
                                    }

                                    renderTags(skuDetail.classTagNames);

                                    String charactersDesc = "";
                                    if (!TextUtils.isEmpty(response.data.charactersDesc)) {
                                        charactersDesc = response.data.charactersDesc.replace("", "\n");
                                    }
                                    // The description view shows the title and the character
                                    // description, separated by four spaces.
                                    description.setText(response.data.commodityTitle + "    " + charactersDesc);
                                    if(skuDetail!=null&&!TextUtils.isEmpty(skuDetail.otherPlatformCommodityId)){
                                        scanPrimeInfo.setVisibility(View.VISIBLE);
                                    }
                                    // Counts above 9999 are not shown as digits. For example,
                                    // 12000 takes the first branch, while 9999 is printed as
                                    // "9999".
                                    if(response.data.browseCount>9999){
                                        number.setText("");
                                    }else{
                                        number.setText(""+response.data.browseCount);
                                    }
                                    // Pictures are replaced only when the new list is non-empty.
                                    if(response.data.pics!=null&&!response.data.pics.isEmpty()){
                                        picAdapter.clear();
                                        picAdapter.setData(response.data.pics);
                                        picAdapter.notifyDataSetChanged();
                                    }
                                    // Non-owners keep the chat action unless the state is 4, which
                                    // disables the button. Owners lose the interest control, and
                                    // the button gets the text that want() compares against to
                                    // open the manager dialog instead of a chat.
                                    if(!isOwnCommodity()){
                                        if(response.data.state==4){
                                            want.setText("");
                                            want.setEnabled(false);
                                            want.setBackgroundColor(Color.parseColor(""));
                                        }
                                    }else{
                                        collection_ll.setVisibility(View.GONE);
                                        want.setText("");
                                    }
                                }
                            }else{
                                showLoadError();
                            }
                        } catch (Exception e) {
                            ThrowableExtension.printStackTrace(e);
                            showLoadError();
                        }
                    }
                })
                .setErrorCallback(new ErrorCallback() {
                    @Override
                    public void onError(int errorCode, String errorInfo, Throwable e) {
                        // Network failure shows the empty view in state -2 with retryListener
                        // attached, so the user can reload without leaving the page.
                        dissmissDialog();
                        shareView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                        emptyView.setState(-2, "", retryListener);
                    }
                })
                .setMethod("post")
                .execute();
    }

    /**
     * Retries only the detail and the interest status, and shows the loading dialog again. It does
     * not report another browse.
     */
    private View.OnClickListener retryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            loadSkuDetail();
            loadInterestStatus();
            showDialog();
        }
    };

    /**
     * Used for a parse or data failure. It passes no retry listener, unlike the network-error
     * path.
     */
    private void showLoadError(){
        shareView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setState(20000,"",null);
    }

    /**
     * Fetches items similar to this one. It is called only after a visible detail loads. The title
     * is shown only when the list has items, and no code here hides it again. Errors are ignored,
     * so the section simply stays as it was.
     */
    public void loadRecommendItems(){
        HashMap<String,String> params=new HashMap<>();
        params.put("commodityId",""+commodityId);
        new HttpRequest()
                .setUrl("search/v1/item/sameRecommend")
                .setParams(params)
                .setTag(TAG)
                .setSuccessCallback(new SuccessCallback() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            ApiResponse<RecommendContainer> response = new Gson().fromJson(result, new TypeToken<ApiResponse<RecommendContainer>>() {}.getType());
                            if(response!=null&&response.data!=null){
                                if(response.data.recommendItemList!=null && response.data.recommendItemList.size()>0){
                                    recommendTitle.setVisibility(View.VISIBLE);
                                }
                                // The adapter is cleared before the new data is set, so reloading
                                // the detail does not duplicate recommendations.
                                recommendAdapter.clear();
                                recommendAdapter.setContainer(response.data);
                                recommendAdapter.setItems(response.data.recommendItemList);
                                recommendAdapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            ThrowableExtension.printStackTrace(e);
                        }
                    }
                })
                .setErrorCallback(new ErrorCallback() {
                    @Override
                    public void onError(int errorCode, String errorInfo, Throwable e) {

                    }
                })
                .setMethod("post")
                .execute();
    }

    /**
     * Posts the trimmed input as a comment. The parent comment id and target user are added only
     * when the input shows a hint and a reply target is stored. replyTo and checkRealName(true)
     * set that hint from the target's nickname.
     */
    public void sendComment(){
        HashMap<String,String> params=new HashMap<>();
        params.put("commodityId",""+commodityId);
        params.put("context",editText.getText().toString().trim());
        if(!TextUtils.isEmpty(editText.getHint())&&replyMessage!=null){
            params.put("parentCommentId",""+replyMessage.parentCommentId);
            params.put("targetUin",""+replyMessage.commentUin);
        }
        new HttpRequest()
                .setUrl("comment/add")
                .setParams(params)
                .setTag(TAG)
                .setSuccessCallback(new SuccessCallback() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            ApiResponse<Message> response = new Gson().fromJson(result, new TypeToken<ApiResponse<Message>>() {}.getType());
                            // On success the keyboard is hidden and the input cleared. The same
                            // hint-and-target test then decides whether the new message is
                            // inserted as a reply at replyPosition or appended as a top-level
                            // message. Clearing the text does not change the hint, so both tests
                            // agree.
                            if(response!=null&&response.data!=null){
                                ToastUtil.showToast(mContext,"");
                                ViewUtil.hideKeyboard(mContext, editText);
                                editText.setText("");
                                if(!TextUtils.isEmpty(editText.getHint())&&replyMessage!=null){
                                    messageFragment.addReply(replyPosition,response.data);
                                }else{
                                    messageFragment.appendMessage(response.data);
                                }
                            }else if(response!=null && !TextUtils.isEmpty(response.tip)){
                                ToastUtil.showToast(mContext,response.tip);
                            }else{
                                ToastUtil.showToast(mContext,"");
                            }
                        } catch (Exception e) {
                            ThrowableExtension.printStackTrace(e);
                        }
                    }
                })
                .setErrorCallback(new ErrorCallback() {
                    @Override
                    public void onError(int errorCode, String errorInfo, Throwable e) {
                        ToastUtil.showToast(mContext,errorInfo);
                    }
                })
                .setMethod("post")
                .execute();
    }

    /**
     * Reads whether the current user has marked this item. Only code 0 is acted on. Data equal to
     * 1 means not collected, and any other value means collected. A null data field fails on
     * unboxing in the comparison; the catch absorbs that, leaving the state unchanged.
     */
    public void loadInterestStatus(){
        HashMap<String,String> params=new HashMap<>();
        params.put("commodityId",""+commodityId);
        new HttpRequest()
                .setUrl("interest/getInterestStatus")
                .setParams(params)
                .setTag(TAG)
                .setSuccessCallback(new SuccessCallback() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            ApiResponse<Integer> response = new Gson().fromJson(result, new TypeToken<ApiResponse<Integer>>() {}.getType());
                            if(response!=null&&response.code==0){
                                if(response.data==1){
                                    collected=false;
                                    collection.setText("");
                                    collectionImg.setSelected(false);
                                }else{
                                    collected=true;
                                    collection.setText("");
                                    collectionImg.setSelected(true);
                                }
                            }
                        } catch (Exception e) {
                            ThrowableExtension.printStackTrace(e);
                        }
                    }
                })
                .setErrorCallback(new ErrorCallback() {
                    @Override
                    public void onError(int errorCode, String errorInfo, Throwable e) {
                    }
                })
                .setMethod("post")
                .execute();
    }

    public void checkRealName(boolean clickBook){
        new HttpRequest()
                .setUrl("jdWallet/verityAuthUserWithRetUrl")
                .setTag(TAG)
                .setSuccessCallback(new SuccessCallback() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            ApiResponse<AuthUser> response = new Gson().fromJson(result, new TypeToken<ApiResponse<AuthUser>>() {}.getType());
                            if(response!=null&&response.data!=null){
                                if(response.data.authFlag){
                                    LoginUserData userData= LoginState.getUserInfo();
                                    // Here authFlag is already true, so the stored flag becomes 1.
                                    // isRealNameVerified and written() then pass without another
                                    // request.
                                    userData.isRealName=response.data.authFlag?1:0;
                                    // Saved as JSON under the "userInfor" key, presumably the
                                    // record LoginState reads on later calls.
                                    KeyValueUtil.insertOrUpdate("userInfor",new Gson().toJson(userData));
                                    TrackUtils.track("", "","",new String[0]);
                                    if(clickBook){
                                        editText.setHint("@"+replyMessage.nickName);
                                    }else{
                                        editText.setHint("");
                                    }
                                    bottomInput.setVisibility(View.VISIBLE);
                                    bottomManager.setVisibility(View.INVISIBLE);
                                    editText.setFocusable(true);
                                    editText.setFocusableInTouchMode(true);
                                    editText.requestFocus();
                                    showKeyboard();
                                }else{
                                    DialogUtil.showConfirmDialog(mContext, "为更好地保障您的权益与交易安全，您需要按如下提示进行实名认证", "", "", new DialogUtil.DialogCallback() {
                                        @Override
                                        public void confirmClick() {
                                            WebActivity.startWithUrl(mContext, UrlUtils.normalizeUrl(response.data.retUrl));
                                        }

                                        @Override
                                        public void cancelClick() {

                                        }
                                    });
                                }
                            }
                        } catch (Exception e) {
                            ThrowableExtension.printStackTrace(e);
                        }
                    }
                })
                .setErrorCallback(new ErrorCallback() {
                    @Override
                    public void onError(int errorCode, String errorInfo, Throwable e) {

                    }
                })
                .setMethod("post")
                .execute();
    }

    /**
     * Checks only the locally stored user record, with no request. A missing record counts as not
     * verified.
     */
    public boolean isRealNameVerified(){
        LoginUserData userData= LoginState.getUserInfo();
        if(userData!=null&&userData.isRealName==1){
            return true;
        }else{
            return false;
        }
    }
    /**
     * Sends isInterest "0" when ifCancel is true and "1" otherwise. On a code 0 reply, ifCancel
     * true sets collected to true and false sets it to false, and the server's tip is shown either
     * way. The caller collection() passes the opposite of the current collected value.
     */
    public void setInterest(boolean ifCancel){
        HashMap<String,String> params=new HashMap<>();
        params.put("commodityId",""+commodityId);
        params.put("isInterest",ifCancel?"0":"1");
        new HttpRequest()
                .setUrl("interest/save")
                .setParams(params)
                .setTag(TAG)
                .setSuccessCallback(new SuccessCallback() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            ApiResponse<Message> response = new Gson().fromJson(result, new TypeToken<ApiResponse<Message>>() {}.getType());
                            if(response!=null&&response.code==0){
                                if(ifCancel){
                                    collected=true;
                                    collection.setText("");
                                    collectionImg.setSelected(true);
                                    ToastUtil.showToast(mContext,response.tip);
                                }else{
                                    collected=false;
                                    collection.setText("");
                                    collectionImg.setSelected(false);
                                    ToastUtil.showToast(mContext,response.tip);
                                }
                            }
                        } catch (Exception e) {
                            ThrowableExtension.printStackTrace(e);
                        }
                    }
                })
                .setErrorCallback(new ErrorCallback() {
                    @Override
                    public void onError(int errorCode, String errorInfo, Throwable e) {
                        ToastUtil.showToast(mContext,errorInfo);
                    }
                })
                .setMethod("post")
                .execute();
    }

    /**
     * Deletes the item with the given id. On code 0 it posts a BlankResponse event for other
     * screens and closes this one. Other codes show the server's tip. Unlike the other requests,
     * this one sets no tag.
     */
    public void deleteCommodity(long commodityId){
        HashMap<String,String>params=new HashMap<>();
        params.put("commodityId",""+commodityId);
        new HttpRequest()
                .setUrl("commodity/v1/deleteItem")
                .setParams(params)
                .setSuccessCallback(new SuccessCallback() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            ApiResponse response = new Gson().fromJson(result, new TypeToken<ApiResponse>() {}.getType());
                            if(response!=null){
                                if(response.code==0){
                                    ToastUtil.showToast(mContext, "");
                                    EventBus.getDefault().post(new BlankResponse());
                                    finish();
                                }else{
                                    ToastUtil.showToast(mContext, response.tip);
                                }
                            }
                        } catch (Exception e) {
                            ThrowableExtension.printStackTrace(e);
                        }
                    }
                })
                .setErrorCallback(new ErrorCallback() {
                    @Override
                    public void onError(int errorCode, String errorInfo, Throwable e) {
                        ToastUtil.showToast(mContext, errorInfo);
                    }
                })
                .setMethod("post")
                .execute();
    }

    /**
     * Fire-and-forget request with no callbacks. Its outcome is never checked.
     */
    public void reportBrowseCount(){
        HashMap<String,String> params=new HashMap<>();
        params.put("commodityId",""+commodityId);
        new HttpRequest()
                .setUrl("commodity/v1/browseCount")
                .setParams(params)
                .setTag(TAG)
                .setMethod("post")
                .execute();
    }

    /**
     * Top-bar back button. It hides the keyboard first so the soft input does not outlive the
     * activity.
     */
    @OnClick(R.id.back_view)
    void back(){
        hideKeyboard();
        finish();
    }

    @Override
    public void onBackPressed() {
        hideKeyboard();
        super.onBackPressed();
    }

    /**
     * The keyboard is hidden before the fast-click guard, so even a rejected double tap closes it.
     */
    @OnClick(R.id.share)
    void share(){
        hideKeyboard();
        if(ViewUtil.isFastClick()){return;}
        showShareDialog();
        TrackUtils.track("", "","",new String[0]);
    }

    /**
     * Opens the comment input for a new top-level comment. Logged-out users go to the portal
     * screen. Verified users get the input directly, and unverified users go through
     * checkRealName(false). A logged-in user with no stored record gets no response.
     */
    @OnClick(R.id.written_ll)
    void written(){
        if(!LoginState.isLoggedIn()){
            PortalActivity.launch(mContext);
            return;
        }
        if(ViewUtil.isFastClick()){return;}
        LoginUserData userData= LoginState.getUserInfo();
        if(userData!=null) {
            if (userData.isRealName == 1) {
                TrackUtils.track("", "","",new String[0]);
                bottomInput.setVisibility(View.VISIBLE);
                bottomManager.setVisibility(View.INVISIBLE);
                editText.setFocusable(true);
                editText.setFocusableInTouchMode(true);
                editText.requestFocus();
                editText.setHint("");
                showKeyboard();
            } else {
                checkRealName(false);
            }
        }
    }

    /**
     * Toggles interest after the login and fast-click checks. A collected item calls
     * setInterest(false), and an uncollected one calls setInterest(true).
     */
    @OnClick(R.id.collection_ll)
    void collection(){
        if(!LoginState.isLoggedIn()){
            PortalActivity.launch(mContext);
            return;
        }
        if(ViewUtil.isFastClick()){return;}
        TrackUtils.track("", "","",new String[0]);
        if(collected){
            setInterest(false);
        }else{
            setInterest(true);
        }
    }

    /**
     * Shown only when the detail carries an id on the other platform. The id is parsed from its
     * string form before launching that platform's detail page.
     */
    @OnClick(R.id.scan_prime_info)
    void toB2CDetail(){
        if(skuDetail!=null&&!TextUtils.isEmpty(skuDetail.otherPlatformCommodityId)){
            B2CDetailActivity.launchWithBottom(mContext, ParseUtils.parseLong(skuDetail.otherPlatformCommodityId),false);
        }
    }

    /**
     * One button with two roles, chosen by comparing its current text. The owner text set in
     * loadSkuDetail opens the manager dialog. Any other text opens a chat with the seller, but
     * only once the detail has loaded.
     */
    @OnClick(R.id.want)
    void want(){
        if(!LoginState.isLoggedIn()){
            PortalActivity.launch(mContext);
            return;
        }
        if(ViewUtil.isFastClick()){return;}
        if("".equals(want.getText().toString())){
            TrackUtils.track("", "","",new String[0]);
            showManagerDialog();
        }else{
            TrackUtils.track("", "","",new String[0]);
            if(skuDetail!=null) {
                ChatLauncher.openChat(mContext, skuDetail.commodityId,skuDetail.uin);
            }
        }
    }

    /**
     * Second guard on length. This one measures the untrimmed text, while the watcher measures the
     * trimmed text. Empty input shows a toast and sends nothing.
     */
    @OnClick(R.id.send)
    void send(){
        if(ViewUtil.isFastClick()){return;}
        String text=editText.getText().toString();
        if (!TextUtils.isEmpty(text)) {
            if(text.length()>600){
                ToastUtil.showToast(mContext,"发言不能超出600字");
                return;
            }
            sendComment();
        }else{
            ToastUtil.showToast(mContext,"");
        }
    }
    @OnClick(R.id.hide_soft)
    void hideSoft(){
        if(ViewUtil.isFastClick()){return;}
        hideKeyboard();
    }

    /**
     * Compares the logged-in user's uin with the seller's uin. The result is false until the
     * detail has loaded.
     */
    public boolean isOwnCommodity(){
        if(skuDetail==null){return false;}
        return LoginState.getUin()==skuDetail.uin;
    }

    /**
     * Copies the share fields from the detail. The title is built by string concatenation, so a
     * null title becomes text rather than null. The image URL is the configured image host with
     * the main picture path appended.
     */
    private void buildShareBean(SkuDetail skuDetail){
        if(skuDetail!=null){
            shareBean=new ShareBean();
            shareBean.title=""+skuDetail.shareTitle;
            if(!TextUtils.isEmpty(skuDetail.shareDesc)){
                shareBean.content=skuDetail.shareDesc.replace(""," ");
            }else{
                shareBean.content="";
            }
            shareBean.url=skuDetail.shareURL;
            shareBean.imageUrl=UrlConfig.imageUrl+skuDetail.shareMainPic;
        }
    }

    private void showKeyboard(){
        ViewUtil.showKeyboard(mContext, editText);
    }

    /**
     * Guards against a null field because this is public and may be called before the views are
     * bound.
     */
    public void hideKeyboard(){
        if(editText!=null){
            ViewUtil.hideKeyboard(mContext, editText);
        }
    }

    /**
     * Sets up the recommendation grid with vertical scrolling turned off, so the outer
     * NestedScrollView does all the scrolling and the grid shows every item.
     */
    private void initRecommendView() {
        recommendRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recommendAdapter = new RecommendAdapter(mContext);
        recommendAdapter.setEnableMore(false);
        recommendRecyclerView.setAdapter(recommendAdapter);

        final int margin= DensityUtil.dpToPx(mContext,10);
        recommendRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Positions 1, 3, 5 and so on are in the right column. They get half the gutter on
                // the left, and the left column gets the other half on the right. With a margin of
                // 10dp, each side contributes 5dp, making a 10dp gap, plus 10dp below every item.
                int position = parent.getChildLayoutPosition(view);
                if ((position + 1) % 2 == 0) {
                    outRect.set(margin /2, 0, 0, margin);
                } else {
                    outRect.set(0, 0, margin /2, margin);
                }
            }
        });
    }

    private void initPicView(){
        // Non-scrolling grid for the same reason as the recommendation grid.
        GridLayoutManager gridLayoutManager= new GridLayoutManager(mContext, 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        picRecyclerView.setLayoutManager(gridLayoutManager);
        // Example: 6 pictures (an even count) give positions 0 to 3 full rows, and positions 4 and
        // 5 share a row. 7 pictures give positions 0 to 4 full rows, and positions 5 and 6 share a
        // row. Either way the half-width items come in pairs. picAdapter is created below this
        // point, which works because the lookup runs only at layout time.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // leading pictures take a full row, the rest are laid out two per row
                if(picAdapter.getItemCount()%2==0){
                    return position < 4 ? 2 : 1;
                }else{
                    return position < 5 ? 2 : 1;
                }
            }
        });

        picAdapter=new PicAdapter(mContext);
        picAdapter.setEnableMore(false);
        picRecyclerView.setAdapter(picAdapter);


        // Pictures use a 15dp spacing.
        final int margin=DensityUtil.dpToPx(mContext,15);
        picRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Full-width pictures get only the bottom margin. Half-width pictures split the
                // gutter by span index: the left one takes 7.5dp on its right, and the right one
                // takes the same on its left.
                if(((GridLayoutManager.LayoutParams)view.getLayoutParams()).getSpanSize()==2){
                    outRect.set(0,0,0,margin);
                }else{
                    if(((GridLayoutManager.LayoutParams)view.getLayoutParams()).getSpanIndex()==0){
                        outRect.set(0,0,margin/2,margin);
                    }else{
                        outRect.set(margin/2,0,0,margin);
                    }
                }
            }
        });
    }

    private void initMessageFragment(){
        messageFragment=new MessageBookFragment();
        // The state-loss variant of commit is used so the transaction is not refused if state has
        // already been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_message,messageFragment).commitAllowingStateLoss();
    }

    /**
     * Rebuilds the tag row from scratch each time, so repeated loads do not stack old tags. The
     * layout is made visible even when the list is null, and entries with empty text get no view.
     * The top margin is a raw 20 pixels, while the right margin is 12dp.
     */
    private void renderTags(ArrayList<String> tags){
        tagLayout.setVisibility(View.VISIBLE);
        tagLayout.removeAllViews();
        if(tags!=null){
            for (int i=0;i<tags.size();i++){
                View v=View.inflate(mContext,R.layout.layout_detail_tag,null);
                TextView textView= (TextView) v.findViewById(R.id.tag);
                String tagname=tags.get(i);
                if(!TextUtils.isEmpty(tagname)){
                    textView.setText(tagname);
                    FlowLayout.FlowLayoutParams flowLayoutParams=new FlowLayout.FlowLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                    flowLayoutParams.setMargins(0,20,DensityUtil.dpToPx(mContext,12),0);
                    v.setLayoutParams(flowLayoutParams);
                    tagLayout.addView(v,flowLayoutParams);
                }
            }
        }
    }

    /**
     * Ties the input state to the soft keyboard. While the keyboard is up, a cover view swallows
     * every touch and closes the keyboard instead. When it hides, the bottom bar returns to its
     * action buttons and the input is cleared, so unsent text is discarded whenever the keyboard
     * closes.
     */
    private void initKeyboardListener() {
        keyBoardLinearLayout.setOnSoftKeyboardListener(new KeyBoardLinearLayout.OnSoftKeyboardListener() {
            @Override
            public void onShow(int height) {
                keyboardShown = true;
                cover.setVisibility(View.VISIBLE);
                cover.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        hideKeyboard();
                        return true;
                    }
                });
            }

            @Override
            public void onHide(int height) {
                cover.setVisibility(View.GONE);
                keyboardShown = false;
                bottomInput.setVisibility(View.INVISIBLE);
                bottomManager.setVisibility(View.VISIBLE);
                editText.setText("");
            }
        });
    }

    /**
     * Bottom sheet with share, report and cancel actions. The report action is hidden for the
     * owner's own item. Sharing does nothing until shareBean exists.
     */
    private void showShareDialog() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_detail_share, null);
        TextView cancel = (TextView) contentView.findViewById(R.id.cancel);
        TextView share = (TextView) contentView.findViewById(R.id.share);
        TextView report= (TextView) contentView.findViewById(R.id.report);
        if(isOwnCommodity()){
            report.setVisibility(View.GONE);
        }
        final Dialog shareDialog = DialogUtil.createDialog(mContext, contentView, Gravity.BOTTOM, 0, true);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
                if(shareBean!=null){
                    ShareActivity.startWithBean(mContext,shareBean);
                }
            }
        });
        report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
                // Reporting requires login, and it also requires a loaded detail, because the
                // report page URL carries the item id as a query parameter.
                if(!LoginState.isLoggedIn()){
                    PortalActivity.launch(mContext);
                    return;
                }
                if(skuDetail!=null){
                    String reportUrl= UrlUtils.normalizeUrl(UrlConfig.jalvadexMobileHost+ UrlConfig.reportPage)+"?commodityId="+skuDetail.commodityId;
                    if(ViewUtil.isFastClick()){return;}
                    WebActivity.startWithTitle(mContext,reportUrl,"",false);
                    TrackUtils.track("", "","",new String[0]);
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
            }
        });
        shareDialog.show();
    }
    /**
     * Opens the edit screen with a draft built from the loaded detail. Items without an id on the
     * other platform go to the C2C publish screen, and the rest go to the B2C screen. Both use
     * request code 456 so that onActivityResult reloads the page afterwards.
     */
    private void openPublish() {
        if(skuDetail!=null){
            UpPicDraft draft= DraftFactory.fromSkuDetail(skuDetail);
            if(TextUtils.isEmpty(skuDetail.otherPlatformCommodityId)){
                /*C2C*/
                Intent intent=new Intent(getApplicationContext(), C2CGoodsPublishActivity.class);
                intent.putExtra(C2CGoodsPublishActivity.EXTRA_DRAFT,draft);
                startActivityForResult(intent,456);
            }else{
                /*B2C*/
                Intent intent=new Intent(getApplicationContext(), GoodsPublishActivity.class);
                intent.putExtra(GoodsPublishActivity.EXTRA_DRAFT,draft);
                startActivityForResult(intent,456);
            }
        }
    }


    /**
     * Owner-only bottom sheet with edit, delete and cancel actions. Delete asks for confirmation
     * before calling deleteCommodity with this page's commodityId field.
     */
    private void showManagerDialog() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_detail_manager, null);
        TextView cancel = (TextView) contentView.findViewById(R.id.cancel);
        TextView edit = (TextView) contentView.findViewById(R.id.edit);
        TextView delete = (TextView) contentView.findViewById(R.id.delete);

        final Dialog shareDialog = DialogUtil.createDialog(mContext, contentView, Gravity.BOTTOM, 0, true);
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
                openPublish();
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
                DialogUtil.showConfirmDialog(mContext, "是否删除商品", "", "", new DialogUtil.DialogCallback() {
                    @Override
                    public void confirmClick() {
                        deleteCommodity(commodityId);
                    }

                    @Override
                    public void cancelClick() {

                    }
                });
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
            }
        });
        shareDialog.show();
    }
}
