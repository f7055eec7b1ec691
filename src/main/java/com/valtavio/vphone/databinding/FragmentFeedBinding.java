package com.valtavio.vphone.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valtavio.vphone.R;

/** Hand-written binding for layout/fragment_feed (no variables). */
public class FragmentFeedBinding extends ViewDataBinding {
    @NonNull public final EditText fbContent;
    @NonNull public final TextView inputNumber;
    @NonNull public final Button fbSubmit;

    public FragmentFeedBinding(@Nullable Object bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        fbContent = root.findViewById(R.id.fb_content);
        inputNumber = root.findViewById(R.id.input_number);
        fbSubmit = root.findViewById(R.id.fb_submit);
        setRootTag(root);
    }

    @Override protected void executeBindings() { }
    @Override public void invalidateAll() { }
    @Override public boolean hasPendingBindings() { return false; }
    @Override public boolean setVariable(int variableId, @Nullable Object value) { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
}
