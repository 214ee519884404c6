/*
 * Part of the stand-in for the company's server: risk control (风险管控) of an assessed risk.
 * Collection: riskAssessments.
 */
package stubserver;

import com.google.gson.JsonObject;

public class RiskApi {
    public static void register(StubServer s) {
        // 风险详情：riskAssessmentId
        s.route("GET", "/appApi/riskAssessment/riskManagementDetails", true, r -> StubServer.ok(risk(s, r.need("riskAssessmentId"))));

        // 管控提交：id, shouldItBePostponed（1 延期：extensionDate；0 不延期：controlStatus 2/3 与 controlMeasures）
        s.route("POST", "/appApi/riskAssessment/riskControlSubmission", true, r -> {
            JsonObject risk = risk(s, r.need("id"));
            String postpone = r.need("shouldItBePostponed");
            String status = r.need("controlStatus");
            if ("1".equals(postpone) && "1".equals(status)) {
                String date = r.need("extensionDate");
                if (!date.matches("\\d{4}-\\d{2}-\\d{2}.*")) throw new StubServer.Fail("延期时间格式不正确");
                risk.addProperty("extensionDate", date);
            } else if (postpone.matches("[01]") && status.matches("[23]")) {
                risk.addProperty("controlMeasures", r.need("controlMeasures"));
            } else {
                throw new StubServer.Fail("管控状态不正确");
            }
            risk.addProperty("shouldItBePostponed", postpone);
            risk.addProperty("controlStatus", status);
            risk.addProperty("supervisionStatus", "2");
            risk.addProperty("reasonForRejection", "");
            risk.addProperty("submitTime", StubServer.now());
            return StubServer.msg(200, "提交成功");
        });
    }

    private static JsonObject risk(StubServer s, String id) {
        JsonObject risk = s.find("riskAssessments", "id", id);
        if (risk == null) throw new StubServer.Fail("风险不存在");
        return risk;
    }
}
