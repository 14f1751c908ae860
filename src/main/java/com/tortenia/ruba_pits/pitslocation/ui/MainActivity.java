package com.tortenia.ruba_pits.pitslocation.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.common.GoogleApiAvailability;
import com.tortenia.pits.DeviceUtils;
import com.tortenia.ruba_pits.pitslocation.AppUtils;
import com.tortenia.ruba_pits.pitslocation.Firebase.PitsRegistrationIntentService;
import com.tortenia.ruba_pits.pitslocation.R;
import com.tortenia.ruba_pits.pitslocation.accident.AppConfig;
import com.tortenia.ruba_pits.pitslocation.api.LoginApi;

import java.util.Locale;

/**
 * The login screen and the app's start. A user who is logged in (and has not logged out) goes on
 * to Menu at once; otherwise name and password are sent through LoginApi, and the login's
 * settings are stored before Menu opens. Opened from a notification, the notification's extras
 * are handed on to Menu, which routes them.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /** Takes the login's "success" value: 1 opens the app, anything else is the server's refusal. */
    public class LoginCounter {
        int count;

        public void setCount(int count) {
            this.count = count;
            onLoginResult(count);
        }
    }

    final LoginCounter counter = new LoginCounter();
    AppConfig loginConfig;
    private SharedPreferences preferences;
    private EditText userNameInput;
    private EditText passwordInput;
    private Button loginButton;
    private ProgressBar progressBar;
    private TextView messageText;
    private String userName;
    private String password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = DeviceUtils.getEncryptedPreferences(this);

        if (preferences.getBoolean("hasLogin", false) && !preferences.getBoolean("logout", false)) {
            openMenu();
            return;
        }

        setContentView(R.layout.activity_main);
        userNameInput = findViewById(R.id.login_user);
        passwordInput = findViewById(R.id.login_password);
        loginButton = findViewById(R.id.login_button);
        progressBar = findViewById(R.id.login_progress);
        messageText = findViewById(R.id.login_message);
        loginButton.setOnClickListener(this);
        // The name stays stored over a logout, so the user only types the password again.
        userNameInput.setText(preferences.getString("userName", ""));

        GoogleApiAvailability.getInstance().makeGooglePlayServicesAvailable(this)
                .addOnCompleteListener(new PlayServicesListener(this));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.login_button) {
            return;
        }
        userName = userNameInput.getText().toString().trim();
        password = passwordInput.getText().toString();
        messageText.setText("");
        if (userName.isEmpty()) {
            userNameInput.setError(getString(R.string.login_required));
            return;
        }
        if (password.isEmpty()) {
            passwordInput.setError(getString(R.string.login_required));
            return;
        }
        if (!DeviceUtils.isOnline(this)) {
            AppUtils.showToast(this, this, getResources().getString(R.string.str17));
            return;
        }
        showProgress(true);
        new LoginApi().login(this, userName, password, DeviceUtils.getDeviceId(this),
                PitsRegistrationIntentService.token, false, new MainCountCallback(this));
    }

    /** Called by MainCountCallback (hideProgress) when the answer or an error has come. */
    void showProgress(boolean show) {
        progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
        loginButton.setEnabled(!show);
    }

    void onLoginResult(int success) {
        showProgress(false);
        if (success != 1 || loginConfig == null) {
            messageText.setText(getString(R.string.login_refused));
            return;
        }
        saveLogin(loginConfig);
        startService(new Intent(this, PitsRegistrationIntentService.class));
        openMenu();
    }

    /**
     * Stores the credentials, the server addresses and the account settings of the login that
     * LoginApi does not store itself. A setting missing from the answer is removed, so its
     * reader's default applies.
     */
    private void saveLogin(AppConfig config) {
        String baseUrl = AppUtils.getBaseUrl(this);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("userName", userName);
        editor.putString("password", password);
        editor.putString("BASE_URL", baseUrl);
        editor.putString("url", baseUrl);
        editor.putString("WS_URL", config.getWsUrl());
        if (!preferences.contains("language")) {
            editor.putString("language", Locale.getDefault().getLanguage().equals("ar") ? "0" : "1");
        }
        editor.putString("insurance", config.getInsurance());
        editor.putString("name", config.getName());
        editor.putString("admin", config.getAdmin());
        editor.putString("sec_service", config.getSecService());
        editor.putString("stock_used", config.getStockUsed());
        editor.putString("landing_page", config.getLandingPage());
        editor.putString("visit_report", config.getVisitReport());
        editor.putString("distance_cheak", config.getDistanceCheck());
        editor.putString("value_cheakin", config.getValueCheckin());
        editor.putString("distance_write", config.getDistanceWrite());
        editor.putString("value_distance", config.getValueDistance());
        editor.putString("photo_work", config.getPhotoWork());
        editor.putString("get_customer", config.getCustomerValue());
        editor.putString("allow_buffer", config.getAllowBuffer());
        editor.putString("time_INTERVER", config.getTimeRequest());
        editor.putString("image", config.getAccountImage());
        try {
            editor.putInt("naer_customer", Integer.parseInt(config.getNearCustomer()));
        } catch (NumberFormatException e) {
            editor.remove("naer_customer");
        }
        editor.putBoolean("hasLogin", true);
        editor.putBoolean("logout", false);
        editor.commit();
    }

    private void openMenu() {
        Intent intent = new Intent(this, Menu.class);
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.getString(Menu.intentExtraKey) != null) {
            intent.putExtras(extras);
        } else {
            intent.putExtra(Menu.intentExtraKey, "Login");
        }
        startActivity(intent);
        finish();
    }
}
