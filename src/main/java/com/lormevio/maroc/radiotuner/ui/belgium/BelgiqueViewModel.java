/*
 * Exposes one fixed placeholder string as read-only LiveData; the constructor sets it once and
 * getText returns the same instance every time.
 */
package com.lormevio.maroc.radiotuner.ui.belgium;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class BelgiqueViewModel extends ViewModel {

    private MutableLiveData<String> mText;

    public BelgiqueViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is belgique fragment");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
