/*
 * Adds the session's default headers to each request and merges the session's token parameters
 * into it. The parameters become form fields for a form body, extra form-data parts for a
 * multipart body, or query parameters when there is no body. Other body types keep their body and
 * only gain the headers.
 */
package api.interceptor;

import android.content.Context;

import com.ihongqiqu.session.ChatSession;

import java.io.IOException;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 描述：normal header
 */
public class HeaderInterceptor implements Interceptor {
    private Context context;

    public HeaderInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        RequestBody body = request.body();
        Request.Builder builder = null;
        Request newRequest;
        builder = request.newBuilder();
        //添加默认头部
        for (String key : ChatSession.getHeaders().keySet()) {
            // addHeader appends rather than replaces, so a header already on the request can end
            // up with two values.
            builder.addHeader(key, (String) ChatSession.getHeaders().get(key));
        }
        Map<String, String> tokenParams = ChatSession.getParams();
        if (body != null) {
            if (body instanceof FormBody) {
                //表单提交
                FormBody formBody = (FormBody) body;
                FormBody.Builder formBuilder = new FormBody.Builder();
                for (int i = 0; i < formBody.size(); i++) {
                    // Fields are copied in encoded form so their values are not encoded a second
                    // time.
                    formBuilder.addEncoded(formBody.encodedName(i), formBody.encodedValue(i));
                    // A token parameter whose name the form already carries is dropped, so the
                    // form's own value wins. For example, a form with token=a keeps a and gets no
                    // second token field.
                    if (tokenParams.containsKey(formBody.encodedName(i))) {
                        tokenParams.remove(formBody.encodedName(i));
                    }
                }
                for (String key : tokenParams.keySet()) {
                    formBuilder.addEncoded(key, tokenParams.get(key));
                }
                builder.method(request.method(), formBuilder.build());
            } else if (body instanceof MultipartBody) {
                //multipart 提交
                MultipartBody multipartBody = (MultipartBody) body;
                // Keeping the original multipart type preserves, for example, multipart/form-data.
                // Unlike the form branch, existing names are not checked, so a duplicate name
                // becomes a second part.
                MultipartBody.Builder multipartBuilder = new MultipartBody.Builder().setType(multipartBody.type());
                for (int i = 0; i < multipartBody.size(); i++) {
                    multipartBuilder.addPart(multipartBody.part(i));
                }
                for (String key : tokenParams.keySet()) {
                    multipartBuilder.addPart(MultipartBody.Part.createFormData(key, tokenParams.get(key)));
                }
                builder.method(request.method(), multipartBuilder.build());
            }
            newRequest = builder.build();
        } else {
            //无请求体时，将参数加到url上
            HttpUrl.Builder headBuilder = request.url().newBuilder();
            for (String key : tokenParams.keySet()) {
                // Existing query parameters are kept, so a name already in the URL appears twice.
                headBuilder.addQueryParameter(key, tokenParams.get(key));
            }
            newRequest = builder
                    .url(headBuilder.build())
                    .build();
        }
        return chain.proceed(newRequest);
    }
}
