/*
 * Validates an 18-character ID number in three steps: the pattern, the embedded birth date, and a
 * weighted check character computed over the first 17 digits.
 */
package com.ky.gaocheng.utils;

/**
 * 身份证号校验
 */
public class IDCardValidateUtils {
    private static final int[] WEIGHT = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK = "10X98765432";

    /** 18 位身份证号：格式、出生日期与末位校验码 */
    public static boolean validate_effective(String idCard) {
        if (idCard == null || !idCard.trim().toUpperCase().matches("\\d{17}[\\dX]")) {
            return false;
        }
        String id = idCard.trim().toUpperCase();
        try {
            // Characters 6 to 13 must parse as a yyyyMMdd date; for example 19901301 fails, and
            // the number is rejected.
            java.time.LocalDate.parse(id.substring(6, 14), java.time.format.DateTimeFormatter.BASIC_ISO_DATE);
        } catch (Exception e) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHT[i];
        }
        // The weighted sum mod 11 indexes CHECK; a remainder of 2 requires X, and the earlier
        // toUpperCase lets a lowercase x match.
        return CHECK.charAt(sum % 11) == id.charAt(17);
    }
}
