/*
 * Sends one verification request. verify posts the token and the JSON form of shieldInfo to
 * user/certify/verify on the business gateway, then turns the answer into a call on one of the
 * callback's two methods. A body with code 0 gives onSuccess with "0", the message and the data.
 * Any other code gives onFailure with that code as text and the tip.
 */
package com.jd.jalvadex.certify;

import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.ihongqiqu.http.ErrorCallback;
import com.ihongqiqu.http.HttpRequest;
import com.ihongqiqu.http.SuccessCallback;
import com.jalvadex.common.BaseResult;
import com.jalvadex.common.ShieldInfo;
import com.jd.jalvadex.config.UrlConfig;
import com.jd.jalvadex.repository.AdLoadCallback;

import java.util.HashMap;
import java.util.Map;

import response.ApiResponse;

/**
 * 实人认证：把人脸核验得到的 token 与设备信息交给服务端确认。返回码 "0" 为认证通过。
 */
public class CertifyRepository {

    private static CertifyRepository instance;
    private final Gson gson = new Gson();

    /**
     * Created lazily once; synchronized so two threads cannot create two instances.
     */
    public static synchronized CertifyRepository getInstance() {
        if (instance == null) {
            instance = new CertifyRepository();
        }
        return instance;
    }

    public void verify(String token, ShieldInfo shieldInfo, @NonNull final AdLoadCallback<BaseResult> callback) {
        Map<String, String> params = new HashMap<>(2);
        params.put("token", token);
        // ShieldInfo is sent as a single JSON string parameter, not as separate fields.
        params.put("shieldInfo", gson.toJson(shieldInfo));
        new HttpRequest()
                .baseUrl(UrlConfig.bizGatewayUrl)
                .path("user/certify/verify")
                .params(params)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            ApiResponse<BaseResult> result = gson.fromJson(response, new TypeToken<ApiResponse<BaseResult>>() {
                            }.getType());
                            if (result.code == 0) {
                                callback.onSuccess("0", result.message, result.data);
                            } else {
                                callback.onFailure(Integer.toString(result.code), result.tip);
                            }
                        } catch (JsonSyntaxException e) {
                            // A body that does not parse as JSON is reported with an empty code
                            // and a fixed message.
                            callback.onFailure("", "网络开小差");
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String message, Throwable e) {
                        // Transport errors keep their numeric code as text; for example, 500
                        // becomes "500".
                        callback.onFailure(code + "", message);
                    }
                })
                .method("post")
                .request();
    }
}
