/*
 * Adapts a Retrofit callback whose body is an ApiResponse envelope onto the simpler ApiListener
 * contract that subclasses implement. Retrofit calls onResponse or onFailure(Call, Throwable), and
 * each maps the outcome to at most one listener call: either onSuccess with the unwrapped
 * dataWrap, or onFailure with a status code and a message. The messages come from the overridable
 * getters, which return null unless a subclass overrides them. Both entry points are final, so
 * subclasses change behaviour only through the listener methods and the message getters.
 */
package api;

import android.util.Log;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import api.model.ApiResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 描述：api interface 回调
 */
public abstract class ApiCallback<T> implements ApiListener<T>, Callback<ApiResponse<T>> {

    /**
     * An HTTP 200 is decided by the business code. Any other status reports STATUS_FAILURE with
     * the server-error message. Exceptions, including those thrown inside the listener's own callbacks, are
     * logged and not rethrown.
     */
    @Override
    final public void onResponse(Call<ApiResponse<T>> call, Response<ApiResponse<T>> response) {
        try {
            if (response.code() == 200) {
                ApiResponse<T> apiResult = response.body();
                if (apiResult != null) {
                    if (apiResult.code == ApiResponse.STATUS_SUCCESS) {
                        onSuccess(apiResult.dataWrap);
                    } else if (apiResult.code == ApiResponse.STATUS_NO_DATA) {
                        // Business code 20000 is reported with its own status and the subclass's
                        // empty-data text rather than the server's msg.
                        onFailure(ApiResponse.STATUS_NO_DATA, getEmptyDataMessage());
                    } else {
                        onFailure(ApiResponse.STATUS_FAILURE, apiResult.msg);
                    }
                } else {
                    // A null body throws here, and the catch below only logs it, so the listener
                    // hears nothing for that call.
                    throw new IllegalArgumentException("Response body is null");
                }
            } else {
                onFailure(ApiResponse.STATUS_FAILURE, getServerErrorMessage());
            }
        } catch (Exception e) {
            Log.e("Api success Exception", e.getMessage());
        }
    }

    @Override
    final public void onFailure(Call<ApiResponse<T>> call, Throwable t) {
        try {
            // A timeout, an unknown host or a refused connection counts as no network
            // (STATUS_NO_NET, -2). Any other throwable is reported with code 0, which matches none
            // of ApiResponse's constants, and with the empty-data text.
            if (t instanceof TimeoutException || t instanceof SocketTimeoutException ||
                    t instanceof UnknownHostException || t instanceof ConnectException) {
                onFailure(ApiResponse.STATUS_NO_NET, getNetErrorMessage());
            } else {
                onFailure(0, getEmptyDataMessage());
            }

        } catch (Exception e) {
            Log.e("Api failure Exception", t.getMessage());
        }

    }

    @Override
    public String getEmptyDataMessage() {
        return null;
    }

    public String getServerErrorMessage() {
        return null;
    }

    @Override
    public String getNetErrorMessage() { return null; }
}
