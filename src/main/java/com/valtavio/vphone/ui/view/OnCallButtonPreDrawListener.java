/*
 * Centers a call button horizontally inside a control view and shows it once both views have been
 * measured. onPreDraw cancels drawing while either width is 0, then sets equal left and top
 * margins, makes the button visible and unregisters itself.
 */
package com.valtavio.vphone.ui.view;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

public class OnCallButtonPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
	View control;
	View callButton;

	public OnCallButtonPreDrawListener(View control, View callButton) {
		this.control = control;
		this.callButton = callButton;
	}

	@Override
	public boolean onPreDraw() {
		int conWidth = control.getWidth();
		int btnWidth = callButton.getWidth();

		if (conWidth != 0 && btnWidth != 0) {
			// A control 200 px wide and a button 120 px wide give a margin of 40, used for both
			// left and top.
			int margin = (conWidth - btnWidth) / 2;

			// The cast requires the button's parent to be a RelativeLayout.
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) callButton
					.getLayoutParams();
			lp.leftMargin=margin;
			lp.topMargin = margin;
			callButton.setLayoutParams(lp);
			callButton.setVisibility(View.VISIBLE);
			callButton.getViewTreeObserver().removeOnPreDrawListener(this);

			return true;
		}

		// Returning false cancels this drawing pass, so nothing is drawn until both sizes are
		// known.
		return false;
	}

}
