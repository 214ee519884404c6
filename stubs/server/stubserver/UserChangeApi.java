/*
 * Part of the stand-in for the company's server: changes of a bound gas user's information
 * (用户信息变更) as requests that wait for review. Collections: bindUsers, userInfoChanges.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class UserChangeApi {
    private static final String[] FIELDS = {"GasMeterNumber", "UserName", "IdCard", "PhoneNumber"};

    public static void register(StubServer s) {
        // 按表号、姓名、手机号、身份证号或设备码查绑定用户：searchContent
        s.route("GET", "/appApi/device/queryUserInfo", true, r -> {
            String q = r.need("searchContent");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject o : s.coll("bindUsers")) {
                for (String k : new String[]{"gasMeterNumber", "userName", "phoneNumber", "idCard", "deviceId"}) {
                    if (AcceptanceApi.str(o, k).contains(q)) {
                        list.add(o);
                        break;
                    }
                }
            }
            JsonObject out = StubServer.ok(list);
            if (list.isEmpty()) out.addProperty("msg", "未查询到用户信息");
            return out;
        });

        // 提交变更申请（待审核）：bindUseId, newGasMeterNumberImg，变更的 newXxx；换手机号须先短信核验
        s.route("POST", "/appApi/device/changeBindUserInfo", true, r -> {
            JsonObject user = s.find("bindUsers", "bindUseId", r.need("bindUseId"));
            if (user == null) throw new StubServer.Fail("绑定用户不存在");
            String img = r.need("newGasMeterNumberImg");
            JsonObject rec = new JsonObject();
            rec.addProperty("id", "" + s.nextId("userInfoChanges", "id"));
            rec.addProperty("bindUseId", AcceptanceApi.str(user, "bindUseId"));
            boolean changed = false;
            for (String f : FIELDS) {
                String old = AcceptanceApi.str(user, Character.toLowerCase(f.charAt(0)) + f.substring(1));
                String nu = r.param("new" + f, "").trim();
                rec.addProperty("old" + f, old);
                rec.addProperty("new" + f, nu.equals(old) ? "" : nu);
                changed |= !nu.isEmpty() && !nu.equals(old);
            }
            if (!changed) throw new StubServer.Fail("信息未变更，无需提交");
            String phone = AcceptanceApi.str(rec, "newPhoneNumber");
            if (!phone.isEmpty() && !LoginApi.takeVerified(s, phone)) throw new StubServer.Fail("新手机号未通过短信验证");
            rec.addProperty("newGasMeterNumberImg", img);
            rec.addProperty("devicePicture", AcceptanceApi.str(user, "devicePicture"));
            rec.addProperty("reviewState", "0");
            rec.addProperty("operatorId", r.user.get("userId").getAsInt());
            rec.addProperty("createTime", StubServer.now());
            s.coll("userInfoChanges").add(rec);
            return StubServer.msg(200, "提交成功，等待审核");
        });

        // 变更记录：reviewState 0 待审核、1 通过、2 未通过；新的在前，分页
        s.route("GET", "/appApi/device/queryUserInfoChangeRecords", true, r -> {
            String state = r.need("reviewState");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject o : s.coll("userInfoChanges")) if (state.equals(AcceptanceApi.str(o, "reviewState"))) list.add(0, o);
            return StubServer.rows(list, r);
        });
    }
}
