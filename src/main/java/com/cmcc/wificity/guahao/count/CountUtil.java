/*
 * Forwards to StatisticsHelper, which builds event text and records it.
 */
package com.cmcc.wificity.guahao.count;

import android.content.Context;

/** {@link StatisticsHelper} under the names SelectDepartmentFragment uses. */
public final class CountUtil {
    private CountUtil() {
    }

    /**
     * Returns event text, not a URL: ("Dept", "x", "click") gives "guahao|Dept|x|click".
     */
    public static String getGuaHaoUrl(String page, String param, String action) { return StatisticsHelper.buildEvent(page, param, action); }

    public static void sendCount(Context context, String event) { StatisticsHelper.report(context, event); }
}
