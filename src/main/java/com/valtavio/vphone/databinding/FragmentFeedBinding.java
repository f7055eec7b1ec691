/*
 * Finds the feed layout's EditText, a TextView and a Button by id in the constructor; no listener
 * or text watcher is attached here, so counting input or submitting is done elsewhere.
 */
package com.valtavio.vphone.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valtavio.vphone.R;

/** Hand-written binding for layout/fragment_feed (no variables). */
public class FragmentFeedBinding extends HandWrittenBinding {
    @NonNull public final EditText fbContent;
    @NonNull public final TextView inputNumber;
    @NonNull public final Button fbSubmit;

    public FragmentFeedBinding(@Nullable Object bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        fbContent = root.findViewById(R.id.fb_content);
        inputNumber = root.findViewById(R.id.input_number);
        fbSubmit = root.findViewById(R.id.fb_submit);
    }
}
