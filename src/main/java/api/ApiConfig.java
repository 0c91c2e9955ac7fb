/*
 * Holds the primary base URL and the optional backup URLs that RetrofitClient reads when building
 * its interceptors; debug mode defaults to off.
 */
package api;

import java.util.List;

/**
 * 描述：api config
 */
public class ApiConfig {
    String baseUrl = "https://bizgw.example/";    //base地址
    List<String> backupUrls = null; //备用地址
    private static boolean debugMode = false;

    static boolean isDebug(){
        return debugMode;
    }

    public ApiConfig(String baseUrl) {
        this.baseUrl = baseUrl;
    }
}
