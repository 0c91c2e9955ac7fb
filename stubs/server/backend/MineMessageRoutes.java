// Stand-in for the app's backend: mine and message centre endpoints (gaps/F_mine_msg_pub_web.md "ENDPOINTS").
package backend;

/** mine and message centre endpoints; registered by BackendServer. */
public class MineMessageRoutes {
    public static void register(Router router, Store store) {
    }
}
