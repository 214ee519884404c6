/*
 * Part of the stand-in for the company's server: gas users by meter number, the area lists, binding an
 * alarm device to a gas user, the employee's binding records, editing and voiding (作废) a binding.
 * A binding lives on its device in coll "devices" (bindingStatus: 0 待确认, 1 已确认, 2 需整改, 3 已合格,
 * 999 已作废; empty = not bound), the same store that AcceptanceApi and DeviceApi update.
 * Collections: gasUsers, cnarea {code, name, parentCode}, devices.
 */
package stubserver;

import static stubserver.AcceptanceApi.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DeviceBindApi {
    private static final String[] BIND = {"deviceId", "qrCodeId", "userName", "idCard", "phoneNumber", "latitude", "longitude",
            "region", "areaAddressCode", "address", "gasMeterNumber"};
    private static final String[] EDIT = {"userName", "idCard", "phoneNumber", "gasMeterNumber", "region", "areaAddressCode",
            "address", "latitude", "longitude", "userId", "gasMeterNo"};

    public static void register(StubServer s) {
        // 户号查询（员工）：gasMeterNo 精确匹配；bindingStatus 为该表号上有效绑定的状态
        s.route("POST", "/appApi/selectUserGasMeterNoAccurateWorker", true, r -> {
            String no = r.need("gasMeterNo");
            JsonArray data = new JsonArray();
            for (JsonObject u : s.coll("gasUsers")) {
                if (!no.equals(str(u, "gasMeterNo"))) continue;
                JsonObject o = u.deepCopy();
                JsonObject dev = boundDevice(s, no);
                o.addProperty("bindingStatus", dev == null ? "" : str(dev, "bindingStatus"));
                data.add(o);
            }
            return result(data, "未查询到该表号的用户");
        });

        // 按表号查已绑定的设备：gasMeterNumber 精确匹配
        s.route("GET", "/appApi/device/accurateInquiryOfGasMeterNumber", true, r -> {
            String no = r.need("gasMeterNumber");
            JsonArray data = new JsonArray();
            for (JsonObject d : s.coll("devices")) {
                if (no.equals(str(d, "gasMeterNumber")) && bound(d)) data.add(d);
            }
            return result(data, "未查询到该表号的设备");
        });

        // 行政区划：parentCode 的下一级
        s.route("GET", "/qualifications/cnarea/list", true, r -> {
            String parent = r.need("parentCode");
            JsonArray data = new JsonArray();
            for (JsonObject a : s.coll("cnarea")) {
                if (!parent.equals(str(a, "parentCode"))) continue;
                JsonObject o = new JsonObject();
                o.addProperty("label", str(a, "name"));
                o.addProperty("value", str(a, "code"));
                data.add(o);
            }
            return StubServer.ok(data);
        });

        // 员工绑定设备：JSON；设备须未绑定（或已作废），二维码须是该设备的，客户手机号须刚通过短信核验
        s.route("POST", "/appApi/device/bindDevicestaff", true, r -> {
            for (String k : BIND) r.need(k);
            JsonObject dev = s.find("devices", "deviceId", r.need("deviceId"));
            if (dev == null) throw new StubServer.Fail("设备不存在");
            if (bound(dev)) throw new StubServer.Fail("该设备已绑定");
            if (!r.need("qrCodeId").equals(str(dev, "qrCodeId"))) throw new StubServer.Fail("二维码与设备不匹配");
            checkArea(r);
            if (!LoginApi.takeVerified(s, r.need("phoneNumber"))) throw new StubServer.Fail("客户手机号未通过短信验证");
            for (String k : new String[]{"type", "userId", "gasMeterNo"}) dev.addProperty(k, r.param(k, ""));
            for (String k : BIND) dev.addProperty(k, r.need(k));
            dev.addProperty("id", str(dev, "deviceId"));
            dev.addProperty("bindingStatus", "0");
            dev.addProperty("selfFundedDevice", "0");
            dev.addProperty("bindingTime", StubServer.now());
            dev.addProperty("operatorId", r.user.get("userId").getAsInt());
            return StubServer.msg(200, "绑定成功");
        });

        // 员工的绑定记录：bindingStatus（999 已作废），新的在前，分页后按绑定日期分组
        s.route("GET", "/appApi/device/employeeQueryUserBindingRecord", true, r -> {
            String status = r.param("bindingStatus", "");
            String me = r.user.get("userId").getAsString();
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject d : s.coll("devices")) {
                if (me.equals(str(d, "operatorId")) && (status.isEmpty() || status.equals(str(d, "bindingStatus")))) list.add(d);
            }
            list.sort((a, b) -> str(b, "bindingTime").compareTo(str(a, "bindingTime")));
            JsonObject page = StubServer.rows(list, r);
            Map<String, JsonArray> groups = new LinkedHashMap<>();
            for (int i = 0; i < page.getAsJsonArray("rows").size(); i++) {
                JsonObject d = page.getAsJsonArray("rows").get(i).getAsJsonObject();
                groups.computeIfAbsent(str(d, "bindingTime").substring(0, 10), k -> new JsonArray()).add(d);
            }
            JsonArray rows = new JsonArray();
            for (Map.Entry<String, JsonArray> e : groups.entrySet()) {
                JsonObject g = new JsonObject();
                g.addProperty("title", e.getKey());
                g.add("rows", e.getValue());
                rows.add(g);
            }
            page.add("rows", rows);
            return page;
        });

        // 编辑绑定的用户信息：JSON，id + deviceId；手机号改了须刚通过短信核验
        s.route("PUT", "/appApi/device/editBoundUserInformation", true, r -> {
            JsonObject dev = s.find("devices", "id", r.need("id"));
            if (dev == null || !str(dev, "deviceId").equals(r.need("deviceId"))) throw new StubServer.Fail("绑定记录不存在");
            if (!bound(dev)) throw new StubServer.Fail("该绑定已作废");
            for (String k : new String[]{"userName", "idCard", "phoneNumber", "gasMeterNumber", "address"}) r.need(k);
            checkArea(r);
            String phone = r.need("phoneNumber");
            if (!phone.equals(str(dev, "phoneNumber")) && !LoginApi.takeVerified(s, phone)) {
                throw new StubServer.Fail("客户手机号未通过短信验证");
            }
            for (String k : EDIT) dev.addProperty(k, r.param(k, ""));
            return StubServer.msg(200, "修改成功");
        });

        // 作废绑定：deviceId；待确认、已确认、需整改的可作废
        s.route("GET", "/appApi/device/employeeReportsEquipmentMalfunction", true, r -> {
            JsonObject dev = s.find("devices", "deviceId", r.need("deviceId"));
            if (dev == null) throw new StubServer.Fail("设备不存在");
            if (!"0".equals(str(dev, "bindingStatus")) && !"1".equals(str(dev, "bindingStatus")) && !"2".equals(str(dev, "bindingStatus"))) {
                throw new StubServer.Fail("该绑定不能作废");
            }
            dev.addProperty("bindingStatus", "999");
            return StubServer.msg(200, "作废成功");
        });
    }

    /** 省,市,区,镇,村 与五级代码 */
    private static void checkArea(Req r) {
        if (r.need("region").split(",", -1).length != 5 || r.need("areaAddressCode").split(",", -1).length != 5
                || r.need("areaAddressCode").endsWith(",")) {
            throw new StubServer.Fail("请选择完整的镇、村");
        }
    }

    static boolean bound(JsonObject dev) {
        String st = str(dev, "bindingStatus");
        return !st.isEmpty() && !st.equals("999");
    }

    private static JsonObject boundDevice(StubServer s, String no) {
        for (JsonObject d : s.coll("devices")) {
            if ((no.equals(str(d, "gasMeterNo")) || no.equals(str(d, "gasMeterNumber"))) && bound(d)) return d;
        }
        return null;
    }

    private static JsonObject result(JsonArray data, String emptyMsg) {
        JsonObject o = StubServer.ok(data);
        if (data.size() == 0) o.addProperty("msg", emptyMsg);
        return o;
    }
}
