/*
 * Part of the stand-in for the company's server: the installation check (设备安装核查) of an indoor
 * device found by its QR code, the verifier's review and the installer's rectification.
 * Collection: verifications (checkStatus "0" 需整改, "1" 不合格, "2" 已整改, "3" 已合格); reads devices
 * (qrCodeId, user fields, operatorId = the installer who rectifies) and acceptances.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubserver.AcceptanceApi.str;

public class VerificationApi {
    public static void register(StubServer s) {
        // 现场核查提交：qrCodeId, checkButton1..3（"0" 是、"1" 否）, checkProblemdescription, checkSitephotos（[{docName,docUrl}]）
        s.route("POST", "/appApi/device/equipmentInstallationVerification", true, r -> {
            JsonObject dev = device(s, r.need("qrCodeId"));
            boolean pass = true;
            for (String k : new String[]{"checkButton1", "checkButton2", "checkButton3"}) {
                String v = r.need(k);
                if (!v.equals("0") && !v.equals("1")) throw new StubServer.Fail("参数错误：" + k);
                pass &= v.equals("0");
            }
            if (photos(r.param("checkSitephotos", "")).size() == 0) throw new StubServer.Fail("请上传现场图片");
            if (!pass && r.param("checkProblemdescription", "").trim().isEmpty()) throw new StubServer.Fail("请填写问题描述");
            JsonObject rec = new JsonObject();
            rec.addProperty("id", "" + s.nextId("verifications", "id"));
            rec.addProperty("qrCodeId", str(dev, "qrCodeId"));
            rec.addProperty("deviceId", str(dev, "deviceId"));
            for (String k : new String[]{"checkButton1", "checkButton2", "checkButton3", "checkProblemdescription", "checkSitephotos"}) {
                rec.addProperty(k, r.param(k, ""));
            }
            rec.addProperty("checkStatus", pass ? "3" : "0");
            rec.addProperty("verifierId", r.user.get("userId").getAsInt());
            rec.addProperty("employeeId", dev.has("operatorId") ? dev.get("operatorId").getAsInt() : 0); // 绑定（安装）该设备的员工
            rec.addProperty("creationTime", StubServer.now());
            s.coll("verifications").add(rec);
            return StubServer.msg(200, "提交成功");
        });

        // 核查记录：checkStatus；type "1" 自己核查的，"2" 要自己整改的（安装人员）；新的在前
        s.route("GET", "/appApi/device/verificationRecordList", true, r -> {
            String status = r.need("checkStatus");
            String field = "2".equals(r.param("type", "1")) ? "employeeId" : "verifierId";
            int me = r.user.get("userId").getAsInt();
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject o : s.coll("verifications")) {
                if (status.equals(str(o, "checkStatus")) && o.get(field).getAsInt() == me) list.add(0, row(s, o));
            }
            return StubServer.rows(list, r);
        });

        // 详情：qrCodeId；设备与用户信息，加上该二维码最新的核查记录（没有时只有设备信息，供扫码核查）
        s.route("GET", "/appApi/device/verificationRecordDetails", true, r -> {
            JsonObject dev = device(s, r.need("qrCodeId"));
            JsonObject data = dev.deepCopy();
            JsonObject rec = latest(s, "qrCodeId", str(dev, "qrCodeId"));
            if (rec != null) {
                for (Map.Entry<String, JsonElement> e : rec.entrySet()) data.add(e.getKey(), e.getValue());
                data.add("checkSitephotoss", photos(str(rec, "checkSitephotos")));
            }
            return StubServer.ok(data);
        });

        // 核查人员审核已整改的记录：qrCodeId, checkStatus "3" 合格 / "1" 不合格（checkReasonsForRectification 必填）
        s.route("POST", "/appApi/device/verificationPersonnelReviewFunction", true, r -> {
            JsonObject rec = latest(s, "qrCodeId", r.need("qrCodeId"));
            if (rec == null || !"2".equals(str(rec, "checkStatus"))) throw new StubServer.Fail("该记录不是待审核状态");
            String status = r.need("checkStatus");
            if (status.equals("1")) {
                rec.addProperty("checkReasonsForRectification", r.need("checkReasonsForRectification"));
            } else if (!status.equals("3")) {
                throw new StubServer.Fail("参数错误：checkStatus");
            }
            rec.addProperty("checkStatus", status);
            rec.addProperty("reviewTime", StubServer.now());
            return StubServer.msg(200, "审核成功");
        });

        // 员工整改：deviceId, checkTheRemarks, checkSitephotosRectification；需整改/不合格 → 已整改
        s.route("POST", "/appApi/device/employeeRectificationVerification", true, r -> {
            JsonObject rec = latest(s, "deviceId", r.need("deviceId"));
            if (rec == null || !("0".equals(str(rec, "checkStatus")) || "1".equals(str(rec, "checkStatus")))) {
                throw new StubServer.Fail("该记录无需整改");
            }
            if (rec.get("employeeId").getAsInt() != r.user.get("userId").getAsInt()) throw new StubServer.Fail("不是您负责整改的设备");
            String pics = r.param("checkSitephotosRectification", "");
            if (photos(pics).size() == 0) throw new StubServer.Fail("请上传整改图片");
            rec.addProperty("checkTheRemarks", r.need("checkTheRemarks"));
            rec.addProperty("checkSitephotosRectification", pics);
            rec.addProperty("checkStatus", "2");
            rec.addProperty("checkTheRectificationTime", StubServer.now());
            return StubServer.msg(200, "提交成功");
        });

        // 设备的安装（验收）信息：deviceId；没有时 data 为 null
        s.route("GET", "/appApi/device/queryUserInstallationInformation", true,
                r -> StubServer.ok(s.find("acceptances", "deviceId", r.need("deviceId"))));
    }

    private static JsonObject device(StubServer s, String qrCodeId) {
        JsonObject dev = s.find("devices", "qrCodeId", qrCodeId);
        if (dev == null) throw new StubServer.Fail("未找到该二维码绑定的设备");
        return dev;
    }

    private static JsonObject latest(StubServer s, String field, String value) {
        JsonObject last = null;
        for (JsonObject o : s.coll("verifications")) if (value.equals(str(o, field))) last = o;
        return last;
    }

    private static JsonObject row(StubServer s, JsonObject rec) {
        JsonObject o = rec.deepCopy();
        JsonObject dev = s.find("devices", "deviceId", str(rec, "deviceId"));
        for (String k : new String[]{"userName", "gasMeterNumber", "address"}) o.addProperty(k, dev == null ? "" : str(dev, k));
        return o;
    }

    private static JsonArray photos(String json) {
        try {
            JsonElement e = JsonParser.parseString(json);
            return e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
        } catch (RuntimeException e) {
            return new JsonArray();
        }
    }
}
