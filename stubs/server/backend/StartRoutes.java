// Stand-in for the app's backend: start path endpoints: login whitelist, SMS
// verification codes, and the deal actions of the chat screen. (Risk check, user activity and im/regist: CoreRoutes.)
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;
import java.util.Random;

/** Start path endpoints; registered by BackendServer. */
public class StartRoutes {
    private static final Random RANDOM = new Random();

    public static void register(Router router, final Store store) {
        // internal test phase: only listed accounts may use the app
        router.add("appVersion/loginWhilteList", request -> {
            JsonObject user = request.user();
            if (user != null) {
                for (JsonElement uin : store.list("loginWhiteList")) {
                    if (uin.getAsLong() == user.get("uin").getAsLong()) return Reply.ok(true);
                }
            }
            return Reply.envelope(1, "抱歉，您当前的账户没有访问权限", false);
        });

        // SMS verification code: a new six-digit code per request, kept for the number (read back by checks)
        router.add("user/getVerifyCode", request -> {
            String mobile = request.param("mobile", "").trim();
            if (!mobile.matches("1\\d{10}")) return Reply.error(1, "请输入正确的手机号");
            String code = String.format(Locale.ROOT, "%06d", RANDOM.nextInt(1000000));
            // The code is only stored in memory, and no SMS is sent, even though the reply says it
            // was; the app's real backend endpoint would deliver the code to the phone.
            store.verifyCodes.put(mobile, code);
            return Reply.ok("验证码已发送");
        });

        // deal actions in the chat: the buyer or seller urges the other side, the seller changes the price
        router.add("order/v1/deal/reminderDeal", request -> {
            JsonObject user = request.requireUser();
            JsonObject deal = store.find("deals", "dealId", request.param("dealId"));
            if (deal == null || !party(deal, user)) return Reply.error(1, "订单不存在");
            deal.addProperty("reminded", deal.get("reminded").getAsInt() + 1);
            return Reply.envelope(0, "已提醒对方", null);
        });
        router.add("order/v1/deal/alterDealPrice", request -> {
            JsonObject user = request.requireUser();
            JsonObject deal = store.find("deals", "dealId", request.param("dealId"));
            if (deal == null || !party(deal, user)) return Reply.error(1, "订单不存在");
            if (deal.get("sellerUin").getAsLong() != user.get("uin").getAsLong()) return Reply.error(1, "只有卖家可以改价");
            if (!"waitPay".equals(Store.text(deal, "status"))) return Reply.error(1, "订单已付款，不能改价");
            double price = CoreRoutes.number(request.param("commodityPrice", ""), -1);
            double fee = CoreRoutes.number(request.param("commodityShippingFee", "0"), -1);
            if (price <= 0 || fee < 0) return Reply.error(1, "请输入正确的价格");
            deal.addProperty("commodityPrice", String.format(Locale.ROOT, "%.2f", price));
            deal.addProperty("commodityShippingFee", String.format(Locale.ROOT, "%.2f", fee));
            return Reply.envelope(0, "改价成功", null);
        });
    }

    private static boolean party(JsonObject deal, JsonObject user) {
        long uin = user.get("uin").getAsLong();
        return deal.get("sellerUin").getAsLong() == uin || deal.get("buyerUin").getAsLong() == uin;
    }
}
