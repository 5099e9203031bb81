/*
 * Holds a fixed text in LiveData for an observing screen. The value is set once by the constructor
 * and never updated.
 */
package com.lormevio.maroc.radiotuner.ui.maroc;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class MarocViewModel extends ViewModel {

    private MutableLiveData<String> mText;

    public MarocViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is belgique fragment");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
