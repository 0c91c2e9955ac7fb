package com.hyphenate.easeui.utils;

/**
 * Receives a single boolean through requestP telling whether a permission request succeeded.
 */
public interface PermissionCallback {
    void requestP(boolean success);
}
