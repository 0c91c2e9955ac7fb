package api.interceptor;

import android.content.Context;

import com.ihongqiqu.session.ChatSession;

import java.io.IOException;
import java.util.Map;

import l.aa;
import l.ab;
import l.ac;
import l.q;
import l.t;
import l.u;
import l.w;

/**
 * 描述：normal header
 */
public class HeaderInterceptor implements u {
    private Context context;

    public HeaderInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public ac a(a_2 chain) throws IOException {
        aa request = chain.a();
        ab body = request.d();
        aa.a_2 builder = null;
        aa newRequest;
        // Session headers are added to every request, whatever its body type.
        builder = request.e();
        //添加默认头部
        for (String key : ChatSession.getHeaders().keySet()) {
            builder.b(key, (String) ChatSession.getHeaders().get(key));
        }
        // Session params go into the body for form and multipart requests, and into the query
        // string when there is no body.
        Map<String, String> tokenParams = ChatSession.getParams();
        if (body != null) {
            if (body instanceof q) {
                //表单提交
                q formBody = (q) body;
                q.a_2 formBuilder = new q.a_2();
                // Form fields sent by the caller take precedence. Matching keys are removed from
                // the session params before the rest are appended.
                for (int i = 0; i < formBody.a(); i++) {
                    formBuilder.b(formBody.a(i), formBody.b(i));
                    if (tokenParams.containsKey(formBody.a(i))) {
                        tokenParams.remove(formBody.a(i));
                    }
                }
                for (String key : tokenParams.keySet()) {
                    formBuilder.b(key, tokenParams.get(key));
                }
                builder.a(request.b(), formBuilder.a());
            } else if (body instanceof w) {
                //multipart 提交
                w multipartBody = (w) body;
                w.a_2 multipartBuilder = new w.a_2();
                // Existing parts are copied first and session params appended after, so the same
                // key can appear twice.
                for (int i = 0; i < multipartBody.a(); i++) {
                    multipartBuilder.a(multipartBody.a(i));
                }
                for (String key : tokenParams.keySet()) {
                    multipartBuilder.a(w.b_2.a(key, tokenParams.get(key)));
                }
                builder.a(request.b(), multipartBuilder.a());
            }
            // A body that is neither form nor multipart is left as is; only the headers are added.
            newRequest = builder.a();
        } else {
            //无请求体时，将参数加到url上
            t.a_2 headBuilder = request.a().o();
            for (String key : tokenParams.keySet()) {
                headBuilder.b(key, tokenParams.get(key));
            }
            newRequest = builder
                    .a(headBuilder.c())
                    .a();
        }
        return chain.a(newRequest);
    }
}
