/*
 * Part of the stand-in for the company's server: device and meter replacement (更换), its records and
 * review states, the distance check, the device details, and the change of a user's QR code (追溯码).
 * The binding (user, place, bindingStatus) lives on its device in coll "devices" (DeviceBindApi); a replacement
 * moves it from the old device to the new one. isReplacedAfterReview on a device ("0": no photos or signature
 * needed) defaults to "1".
 * Collections: devices, deviceReplacements, qrCodeReplacements.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DeviceApi {
    /** 现场位置与安装位置允许的最大距离（米） */
    static final double MAX_DISTANCE = 500;
    /** 绑定信息：更换时从原设备移到新设备 */
    private static final String[] BINDING = {"userName", "phoneNumber", "gasMeterNumber", "gasMeterNo", "userId", "type", "idCard",
            "region", "areaAddressCode", "address", "latitude", "longitude", "bindingStatus", "bindingTime", "operatorId",
            "selfFundedDevice", "isReplacedAfterReview"};
    private static final String[] RECORD = {"userName", "phoneNumber", "gasMeterNumber", "idCard", "region", "areaAddressCode",
            "address", "latitude", "longitude", "isReplacedAfterReview"};

    public static void register(StubServer s) {
        // 设备查询（更换前）：设备编号
        s.route("GET", "/appApi/device/queryDeviceInformation", true, r -> StubServer.ok(info(s, r.need("deviceId"))));
        s.route("GET", "/appApi/device/queryDeviceDetails", true, r -> StubServer.ok(info(s, r.need("deviceId"))));

        // 设备详情
        s.route("GET", "/appApi/device/selectDevicesInfo", true, r -> StubServer.ok(device(s, r.need("deviceId"))));

        // 两点距离（米）：state 1 在范围内
        s.route("POST", "/getDistance", true, r -> {
            double m = distance(num(r, "latitude1"), num(r, "longitude1"), num(r, "latitude2"), num(r, "longitude2"));
            JsonObject d = new JsonObject();
            d.addProperty("distance", Math.round(m));
            d.addProperty("state", m <= MAX_DISTANCE ? 1 : 0);
            JsonObject o = StubServer.ok(d);
            o.addProperty("msg", m <= MAX_DISTANCE ? "在安装位置范围内" : "距安装位置" + Math.round(m) + "米，请到现场更换");
            return o;
        });

        // 更换设备：新提交（无 id）或驳回后重新提交（id）；提交后待审核 reviewState "1"
        s.route("POST", "/appApi/device/replaceEquipment", true, r -> {
            String newId = r.need("newDeviceId");
            boolean meter = "1".equals(r.param("isUpkeepReplace"));
            if (meter) r.need("replaceReason");
            String id = r.param("id", "");
            JsonObject rec;
            if (id.isEmpty()) {
                String oldId = r.need("oldDeviceId");
                JsonObject oldDev = info(s, oldId);
                JsonObject newDev = s.find("devices", "deviceId", newId);
                if (newDev == null) throw new StubServer.Fail("新设备不存在：" + newId);
                if (newId.equals(oldId) || DeviceBindApi.bound(newDev)) throw new StubServer.Fail("新设备已绑定使用");
                if ("1".equals(AcceptanceApi.str(oldDev, "isReplacedAfterReview"))) {
                    r.need("equipmentReplacementPicBefore");
                    r.need("customerSignature");
                }
                rec = new JsonObject();
                rec.addProperty("id", "" + s.nextId("deviceReplacements", "id"));
                for (String k : RECORD) rec.add(k, oldDev.get(k));
                JsonObject dev = device(s, oldId);
                for (String k : BINDING) {
                    if (dev.has(k)) newDev.add(k, dev.remove(k));
                }
                rec.addProperty("deviceId", newId);
                rec.addProperty("oldDeviceId", oldId);
                s.coll("deviceReplacements").add(rec);
            } else {
                rec = s.find("deviceReplacements", "id", id);
                if (rec == null) throw new StubServer.Fail("更换记录不存在");
                if (!"2".equals(AcceptanceApi.str(rec, "reviewState"))) throw new StubServer.Fail("该记录未被驳回，无需重新提交");
                if ("1".equals(AcceptanceApi.str(rec, "isReplacedAfterReview"))) {
                    r.need("equipmentReplacementPicAfter");
                    r.need("customerSignature");
                }
                if (!newId.equals(AcceptanceApi.str(rec, "newDeviceId"))) throw new StubServer.Fail("不能更改新设备编号");
            }
            for (String k : new String[]{"newDeviceId", "isUpkeepReplace", "replaceReason", "customerSignature",
                    "equipmentReplacementPicBefore", "equipmentReplacementPicAfter"}) {
                if (r.param(k) != null) rec.addProperty(k, r.param(k));
            }
            rec.addProperty("isUpkeepReplace", meter ? "1" : "0");
            rec.addProperty("reviewState", "1");
            rec.addProperty("replaceTime", StubServer.now());
            rec.addProperty("operatorId", r.user.get("userId").getAsInt());
            return StubServer.msg(200, id.isEmpty() ? "更换成功" : "重新提交成功");
        });

        // 更换记录：可按审核状态、是否气表更换筛选，新的在前，分页
        s.route("GET", "/appApi/device/queryDeviceReplacementRecords", true, r -> {
            String state = r.param("reviewState", ""), upkeep = r.param("isUpkeepReplace", "");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject o : s.coll("deviceReplacements")) {
                if (!state.isEmpty() && !state.equals(AcceptanceApi.str(o, "reviewState"))) continue;
                if (!upkeep.isEmpty() && !upkeep.equals(AcceptanceApi.str(o, "isUpkeepReplace"))) continue;
                list.add(0, row(s, o));
            }
            return StubServer.rows(list, r);
        });

        s.route("GET", "/appApi/device/queryDeviceReplacementRecordsById", true, r -> {
            JsonObject rec = s.find("deviceReplacements", "id", r.need("id"));
            if (rec == null) throw new StubServer.Fail("更换记录不存在");
            return StubServer.ok(row(s, rec));
        });

        // 更换用户的户内二维码
        s.route("POST", "/appApi/device/replaceQRCode", true, r -> {
            r.need("gasMeterNumber");
            String code = r.need("qrCodeId");
            JsonObject dev = info(s, r.need("deviceId"));
            if (s.find("devices", "qrCodeId", code) != null) throw new StubServer.Fail("该二维码已被使用");
            JsonObject rec = new JsonObject();
            rec.addProperty("id", s.nextId("qrCodeReplacements", "id"));
            for (Map.Entry<String, JsonElement> e : r.json.entrySet()) {
                if (!e.getKey().equals("id") && e.getValue().isJsonPrimitive()) rec.add(e.getKey(), e.getValue());
            }
            rec.addProperty("historicalQRCode", AcceptanceApi.str(dev, "qrCodeId"));
            device(s, AcceptanceApi.str(dev, "deviceId")).addProperty("qrCodeId", code);
            rec.addProperty("employeeId", r.user.get("userId").getAsInt());
            rec.addProperty("createdAt", StubServer.now());
            rec.addProperty("imageUrl", "");
            s.coll("qrCodeReplacements").add(rec);
            return StubServer.msg(200, "更换成功");
        });

        // 本人的二维码更换记录，新的在前，分页
        s.route("GET", "/appApi/device/queryTheListOfReplacementQRCodes", true, r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject o : s.coll("qrCodeReplacements")) {
                if (r.user.get("userId").getAsString().equals(AcceptanceApi.str(o, "employeeId"))) list.add(0, o);
            }
            return StubServer.rows(list, r);
        });
    }

    private static JsonObject device(StubServer s, String id) {
        JsonObject dev = s.find("devices", "deviceId", id);
        if (dev == null) throw new StubServer.Fail("未查询到该设备：" + id);
        return dev;
    }

    /** 已绑定的设备（用户、位置、是否需审核） */
    private static JsonObject info(StubServer s, String id) {
        JsonObject o = device(s, id).deepCopy();
        if (!DeviceBindApi.bound(o)) throw new StubServer.Fail("该设备未绑定用户：" + id);
        if (AcceptanceApi.str(o, "isReplacedAfterReview").isEmpty()) o.addProperty("isReplacedAfterReview", "1");
        return o;
    }

    /** 更换记录 + 当前设备的状态和图片 */
    private static JsonObject row(StubServer s, JsonObject rec) {
        JsonObject o = rec.deepCopy();
        JsonObject dev = s.find("devices", "deviceId", AcceptanceApi.str(rec, "deviceId"));
        if (dev != null) {
            o.add("deviceStatus", dev.get("deviceStatus"));
            o.add("devicePicture", dev.get("devicePicture"));
        }
        return o;
    }

    private static double num(Req r, String name) {
        try {
            return Double.parseDouble(r.need(name));
        } catch (NumberFormatException e) {
            throw new StubServer.Fail("坐标格式错误：" + name);
        }
    }

    /** 球面距离（米） */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }
}
