// Stand-in for the app's backend: home and search endpoints (gaps/C_home_search.md "ENDPOINTS").
package backend;

/** home and search endpoints; registered by BackendServer. */
public class HomeSearchRoutes {
    public static void register(Router router, Store store) {
    }
}
