/*
 * Sets its own layout and title, then loads the intent's web extra into the WebView in initData.
 * The layout must hold a back view, because BaseActivity wires it after initData.
 */
package com.cytelio.splash;

import android.webkit.WebView;
import android.widget.TextView;

import com.cytelio.app.BaseActivity;
import com.cytelio.app.R;

/** 网页：显示 extra "web" 给出的页面 */
public class YingdaoWebActivity extends BaseActivity {

    @Override
    protected void initView() {
        setContentView(R.layout.activity_yingdao_web);
        ((TextView) findViewById(R.id.title)).setText(getTitle());
    }

    @Override
    protected void initData() {
        ((WebView) findViewById(R.id.yingdao_webview)).loadUrl(getIntent().getStringExtra("web"));
    }
}
