/*
 * Holds the about screen's text in a LiveData that observers read through getText; the constructor
 * sets the fixed app name and version once.
 */
package com.lormevio.maroc.radiotuner.ui.about;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class AboutViewModel extends ViewModel {

    private MutableLiveData<String> mText;

    public AboutViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("Radio Tuner TV Maroc\nVersion 1.0.7");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
