/*
 * Binds VphoneFragment's fourteen view fields (buttons, layouts, text views and a switch) to the
 * views found under source, and sets every one of them back to null in unbind. Each field is
 * looked up by its own id and checked against the declared type. A layout missing any of these ids
 * therefore fails at bind time rather than on first use. unbind throws IllegalStateException on a
 * second call.
 */
package com.valtavio.vphone.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtavio.vphone.R;

public class VphoneFragment_ViewBinding implements Unbinder {
  private VphoneFragment target;

  public VphoneFragment_ViewBinding(VphoneFragment target, View source) {
    this.target = target;

    target.vp_time_btn = Utils.findRequiredViewAsType(source, R.id.vp_time_btn, "field 'vp_time_btn'", Button.class);
    target.contact_layout = Utils.findRequiredViewAsType(source, R.id.contact_layout, "field 'contact_layout'", LinearLayout.class);
    // user_name is bound here as a TextView, while RegisterFragment_ViewBinding binds the same id
    // as a TextInputEditText; each binding searches only the source view it was given.
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.userPhone = Utils.findRequiredViewAsType(source, R.id.user_phone, "field 'userPhone'", TextView.class);
    target.vibratorSwitch = Utils.findRequiredViewAsType(source, R.id.vp_vibrator_sw, "field 'vibratorSwitch'", Switch.class);
    target.saveBtn = Utils.findRequiredViewAsType(source, R.id.vp_save_btn, "field 'saveBtn'", Button.class);
    // The four LinearLayout fields vp_ldzt, vp_thyy, vp_ldls and vp_ldgsd take their names
    // directly from their view ids.
    target.vp_ldzt = Utils.findRequiredViewAsType(source, R.id.vp_ldzt, "field 'vp_ldzt'", LinearLayout.class);
    target.vp_thyy = Utils.findRequiredViewAsType(source, R.id.vp_thyy, "field 'vp_thyy'", LinearLayout.class);
    target.vp_ldls = Utils.findRequiredViewAsType(source, R.id.vp_ldls, "field 'vp_ldls'", LinearLayout.class);
    target.vp_ldgsd = Utils.findRequiredViewAsType(source, R.id.vp_ldgsd, "field 'vp_ldgsd'", LinearLayout.class);
    target.audioNameTv = Utils.findRequiredViewAsType(source, R.id.vp_audio_name, "field 'audioNameTv'", TextView.class);
    target.ringNameTv = Utils.findRequiredViewAsType(source, R.id.vp_ring_name, "field 'ringNameTv'", TextView.class);
    target.themeNameTv = Utils.findRequiredViewAsType(source, R.id.vp_theme_name, "field 'themeNameTv'", TextView.class);
    target.userCity = Utils.findRequiredViewAsType(source, R.id.user_city, "field 'userCity'", TextView.class);
  }

  @Override
  public void unbind() {
    VphoneFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are released in the same order the constructor bound them, so each bound field is
    // cleared.
    target.vp_time_btn = null;
    target.contact_layout = null;
    target.userName = null;
    target.userPhone = null;
    target.vibratorSwitch = null;
    target.saveBtn = null;
    target.vp_ldzt = null;
    target.vp_thyy = null;
    target.vp_ldls = null;
    target.vp_ldgsd = null;
    target.audioNameTv = null;
    target.ringNameTv = null;
    target.themeNameTv = null;
    target.userCity = null;
  }
}
