// Stand-in for the com.ihongqiqu HTTP helper library (not served): error callback of HttpRequest.
package com.ihongqiqu.http;

public interface ErrorCallback {

    /**
     * Delivered on the main thread. code is the HTTP status for an error reply, -1 for a timeout
     * and -2 when the server could not be reached; throwable is null for an error reply.
     */
    void onError(int code, String message, Throwable throwable);
}
