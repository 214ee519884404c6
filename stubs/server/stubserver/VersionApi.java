/*
 * Part of the stand-in for the company's server: the app's update check. Collection: appVersions
 * {id, type, packageName, version, versionCode, desc (lines joined by <br>), url, isForce, apkSize, createTime};
 * the one with the highest id for the type and package is the current release.
 */
package stubserver;

import com.google.gson.JsonObject;

public class VersionApi {

    public static void register(StubServer s) {
        // 检查版本更新：type, packageName（area 不区分）；没有发布时 data 为 null
        s.route("GET", "/updateVersion", false, r -> {
            String type = r.need("type");
            String packageName = r.need("packageName");
            JsonObject latest = null;
            for (JsonObject o : s.coll("appVersions")) {
                if (type.equals(o.get("type").getAsString()) && packageName.equals(o.get("packageName").getAsString())
                        && (latest == null || o.get("id").getAsLong() > latest.get("id").getAsLong())) {
                    latest = o;
                }
            }
            return StubServer.ok(latest);
        });
    }
}
