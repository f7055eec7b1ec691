/*
 * Finds the recorder screen's close icon, Chronometer and record button by id, once, in the
 * constructor; starting the timer and handling taps are left to code holding the binding.
 */
package com.valtavio.vphone.databinding;

import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valtavio.vphone.R;

/** Hand-written binding for layout/activity_recorder (no variables). */
public class ActivityRecorderBinding extends HandWrittenBinding {
    @NonNull public final ImageView close;
    @NonNull public final Chronometer chronometer;
    @NonNull public final ImageView recordBtn;

    public ActivityRecorderBinding(@Nullable Object bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        close = root.findViewById(R.id.close);
        chronometer = root.findViewById(R.id.chronometer);
        recordBtn = root.findViewById(R.id.record_btn);
    }
}
