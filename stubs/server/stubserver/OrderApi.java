/*
 * Part of the stand-in for the company's server: service orders (服务单). Collection: orders.
 * Status: 0 待服务, 1 待付款, 2 待评价, 3 已完成, 4 已取消, 5 待分配. createOrderPay only makes a pay
 * code for the order; no payment service exists here, so nothing pays it and the order stays unpaid.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class OrderApi {

    public static void register(StubServer s) {
        // 服务单列表：员工看派给自己的，用户看自己的；可按 orderStatus 筛选，分页
        s.route("GET", "/appApi/getOrderList", true, r -> {
            String status = r.param("orderStatus", "");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject o : s.coll("orders")) {
                if (!mine(r.user, o)) continue;
                if (!status.isEmpty() && !status.equals(o.get("orderStatus").getAsString())) continue;
                list.add(o);
            }
            return StubServer.rows(list, r);
        });

        s.route("GET", "/appApi/getOrderInfo", true, r -> StubServer.ok(order(s, r)));

        // 为待付款的服务单生成微信支付码（data 为支付链接）
        s.route("GET", "/appApi/createOrderPay", true, r -> {
            JsonObject o = order(s, r);
            if (o.get("orderStatus").getAsInt() != 1) throw new StubServer.Fail("该服务单不是待付款状态");
            if (new BigDecimal(r.need("price")).compareTo(o.get("orderPrice").getAsBigDecimal()) != 0) {
                throw new StubServer.Fail("支付金额与订单金额不符");
            }
            String code = "weixin://wxpay/bizpayurl?pr=" + UUID.randomUUID().toString().replace("-", "").substring(0, 12);
            o.addProperty("payCode", code);
            return StubServer.ok(code);
        });

        // 用户取消待服务/待分配的服务单
        s.route("POST", "/appApi/cancellationOfOrder", true, r -> {
            JsonObject o = order(s, r);
            if (!str(o, "userId").equals(str(r.user, "userId"))) throw new StubServer.Fail("只能取消自己的服务单");
            int st = o.get("orderStatus").getAsInt();
            if (st != 0 && st != 5) throw new StubServer.Fail("该服务单不能取消");
            o.addProperty("orderStatus", 4);
            return StubServer.msg(200, "取消成功");
        });

        // 员工完成服务：记其他配件费用，算出应付金额，转待付款
        s.route("POST", "/appApi/updateOrder", true, r -> {
            JsonObject o = order(s, r);
            if (!str(o, "repairUserId").equals(str(r.user, "userId"))) throw new StubServer.Fail("该服务单未派给您");
            int st = o.get("orderStatus").getAsInt();
            if (st != 0 && st != 5) throw new StubServer.Fail("该服务单不是待服务状态");
            BigDecimal part = new BigDecimal(r.param("partPrice", "0"));
            if (part.signum() < 0) throw new StubServer.Fail("配件费用不能为负");
            BigDecimal price = new BigDecimal(str(o, "servicePrice")).multiply(new BigDecimal(o.get("goodsCount").getAsInt()))
                    .add(part).subtract(new BigDecimal(str(o, "discountsPrice").isEmpty() ? "0" : str(o, "discountsPrice")));
            o.addProperty("partPrice", part.toPlainString());
            o.addProperty("orderPrice", price.max(BigDecimal.ZERO));
            if (!r.param("remark", "").isEmpty()) o.addProperty("remark", r.param("remark"));
            o.addProperty("finishTime", StubServer.now());
            o.addProperty("orderStatus", 1);
            return StubServer.msg(200, "操作成功");
        });

        // 用户评价已付款的服务单：score 1-5、content
        s.route("POST", "/appApi/addCriticism", true, r -> {
            JsonObject o = order(s, r);
            if (!str(o, "userId").equals(str(r.user, "userId"))) throw new StubServer.Fail("只能评价自己的服务单");
            if (o.get("orderStatus").getAsInt() != 2) throw new StubServer.Fail("该服务单不是待评价状态");
            int score = Integer.parseInt(r.need("score"));
            if (score < 1 || score > 5) throw new StubServer.Fail("评分应为1-5分");
            o.addProperty("score", score);
            o.addProperty("content", r.param("content", ""));
            o.addProperty("orderStatus", 3);
            return StubServer.msg(200, "评价成功");
        });
    }

    private static boolean mine(JsonObject user, JsonObject o) {
        boolean staff = "admin_user".equals(str(user, "userType"));
        return str(o, staff ? "repairUserId" : "userId").equals(str(user, "userId"));
    }

    private static JsonObject order(StubServer s, Req r) {
        JsonObject o = s.find("orders", "orderId", r.need("orderId"));
        if (o == null) throw new StubServer.Fail("服务单不存在");
        return o;
    }

    static String str(JsonObject o, String k) {
        return o != null && o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }
}
