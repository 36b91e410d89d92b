/*
 * Builds a plain-text send intent carrying the app name and Common.URL, and opens it through a
 * chooser titled with the app name; callers need a GongJuUtils instance.
 */
package com.cytelio.tools;

import android.content.Context;
import android.content.Intent;

import com.cytelio.app.R;
import com.cytelio.net.Common;

public class GongJuUtils {

    /** 分享：系统分享面板，内容为应用名和 Common.URL */
    public void setfenxiang(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.app_name) + " " + Common.URL);
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.app_name)));
    }
}
