/*
 * Bus event that carries a CallRecordBean in a public field; getTag returns 0.
 */
package com.valtavio.vphone.ui.event;

import com.valtavio.vphone.dao.CallRecordBean;
import com.zy.zms.common.event.IBus;

public class RecordEditEvent extends IBus.AbsEvent {
    public CallRecordBean recordBean;
    @Override
    public int getTag() {
        return 0;
    }
}
