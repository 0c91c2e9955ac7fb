/*
 * A feedback screen that loads problem types, collects a description, an optional phone number and
 * photos, and posts them to the feedback/save endpoint. The type list comes from
 * freedback/queryClass and is picked in an AdviceTypeDialog, which sets selectedType. Photos come
 * back from the picker through onActivityResult and are appended to AdviceUploadPicAdapter with
 * status 1. Each photo is compressed and uploaded on an ExecutorUtils thread, and every result is
 * posted back through mainHandler before it touches the adapter. submitAdvice checks the type, the
 * text and the adapter's overall upload status, in that order, before sending. CodeMessage events
 * from EventBus and deletions from the preview screen also remove pictures.
 */
package com.jd.jalvadex.mine.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.ihongqiqu.http.ErrorCallback;
import com.ihongqiqu.http.HttpRequest;
import com.ihongqiqu.http.SuccessCallback;
import com.jd.jalvadex.R;
import com.jd.jalvadex.account.ImageUploader;
import com.jd.jalvadex.config.UrlConfig;
import com.jd.jalvadex.event.CodeMessage;
import com.jd.jalvadex.mine.adapter.AdviceUploadPicAdapter;
import com.jd.jalvadex.mine.view.MyLinearLayout;
import com.jd.jalvadex.model.AdviceTypeInfo;
import com.jd.jalvadex.pic.PubGoodsImagePreviewAct;
import com.jd.jalvadex.publish.view.SpacesItemDecoration;
import com.jd.jalvadex.utils.BitmapUtil;
import com.jd.jalvadex.utils.ExecutorUtils;
import com.jd.jalvadex.utils.UrlUtils;
import com.jd.web.WebActivity;
import com.jalvadex.goodspub.UpPicModel;
import com.jalvadex.shop_detail.dialog.AdviceTypeDialog;
import com.jalvadex.shop_detail.utils.GsonUtil;
import com.jalvadex.shop_detail.utils.RxViewUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.PhotoPicker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import refreshfragment.CommonFragment;

import util.ToastUtil;
import util.track.TrackUtils;

import response.ApiResponse;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * Also registers itself as the adapter's PicClickListener, so taps on picture tiles are delivered
 * to onItemClick.
 */
public class AdviceFragment extends CommonFragment implements AdviceUploadPicAdapter.PicClickListener {

