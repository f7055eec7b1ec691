/*
 * Bus event that carries an error code and a message; getTag returns 0.
 */
package com.valtavio.vphone.ui.event;

import com.zy.zms.common.event.IBus;

/**
 * 充值事件
 */
public class PayEvent  extends IBus.AbsEvent {

    public int errCode;
    public String msg;

    @Override
    public int getTag() {
        return 0;
    }
}
