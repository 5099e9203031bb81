/*
 * Portrait settings screen that stops any playing video and reads stored parameters from the
 * FILE_PARAM_PROPERTIES file. It then selects one radio button for each of buffer time, pause time
 * and update. The reset button selects radioButton1, radioButton4 and radioButton7 again; by the
 * mapping in initParameters these are buffer 300, pause 0 and update 1. onClicked600ms writes
 * values back as one line of three semicolon-separated numbers.
 */
package com.lormevio.maroc.radiotuner.ui.settings;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.lormevio.maroc.radiotuner.R;
import com.lormevio.maroc.radiotuner.async.MyExoPlayer;
import com.lormevio.maroc.radiotuner.dtos.ParametersDto;
import com.lormevio.maroc.radiotuner.utils.ConstantUtils;
import com.lormevio.maroc.radiotuner.utils.M3uParserUtils;

public class SettingsFragment extends Fragment {


    Button defaultButton;
    ParametersDto parametersDto;
    RadioButton[] defaultParameters;
    RadioGroup radioGroup1;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {


        View root = inflater.inflate(R.layout.fragment_settings, container, false);
        inflater.inflate(R.layout.fragment_settings, container, false);
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        //make sure there is no video if is playing
        MyExoPlayer.getInstance(getContext()).stop();
        defaultButton = root.findViewById(R.id.button2);
        // Order matches the three switches below: one default button each for buffer, pause and
        // update.
        defaultParameters = new RadioButton[]{root.findViewById(R.id.radioButton1), root.findViewById(R.id.radioButton4), root.findViewById(R.id.radioButton7)};


        // Runs after the views are inflated, since it looks the buttons up in root.
        initParameters(root);

        defaultButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                for (RadioButton rButton : defaultParameters
                ) {
                    initByDefault(rButton);
                }
            }
        });

        return root;
    }

    private void initParameters(View root) {

        parametersDto = M3uParserUtils.loadRadioParameterDataFromFile(root.getContext(), ConstantUtils.FILE_PARAM_PROPERTIES);
        // Each switch maps a stored value to its button. A value with no case, such as a buffer
        // time of 400, leaves that setting with nothing selected here.
        switch (parametersDto.getBufferTime()) {
            case 300: {
                initByDefault(root.findViewById(R.id.radioButton1));
                break;
            }
            case 600:{
                initByDefault(root.findViewById(R.id.radioButton2));

                break;
            }
            case 1000:{
                initByDefault(root.findViewById(R.id.radioButton3));

                break;
            }
        }

        switch (parametersDto.getPauseTime()){
            case  0:{
                initByDefault(root.findViewById(R.id.radioButton4));

                break;
            }
            case  500:{
                initByDefault(root.findViewById(R.id.radioButton5));

                break;
            }
            case  1000:{
                initByDefault(root.findViewById(R.id.radioButton6));

                break;
            }
        }

        switch (parametersDto.getUpdate()){
            case  1:{
                initByDefault(root.findViewById(R.id.radioButton7));

                break;
            }
            case  0:{
                initByDefault(root.findViewById(R.id.radioButton8));

                break;
            }
        }

    }

    /**
     * setSelected only sets the view's selected state; performClick is what checks the RadioButton
     * and runs any click listener on it. A click never unchecks a RadioButton, so calling this on
     * a checked one leaves it checked.
     */
    private void initByDefault(RadioButton defaultParameter) {
        defaultParameter.setSelected(true);
        defaultParameter.performClick();
    }

    public void onClicked600ms(View v) {

        parametersDto.setBufferTime(600);
        M3uParserUtils.writeFileOnInternalStorage(getContext(), ConstantUtils.FILE_PARAM_PROPERTIES, parametersDto.getBufferTime()+";"+parametersDto.getPauseTime()+";"+parametersDto.getUpdate(), true);
    }

}
