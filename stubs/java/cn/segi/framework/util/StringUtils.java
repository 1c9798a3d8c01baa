// Stand-in for the vendor framework cn.segi.framework (not served): string checks.
package cn.segi.framework.util;

public final class StringUtils {
    private StringUtils() {
    }

    /** True for null, "" and blank text. */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    /** True when the text is an http or https address. */
    public static boolean isHttp(String s) {
        if (s == null) {
            return false;
        }
        String t = s.trim().toLowerCase();
        return t.startsWith("http://") || t.startsWith("https://");
    }
}
