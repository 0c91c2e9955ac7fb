package com.jd.jalvadex.search;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ihongqiqu.http.AppLogger;
import com.ihongqiqu.http.ErrorCallback;
import com.ihongqiqu.http.HttpRequest;
import com.ihongqiqu.http.SuccessCallback;
import com.jd.jalvadex.R;
import com.jd.jalvadex.repository.AdLoadCallback;
import com.jd.jalvadex.repository.search.SearchRepository;
import com.jd.jalvadex.search.adapter.SearchAddressAdapter;
import com.jd.jalvadex.utils.LBSUtil;
import com.jalvadex.search.JDCityEntity;
import com.jalvadex.search.ProvinceInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 地址选择弹窗 Fragment.
 */
public class CityFragment extends DialogFragment {


    @BindView(R.id.v_search_filter_top)
    View vSearchFilterTop;
    @BindView(R.id.iv_location)
    ImageView ivLocation;
    @BindView(R.id.tv_location_title)
    TextView tvLocationTitle;
    @BindView(R.id.tv_location_address)
    TextView tvLocationAddress;
    @BindView(R.id.tv_location_retry)
    TextView tvLocationRetry;
    @BindView(R.id.rv_address_provinces)
    RecyclerView rvAddressProvinces;
    @BindView(R.id.rv_address_city)
    RecyclerView rvAddressCity;
    @BindView(R.id.rv_address_area)
    RecyclerView rvAddressArea;
    @BindView(R.id.v_search_filter_bottom)
    View vSearchFilterBottom;
    private String firstParam;
    private int filterHeight = 0;
    private int provinceId;
    private int cityId;
    private int districtId;
    private String selectedName;
    private SearchAddressAdapter provinceAdapter;
    private SearchAddressAdapter cityAdapter;
    private SearchAddressAdapter areaAdapter;
    private AddressSelectionListener listener;
    private String secondParam;
    private SearchRepository locationRepository;
    private JDCityEntity locatedCity;

    /**
     * 顶部区域高度.
     *
     * @param height px
     */
    public void setFilterHeight(int height) {
        this.filterHeight = height;
    }

    public void setMListener(AddressSelectionListener addressListener) {
        this.listener = addressListener;
    }

