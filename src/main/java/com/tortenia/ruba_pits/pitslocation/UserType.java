package com.tortenia.ruba_pits.pitslocation;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.tortenia.pits.DeviceUtils;

/**
 * Opened by Menu over the status page when the user's working day has not started (status is not
 * "9"): greets the user by name and points at the status page, where work is started.
 */
public class UserType extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_type);
        SharedPreferences prefs = DeviceUtils.getEncryptedPreferences(this);
        String name = prefs.getString("name", "");
        if (name.isEmpty()) {
            name = prefs.getString("userName", "");
        }
        TextView message = findViewById(R.id.user_type_message);
        message.setText(getString(R.string.user_type_message, name));
        Button okButton = findViewById(R.id.user_type_ok);
        okButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
