// Stand-in for the app's backend: item detail (C2C, B2C, used parts) and shop endpoints (gaps/D_detail_shop.md "ENDPOINTS").
package backend;

/** item detail (C2C, B2C, used parts) and shop endpoints; registered by BackendServer. */
public class DetailShopRoutes {
    public static void register(Router router, Store store) {
    }
}
