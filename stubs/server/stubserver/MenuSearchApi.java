/*
 * Part of the stand-in for the company's server: the menus whose names contain menuName
 * (selectMoreMenus), paged. Collection: menus.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class MenuSearchApi {

    public static void register(StubServer s) {
        s.route("GET", "/appApi/selectMoreMenus", true, r -> {
            String key = r.param("menuName", "").trim();
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject o : s.coll("menus")) {
                if (OrderApi.str(o, "menuName").contains(key)) list.add(o);
            }
            return StubServer.rows(list, r);
        });
    }
}
