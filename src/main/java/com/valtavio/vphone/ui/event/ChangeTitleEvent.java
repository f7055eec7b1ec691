/*
 * Bus event that carries a title string set through the constructor. HistoryFragment posts one
 * before each navigation to a record screen.
 */
package com.valtavio.vphone.ui.event;

import com.zy.zms.common.event.IBus;

public class ChangeTitleEvent extends IBus.AbsEvent {
    public String title;

    public ChangeTitleEvent(String title) {
        this.title = title;
    }

    @Override
    public int getTag() {
        return 0;
    }
}
