/*
 * Binds VsmsFragment's eleven view fields to views under source, and nulls them all in unbind.
 * These include a message EditText, two switches, a radio group with two radio buttons and a save
 * button. Lookups fail fast when an id is missing or has the wrong type, and a second unbind
 * throws IllegalStateException.
 */
package com.valtavio.vphone.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtavio.vphone.R;

public class VsmsFragment_ViewBinding implements Unbinder {
  private VsmsFragment target;

  public VsmsFragment_ViewBinding(VsmsFragment target, View source) {
    this.target = target;

    target.contact_layout = Utils.findRequiredViewAsType(source, R.id.contact_layout, "field 'contact_layout'", LinearLayout.class);
    target.vs_time_btn = Utils.findRequiredViewAsType(source, R.id.vs_time_btn, "field 'vs_time_btn'", Button.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.userPhone = Utils.findRequiredViewAsType(source, R.id.user_phone, "field 'userPhone'", TextView.class);
    target.smsContent = Utils.findRequiredViewAsType(source, R.id.sms_content, "field 'smsContent'", EditText.class);
    // The switch ids here carry an sms_ prefix, unlike VphoneFragment's vp_vibrator_sw, so the two
    // fragments' vibratorSwitch fields are bound to different ids.
    target.vibratorSwitch = Utils.findRequiredViewAsType(source, R.id.sms_vibrator_sw, "field 'vibratorSwitch'", Switch.class);
    target.ringSwitch = Utils.findRequiredViewAsType(source, R.id.sms_ring_sw, "field 'ringSwitch'", Switch.class);
    // typeRadioBtn is typed as the RadioGroup sms_type, not as a RadioButton; the sms_send and
    // sms_recv buttons are bound separately as sendRadioBtn and recvRadioBtn.
    target.typeRadioBtn = Utils.findRequiredViewAsType(source, R.id.sms_type, "field 'typeRadioBtn'", RadioGroup.class);
    target.saveBtn = Utils.findRequiredViewAsType(source, R.id.vsms_save_btn, "field 'saveBtn'", Button.class);
    target.sendRadioBtn = Utils.findRequiredViewAsType(source, R.id.sms_send, "field 'sendRadioBtn'", RadioButton.class);
    target.recvRadioBtn = Utils.findRequiredViewAsType(source, R.id.sms_recv, "field 'recvRadioBtn'", RadioButton.class);
  }

  @Override
  public void unbind() {
    VsmsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contact_layout = null;
    target.vs_time_btn = null;
    target.userName = null;
    target.userPhone = null;
    target.smsContent = null;
    target.vibratorSwitch = null;
    target.ringSwitch = null;
    target.typeRadioBtn = null;
    target.saveBtn = null;
    target.sendRadioBtn = null;
    target.recvRadioBtn = null;
  }
}
