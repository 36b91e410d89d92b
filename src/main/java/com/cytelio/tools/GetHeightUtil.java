/*
 * Looks up the platform dimension named status_bar_height at run time; getIdentifier returns 0
 * when no such resource exists.
 */
package com.cytelio.tools;

import android.content.Context;

public class GetHeightUtil {

    /** 状态栏高度（像素），系统没有时为 0 */
    public static int getztl(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
