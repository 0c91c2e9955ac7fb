// Stand-in for the sign-in SDK (jd.wjlogin_sdk)'s FailResult: why a sign-in call was refused.
package jd.wjlogin_sdk.model;

public class FailResult {

    private final byte replyCode;
    private final String message;

    public FailResult(byte replyCode, String message) {
        this.replyCode = replyCode;
        this.message = message;
    }

    public byte getReplyCode() {
        return replyCode;
    }

    public String getMessage() {
        return message;
    }
}
