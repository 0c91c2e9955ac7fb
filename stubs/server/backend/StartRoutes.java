// Stand-in for the app's backend: start path (login, register, verification codes, push binding) endpoints (gaps/B_start.md "ENDPOINTS").
package backend;

/** start path (login, register, verification codes, push binding) endpoints; registered by BackendServer. */
public class StartRoutes {
    public static void register(Router router, Store store) {
    }
}
