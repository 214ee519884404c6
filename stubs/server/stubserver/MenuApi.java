/*
 * Part of the stand-in for the company's server: all menus by group (queryMoreMenus) and the
 * binding of a scanned user QR code (checkUserBinding). Collections: menus (with groupName),
 * userBindings (qrcodeId, type and the bound user's data).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class MenuApi {

    public static void register(StubServer s) {
        // 全部菜单，按 groupName 分组（保持数据顺序）
        s.route("GET", "/appApi/queryMoreMenus", true, r -> {
            Map<String, JsonArray> groups = new LinkedHashMap<>();
            for (JsonObject o : s.coll("menus")) {
                JsonObject m = o.deepCopy();
                String icon = o.has("menuIcon") ? o.get("menuIcon").getAsString() : "";
                if (icon.startsWith("/")) m.addProperty("menuIcon", "http://" + r.header("Host") + icon);
                String group = o.has("groupName") ? o.get("groupName").getAsString() : "";
                groups.computeIfAbsent(group, k -> new JsonArray()).add(m);
            }
            JsonArray rows = new JsonArray();
            for (Map.Entry<String, JsonArray> e : groups.entrySet()) {
                JsonObject g = new JsonObject();
                g.addProperty("groupName", e.getKey());
                g.add("rows", e.getValue());
                rows.add(g);
            }
            JsonObject o = StubServer.msg(200, "查询成功");
            o.add("rows", rows);
            return o;
        });

        // 扫码用户的绑定信息：qrcodeId + type；未绑定时 code 500
        s.route("POST", "/appApi/checkUserBinding", true, r -> {
            String id = r.need("qrcodeId");
            String type = r.param("type", "");
            for (JsonObject o : s.coll("userBindings")) {
                if (id.equals(o.get("qrcodeId").getAsString()) && (type.isEmpty() || type.equals(o.get("type").getAsString()))) {
                    return StubServer.ok(o);
                }
            }
            throw new StubServer.Fail("该二维码未绑定用户");
        });
    }
}
