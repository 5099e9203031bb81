package com.lormevio.maroc.radiotuner.ui.french;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lormevio.maroc.radiotuner.R;
import com.lormevio.maroc.radiotuner.dtos.RadioDto;

import java.util.List;

public class RadioInformationAdapter extends ArrayAdapter<RadioDto> {
    public RadioInformationAdapter(Context context, List< RadioDto > radios) {
        super(context, 0, radios);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        RadioDto radioDto =getItem(position);
        // Check if an existing view is being reused, otherwise inflate the view
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_radio_information, parent, false);
        }

        // Lookup view for data population
        TextView tvName = convertView.findViewById(R.id.name);
        TextView tvFrequency = convertView.findViewById(R.id.frequency);
        ImageView imgView = convertView.findViewById(R.id.list_image);
        // Populate the data into the template view using the data object
        tvName.setText(radioDto.getName());
        tvFrequency.setText(radioDto.getFrequency());
        Glide
                .with(getContext())
                .load(radioDto.getUrlImg())
                .override(220, 90)
                .into(imgView);

        // Return the completed view to render on screen
        return convertView;
    }
}
