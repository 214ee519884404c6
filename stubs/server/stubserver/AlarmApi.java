/*
 * Part of the stand-in for the company's server: alarm work orders (报警工单) of the logged-in
 * employee and the device details they show. Collections: alarmWorkOrders, devices.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class AlarmApi {
    public static void register(StubServer s) {
        // 本人的报警工单，分页；statuss 0 待处理、1 已处理（可选筛选）
        s.route("GET", "/appApi/alarmWorkOrder/queryAlarmWorkOrders", true, r -> {
            String me = r.user.get("userId").getAsString();
            String status = r.param("statuss", "");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject o : s.coll("alarmWorkOrders")) {
                if (me.equals(AcceptanceApi.str(o, "employeeId"))
                        && (status.isEmpty() || status.equals(AcceptanceApi.str(o, "statuss")))) list.add(o);
            }
            return StubServer.rows(list, r);
        });

        // 处理工单：workId, problemHandlingResults, deviceStatus, potoUrl, deviceId
        s.route("POST", "/appApi/alarmWorkOrder/modifyAlarmWorkOrder", true, r -> {
            JsonObject order = s.find("alarmWorkOrders", "workId", r.need("workId"));
            if (order == null) throw new StubServer.Fail("工单不存在");
            if (!"0".equals(AcceptanceApi.str(order, "statuss"))) throw new StubServer.Fail("该工单已处理");
            String result = r.need("problemHandlingResults");
            String deviceStatus = r.need("deviceStatus");
            if (!deviceStatus.matches("[0-3]")) throw new StubServer.Fail("设备状态不正确");
            order.addProperty("problemHandlingResults", result);
            order.addProperty("potoUrl", r.param("potoUrl", ""));
            order.addProperty("deviceStatus", deviceStatus);
            order.addProperty("handleTime", StubServer.now());
            order.addProperty("statuss", "1");
            JsonObject dev = s.find("devices", "deviceId", AcceptanceApi.str(order, "deviceId"));
            if (dev != null) dev.addProperty("deviceStatus", deviceStatus);
            return StubServer.msg(200, "处理成功");
        });

        // 设备详情：deviceId
        s.route("GET", "/appApi/device/selectDevicesInfo", true, r -> {
            JsonObject dev = s.find("devices", "deviceId", r.need("deviceId"));
            if (dev == null) throw new StubServer.Fail("设备不存在");
            return StubServer.ok(dev);
        });
    }
}
