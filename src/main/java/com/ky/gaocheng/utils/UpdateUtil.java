/*
 * Compares dotted version strings numerically, segment by segment.
 */
package com.ky.gaocheng.utils;

/**
 * 版本更新
 */
public class UpdateUtil {

    /**
     * 比较版本号（如 1.2.10 与 1.2.9，逐段按数字比较）
     *
     * @return 1 服务器版本较新（需更新），0 相同，-1 本地版本较新
     */
    public static int versionComparison(String serverVersion, String appVersion) {
        String[] server = serverVersion == null ? new String[0] : serverVersion.trim().split("\\.");
        String[] app = appVersion == null ? new String[0] : appVersion.trim().split("\\.");
        // Missing segments count as 0, so "1.2" equals "1.2.0", and "1.2.10" against "1.2.9"
        // returns 1 because 10 > 9; a null version acts as all zeros.
        for (int i = 0; i < Math.max(server.length, app.length); i++) {
            int s = i < server.length ? number(server[i]) : 0;
            int a = i < app.length ? number(app[i]) : 0;
            if (s != a) {
                return s > a ? 1 : -1;
            }
        }
        return 0;
    }

    //取开头的数字部分，如 "3-beta" 为 3
    private static int number(String part) {
        int n = 0;
        // Stops once n reaches 100000000, so at most 9 digits are read and n stays within int
        // range; a segment that starts with a non-digit gives 0.
        for (int i = 0; i < part.length() && Character.isDigit(part.charAt(i)) && n < 100000000; i++) {
            n = n * 10 + (part.charAt(i) - '0');
        }
        return n;
    }
}
