/*
 * Template for screens: a subclass overrides any of the three hooks. Because initListener runs
 * after initView, the back view it wires must exist in whatever layout initView set. Subclasses
 * that keep back handling call super.initListener and pass clicks they do not handle to
 * super.onClick, which finishes the screen.
 */
package com.cytelio.app;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

/**
 * 所有页面的基类：onCreate 里依次调用 initView、initData、initListener。
 * 默认是一个只有标题栏（返回、标题取自清单里的 label）的页面。
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
        initListener();
    }

    protected void initView() {
        setContentView(R.layout.activity_base);
        ((TextView) findViewById(R.id.title)).setText(getTitle());
    }

    protected void initData() {
    }

    protected void initListener() {
        findViewById(R.id.back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        }
    }
}
