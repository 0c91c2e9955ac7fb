// Stand-in for the Tencent X5 (TBS) SDK's ValueCallback: a value handed back from the web view.
package com.tencent.smtt.sdk;

public interface ValueCallback<T> {
    void onReceiveValue(T value);
}
