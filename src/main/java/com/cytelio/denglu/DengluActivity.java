/*
 * Login screen: it reads the phone and password fields, posts them as a JSON object to
 * Common.Login through HttpUtils, and handles the reply on the main thread. A reply with status 1
 * stores the user's id, nickname and head image in ACache, where other code can read them, and
 * then closes the screen. Any other status shows the server's msg as a toast and keeps the screen
 * open.
 */
package com.cytelio.denglu;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cytelio.app.BaseActivity;
import com.cytelio.app.R;
import com.cytelio.net.ACache;
import com.cytelio.net.Common;
import com.cytelio.net.HttpUtils;
import com.cytelio.net.TextCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/** 登录 */
public class DengluActivity extends BaseActivity {
    private EditText phone, password;

    @Override
    protected void initView() {
        // Uses its own layout instead of activity_base, so it sets the title itself; the layout
        // must still hold a back view, because super.initListener wires it.
        setContentView(R.layout.activity_denglu);
        ((TextView) findViewById(R.id.title)).setText(getTitle());
        phone = findViewById(R.id.denglu_phone);
        password = findViewById(R.id.denglu_password);
    }

    @Override
    protected void initListener() {
        super.initListener();
        findViewById(R.id.denglu_button).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.denglu_button) {
            denglu();
        } else {
            super.onClick(v);
        }
    }

    private void denglu() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("phone", phone.getText().toString());
            jsonObject.put("password", password.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.post(this, Common.Login, jsonObject, new TextCallBack() {
            @Override
            protected void onSuccess(String text) {
                try {
                    JSONObject json = new JSONObject(text);
                    // Only status 1 counts as success. Each getString throws JSONException when
                    // its key is missing, so a later missing field still leaves the earlier ones
                    // stored and the screen open.
                    if (json.getInt("status") == 1) {
                        JSONObject data = json.getJSONObject("data");
                        ACache aCache = ACache.get(DengluActivity.this);
                        aCache.put("id", data.getString("id"));
                        aCache.put("nickname", data.getString("nickname"));
                        aCache.put("headimg", data.getString("headimg"));
                        finish();
                    } else {
                        Toast.makeText(DengluActivity.this, json.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onFailure(ResponseException e) {
            }
        });
    }
}
