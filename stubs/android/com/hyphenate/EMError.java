// Stand-in for the Hyphenate (Easemob) IM SDK's EMError: the error codes the local IM stand-in reports.
package com.hyphenate;

public class EMError {
    public static final int INVALID_USER_NAME = 101;
    public static final int INVALID_PASSWORD = 102;
    public static final int USER_NOT_LOGIN = 201;
}
