// Stand-in for the sign-in SDK (jd.wjlogin_sdk)'s ClientInfo: what the app tells the sign-in service about
// itself and the device. The stand-in keeps only the app id, the one value read back.
package jd.wjlogin_sdk.model;

public class ClientInfo {

    private short dwAppID;

    public short getDwAppID() {
        return dwAppID;
    }

    public void setDwAppID(short dwAppID) {
        this.dwAppID = dwAppID;
    }

    public void setClientType(String clientType) {
    }

    public void setOsVer(String osVer) {
    }

    public void setDwAppClientVer(String appClientVer) {
    }

    public void setScreen(String screen) {
    }

    public void setAppName(String appName) {
    }

    public void setArea(String area) {
    }

    public void setUuid(String uuid) {
    }

    public void setDwGetSig(int getSig) {
    }

    public void setDeviceId(String deviceId) {
    }

    public void setSimSerialNumber(String simSerialNumber) {
    }

    public void setDeviceBrand(String deviceBrand) {
    }

    public void setDeviceModel(String deviceModel) {
    }

    public void setDeviceName(String deviceName) {
    }

    public void setReserve(String reserve) {
    }
}
