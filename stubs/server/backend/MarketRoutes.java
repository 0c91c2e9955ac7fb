// Stand-in for the app's backend: market (user circles), share and recycle endpoints (gaps/E_market.md "ENDPOINTS").
package backend;

/** market (user circles), share and recycle endpoints; registered by BackendServer. */
public class MarketRoutes {
    public static void register(Router router, Store store) {
    }
}
