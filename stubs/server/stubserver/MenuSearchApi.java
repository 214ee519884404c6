/*
 * Part of the stand-in for the company's server: the menus whose names contain menuName
 * (selectMoreMenus), paged. Collection: menus. Menu icons (/profile/menu/...) are one placeholder
 * image, stubs/server/icons/menu.png; a relative icon path is answered as a URL on this server.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class MenuSearchApi {

    public static void register(StubServer s) {
        s.route("GET", "/appApi/selectMoreMenus", true, r -> {
            String key = r.param("menuName", "").trim();
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject o : s.coll("menus")) {
                if (!OrderApi.str(o, "menuName").contains(key)) continue;
                JsonObject m = o.deepCopy();
                String icon = OrderApi.str(o, "menuIcon");
                if (icon.startsWith("/")) m.addProperty("menuIcon", "http://" + r.header("Host") + icon);
                list.add(m);
            }
            return StubServer.rows(list, r);
        });

        // 菜单图标（占位图）
        s.route("GET", "/profile/menu/", false, r -> new StubServer.Raw("image/png", Files.readAllBytes(Paths.get("stubs/server/icons/menu.png"))));
    }
}
