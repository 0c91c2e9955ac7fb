// Stand-in for the app's backend: start path (login, register, verification codes, push binding) endpoints (gaps/B_start.md "ENDPOINTS").
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** start path (login, register, verification codes, push binding) endpoints; registered by BackendServer. */
public class StartRoutes {
    public static void register(Router router, Store store) {
        // closed-beta gate: with a white list of pins in appVersion.loginWhiteList only those users pass
        router.add("appVersion/loginWhilteList", request -> {
            JsonObject settings = store.object("appVersion");
            if (!settings.has("loginWhiteList")) return Reply.ok(null);
            JsonObject user = request.user();
            if (user != null) {
                for (JsonElement pin : settings.getAsJsonArray("loginWhiteList")) {
                    if (pin.getAsString().equals(Store.text(user, "pin"))) return Reply.ok(null);
                }
            }
            return Reply.error(1, "没有访问权限");
        });
        // IM account of the signed-in user: uin, IM password and profile. LoginActivity sends its A2 under a
        // blank header name, so without an A2 the latest sign-in's session is taken.
        router.add("im/regist", request -> {
            JsonObject user = request.user();
            if (user == null) user = store.userBySession(store.lastSession);
            if (user == null) throw new Reply.Failure(777, "请先登录");
            if (!user.has("imPasswd")) user.addProperty("imPasswd", "im" + Store.text(user, "pin"));
            JsonObject data = new JsonObject();
            data.add("uin", user.get("uin"));
            data.add("imPasswd", user.get("imPasswd"));
            data.addProperty("nickname", Store.text(user, "nickname"));
            data.addProperty("icon", Store.text(user, "icon"));
            data.addProperty("jdPin", Store.text(user, "pin"));
            data.add("lastNickNameTime", user.has("lastNickNameTime") ? user.get("lastNickNameTime") : null);
            return Reply.ok(data);
        });
    }
}
