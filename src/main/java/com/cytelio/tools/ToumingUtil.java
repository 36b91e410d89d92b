/*
 * Adds the translucent-status flag to the activity's window, so content can draw behind the status
 * bar.
 */
package com.cytelio.tools;

import android.app.Activity;
import android.view.WindowManager;

public class ToumingUtil {

    /** 沉浸式：透明状态栏 */
    public static void touming(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
}
