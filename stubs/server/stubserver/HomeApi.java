/*
 * Part of the stand-in for the company's server: the home page's banners by position (banner), the
 * user's own menus in the user's order (getUserDefinedMenus) and the new choice and order of them
 * (updatemenuModification, menuIds ",id1,id2,..."), kept as the user's appMenu ("id1,id2,..").
 * Collections: banners, menus, users. Banner images (/profile/banner/...) are one placeholder image,
 * stubs/server/icons/banner.png.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class HomeApi {

    public static void register(StubServer s) {
        // 轮播图：position 位置，按 sort 排序
        s.route("GET", "/appApi/banner", false, r -> {
            String position = r.need("position");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject o : s.coll("banners")) {
                if (position.equals(OrderApi.str(o, "position"))) list.add(withHost(o, "picUrl", r));
            }
            list.sort(Comparator.comparing(o -> OrderApi.str(o, "sort")));
            JsonArray data = new JsonArray();
            list.forEach(data::add);
            return StubServer.ok(data);
        });

        // 用户自选菜单，按保存的顺序
        s.route("GET", "/appApi/getUserDefinedMenus", true, r -> {
            List<JsonObject> list = new ArrayList<>();
            for (String id : OrderApi.str(r.user, "appMenu").split(",")) {
                JsonObject m = s.find("menus", "appMenuId", id.trim());
                if (m != null) list.add(withHost(m, "menuIcon", r));
            }
            return StubServer.rows(list, r);
        });

        // 保存自选菜单及顺序：menuIds 以逗号分隔（可有空项）
        s.route("POST", "/appApi/updatemenuModification", true, r -> {
            List<String> ids = new ArrayList<>();
            for (String id : r.param("menuIds", "").split(",")) {
                if (id.trim().isEmpty()) continue;
                if (s.find("menus", "appMenuId", id.trim()) == null) throw new StubServer.Fail("菜单不存在：" + id.trim());
                ids.add(id.trim());
            }
            r.user.addProperty("appMenu", String.join(",", ids));
            return StubServer.msg(200, "保存成功");
        });

        // 轮播图图片（占位图）
        s.route("GET", "/profile/banner/", false, r -> new StubServer.Raw("image/png", Files.readAllBytes(Paths.get("stubs/server/icons/banner.png"))));
    }

    // 相对地址的图片答成本服务器上的地址
    private static JsonObject withHost(JsonObject o, String field, Req r) {
        JsonObject m = o.deepCopy();
        String url = OrderApi.str(o, field);
        if (url.startsWith("/")) m.addProperty(field, "http://" + r.header("Host") + url);
        return m;
    }
}
