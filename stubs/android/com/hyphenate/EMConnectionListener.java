// Stand-in for the Hyphenate (Easemob) IM SDK's EMConnectionListener: told when the IM login connects or drops.
package com.hyphenate;

public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int errorCode);
}
