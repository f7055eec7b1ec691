/*
 * Bus event that carries phone and pwd strings; getTag returns 0.
 */
package com.valtavio.vphone.ui.event;

import com.zy.zms.common.event.IBus;

public class RegisterEvent extends IBus.AbsEvent {
    public String phone;
    public String pwd;

    @Override
    public int getTag() {
        return 0;
    }
}
