package com.cytelio.app;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.cytelio.dingdan.IndexfourFragment;
import com.cytelio.gerenzx.IndexMyFragment;

/** 首页：底部两个标签，订单和我的 */
public class MainActivity extends BaseActivity {

    private final Fragment dingdan = new IndexfourFragment();
    private final Fragment wode = new IndexMyFragment();
    private Fragment shown;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_main);
    }

    @Override
    protected void initData() {
        show(dingdan);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.main_tab_dingdan).setOnClickListener(this);
        findViewById(R.id.main_tab_wode).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_tab_dingdan:
                show(dingdan);
                break;
            case R.id.main_tab_wode:
                show(wode);
                break;
        }
    }

    /**
     * Hides the shown tab and shows this one, so that a tab keeps its view and is entered again (onCreateAnimation) on each show.
     * The first show replaces whatever a recreated activity got back in the container.
     */
    private void show(Fragment fragment) {
        if (fragment == shown) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (shown == null) {
            transaction.replace(R.id.main_container, fragment);
        } else if (fragment.isAdded()) {
            transaction.hide(shown).show(fragment);
        } else {
            transaction.hide(shown).add(R.id.main_container, fragment);
        }
        shown = fragment;
        transaction.commit();
    }
}
