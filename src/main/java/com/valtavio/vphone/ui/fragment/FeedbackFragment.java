/*
 * Collects feedback text of up to 200 characters, with a live count, and submits it through
 * NetWorkApi.guestBookAdd under the category 功能建议. The text watcher updates the count on each edit
 * and trims input past the limit. The submit button runs feed(), which rejects empty text and
 * toasts the success text or the error message from the request.
 */
package com.valtavio.vphone.ui.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import com.valtavio.vphone.R;
import com.valtavio.vphone.base.BaseFragment;
import com.valtavio.vphone.databinding.FragmentFeedBinding;
import com.valtavio.vphone.network.NetWorkApi;
import com.valtavio.vphone.util.ToastUtil;

public class FeedbackFragment extends BaseFragment<FragmentFeedBinding> implements View.OnClickListener {
    public FeedbackFragment() {
        super(R.layout.fragment_feed);
    }

    @Override
    protected void onInitView() {
        // The submit button is the only view routed to onClick, which calls feed() for that id.
        binding.fbSubmit.setOnClickListener(this::onClick);
        binding.fbContent.addTextChangedListener(mTextWatcher);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fb_submit) {
            feed();
        }
    }
    Dialog progressDialog;
    private void feed() {
        String desc = binding.fbContent.getText().toString();
        // TextUtils.isEmpty checks only for null or zero length, so text made of spaces still gets
        // submitted.
        if (TextUtils.isEmpty(desc)) {
            Toast.makeText(getMContext(), "请填写反馈内容", Toast.LENGTH_SHORT).show();
            return;
        }
        // The fragment itself is passed as the first argument. Success shows a fixed toast, and
        // failure shows the throwable's message.
        NetWorkApi.INSTANCE.guestBookAdd(this, "功能建议", desc)
                .subscribe(s -> {
                    ToastUtil.show("反馈成功");
                }, throwable -> {
                    ToastUtil.show(throwable.getMessage());
                });
    }

    /**
     * Dismisses progressDialog, then toasts either success or the failure text with the error
     * appended.
     */
    public void showFeedResult(boolean result, String error) {
        progressDialog.dismiss();
        if (result) {
            Toast.makeText(getContext(), "反馈成功", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getContext(), "反馈失败:" + error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * beforeTextChanged stores the text in temp, onTextChanged refreshes the count label and
     * afterTextChanged trims the text when temp is longer than MAX_NUM.
     */
    TextWatcher mTextWatcher =new TextWatcher() {
        private static final int MAX_NUM = 200;// 最大字数
        private static final String TAG_NUM = "/200";//统计字符数
        private CharSequence temp;
        private int editStart;
        private int editEnd;

        /**
         * 记录输入之前输入框的状态
         * @param s 输入前的字符
         * @param start 输入前开始的位置
         * @param count 被替换的字符数
         * @param after 替换新的字符数
         */
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            temp = s;// 实时记录输入的字符
            // Every edit resets the text color to black.
            binding.fbContent.setTextColor(Color.BLACK);
        }



        /**
         * @param s 输入中的字符
         * @param start 输入中开始的位置
         * @param before 替换前的字符数
         * @param count 替换新的字符数
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if(s.length() != 0) {// 已有输入时显示当前字符数
                // For example, 15 characters show as 15/200.
                String str = String.valueOf(s.length()) + TAG_NUM;
                    // 实时更新底部的提示字符数
                    binding.inputNumber.setText(str);
            } else {
                binding.inputNumber.setText("0" + TAG_NUM);// 提示字符数置为0
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            editStart = binding.fbContent.getSelectionStart();
            editEnd = binding.fbContent.getSelectionEnd();

            // Over the limit, the character just before the cursor is deleted and the trimmed text
            // is set back. For example, typing a 201st character with the cursor at 201 deletes
            // the range 200 to 201.
            if (temp.length() > MAX_NUM) {
                Toast.makeText(getActivity(), "超过输入最大数量限制", Toast.LENGTH_SHORT).show();
                s.delete(editStart - 1, editEnd);
                binding.fbContent.setText(s);
                binding.fbContent.setSelection(editStart);
            }
        }
    };
}
