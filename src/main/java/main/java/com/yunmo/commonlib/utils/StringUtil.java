package main.java.com.yunmo.commonlib.utils;

/**
 * 字符串判空
 */
public class StringUtil {

    /**
     * null, an empty or blank string and the text "null" (what a JSON null becomes through
     * optString) count as empty.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0 || "null".equalsIgnoreCase(str.trim());
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }
}
