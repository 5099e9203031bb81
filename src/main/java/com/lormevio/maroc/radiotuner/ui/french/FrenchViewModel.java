/*
 * Exposes one fixed placeholder string as read-only LiveData; the constructor sets it once and
 * getText returns the same instance every time.
 */
package com.lormevio.maroc.radiotuner.ui.french;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class FrenchViewModel extends ViewModel {

    private MutableLiveData<String> mText;

    public FrenchViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is french fragment");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
