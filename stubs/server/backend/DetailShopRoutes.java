// Stand-in for the app's backend: item detail (C2C, B2C, used parts) and shop endpoints (gaps/D_detail_shop.md "ENDPOINTS").
package backend;

/**
 * Item detail (C2C, B2C, used parts) and shop endpoints; registered by BackendServer.
 * item/v1/getItem and item/v1/itemIm are in CoreRoutes (CoreRoutes.skuDetail); comments and deals are tables of the Store.
 */
public class DetailShopRoutes {
    public static void register(Router router, Store store) {
    }
}
