/*
 * Takes free-text feedback and sends it with the fixed category "功能建议". A text watcher keeps the
 * counter under the box up to date, and feed checks the text before it posts it. A successful post
 * shows a toast and closes the screen.
 */
package com.valtavio.vphone.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.valtavio.vphone.R;
import com.valtavio.vphone.network.NetWorkApi;
import com.valtavio.vphone.ui.view.ZNavBar;
import com.valtavio.vphone.util.ToastUtil;

/**
 * Feedback screen of the mine page: the text (at most 200 characters, counted below it) goes to
 * guest_book_add as a suggestion; an empty text is refused.
 */
public class FeedBackActivity extends BaseActivity<Object> {

    @BindView(R.id.navbar)
    ZNavBar navBar;

    @BindView(R.id.fb_submit)
    Button submitBtn;

    @BindView(R.id.fb_content)
    EditText contentEt;

    @BindView(R.id.input_number)
    TextView input_number;

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        navBar.setBackOnClickListenser(v -> finish());
        submitBtn.setOnClickListener(v -> feed());
        contentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows the current length against 200; for example, 15 characters
                // show "15/200". This code counts but does not cut the text.
                input_number.setText(s.length() + "/200");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public Object newP() {
        return null;
    }

    private void feed() {
        String desc = contentEt.getText().toString();
        // Only a zero-length text is refused; text made only of spaces is still sent.
        if (TextUtils.isEmpty(desc)) {
            Toast.makeText(this, "请填写反馈内容", Toast.LENGTH_SHORT).show();
            return;
        }
        // The error handler is empty, so a failed post shows nothing and leaves the screen open
        // with the text.
        NetWorkApi.INSTANCE.guestBookAdd(this, "功能建议", desc)
                .subscribe(s -> {
                    ToastUtil.show("反馈成功");
                    finish();
                }, throwable -> {
                });
    }
}
