// Stand-in for the app's backend: home and search endpoints (gaps/C_home_search.md "ENDPOINTS").
package backend;

/**
 * Home and search endpoints; registered by BackendServer.
 * Search (search/v1/search, searchMix, searchFilter, suggest, recommend) and position/* are in CoreRoutes;
 * CoreRoutes.search and CoreRoutes.itemVO compute results and list rows from the items table.
 */
public class HomeSearchRoutes {
    public static void register(Router router, Store store) {
    }
}
