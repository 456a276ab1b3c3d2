/*
 * Sends the trimmed text as content, together with any params a subclass added, to path, and
 * closes on success. ComplainActivity reuses it by changing path and params in initData, which
 * BaseActivity runs after initView has wired the button.
 */
package com.welverex.majiabao.setting.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.common.sns.bean.BaseBean;
import com.common.sns.callback.HttpCallback;
import com.common.sns.http.HttpManager;
import com.google.gson.Gson;
import com.welverex.majiabao.R;
import com.welverex.majiabao.base.BaseActivity;

import java.util.HashMap;

/**
 * Feedback: submits the text as content to path, with params; an empty text is refused.
 */
public class VestFeedbackActivity extends BaseActivity {
    /**
     * Shared with subclasses and kept between submits, so content is overwritten each time and
     * other entries stay.
     */
    protected final HashMap<String, String> params = new HashMap<>();
    /**
     * Default endpoint; a subclass may replace it in initData before any submit.
     */
    protected String path = "api/User.Feedback/add";
    private EditText et_content;

    @Override
    public int initContentView() {
        return R.layout.activity_submit_mj;
    }

    @Override
    public void initView() {
        et_content = findViewById(R.id.et_content);
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    @Override
    public void initData() {
        setTitleBar(getString(R.string.feedback));
    }

    private void submit() {
        // Trimmed first, so text of only spaces counts as empty and is refused.
        String content = et_content.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(this, "请输入内容", Toast.LENGTH_SHORT).show();
            return;
        }
        // Put last so content always holds the current text.
        params.put("content", content);
        HttpManager.getInstance().request(new HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                BaseBean bean = new Gson().fromJson((String) data, BaseBean.class);
                if ("0".equals(bean.getCode())) {
                    Toast.makeText(VestFeedbackActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                    // Closes only after the server reports code "0".
                    finish();
                } else {
                    Toast.makeText(VestFeedbackActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFail(Object data) {
                // Network and non-200 failures get a generic message instead of the server's.
                Toast.makeText(VestFeedbackActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
            }
        }, "post", params, path);
    }
}
