// Stand-in for the app's backend: core (update check, cms, login risk, images, class, area, item, comment, msg, position) endpoints (gaps/A_core.md "ENDPOINTS").
package backend;

/** core (update check, cms, login risk, images, class, area, item, comment, msg, position) endpoints; registered by BackendServer. */
public class CoreRoutes {
    public static void register(Router router, Store store) {
    }
}
