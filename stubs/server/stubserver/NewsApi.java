/*
 * Part of the stand-in for the company's server: news of one type, newest first, paged (newsList),
 * and one news item (getNewsInfo). Collection: news.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class NewsApi {

    public static void register(StubServer s) {
        s.route("GET", "/appApi/newsList", false, r -> {
            String type = r.param("newsType", "");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject o : s.coll("news")) {
                if (type.isEmpty() || type.equals(o.get("newsType").getAsString())) list.add(o);
            }
            list.sort(Comparator.comparing((JsonObject o) -> o.get("createTime").getAsString()).reversed());
            return StubServer.rows(list, r);
        });

        s.route("GET", "/appApi/getNewsInfo", false, r -> {
            JsonObject o = s.find("news", "summaryId", r.need("summaryId"));
            if (o == null) throw new StubServer.Fail("资讯不存在");
            return StubServer.ok(o);
        });
    }
}
