// Stand-in for Google Play services' Preconditions.
package e2;

import android.text.TextUtils;

public final class m_2 {
    public static String c(String value) {
        if (TextUtils.isEmpty(value)) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return value;
    }
}
