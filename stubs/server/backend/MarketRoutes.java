// Stand-in for the app's backend: market (user circles), share and recycle endpoints (gaps/E_market.md "ENDPOINTS").
package backend;

/**
 * Market (user circles), share and recycle endpoints; registered by BackendServer.
 * The seed's markets table holds one market; user/getVerifyCode (StartRoutes) keeps codes in Store.verifyCodes.
 */
public class MarketRoutes {
    public static void register(Router router, Store store) {
    }
}
