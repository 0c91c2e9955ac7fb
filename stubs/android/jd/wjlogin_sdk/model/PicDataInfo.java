// Stand-in for the sign-in SDK (jd.wjlogin_sdk)'s PicDataInfo: a picture check code and the answer typed for it.
// The stand-in never asks for a picture check code, so it hands out none.
package jd.wjlogin_sdk.model;

public class PicDataInfo {

    private byte[] sPicData;
    private String authCode;

    public byte[] getsPicData() {
        return sPicData;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }
}
