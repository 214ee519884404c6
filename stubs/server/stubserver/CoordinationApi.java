/*
 * Part of the stand-in for the company's server: coordination records (协调记录) and their types.
 * Collections: coordinationTypes, coordinationRecords.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class CoordinationApi {

    public static void register(StubServer s) {
        s.route("GET", "/appApi/coordinationRecord/type", true, r -> StubServer.rows(s.coll("coordinationTypes"), r));

        // 当前员工的协调记录，新的在前，分页
        s.route("GET", "/appApi/coordinationRecord/list", true, r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject o : s.coll("coordinationRecords")) {
                if (OrderApi.str(o, "createId").equals(OrderApi.str(r.user, "userId"))) list.add(0, o);
            }
            return StubServer.rows(list, r);
        });

        s.route("POST", "/appApi/coordinationRecord/add", true, r -> {
            JsonObject type = s.find("coordinationTypes", "typeId", r.need("typeId"));
            if (type == null) throw new StubServer.Fail("协调记录类型不存在");
            JsonObject o = new JsonObject();
            o.addProperty("id", s.nextId("coordinationRecords", "id"));
            o.addProperty("typeId", type.get("typeId").getAsInt());
            o.addProperty("typeName", OrderApi.str(type, "typeName"));
            for (String k : new String[]{"detailedAddress", "hiddenDanger", "processingResults"}) o.addProperty(k, r.need(k));
            o.addProperty("remark", r.param("remark", ""));
            o.addProperty("dateTime", StubServer.now());
            o.addProperty("isDelete", 0);
            o.add("createId", r.user.get("userId"));
            s.coll("coordinationRecords").add(o);
            return StubServer.msg(200, "新增成功");
        });
    }
}
