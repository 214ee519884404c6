/*
 * Part of the stand-in for the company's server: the acceptance inspection (安检验收) of a bound
 * device, its gas-safety issue items, remote device commands and the device log.
 * Collections: devices, gasSecurityIssues, acceptances, deviceLogs.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AcceptanceApi {
    private static final String[] ACCEPT = {"alarmInstallationPhotos", "installationPhotoOfChipQrCode", "solenoidValve",
            "checkVideo", "installationAndDebuggingPhotos", "selfFundedDevice"};
    private static final String[] RECTIFY = {"alarmInstallationPhotosRectification", "photoOfChipQrCodeRectification",
            "solenoidValveRectification", "checkVideoRectification", "rectificationPhotos", "selfFundedDevice"};

    public static void register(StubServer s) {
        // 安检验收记录：deviceId；没有记录时 data 为 null
        s.route("GET", "/appApi/device/querySecurityInspectionAndAcceptance", true,
                r -> StubServer.ok(s.find("acceptances", "deviceId", r.need("deviceId"))));

        // 设备可选的燃气安全问题项：deviceId
        s.route("GET", "/appApi/device/queryEquipmentGasSecurityIssues", true, r -> {
            String model = str(device(s, "deviceId", r.need("deviceId")), "equipmentmodel");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject o : s.coll("gasSecurityIssues")) {
                String m = str(o, "equipmentmodel");
                if (m.isEmpty() || m.equals(model)) list.add(o);
            }
            return StubServer.rows(list, r);
        });

        // 验收提交（待确认的设备）或整改重审提交（需整改的设备，带 …Rectification 字段）
        s.route("POST", "/appApi/device/securityInspectionAndAcceptance", true, r -> {
            JsonObject dev = device(s, "deviceId", r.need("deviceId"));
            boolean rectify = r.json.has("alarmInstallationPhotosRectification");
            for (String k : rectify ? RECTIFY : ACCEPT) r.need(k);
            String status = dev.has("bindingStatus") ? str(dev, "bindingStatus") : "0";
            if (!status.equals(rectify ? "2" : "0")) throw new StubServer.Fail(rectify ? "该设备无需整改" : "该设备已验收");
            JsonArray issues = new JsonArray();
            for (String id : r.param("projectOption", "").split(",")) {
                if (id.trim().isEmpty()) continue;
                JsonObject issue = s.find("gasSecurityIssues", "equipmentProjectId", id.trim());
                if (issue == null) throw new StubServer.Fail("问题选项不存在：" + id);
                issues.add(issue);
            }
            JsonObject rec = s.find("acceptances", "deviceId", str(dev, "deviceId"));
            if (rec == null && rectify) throw new StubServer.Fail("没有可整改的验收记录");
            if ("0".equals(r.param("isitamobilephone"))) { // 客户签字并短信确认（最后检查，核验一次有效）
                r.need("customerSignature");
                if (!LoginApi.takeVerified(s, r.need("verifyphonenumber"))) throw new StubServer.Fail("客户手机号未通过短信验证");
            }
            if (rec == null) {
                rec = new JsonObject();
                rec.addProperty("id", "" + s.nextId("acceptances", "id"));
                rec.addProperty("creationTime", StubServer.now());
                s.coll("acceptances").add(rec);
            }
            for (Map.Entry<String, JsonElement> e : r.json.entrySet()) {
                if (!e.getKey().equals("id") && e.getValue().isJsonPrimitive()) rec.add(e.getKey(), e.getValue());
            }
            rec.add("projectIssues", issues);
            rec.addProperty("operatorId", r.user.get("userId").getAsInt());
            rec.addProperty("modificationTime", StubServer.now());
            dev.addProperty("bindingStatus", "1");
            log(s, dev, rectify ? "整改重审" : "安检验收", "提交" + (rectify ? "整改重审" : "安检验收"), r.user);
            return StubServer.msg(200, "提交成功");
        });

        // 下发指令：deviceId = ctwingDeviceId，typeOfCommandIssued 01 消警 / 06 开燃气阀
        s.route("POST", "/appApi/device/equipmentSwitch", true, r -> {
            JsonObject dev = device(s, "ctwingDeviceId", r.need("deviceId"));
            String cmd = r.need("typeOfCommandIssued");
            if ("0".equals(str(dev, "deviceStatus"))) throw new StubServer.Fail("设备离线，无法下发指令");
            if (cmd.equals("01")) {
                if (!"2".equals(str(dev, "deviceStatus"))) throw new StubServer.Fail("设备未处于报警状态");
                dev.addProperty("deviceStatus", "1");
                log(s, dev, "指令", "消警", r.user);
            } else if (cmd.equals("06")) {
                dev.addProperty("valveStatus", "1");
                log(s, dev, "指令", "打开燃气阀", r.user);
            } else {
                throw new StubServer.Fail("不支持的指令：" + cmd);
            }
            return StubServer.msg(200, "发送成功");
        });

        // 设备日志：deviceId，新的在前，分页
        s.route("GET", "/appApi/device/queryLog", true, r -> {
            String id = r.need("deviceId");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject o : s.coll("deviceLogs")) if (id.equals(str(o, "deviceId"))) list.add(0, o);
            return StubServer.rows(list, r);
        });
    }

    private static JsonObject device(StubServer s, String field, String value) {
        JsonObject dev = s.find("devices", field, value);
        if (dev == null) throw new StubServer.Fail("设备不存在");
        return dev;
    }

    private static void log(StubServer s, JsonObject dev, String type, String content, JsonObject user) {
        JsonObject o = new JsonObject();
        o.addProperty("logId", s.nextId("deviceLogs", "logId"));
        o.addProperty("deviceId", str(dev, "deviceId"));
        o.addProperty("logType", type);
        o.addProperty("logContent", content);
        o.addProperty("operator", str(user, "nickName"));
        o.addProperty("createTime", StubServer.now());
        s.coll("deviceLogs").add(o);
    }

    static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }
}
