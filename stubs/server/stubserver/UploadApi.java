/*
 * Part of the stand-in for the company's server: file upload (multipart part "file"), kept in
 * memory and served back under /profile/upload/{name}.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

public class UploadApi {
    public static void register(StubServer s) {
        Map<String, byte[]> stored = new HashMap<>();

        // 上传文件：回答 url（本服务地址下）和 fileName
        s.route("POST", "/appApi/common/upload", true, r -> {
            byte[] file = r.files.get("file");
            if (file == null || file.length == 0) throw new StubServer.Fail("上传文件不能为空");
            String orig = r.fileNames.get("file");
            String ext = orig.contains(".") ? orig.substring(orig.lastIndexOf('.')) : "";
            String name = System.currentTimeMillis() + "_" + (stored.size() + 1) + ext;
            stored.put(name, file);
            String path = "/profile/upload/" + name;
            JsonObject out = StubServer.msg(200, "操作成功");
            out.addProperty("url", "http://" + r.header("Host") + path);
            out.addProperty("fileName", path);
            out.addProperty("originalFilename", orig);
            return out;
        });

        // 取回上传的文件
        s.route("GET", "/profile/upload/", false, r -> {
            byte[] file = stored.get(r.rest);
            if (file == null) throw new StubServer.Fail("文件不存在");
            String type = URLConnection.guessContentTypeFromName(r.rest);
            return new StubServer.Raw(type == null ? "application/octet-stream" : type, file);
        });
    }
}
