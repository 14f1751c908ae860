/*
 * Settings screen that shows the user name and lets the user pick the language, the list sort
 * order and sound autoplay, stored in encrypted preferences. initViews loads the saved values into
 * two spinners and a switch, and saveSettings writes the current selections back as strings.
 * Language and sort are stored as spinner positions, so the order of the item lists defines the
 * codes: language 0 is Ar and 1 is En, sort 0 is time and 1 is customer distance. A changed
 * language restarts the main activity.
 */
package com.tortenia.ruba_pits.pitslocation.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tortenia.pits.DeviceUtils;
import com.tortenia.ruba_pits.pitslocation.AppUtils;
import com.tortenia.ruba_pits.pitslocation.R;

import java.util.ArrayList;

public class SettingsFragment extends Fragment implements View.OnClickListener {
    private View rootView;
    /**
     * Item order must match the stored codes, because positions 0 and 1 are written directly as
     * the preference values.
     */
    private ArrayList<String> langItems, sortItems;
    private Spinner langSpinner, sortSpinner;
    private Switch soundSwitch;
    //Button
    private Button saveButton;
    //text
    private TextView nameText;
    private String userName;
    private SharedPreferences prefs;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_setting, container, false);
        initViews();
        return rootView;
    }

    // Sets views
    private void initViews() {
        // Preferences must be loaded before any read below and before saveSettings uses them.
        prefs =
                DeviceUtils.getEncryptedPreferences(getContext());

        langItems = new ArrayList<>();
        langItems.add("Ar");
        langItems.add("En");

        sortItems = new ArrayList<>();
        sortItems.add(getString(R.string.time));
        sortItems.add(getString(R.string.customer_dis));

        ArrayAdapter langAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, langItems);
        ArrayAdapter sortAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, sortItems);

        langSpinner = rootView.findViewById(R.id.select_lang);
        langSpinner.setAdapter(langAdapter);

        sortSpinner = rootView.findViewById(R.id.select_sort);
        sortSpinner.setAdapter(sortAdapter);

        userName = prefs.getString("userName", "");

        nameText = rootView.findViewById(R.id.txt_name);
        nameText.setText(userName);

        saveButton = rootView.findViewById(R.id.save);
        saveButton.setOnClickListener(this);

        soundSwitch = rootView.findViewById(R.id.catSound);

        int lang;
        String langSave = prefs.getString("language", "");
        String sort;
        String sortSave = prefs.getString("sort", "0");

        // Only a stored "0" selects Ar; an empty value, as before the first save, or any other
        // value selects En.
        if (langSave != null && langSave.equals("0"))
            lang = 0;
        else lang = 1;

        // Any sort value other than "0" becomes "1", so parseInt below always gets a valid spinner
        // index.
        if (sortSave != null && sortSave.equals("0"))
            sort = "0";
        else sort = "1";

        langSpinner.setSelection(lang);
        sortSpinner.setSelection(Integer.parseInt(sort));
        String autoPlaySave = prefs.getString("autoplay", "0");
        // The switch is on only when autoplay is exactly "1"; the default "0" leaves it off.
        soundSwitch.setChecked(autoPlaySave.equals("1"));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.save) {
            saveSettings();
        }
    }

    /**
     * Reads the old language before writing, so that a change can be detected after the new values
     * are saved.
     */
    public void saveSettings() {
        String beforeLang = prefs.getString("language", "");
        String afterLang = String.valueOf(langSpinner.getSelectedItemPosition());
        String sort = String.valueOf(sortSpinner.getSelectedItemPosition());

        Log.d("Setting", " save_data: " + afterLang);

        String autoPlay;
        if (soundSwitch.isChecked())
            autoPlay = "1";
        else
            autoPlay = "0";

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("language", afterLang);
        editor.putString("sort", sort);
        editor.putString("autoplay", autoPlay);
        editor.apply();

        AppUtils.showToast(getContext()
                , getActivity(), getResources().getString(R.string.str26));

        // With nothing saved before, beforeLang is empty and never equals "0" or "1", so the first
        // save always restarts. For example, switching from Ar to En compares "0" with "1",
        // reopens MainActivity, then finishes the current activity.
        if(!beforeLang.equals(afterLang)){
            startActivity(new Intent(getContext(), MainActivity.class));
            getActivity().finish();
        }
    }
}
