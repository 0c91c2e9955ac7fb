/*
 * Collects what a new market application needs: category, sub-category, market name, owner name,
 * phone and gender. It hands them to MarketCreateConfirmActivity as a MarketApplyInfo without any
 * network call. The text watcher, the category dialog and the results handled for requests 4000
 * and 4101 all call updateSubmitState, which turns the next button on once every required text is
 * non-blank. The activity registers on the default EventBus in onCreate and unregisters in
 * onDestroy. It finishes itself when a MarketCreatedEvent arrives, which the confirm screen posts
 * after a successful save.
 */
package com.jd.jalvadex.market.mactivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jd.jalvadex.R;
import com.jd.jalvadex.event.MarketCreatedEvent;
import com.jd.jalvadex.base.CommonActivity;
import com.jd.jalvadex.market.bean.MarketApplyInfo;
import com.jd.jalvadex.model.AdviceTypeInfo;
import com.jd.jalvadex.utils.MaxLengthFilter;
import com.jalvadex.shop_detail.dialog.AdviceTypeDialog;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import util.ToastUtil;
import util.track.TrackUtils;

public class MarketCreateActivity extends CommonActivity {

    /**
     * Copy of the "type" extra read in initView. 0, also the value when the extra is absent,
     * disables both category rows; any other value hides the name labels and shows the editable
     * name fields instead.
     */
    private int marketType;
    /**
     * One watcher instance serves both EditTexts, so typing in either field re-evaluates the whole
     * form; only afterTextChanged does anything.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Empty or whitespace-only text is ignored, so erasing a field never disables an
            // already enabled button; submit re-checks every field for that case.
            if (s.toString().trim().length() > 0) {
                updateSubmitState();
            }
        }
    };
    @BindView(R.id.text_market_type)
    TextView textMarketType;
    @BindView(R.id.text_life_devide)
    TextView textLifeDevide;
    @BindView(R.id.tv_market_type)
    TextView tv_type_detal;
    @BindView(R.id.market_name)
    EditText etMarketName;
    @BindView(R.id.tv_gender)
    TextView tvGender;
    @BindView(R.id.tv_market_name)
    TextView tvMarketName;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.user_name)
    EditText etUserName;

    /**
     * Filled on the first call to showMarketTypeDialog and reused on every later opening.
     */
    private ArrayList<AdviceTypeInfo> marketTypeList = new ArrayList<>();
    /**
     * 0 until a category is picked, then the id of the chosen AdviceTypeInfo (1 or 2 in the list
     * built here). submit uses it to choose between circleId and classId, and the sub-category
     * screen receives it.
     */
    private int marketTypeId = 0;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.rl_life_divide)
    RelativeLayout rlLifeDivide;
    @BindView(R.id.rl_market_divide)
    RelativeLayout rlMarketDivide;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.gender)
    TextView gender;
    @BindView(R.id.btn_next)
    TextView btnNext;
    @BindView(R.id.arrow_phone)
    ImageView arrowPhone;
    @BindView(R.id.arrow_gender)
    ImageView arrowGender;


    /**
     * Filled once by showGenderDialog with ids 0, 1 and 2.
     */
    private ArrayList<AdviceTypeInfo> genderList = new ArrayList<>();
    /**
     * Starts at 2 and is overwritten by whichever gender id is chosen; submit sends it as a
     * string.
     */
    private int sex = 2;
    private String genderText = "";//性别
    /**
     * Set from the "result_id" extra of the request 4000 result and null until then.
     */
    private String categoryId;//通过分类页面得到的集市类型id


    /**
     * The int is read back into marketType by initView, where 0 and non-zero values give different
     * layouts.
     */
    public static void start(Context context, int marketType) {
        Intent intent = new Intent(context, MarketCreateActivity.class);
        intent.putExtra("type", marketType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_create);
        ButterKnife.bind(this);
        // Registration must happen before the confirm screen can post MarketCreatedEvent;
        // onDestroy undoes it so a destroyed activity is not kept as a subscriber.
        EventBus.getDefault().register(this);
        initView();

        //埋点
        TrackUtils.sendPageEvent("",  "");


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so finish() runs on the UI thread; any non-null event closes
     * this form.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MarketCreatedEvent event) {
        if (event != null) {
            finish();
        }
    }

    private void initView() {
        // A missing extra yields 0 here, the same as an explicit 0.
        marketType = getIntent().getIntExtra("type", 0);
        if (marketType == 0) {
            rlMarketDivide.setEnabled(false);
            rlLifeDivide.setEnabled(false);
        } else {
            tvMarketName.setVisibility(View.GONE);
            tvUserName.setVisibility(View.GONE);
            etMarketName.setVisibility(View.VISIBLE);
            etUserName.setVisibility(View.VISIBLE);
        }
        // setFilters replaces the whole filter array, so any length limit set in the layout is
        // dropped in favour of this MaxLengthFilter.
        etMarketName.setFilters(new InputFilter[]{new MaxLengthFilter(this, null, 11)});
        etUserName.setFilters(new InputFilter[]{new MaxLengthFilter(this, null, 11)});
        etMarketName.addTextChangedListener(textWatcher);
        etUserName.addTextChangedListener(textWatcher);
    }


    @OnClick({R.id.back, R.id.rl_phone, R.id.btn_next, R.id.rl_market_divide, R.id.rl_life_divide,
            R.id.rl_user_manager})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.rl_phone://电话
                //埋点
                TrackUtils.sendClickEvent("",  "" ,  "" , new String[0]);
                MarketPhoneActivity.start(this);
                break;

            case R.id.btn_next://下一步
                //埋点
                TrackUtils.sendClickEvent("",  "" ,  "" , new String[0]);
                submit();
                break;

            case R.id.rl_market_divide://集市类别
                //埋点
                TrackUtils.sendClickEvent("",  "" ,  "" , new String[0]);

                showMarketTypeDialog();
                break;

            case R.id.rl_life_divide://生活圈分类
                // This local shadows the marketType field; it is the visible category text, which
                // must be chosen before the sub-category screen opens. Request code 4000 matches
                // the branch in onActivityResult that reads the chosen sub-category back.
                String marketType = textMarketType.getText().toString().trim();//集市类型
                if (TextUtils.isEmpty(marketType) || "".equals(marketType)) {
                    ToastUtil.showToast(this, "");
                } else {
                    MarketManagerActivity.startForResult(this,  "" , marketTypeId, 4000);
                }
                break;
            case R.id.rl_user_manager://管理集市的人
                showGenderDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Reads the five visible values and returns at the first blank one; only when all five are
     * non-blank does it enable the button. It only ever passes true, so nothing here turns the
     * button off again.
     */
    private void updateSubmitState() {
        String marketType = textMarketType.getText().toString().trim();//集市类型
        String lifeDivide = textLifeDevide.getText().toString().trim();//生活圈
        String marketName = etMarketName.getText().toString().trim();//集市名称
        String userName = etUserName.getText().toString().trim();//集市主名称
        String phone = tvPhone.getText().toString().trim();
        if ((TextUtils.isEmpty(marketType) || "".equals(marketType))) return;
        if ((TextUtils.isEmpty(lifeDivide) || "".equals(lifeDivide))) return;
        if ((TextUtils.isEmpty(marketName))) return;
        if ((TextUtils.isEmpty(userName))) return;
        if ((TextUtils.isEmpty(phone))) return;
        setSubmitEnabled(true);
    }


    /**
     * Keeps the enabled flag and the background in step: whole_red when enabled, whole_gray
     * otherwise.
     */
    private void setSubmitEnabled(boolean enable) {
        btnNext.setEnabled(enable);
        btnNext.setBackgroundResource(enable ? R.drawable.whole_red : R.drawable.whole_gray);
    }

    /**
     * Checks the same five values as updateSubmitState, in the same order, and shows a toast for
     * the first blank one instead of continuing.
     */
    private void submit() {
        String marketType = textMarketType.getText().toString().trim();//集市类型
        String lifeDivide = textLifeDevide.getText().toString().trim();//生活圈
        String marketName = etMarketName.getText().toString().trim();//集市名称
        String userName = etUserName.getText().toString().trim();//集市主名称
        String phone = tvPhone.getText().toString().trim();
        if (TextUtils.isEmpty(marketType) || "".equals(marketType)) {
            ToastUtil.showToast(this, "集市分类不能为空");
        } else if (TextUtils.isEmpty(lifeDivide) || "".equals(lifeDivide)) {
            // For a blank sub-category the message depends on marketTypeId; for an id other than 1
            // or 2 no toast is shown.
            if (marketTypeId == 1) {// 生活圈
                ToastUtil.showToast(this, "生活圈分类不能为空");
            } else if (marketTypeId == 2) {// 兴趣
                ToastUtil.showToast(this, "兴趣分类不能为空");
            }
        } else if (TextUtils.isEmpty(marketName)) {
            ToastUtil.showToast(this, "集市名称不能为空");
        } else if (TextUtils.isEmpty(userName)) {
            ToastUtil.showToast(this, "集市主名称不能为空");
        } else if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(this, "电话号码不能为空");
        } else {
            // 跳转二次确认 显示所有信息 填写信息跳转到确认页面不用接口
            MarketApplyInfo info = new MarketApplyInfo();
            info.marketName = marketName;
            info.type = marketTypeId + "";//集市类别
            // Only type 1 stores categoryId as circleId; every other id, 0 included, stores it as
            // classId. Example: marketTypeId 2 gives type "2", classId = categoryId and leaves
            // circleId untouched.
            if (marketTypeId == 1) {// 生活圈
                info.circleId = categoryId;
            } else {// 兴趣
                info.classId = categoryId;
            }
            info.content = lifeDivide;//分类
            info.genderText = genderText;
            info.mobile = phone;
            info.sex = sex + "";
            info.userName = userName;
            MarketCreateConfirmActivity.start(this, info);
        }

    }

    //////////////////////////////////////////////////// 集市类型 ///////////////////////////////////////////////////////////////
    private void showMarketTypeDialog() {
        // The two entries are added only once, so reopening the dialog does not duplicate them.
        if (marketTypeList.size() == 0) {
            marketTypeList.add(new AdviceTypeInfo(1, ""));
            marketTypeList.add(new AdviceTypeInfo(2, ""));
        }
        final AdviceTypeDialog dialog = AdviceTypeDialog.newInstance(marketTypeList, 2);
        // The dialog closes first. The matching branch stores the new id and clears the type
        // detail and sub-category texts, so a sub-category chosen under the previous type is not
        // kept.
        dialog.setListener(new AdviceTypeDialog.OnTextSelectClickListener() {
            @Override
            public void onTextClick(AdviceTypeInfo adviceTypeInfo, int position) {
                dialog.dismiss();
                if (adviceTypeInfo.className.equals("") && marketTypeId != 1) {
                    //埋点
                    TrackUtils.sendClickEvent("",  "" ,  "" , new String[0]);

                    marketTypeId = adviceTypeInfo.id;
                    textMarketType.setText(adviceTypeInfo.className);
                    tv_type_detal.setText( "");
                    textLifeDevide.setText("");
                } else if (adviceTypeInfo.className.equals("") && marketTypeId != 2) {
                    //埋点
                    TrackUtils.sendClickEvent("",  "" ,  "" , new String[0]);
                    marketTypeId = adviceTypeInfo.id;
                    textMarketType.setText(adviceTypeInfo.className);
                    tv_type_detal.setText( "");
                    textLifeDevide.setText("");
                }
                // Runs whether or not either branch matched, so the button reflects the current
                // texts.
                updateSubmitState();
            }
        });
        dialog.show(getSupportFragmentManager(), null);
    }

    //////////////////////////////////////////////////// 集市类型 ///////////////////////////////////////////////////////////////

    /////////////////////////////////////////////////////// 性别 ////////////////////////////////////////////////////////////////////
    private void showGenderDialog() {
        if (genderList.size() == 0) {
            genderList.add(new AdviceTypeInfo(0, ""));
            genderList.add(new AdviceTypeInfo(1, ""));
            genderList.add(new AdviceTypeInfo(2, ""));
        }
        final AdviceTypeDialog dialog = AdviceTypeDialog.newInstance(genderList, 2);
        dialog.setListener(new AdviceTypeDialog.OnTextSelectClickListener() {
            @Override
            public void onTextClick(AdviceTypeInfo adviceTypeInfo, int position) {
                dialog.dismiss();
                if (adviceTypeInfo.id == 0) {
                    //埋点
                    TrackUtils.sendClickEvent("",  "" ,  "" , new String[0]);
                } else if (adviceTypeInfo.id == 1) {
                    //埋点
                    TrackUtils.sendClickEvent("",  "" ,  "" , new String[0]);
                }
                // Every selection overwrites sex and the shown text; the id checks above only
                // choose which tracking call is sent. Gender is not among the values
                // updateSubmitState checks, so no re-check follows.
                sex = adviceTypeInfo.id;
                genderText = adviceTypeInfo.className.equals("") ? "" : adviceTypeInfo.className;
                tvGender.setText(genderText);
            }
        });
        dialog.show(getSupportFragmentManager(), null);
    }
    /////////////////////////////////////////////////////// 性别 ////////////////////////////////////////////////////////////////////


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 4001 for request 4000 carries the sub-category: "result_content" becomes the
        // shown label and "result_id" becomes categoryId for submit.
        if (requestCode == 4000 && resultCode == 4001) {//生活圈分类
            if (data != null) {
                String result = data.getStringExtra("result_content");
                categoryId = data.getStringExtra("result_id");
                textLifeDevide.setText(result);
                updateSubmitState();
            }
        } else if (requestCode == 4101 && resultCode == 4102) {
            if (data == null || !data.hasExtra("result_content")) return;
            String result = data.getStringExtra("result_content");
            tvPhone.setText(result);
            updateSubmitState();
        }
    }

}
