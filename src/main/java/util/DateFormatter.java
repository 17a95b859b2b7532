/*
 * Turns backend date strings into the user-facing Chinese form by counting their digits. The
 * two-argument form joins two such dates with "至".
 */
package util;

/**
 * Dates of the backend ("yyyyMMdd", "yyyy-MM-dd" or a month "yyyyMM") as shown to the user.
 */
public class DateFormatter {

    /** "20190305" or "2019-03-05" → "2019年03月05日"; "201903" → "2019年03月"; other text stays. */
    public static String format(String date) {
        if (date == null) return "";
        // Drops every non-digit without checking the values. "ab12-34-5678x" becomes 12345678 and
        // is shown as 1234年56月78日.
        String digits = date.replaceAll("[^0-9]", "");
        if (digits.length() == 8) {
            return digits.substring(0, 4) + "年" + digits.substring(4, 6) + "月" + digits.substring(6) + "日";
        }
        if (digits.length() == 6) {
            return digits.substring(0, 4) + "年" + digits.substring(4) + "月";
        }
        // Any other count of digits returns the original text unchanged, separators included.
        return date;
    }

    /** A range of two dates; one date when both are the same. */
    public static String format(String start, String end) {
        // A null start shows only the end. Null for both gives "".
        if (start == null || start.equals(end)) return format(end);
        return format(start) + "至" + format(end);
    }
}
