/*
 * Helpers for writing JSON text: a table of escape sequences indexed by character code,
 * escapeString, which writes a quoted and escaped string into a StringBuilder, and a
 * case-insensitive boolean parser.
 */
package json;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class JsonKt {

    // Escape sequence for every character that has to be escaped inside a JSON string
    public static final String[] escapeStrings;

    static {
        String[] table = new String[93];
        for (int i = 0; i < 32; i++) {
            table[i] = "\\u" + hexDigit(i >> 12) + hexDigit(i >> 8) + hexDigit(i >> 4) + hexDigit(i);
        }
        table[34] = "\\\"";
        table[92] = "\\\\";
        table[9] = "\\t";
        table[8] = "\\b";
        table[10] = "\\n";
        table[13] = "\\r";
        table[12] = "\\f";
        escapeStrings = table;
        byte[] escapeChars = new byte[93];
        for (int i = 0; i < 32; i++) {
            escapeChars[i] = 1;
        }
        escapeChars[34] = 34;
        escapeChars[92] = 92;
        escapeChars[9] = 116;
        escapeChars[8] = 98;
        escapeChars[10] = 110;
        escapeChars[13] = 114;
        escapeChars[12] = 102;
    }

    public static final void escapeString(StringBuilder sb, String str) {
        Intrinsics.checkNotNullParameter(str, "value");
        sb.append('\"');
        int length = str.length();
        int lastPos = 0;
        // Unescaped runs are copied in bulk between escapes; for example, a"b is written as "a\"b"
        // including the surrounding quotes.
        for (int i = lastPos; i < length; i++) {
            char ch = str.charAt(i);
            String[] table = escapeStrings;
            if (ch < table.length && table[ch] != null) {
                sb.append(str, lastPos, i);
                sb.append(table[ch]);
                lastPos = i + 1;
            }
        }
        if (lastPos != 0) {
            sb.append(str, lastPos, str.length());
        } else {
            sb.append(str);
        }
        sb.append('\"');
    }

    public static final char hexDigit(int value) {
        // Only the low four bits count: 0 to 9 map to '0' to '9', and 10 to 15 map to 'a' to 'f'.
        return (char) ((value & 15) < 10 ? (value & 15) + 48 : ((value & 15) - 10) + 97);
    }

    public static final Boolean toBooleanOrNull(String str) {
        Intrinsics.checkNotNullParameter(str, "<this>");
        // The comparison ignores case: "TRUE" gives true, "False" gives false, and anything else,
        // such as "yes", gives null.
        if (StringsKt.equals(str, "true", true)) {
            return true;
        }
        return StringsKt.equals(str, "false", true) ? false : null;
    }
}
