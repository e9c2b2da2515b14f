/*
 * Settings screen that ties its controls to shared preferences. The invert switch maps to boolean
 * "invert", the seek bar to int "fgColorPref" (default 100) with its value echoed in a text view,
 * and the cache-size spinner to "cach", stored by position through prefloader. Each control is set
 * from the stored value when the view is created, and each change is written back at once. Three
 * buttons hand off to MainActivity helpers to open the store listing, the developer page and
 * Config.privacyPolicyLink.
 */
package fragments;

import Config.Config;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.raltavia.MainActivity;
import com.raltavia.R;

import utils.prefloader;

public class settings_fragment extends Fragment {
    TextView title;
    TextView paralaxValue;
    public settings_fragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();


    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        title = (TextView) view.findViewById(R.id.title);
        paralaxValue = (TextView)view.findViewById(R.id.strenghtValue);
        ((Switch)view.findViewById(R.id.invert)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Written on every toggle. The listener is attached before setChecked below, so
                // restoring a stored true also fires it and writes the same value back.
                prefloader.preferences.edit().putBoolean("invert",b).apply();
            }
        });
        ((Switch)view.findViewById(R.id.invert)).setChecked(prefloader.preferences.getBoolean("invert",false));
        ((SeekBar)view.findViewById(R.id.seekBar)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Saved only when the drag ends, not on each progress step, so the preference and
                // label update once per gesture.
                prefloader.preferences.edit().putInt("fgColorPref",seekBar.getProgress()).apply();
                paralaxValue.setText(""+seekBar.getProgress());
            }
        });
        view.findViewById(R.id.rateUs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                MainActivity.openAppFromStore(getContext());
            }
        });
        view.findViewById(R.id.moreApps).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.openDevFromStore(getContext());
            }
        });
        view.findViewById(R.id.privacyPolicy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.openLink(getContext(),Config.privacyPolicyLink);
            }
        });
        // 100 when nothing is stored yet; the label is filled here because the listener only
        // updates it after a drag.
        int fp = prefloader.preferences.getInt("fgColorPref",100);
        ((SeekBar)view.findViewById(R.id.seekBar)).setProgress(fp);
        paralaxValue.setText(""+fp);

        final Spinner cachSize = (Spinner)view.findViewById(R.id.cachSize);

        // The stored "cach" number is used directly as the spinner position, so it must stay
        // within the spinner's item count.
        cachSize.setSelection(prefloader.LoadPref("cach",getContext()));

        cachSize.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int item, long l) {
                // Stores the position as a string through SavePref; LoadPref reads it back as an
                // int for setSelection.
                prefloader.SavePref("cach",""+item,getContext());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                // If nothing is selected, puts the stored position back.
                int item = prefloader.LoadPref("cach",getContext());
                cachSize.setSelection(item);

            }
        });

    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_settings, container, false);
    }
}
