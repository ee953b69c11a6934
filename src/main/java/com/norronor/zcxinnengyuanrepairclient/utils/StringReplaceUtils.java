/*
 * Masks parts of a string with asterisks, either by an index range or by how many characters to
 * keep at each end; both paths build the stars with one shared helper.
 */
package com.norronor.zcxinnengyuanrepairclient.utils;

/**
 * 字符串打码
 */
public class StringReplaceUtils {

    /**
     * 把下标 begin 到 end（不含）之间的字符换成 *，例如 ("张三丰", 1, 3) 得到 "张**"
     */
    public static String getStarString(String content, int begin, int end) {
        if (content == null) {
            return "";
        }
        if (begin < 0) {
            begin = 0;
        }
        if (end > content.length()) {
            end = content.length();
        }
        // After clamping, an empty or reversed range leaves the text unchanged; e.g. ("abc", 2, 1)
        // returns "abc".
        if (begin >= end) {
            return content;
        }
        return content.substring(0, begin) + stars(end - begin) + content.substring(end);
    }

    /**
     * 保留前 frontNum 位和后 endNum 位，中间换成 *，例如 ("13812345678", 2, 4) 得到 "13*****5678"
     */
    public static String getStarString2(String content, int frontNum, int endNum) {
        if (content == null) {
            return "";
        }
        // When the kept ends would cover the whole string, nothing is masked: ("abcd", 2, 2)
        // returns "abcd", so a masked result always has at least one star.
        if (frontNum < 0 || endNum < 0 || frontNum + endNum >= content.length()) {
            return content;
        }
        return content.substring(0, frontNum) + stars(content.length() - frontNum - endNum)
                + content.substring(content.length() - endNum);
    }

    private static String stars(int count) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < count; i++) {
            builder.append('*');
        }
        return builder.toString();
    }
}