    @BindView(R.id.rl_problem_type)
    RelativeLayout rlProblemType;
    @BindView(R.id.et_advice)
    EditText etAdvice;
    @BindView(R.id.text_num)
    TextView textNum;
    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.tv_help)
    TextView tvHelp;
    @BindView(R.id.submit)
    Button submit;
    @BindView(R.id.text1)
    TextView type;
    @BindView(R.id.text4)
    TextView typeAddText;
    @BindView(R.id.picListRec)
    RecyclerView picList;
    @BindView(R.id.myll)
    MyLinearLayout myll;
    @BindView(R.id.srollView)
    ScrollView srollView;
    @BindView(R.id.photo_text)
    TextView photoText;

    /**
     * Filled in place by loadAdviceTypes. An empty list means the types are not loaded yet, and a
     * tap on the type row then triggers a load instead of opening the dialog.
     */
    private ArrayList<AdviceTypeInfo> adviceTypes = new ArrayList<>();
    /**
     * Supplied by the host. While it is null, tapping the add tile does nothing.
     */
    private PermissionRequester permissionRequester;
    private AdviceUploadPicAdapter picAdapter;
    /**
     * Request code for the photo picker; onActivityResult turns its result into new upload tiles.
     */
    private static int MAX_REQUEST_PHOTO = 220;
    private static int REQUEST_PREVIEW = 2220;
    /**
     * Used as the request code for the preview activity started in onItemClick. onActivityResult
     * reads picture deletions back under this code.
     */
    private static int REQUEST_PERMISSION = 22220;
    /**
     * Upload work and callbacks run away from the UI thread, so every adapter update is posted
     * through this handler.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Stays null until a type is chosen in the dialog; submitAdvice refuses to send while it is
     * null.
     */
    private AdviceTypeInfo selectedType;

    public void setPermissionRequester(PermissionRequester permissionRequester) {
        this.permissionRequester = permissionRequester;
    }

    public AdviceFragment() {
    }

    /**
     * The arguments bundle is empty because the fragment takes no parameters.
     */
    public static AdviceFragment newInstance() {
        Bundle args = new Bundle();
        AdviceFragment fragment = new AdviceFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so CodeMessage events are received
        // for the fragment's whole life, not only while its view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews uses the bound view fields, so it runs only once the view has been created.
        initViews();
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_advice;
    }

    private void initViews() {
        // Hands MyLinearLayout both the enclosing scroll view and the advice field it works
        // alongside.
        myll.setParentScrollview(srollView);
        myll.setEditeText(etAdvice);

        initPicList();

        // Loads the types quietly up front, so the first tap on the type row can open the dialog
        // at once.
        loadAdviceTypes(false);
        // Passing 501 gives a cap of 500 characters, because LengthInputFilter stores one less
        // than its argument.
        etAdvice.setFilters(new InputFilter[]{new LengthInputFilter(501)});

        initClickListeners();

    }

    private void initClickListeners() {

        RxViewUtils.click(rlProblemType, new RxViewUtils.OnClickCallBack() {
            @Override
            public void onCall() {
                // If the preload failed or returned no types, a tap retries the load with
                // showAfter set to true, so the dialog opens as soon as data arrives.
                if (adviceTypes != null && adviceTypes.size() > 0) {
                    showTypeDialog();
                } else {
                    loadAdviceTypes(true);
                }
            }
        });

        RxViewUtils.click(submit, new RxViewUtils.OnClickCallBack() {
            @Override
            public void onCall() {
                submitAdvice();
            }
        });
    }

    private void initPicList() {
        // Picture tiles are laid out in a vertical grid of five columns.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 5);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        picList.setLayoutManager(manager);
        picList.addItemDecoration(new SpacesItemDecoration(getResources().getDimensionPixelOffset(R.dimen.pic_space)));
        picAdapter = new AdviceUploadPicAdapter(this);
        picAdapter.setListener(this);
        picAdapter.setLoadMoreEnabled(false);
        picList.setAdapter(picAdapter);
        // The grid starts with no pictures.
        picAdapter.setPicList(null);
    }

    /**
     * Handles three kinds of tap. The add tile asks the host for storage and camera permission. A
     * tile with status 0 or 2 opens the preview screen. A tile with status 3 is reset to 1 and its
     * compression and upload are run again, while a tile with status 1 is ignored.
     */
    @Override
    public void onItemClick(int position, UpPicModel picInfo) {

        if (picInfo.isAdd) {
            if (permissionRequester != null) {
                permissionRequester.requestPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
            }
        } else {
            if (picInfo.status == 0 || picInfo.status == 2) {
                //预览图片
                ArrayList<UpPicModel> picsClone = new ArrayList<>();
                // The adapter's pictures are copied into a new ArrayList, because
                // putParcelableArrayListExtra needs that type.
                picsClone.addAll(picAdapter.getPics());

                Intent intent = new Intent(context, PubGoodsImagePreviewAct.class);
                intent.putParcelableArrayListExtra(PubGoodsImagePreviewAct.EXTRA_PICS, picsClone);
                intent.putExtra(PubGoodsImagePreviewAct.EXTRA_IS_MAIN_PIC, picInfo.isMainPic);
                intent.putExtra(PubGoodsImagePreviewAct.EXTRA_CAN_DELETE, true);
                intent.putExtra(PubGoodsImagePreviewAct.EXTRA_POSITION, position);
                intent.putExtra(PubGoodsImagePreviewAct.EXTRA_EDITABLE, false);
                // The preview screen can send back a delete request, which onActivityResult
                // handles under this request code.
                startActivityForResult(intent, REQUEST_PERMISSION);

            } else if (picInfo.status == 1) {
                //DO NOTHING
            } else if (picInfo.status == 3) {
                //重试
                UpPicModel upPicModel = picAdapter.getItems().get(position);
                // Sets the tile back to status 1, the state new pictures start in, before the
                // retry runs through compressAndUpload.
                upPicModel.status = 1;
                picAdapter.notifyDataSetChanged();
                compressAndUpload(picInfo);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Posts an empty parameter map to the type endpoint. When the response parses with code "0"
     * and a non-empty list, adviceTypes is replaced, and the dialog opens if showAfter is true. A
     * parse failure, a non-zero code, an empty list or a network error all leave adviceTypes
     * unchanged without telling the user.
     */
    private void loadAdviceTypes(final boolean showAfter) {
        HttpRequest request = new HttpRequest();
        // 请求数据
        Map<String, Object> map = new HashMap<>();

        request.url(UrlConfig.bizGatewayUrl + "freedback/queryClass")
                .params(map)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String result) {
                        ApiResponse<ArrayList<AdviceTypeInfo>> response = GsonUtil.getInstance()
                                .convertString2Bean(result, new TypeToken<ApiResponse<ArrayList<AdviceTypeInfo>>>() {
                                }.getType());
                        if (response == null) {
                            return;
                        }
                        if (!"0".equals(String.valueOf(response.code))) {
                            return;
                        } else {
                            //成功后将list数据传给他
                            if (response.data != null && response.data.size() > 0) {
                                // Clearing before addAll means a reload replaces the entries
                                // instead of appending duplicates.
                                adviceTypes.clear();
                                adviceTypes.addAll(response.data);

                                if (showAfter) {
                                    showTypeDialog();
                                }
                            }
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String message, Throwable throwable) {

                    }
                })
                .method("post")
                .execute();
    }

    /**
     * Checks run in a fixed order: type, then a non-blank description, then the picture state. The
     * first check that fails shows a toast and returns without sending a request. The phone and
     * image fields are sent only when they are non-empty.
     */
    private void submitAdvice() {
        TrackUtils.track("123", "JalvaDex_201712072|23", "意见与建议页面—提交按钮", new String[0]);
        //检查填写完整性
        if (selectedType == null) {
            Toast.makeText(getContext(), "请填写问题反馈类型", Toast.LENGTH_SHORT).show();
            return;
        }

        if (etAdvice.getText().toString().trim().length() == 0) {
            Toast.makeText(getContext(), "请填写问题详细描述", Toast.LENGTH_SHORT).show();
            return;
        }

        //检查图片
        int status = picAdapter.getUploadStatus();
        if (status == 1) {
            //上传中, 提示稍等
            Toast.makeText(getContext(), "图片正在上传中，请稍等", Toast.LENGTH_SHORT).show();
            return;
        } else if (status == 3) {
            //失败，提示重新上传
            Toast.makeText(getContext(), "图片上传失败，请重新上传", Toast.LENGTH_SHORT).show();
            return;
        }

        HttpRequest request = new HttpRequest();

        // 请求数据
        Map<String, Object> map = new HashMap<>();
        map.put("msg", etAdvice.getText().toString().trim());
        // The selected type's id is sent as a string.
        map.put("classId", "" + selectedType.id);
        if (editPhone.getText().toString().trim().length() > 0) {
            map.put("phone", editPhone.getText().toString().trim());
        }
        // Whatever buildBackCodes returns is wrapped in square brackets. A blank result leaves the
        // images field out of the request entirely.
        String imgs = picAdapter.buildBackCodes();
        if (imgs.trim().length() > 0) {
            map.put("images", "[" + imgs + "]");
        }

        request.url(UrlConfig.bizGatewayUrl + "freedback/save")
                .params(map)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String result) {
                        ApiResponse response = GsonUtil.getInstance()
                                .convertString2Bean(result, ApiResponse.class);
                        // getActivity() returns null once the fragment is detached. The response
                        // is dropped in that case, because the toasts and finish() need the
                        // activity.
                        if (response == null || getActivity() == null) {
                            return;
                        }
                        // A non-zero code shows the server's tip if there is one and keeps the
                        // screen open. Code "0" shows a centred confirmation toast and closes the
                        // host activity.
                        if (!"0".equals(String.valueOf(response.code))) {
                            if(!TextUtils.isEmpty(response.tip)) {
                                Toast toast = Toast.makeText(getContext(), response.tip, Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            }
                        } else {
                            TrackUtils.track("124", "意见与建议页面—提交成功弹框");//提交反馈成功埋点
                            Toast toast = Toast.makeText(getContext(), "提交成功，我们将尽快处\n理，感谢您的宝贵意见！", Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                            getActivity().finish();
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String message, Throwable throwable) {
                        // Same detached-fragment guard as in the success path.
                        if (getActivity() == null) {
                            return;
                        }
                        Toast toast = Toast.makeText(getContext(), "网络异常，请稍后重试", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                })
                .method("post")
                .execute();
    }

    /**
     * 根据id监听点击事件
     */
    @OnClick({R.id.tv_help})
    public void onViewClicked(View view) {
        // The generated binding class routes only the help text's clicks here. That tap opens the
        // help centre page, with its URL normalised first, in WebActivity.
        switch (view.getId()) {
            case R.id.tv_help:
                TrackUtils.track("122", "JalvaDex_201712072|22", "意见与建议页面—帮助中心按钮", new String[0]);
                WebActivity.startWithTitle(getContext(),
                        UrlUtils.normalizeUrl(UrlConfig.jalvadexMobileHost + UrlConfig.helpCenterPage), "", false);
                break;
            default:
                break;
        }
    }

    private void showTypeDialog() {
        // Guarded so an empty list never opens an empty dialog.
        if (adviceTypes.size() == 0) {
            return;
        }
        final AdviceTypeDialog dialog = AdviceTypeDialog.newInstance(adviceTypes, 1);
        dialog.setListener(new AdviceTypeDialog.OnTextSelectClickListener() {
            @Override
            public void onTextClick(AdviceTypeInfo textBean, int position) {
                dialog.dismiss();

                // The chosen type becomes the one sent on submit. Its className replaces the text
                // in the type row, and typeAddText is hidden.
                selectedType = textBean;

                type.setText(textBean.className);
                typeAddText.setVisibility(View.GONE);
            }
        });
        dialog.show(getFragmentManager(), null);

    }

    public void setPhotoTextVisible(int lessForLogin) {
        // Only the value 1 shows photoText; any other value hides it.
        if (lessForLogin == 1) {
            photoText.setVisibility(View.VISIBLE);
        } else {
            photoText.setVisibility(View.GONE);
        }
    }

    /**
     * The host implements this to ask for runtime permissions. The fragment only calls it and
     * handles no grant result itself.
     */
    public interface PermissionRequester {
        void requestPermissions(String... permission);
    }

    /**
     * Handles picked photos under MAX_REQUEST_PHOTO and preview actions under REQUEST_PERMISSION.
     * The whole body sits inside a catch that only prints the stack trace, so a null data intent
     * ends the handling without any visible effect.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (requestCode == MAX_REQUEST_PHOTO) {
                if (resultCode == Activity.RESULT_OK) {
                    ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    if (photos != null) {

                        List<UpPicModel> models = new ArrayList<>();
                        // upPosition is each new picture's index after appending. For example,
                        // with 2 pictures present and 3 picked, the new ones get 2, 3 and 4. The
                        // adapter's mark and progress calls use picUrl together with upPosition to
                        // find the tile.
                        int currentSize = picAdapter.getPics().size();
                        for (int i = 0; i < photos.size(); i++) {
                            String url = photos.get(i);
                            UpPicModel pic = new UpPicModel();
                            pic.picUrl = url;
                            pic.upPosition = currentSize + i;
                            pic.status = 1;
                            models.add(pic);
                        }
                        // All new tiles are added before any upload task starts, so each callback
                        // has a tile to update.
                        picAdapter.appendPics(models);

                        for (final UpPicModel pic : models) {
                            // 压缩并上传
                            ExecutorUtils.getInstance().execute(new Runnable() {
                                @Override
                                public void run() {
                                    String path = null;
                                    try {
                                        File file = new File(pic.picUrl);
                                        // Compression quality depends on file size in KB, using
                                        // integer division. Over 2048 uses 60, over 756 uses 80
                                        // and anything else uses 90, and all tiers pass 800 and
                                        // 1000 as the remaining size arguments. For example, a
                                        // 1,500,000-byte file is 1464 KB and is written at quality
                                        // 80, and a file that does not exist reports length 0 and
                                        // falls into the 90 tier.
                                        if ((file.length() / 1024) > 2048) {
                                            // The compressed copy goes to a new media path built
                                            // from the original file's name.
                                            path = util.FileUtil.getOutputMediaUri(1, "ershou_small", new String[]{file.getName()}).getPath();
                                            BitmapUtil.compressImage(pic.picUrl, path, 60, 800, 1000, true);
                                        } else if ((new File(pic.picUrl).length() / 1024)
                                                > 756) {
                                            path = util.FileUtil.getOutputMediaUri(1, "ershou_small", new String[]{file.getName()}).getPath();
                                            BitmapUtil.compressImage(pic.picUrl, path, 80, 800, 1000, true);
                                        } else {
                                            path = util.FileUtil.getOutputMediaUri(1, "ershou_small", new String[]{file.getName()}).getPath();
                                            BitmapUtil.compressImage(pic.picUrl, path, 90, 800, 1000, true);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // path stays null only when building the output path throws.
                                    // If compressImage throws after path is set, the upload is
                                    // still attempted.
                                    if (path == null) {
                                        mainHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                picAdapter.markFailed(pic.picUrl, pic.upPosition);
                                            }
                                        });
                                        return;
                                    }
                                    // Each callback posts to mainHandler before touching the
                                    // adapter, so the adapter is only changed on the UI thread.
                                    ImageUploader.getInstance().upload(path, new ImageUploader.UploadCallback() {
                                        @Override
                                        public void onSuccess(String originUrl, final String resultJson) {
                                            mainHandler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    try {
                                                        // A picture counts as uploaded only when code is 0
                                                        // and data is non-null, and data is stored on the
                                                        // tile by markUploaded. hasQRCode only adds a toast
                                                        // of tip. Code 320 shows tip before the picture is
                                                        // marked as failed, and a parse exception also marks
                                                        // it failed.
                                                        ApiResponse<String> apiResponse = new Gson().fromJson(resultJson, new TypeToken<ApiResponse<String>>() {
                                                        }.getType());
                                                        if (apiResponse != null) {
                                                            if (apiResponse.code == 0 && apiResponse.data != null) {
                                                                if (apiResponse.hasQRCode) {
                                                                    ToastUtil.showToast(context, apiResponse.tip);
                                                                }
                                                                picAdapter.markUploaded(pic.picUrl, apiResponse.data, pic.upPosition);
                                                            } else {
                                                                if (apiResponse.code == 320) {
                                                                    ToastUtil.showToast(context, apiResponse.tip);
                                                                }
                                                                picAdapter.markFailed(pic.picUrl, pic.upPosition);
                                                            }
                                                        } else {
                                                            picAdapter.markFailed(pic.picUrl, pic.upPosition);
                                                        }

                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                        picAdapter.markFailed(pic.picUrl, pic.upPosition);
                                                    }
                                                }
                                            });
                                        }

                                        @Override
                                        public void onFailure(String originUrl, String message) {
                                            mainHandler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    picAdapter.markFailed(pic.picUrl, pic.upPosition);
                                                }
                                            });

                                        }

                                        @Override
                                        public void onProgress(final int pro, final boolean isAdd) {
                                            mainHandler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // Progress events with isAdd set are ignored; only
                                                    // the others update the tile's progress.
                                                    if (!isAdd) {
                                                        picAdapter.updateProgress(pic.picUrl, pic.upPosition, pro);
                                                    }
                                                }
                                            });

                                        }
                                    });
                                }
                            });
                        }
                    }
                }
            }
            // RESULT_OK is -1. Option type 1 removes the picture at option_position, and any other
            // option type changes nothing.
            if (requestCode == REQUEST_PERMISSION) {
                if (resultCode == -1) {
                    int option_type = data.getIntExtra("option_type", 0);
                    int position = data.getIntExtra("option_position", 0);
                    String url = data.getStringExtra("option_url");
                    if (option_type == 1) {
                        //删除
                        picAdapter.removePic(position);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The retry path for a single picture, with the same size tiers and callbacks as the batch
     * path in onActivityResult. The difference is that the output path is built without the
     * original file name.
     */
    private void compressAndUpload(final UpPicModel pic) {

        try {
            // 压缩并上传
            ExecutorUtils.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    String path = null;
                    try {
                        // Thresholds in KB: over 2048 gives quality 60, over 756 gives 80, and
                        // anything else gives 90.
                        if ((new File(pic.picUrl).length() / 1024) > 2048) {
                            //大于2M
                            path = util.FileUtil.getOutputMediaUri(1, "ershou_small").getPath();
                            BitmapUtil.compressImage(pic.picUrl, path, 60, 800, 1000, true);
                        } else if ((new File(pic.picUrl).length() / 1024)
                                > 756) {
                            //大于756K小于2M
                            path = util.FileUtil.getOutputMediaUri(1, "ershou_small").getPath();
                            BitmapUtil.compressImage(pic.picUrl, path, 80, 800, 1000, true);
                        } else {
                            path = util.FileUtil.getOutputMediaUri(1, "ershou_small").getPath();
                            BitmapUtil.compressImage(pic.picUrl, path, 90, 800, 1000, true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // As in the batch path, only a failure to build the output path marks the tile
                    // failed at this point.
                    if (path == null) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                picAdapter.markFailed(pic.picUrl, pic.upPosition);
                            }
                        });
                        return;
                    }
                    ImageUploader.getInstance().upload(path, new ImageUploader.UploadCallback() {
                        @Override
                        public void onSuccess(String originUrl, final String resultJson) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        ApiResponse<String> apiResponse = new Gson().fromJson(resultJson, new TypeToken<ApiResponse<String>>() {
                                        }.getType());
                                        if (apiResponse != null) {
                                            if (apiResponse.code == 0 && apiResponse.data != null) {
                                                if (apiResponse.hasQRCode) {
                                                    ToastUtil.showToast(context, apiResponse.tip);
                                                }
                                                picAdapter.markUploaded(pic.picUrl, apiResponse.data, pic.upPosition);
                                            } else {
                                                if (apiResponse.code == 320) {
                                                    ToastUtil.showToast(context, apiResponse.tip);
                                                }
                                                picAdapter.markFailed(pic.picUrl, pic.upPosition);
                                            }
                                        } else {
                                            picAdapter.markFailed(pic.picUrl, pic.upPosition);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        picAdapter.markFailed(pic.picUrl, pic.upPosition);
                                    }
                                }
                            });
                        }

                        @Override
                        public void onFailure(String originUrl, String message) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    picAdapter.markFailed(pic.picUrl, pic.upPosition);
                                }
                            });

                        }

                        @Override
                        public void onProgress(final int pro, final boolean isAdd) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (!isAdd) {
                                        picAdapter.updateProgress(pic.picUrl, pic.upPosition, pro);
                                    }
                                }
                            });

                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openPhotoPicker() {
        // The picker's limit is 6 minus the adapter's current item count; for example, 4 items
        // leaves room for 2. The picked paths come back to onActivityResult under
        // MAX_REQUEST_PHOTO.
        PhotoPicker.builder().setPhotoCount(6 - picAdapter.getItems().size()).setGridColumnCount(4).start(context, this, MAX_REQUEST_PHOTO);
    }

    /**
     * 监听事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CodeMessage codeMessage) {
        // Delivered on the main thread. The event's code and message identify the picture that the
        // adapter removes.
        picAdapter.removePicAt(codeMessage.code, codeMessage.message);
    }

    /**
     * Caps the advice text and updates the textNum counter as part of each edit, so the counter
     * only changes when this filter runs.
     */
    class LengthInputFilter implements InputFilter {


        private int maxLength;


        public LengthInputFilter(int maxLength) {

            // Stores one less than the argument, so new LengthInputFilter(501) allows exactly 500
            // characters.
            this.maxLength = maxLength - 1;


        }

        @Override
        public CharSequence filter(CharSequence source, int sStart, int sEnd, Spanned dest, int dStart, int dEnd) {

            // keep is how many inserted characters still fit: the cap minus the text that survives
            // the edit. With a cap of 500, 480 existing characters and 5 of them being replaced,
            // keep = 500 - 475 = 25.
            int keep = maxLength - (dest.length() - (dEnd - dStart));
            //采用最大值-已存在的数据
            //如果最大长度100，已存在80个字符，则粘贴的内容不能超过20个字符
            if (keep < sEnd - sStart) {
                //提示文字内容可自定义
                Toast.makeText(getContext(), "最多只能输入500个字~", Toast.LENGTH_SHORT).show();
            }
            // No room left: returning an empty string rejects the whole insertion, and the counter
            // shows the cap.
            if (keep <= 0) {
                textNum.setText(maxLength + "/500");
                return "";
            }
            else if (keep >= sEnd - sStart) {
                // This is the length after the edit. Inserting 3 characters into 10 shows 13/500;
                // deleting 2 of 10 shows 8/500.
                int duringLength = dest.length() - (dEnd - dStart) + (sEnd - sStart);
                textNum.setText(duringLength + "/500");
                return null; //返回null表示接受所有字符串
            } else {
                textNum.setText(maxLength + "/500");
                Toast.makeText(getContext(), "最多只能输入500个字~", Toast.LENGTH_SHORT).show();

                // Partial fit: only the first keep characters of the inserted text are accepted.
                // Pasting 30 characters when keep is 25 inserts the first 25.
                return source.subSequence(sStart, keep + sStart);
            }
        }

    }
}
