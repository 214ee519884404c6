/*
 * Part of the stand-in for the company's server: the notices of the messages tab (通知公告) and the
 * logged-in user's unread count; reading one notice marks it read for that user. Collection: notices {noticeId, noticeTitle, noticeType, noticeContent,
 * createTime, status ("0" 正常, "1" 关闭), readBy: [userId...]}.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class NoticeApi {

    public static void register(StubServer s) {
        // 通知公告列表（新的在前），isRead 为当前用户是否已读；pageNum/pageSize 分页
        s.route("GET", "/appApi/getNoticeList", true, r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject o : open(s)) {
                JsonObject row = o.deepCopy();
                row.remove("readBy");
                row.addProperty("isRead", read(o, r.user) ? "1" : "0");
                list.add(row);
            }
            list.sort((a, b) -> b.get("createTime").getAsString().compareTo(a.get("createTime").getAsString()));
            return StubServer.rows(list, r);
        });

        // 当前用户未读的通知数量
        s.route("GET", "/appApi/getNoticeCount", true, r -> {
            int cnt = 0;
            for (JsonObject o : open(s)) {
                if (!read(o, r.user)) cnt++;
            }
            return StubServer.ok(cnt);
        });

        // 一条通知（getNoticeInfo/{noticeId}），并记下当前用户已读
        s.route("GET", "/appApi/getNoticeInfo/", true, r -> {
            JsonObject o = s.find("notices", "noticeId", r.rest);
            if (o == null) throw new StubServer.Fail("通知不存在");
            if (!read(o, r.user)) {
                if (!o.has("readBy")) o.add("readBy", new JsonArray());
                o.getAsJsonArray("readBy").add(r.user.get("userId"));
            }
            JsonObject row = o.deepCopy();
            row.remove("readBy");
            return StubServer.ok(row);
        });
    }

    private static List<JsonObject> open(StubServer s) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : s.coll("notices")) {
            if (!o.has("status") || "0".equals(o.get("status").getAsString())) list.add(o);
        }
        return list;
    }

    private static boolean read(JsonObject notice, JsonObject user) {
        if (!notice.has("readBy")) return false;
        for (JsonElement id : notice.getAsJsonArray("readBy")) {
            if (id.getAsString().equals(user.get("userId").getAsString())) return true;
        }
        return false;
    }
}
