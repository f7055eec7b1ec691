/*
 * Holds a fixed placeholder string for a gallery screen in LiveData; the constructor sets it once
 * and nothing in this class changes it afterwards.
 */
package com.valtavio.vphone.ui.ui.gallery;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class GalleryViewModel extends ViewModel {

    private MutableLiveData<String> mText;

    public GalleryViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is gallery fragment");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
