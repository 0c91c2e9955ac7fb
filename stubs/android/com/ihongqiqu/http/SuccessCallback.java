// Stand-in for the com.ihongqiqu HTTP helper library (not served): success callback of HttpRequest.
package com.ihongqiqu.http;

public interface SuccessCallback {

    /** The raw response body, delivered on the main thread. */
    void onSuccess(String response);
}
