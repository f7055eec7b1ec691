/*
 * Bus event that carries a tab index; getTag returns 0.
 */
package com.valtavio.vphone.ui.event;

import com.zy.zms.common.event.IBus;

public class ChangeTabEvent extends IBus.AbsEvent {
    public int tabIndex;

    @Override
    public int getTag() {
        return 0;
    }
}
