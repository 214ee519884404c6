/*
 * Part of the stand-in for the company's server: SMS codes, the logins (SMS code, staff password,
 * fingerprint), the logged-in user's info and logout. There is no SMS gateway: codes are printed.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.security.SecureRandom;

public class LoginApi {
    private static final long CODE_TTL = 5 * 60 * 1000; // 验证码 5 分钟有效（存于 smsCodes / smsVerified）
    private static final SecureRandom RANDOM = new SecureRandom();

    public static void register(StubServer s) {
        // 发送验证码：/appApi/getSmsCode/{phone}
        s.route("GET", "/appApi/getSmsCode/", false, r -> {
            String phone = r.rest;
            if (!phone.matches("1\\d{10}")) throw new StubServer.Fail("手机号格式不正确");
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            s.coll("smsCodes").remove(s.find("smsCodes", "phone", phone));
            s.coll("smsCodes").add(stamp(phone, code));
            System.out.println("[短信] " + phone + " 验证码：" + code);
            return StubServer.msg(200, "验证码已发送");
        });

        // 验证码登录：code, phoneCode；没有该手机号的用户时新建普通用户
        s.route("POST", "/appApi/verifyCode", false, r -> {
            String phone = r.need("phoneCode");
            check(s, phone, r.need("code"));
            JsonObject user = s.find("users", "phonenumber", phone);
            if (user == null) {
                user = new JsonObject();
                user.addProperty("userId", s.nextId("users", "userId"));
                user.addProperty("userName", phone);
                user.addProperty("nickName", "用户" + phone.substring(7));
                user.addProperty("phonenumber", phone);
                user.addProperty("userType", "ordinary_users");
                user.addProperty("roleGroup", "普通用户");
                user.addProperty("postGroup", "");
                user.addProperty("roleIdGroup", "5");
                user.addProperty("appMenu", "");
                user.addProperty("createTime", StubServer.now());
                s.coll("users").add(user);
            }
            return login(s, user);
        });

        // 员工账号密码登录：JSON {username, password}
        s.route("POST", "/appApi/login", false, r -> {
            JsonObject user = s.find("users", "userName", r.need("username"));
            if (user == null || !user.has("password") || !user.get("password").getAsString().equals(r.need("password"))) {
                throw new StubServer.Fail("用户不存在/密码错误");
            }
            return login(s, user);
        });

        // 指纹登录：deviceId, phoneCode（已登录过的手机号）
        s.route("POST", "/appApi/fingerprintLogin", false, r -> {
            r.need("deviceId");
            JsonObject user = s.find("users", "phonenumber", r.need("phoneCode"));
            if (user == null) throw new StubServer.Fail("用户不存在");
            return login(s, user);
        });

        // 当前登录用户
        s.route("GET", "/appApi/getUserInfo", true, r -> {
            JsonObject data = r.user.deepCopy();
            data.remove("password");
            JsonObject out = StubServer.ok(data);
            for (String k : new String[]{"postGroup", "roleGroup", "roleIdGroup", "appMenu"}) {
                out.add(k, data.remove(k));
            }
            return out;
        });

        // 退出登录：作废 token
        s.route("POST", "/appApi/logout", true, r -> {
            s.tokens.remove(r.header("Authorization"));
            return StubServer.msg(200, "退出成功");
        });

        // 业务中的短信核验（客户确认）：phoneCode, code
        s.route("POST", "/appApi/verificationCode", true, r -> {
            String phone = r.need("phoneCode");
            check(s, phone, r.need("code"));
            s.coll("smsVerified").remove(s.find("smsVerified", "phone", phone));
            s.coll("smsVerified").add(stamp(phone, null));
            return StubServer.msg(200, "验证成功");
        });
    }

    /** 该手机号是否刚通过短信核验（一次有效） */
    public static boolean takeVerified(StubServer s, String phone) {
        JsonObject v = s.find("smsVerified", "phone", phone);
        s.coll("smsVerified").remove(v);
        return fresh(v);
    }

    private static void check(StubServer s, String phone, String code) {
        JsonObject c = s.find("smsCodes", "phone", phone);
        if (!fresh(c)) throw new StubServer.Fail("验证码已失效，请重新获取");
        if (!c.get("code").getAsString().equals(code.trim())) throw new StubServer.Fail("验证码错误");
        s.coll("smsCodes").remove(c);
    }

    private static JsonObject stamp(String phone, String code) {
        JsonObject o = new JsonObject();
        o.addProperty("phone", phone);
        o.addProperty("code", code);
        o.addProperty("time", System.currentTimeMillis());
        return o;
    }

    private static boolean fresh(JsonObject o) {
        return o != null && System.currentTimeMillis() - o.get("time").getAsLong() < CODE_TTL;
    }

    private static JsonObject login(StubServer s, JsonObject user) {
        user.addProperty("loginDate", StubServer.now());
        JsonObject out = StubServer.msg(200, "登录成功");
        out.addProperty("token", s.newToken(user));
        return out;
    }
}
