/*
 * Looks up FeedbackFragment's submit button, content EditText and input_number TextView in the
 * given root view and assigns them to the fragment's fields; unbind releases the same three
 * references.
 */
package com.valtavio.vphone.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtavio.vphone.R;

public class FeedbackFragment_ViewBinding implements Unbinder {
  private FeedbackFragment target;

  public FeedbackFragment_ViewBinding(FeedbackFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not the requested class,
    // and the quoted field text goes into that error message.
    target.submitBtn = Utils.findRequiredViewAsType(source, R.id.fb_submit, "field 'submitBtn'", Button.class);
    target.contentEt = Utils.findRequiredViewAsType(source, R.id.fb_content, "field 'contentEt'", EditText.class);
    target.input_number = Utils.findRequiredViewAsType(source, R.id.input_number, "field 'input_number'", TextView.class);
  }

  @Override
  public void unbind() {
    FeedbackFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.submitBtn = null;
    target.contentEt = null;
    target.input_number = null;
  }
}
