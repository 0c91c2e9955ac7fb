// Stand-in for the app's backend: publishing and in-app web endpoints (gaps/F_mine_msg_pub_web.md "ENDPOINTS").
package backend;

/**
 * Publishing and in-app web endpoints; registered by BackendServer.
 * class/*, area/*, image/imageUpload and position/* are in CoreRoutes.
 */
public class PublishWebRoutes {
    public static void register(Router router, Store store) {
    }
}