    /**
     * Use this factory method to create a new instance of this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment CityFragment.
     */
    public static CityFragment newInstance(String param1, String param2) {
        CityFragment fragment = new CityFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            firstParam = getArguments().getString("param1");
            secondParam = getArguments().getString("param2");
        }
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog_FullScreen);
        locationRepository = new SearchRepository();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_city, container, false);
        ButterKnife.bind(this, view);
        updateTopFilterHeight();
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && listener != null) {
                    listener.onCancel();
                }
                return false;
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0.0f;
        window.setAttributes(params);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadProvinces();
        requestLocation(true);
    }

    private void updateTopFilterHeight() {
        vSearchFilterTop.getLayoutParams().height = filterHeight;
    }

    private void showProvinces(List<ProvinceInfo.DataEntity> data) {
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getContext(), 1);
        if (provinceAdapter == null) {
            provinceAdapter = new SearchAddressAdapter();
        }
        provinceAdapter.setAddresses(data);
        rvAddressProvinces.setAdapter(provinceAdapter);
        rvAddressProvinces.setLayoutManager(layoutManager);
        rvAddressProvinces.setItemAnimator(new DefaultItemAnimator());
        provinceAdapter.setSelectedPosition(0);
        provinceAdapter.setListener(new SearchAddressAdapter.OnAddressClickListener() {
            @Override
            public void onAddressClick(View view, int position, int addressId, String name) {
                selectedName = name;
                if (addressId == 0) {
                    // 0 表示不限
                    cityId = 0;
                    districtId = 0;
                    if (listener != null) {
                        listener.onAddressSelected(provinceId, cityId, districtId, selectedName);
                    }
                    dismiss();
                } else {
                    loadCities(addressId);
                    if (cityAdapter == null) {
                        cityAdapter = new SearchAddressAdapter();
                    }
                    cityAdapter.setAddresses(new ArrayList<ProvinceInfo.DataEntity>());
                    cityAdapter.setSelectedPosition(0);
                    cityAdapter.notifyDataSetChanged();
                    if (areaAdapter == null) {
                        areaAdapter = new SearchAddressAdapter();
                    }
                    areaAdapter.setAddresses(new ArrayList<ProvinceInfo.DataEntity>());
                    areaAdapter.setSelectedPosition(0);
                    areaAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void showCities(List<ProvinceInfo.DataEntity> data) {
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getContext(), 1);
        if (cityAdapter == null) {
            cityAdapter = new SearchAddressAdapter();
        }
        cityAdapter.setAddresses(data);
        rvAddressCity.setAdapter(cityAdapter);
        rvAddressCity.setLayoutManager(layoutManager);
        rvAddressCity.setItemAnimator(new DefaultItemAnimator());
        cityAdapter.setSelectedPosition(0);
        cityAdapter.setListener(new SearchAddressAdapter.OnAddressClickListener() {
            @Override
            public void onAddressClick(View view, int position, int addressId, String name) {
                selectedName = name;
                cityId = addressId;

                if (provinceId == 1 ||
                        provinceId == 2 ||
                        provinceId == 3 ||
                        provinceId == 4) {
                    districtId = 0;
                    if (listener != null) {
                        listener.onAddressSelected(provinceId, cityId, districtId, selectedName);
                    }
                    dismiss();
                } else {
                    loadAreas(addressId);
                    if (areaAdapter == null) {
                        areaAdapter = new SearchAddressAdapter();
                    }
                    areaAdapter.setAddresses(new ArrayList<ProvinceInfo.DataEntity>());
                    areaAdapter.setSelectedPosition(0);
                    areaAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void showAreas(List<ProvinceInfo.DataEntity> data) {
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getContext(), 1);
        if (areaAdapter == null) {
            areaAdapter = new SearchAddressAdapter();
        }
        areaAdapter.setAddresses(data);
        rvAddressArea.setAdapter(areaAdapter);
        rvAddressArea.setLayoutManager(layoutManager);
        rvAddressArea.setItemAnimator(new DefaultItemAnimator());
        areaAdapter.setListener(new SearchAddressAdapter.OnAddressClickListener() {
            @Override
            public void onAddressClick(View view, int position, int addressId, String name) {
                selectedName = name;
                districtId = addressId;
                if (listener != null) {
                    listener.onAddressSelected(provinceId, cityId, districtId, selectedName);
                }
                dismiss();
            }
        });
    }

    private void loadProvinces() {
        Map<String, String> params = new HashMap<>();
        new HttpRequest()
                .url("area/getProvinceList")
                .params(params)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        if (getActivity() != null) {
                            try {
                                Gson gson = new Gson();
                                ProvinceInfo provinceInfo = gson.fromJson(response, ProvinceInfo.class);
                                if (provinceInfo != null && provinceInfo.getData() != null) {
                                    showProvinces(provinceInfo.getData());
                                    if (provinceInfo.getData().size() > 0) {
                                        loadCities(provinceInfo.getData().get(0).getId());
                                        selectedName = provinceInfo.getData().get(0).getName();
                                    }
                                }
                            } catch (JsonSyntaxException e) {
                                ThrowableExtension.printStackTrace(e);
                            }
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int errorCode, String errorMsg, Throwable e) {
                        if (getActivity() != null) {

                        }
                    }
                })
                .method("get")
                .execute();
    }

    private void loadCities(final int provinceId) {
        this.provinceId = provinceId;
        if (this.provinceId != 0) {
            Map<String, String> params = new HashMap<>();
            params.put("provinceId", provinceId + "");
            new HttpRequest()
                    .url("area/getCityListByProvinceId")
                    .params(params)
                    .success(new SuccessCallback() {
                        @Override
                        public void onSuccess(String response) {
                            if (getActivity() != null) {
                                try {
                                    Gson gson = new Gson();
                                    ProvinceInfo provinceInfo = gson.fromJson(response, ProvinceInfo.class);
                                    if (provinceInfo != null && provinceInfo.getData() != null) {
                                        showCities(provinceInfo.getData());
                                        if (provinceInfo.getData().size() > 0) {
                                            loadAreas(provinceInfo.getData().get(0).getId());
                                            selectedName = provinceInfo.getData().get(0).getName();
                                        }
                                    }
                                } catch (JsonSyntaxException e) {
                                    ThrowableExtension.printStackTrace(e);
                                }
                            }
                        }
                    })
                    .error(new ErrorCallback() {
                        @Override
                        public void onError(int errorCode, String errorMsg, Throwable e) {
                            if (getActivity() != null) {

                            }
                        }
                    })
                    .method("get")
                    .execute();
        }
    }

    private void loadAreas(int cityId) {
        this.cityId = cityId;
        if (provinceId == 1 || provinceId == 2 || provinceId == 3 || provinceId == 4) {
            // No district list is loaded for provinces 1 to 4.
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("cityId", cityId + "");
        new HttpRequest()
                .url("area/getCountyListByCityId")
                .params(params)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        if (getActivity() != null) {
                            try {
                                Gson gson = new Gson();
                                ProvinceInfo provinceInfo = gson.fromJson(response, ProvinceInfo.class);
                                if (provinceInfo != null && provinceInfo.getData() != null &&
                                        provinceInfo.getData().size() > 0) {
                                    showAreas(provinceInfo.getData());
                                    selectedName = provinceInfo.getData().get(0).getName();
                                }
                            } catch (JsonSyntaxException e) {
                                ThrowableExtension.printStackTrace(e);
                            }
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int errorCode, String errorMsg, Throwable e) {
                        if (getActivity() != null) {

                        }
                    }
                })
                .method("get")
                .execute();
    }


    private void requestLocation(boolean needAutoExecute) {

        LBSUtil.getLBS(getActivity(), new LBSUtil.LocationCallback() {
            @Override
            public void onLocated(double lng, double lat, String... address) {
                if (lng != Double.MIN_VALUE && lat != Double.MIN_VALUE) {
                    AppLogger.log("log", lng + "");
                    AppLogger.log("lon", lng + "");
                    AppLogger.log("lng", lng + "");
                    AppLogger.log("lat", lat + "");
                }
                resolveLocation(lat, lng);
            }
        });
    }

    private void resolveLocation(double lat, double lon) {
        locationRepository.locate(lat, lon, new AdLoadCallback<JDCityEntity>() {

            @Override
            public void onSuccess(String s, String s1, JDCityEntity cityEntity) {
                locatedCity = cityEntity;
                tvLocationRetry.setText("");
                tvLocationAddress.setText(cityEntity.getProvinceName() + " " +
                        cityEntity.getCityName());
            }

            @Override
            public void onFailure(String code, String s1) {
                tvLocationRetry.setText("");
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public interface AddressSelectionListener {

        void onCancel();

        void onAddressSelected(int provinceId, int cityId, int districtId, String address);
    }

    @OnClick({R.id.v_search_filter_top, R.id.tv_location_address, R.id.v_search_filter_bottom,
            R.id.iv_location, R.id.tv_location_title, R.id.tv_location_retry})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.v_search_filter_top:
            case R.id.v_search_filter_bottom:
                if (listener != null) {
                    listener.onCancel();
                }
                dismiss();
                break;
            case R.id.tv_location_address:
                if (locatedCity != null) {
                    if (locatedCity.getProvinceId() != null) {
                        provinceId = Integer.parseInt(locatedCity.getProvinceId());
                        if (locatedCity.getCityId() != null) {
                            cityId = Integer.parseInt(locatedCity.getCityId());
                        }
                        if (locatedCity.getDistrictId() != null) {
                            districtId = Integer.parseInt(locatedCity.getDistrictId());
                        }
                        if (provinceId == 0) {//provinceId:0 表示不限
                            cityId = 0;
                            districtId = 0;
                            selectedName = "";
                        } else if (provinceId == 1 || provinceId == 2 || provinceId == 3 ||
                                provinceId == 4) {
                            districtId = 0;
                            selectedName = locatedCity.getCityName();
                        } else {
                            selectedName = locatedCity.getDistrictName();
                        }
                        if (listener != null) {
                            listener.onAddressSelected(provinceId, cityId, districtId, selectedName);
                        }
                    }
                    dismiss();
                }
                break;
            case R.id.tv_location_retry:
                requestLocation(false);
                break;
        }
    }
}
