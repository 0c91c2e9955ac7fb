// Stand-in for the app's backend: mine and message centre endpoints (gaps/F_mine_msg_pub_web.md "ENDPOINTS").
package backend;

/**
 * Mine and message centre endpoints; registered by BackendServer.
 * comment/leaveMsg*, msg/*, ddChat/lastMsg, im/c2c/lastMsg, list-msg and read-msg are in CoreRoutes.
 */
public class MineMessageRoutes {
    public static void register(Router router, Store store) {
    }
}
