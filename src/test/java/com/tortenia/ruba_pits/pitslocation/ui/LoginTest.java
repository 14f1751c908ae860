package com.tortenia.ruba_pits.pitslocation.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.TextView;

import com.tortenia.ruba_pits.pitslocation.Firebase.PitsRegistrationIntentService;
import com.tortenia.ruba_pits.pitslocation.R;
import com.tortenia.ruba_pits.pitslocation.TestApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The login job: ui.MainActivity against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private String baseUrl;

    @Before
    public void setUp() throws Exception {
        baseUrl = TestApp.start();
    }

    @After
    public void tearDown() {
        TestApp.stop();
    }

    @Test
    public void rightPasswordOpensMenuWithTheSettingsStored() {
        Intent next = TestApp.login("ali", "123");
        assertEquals(Menu.class.getName(), next.getComponent().getClassName());
        assertEquals("Login", next.getStringExtra(Menu.intentExtraKey));
        SharedPreferences prefs = TestApp.prefs();
        assertEquals("ali", prefs.getString("userName", ""));
        assertEquals(baseUrl, prefs.getString("url", ""));
        assertEquals(baseUrl + "/location.php", prefs.getString("WS_URL", ""));
        assertEquals("Ali Hassan,boss", prefs.getString("name", "") + "," + prefs.getString("admin", ""));
        assertEquals("1", prefs.getString("user_type", ""));
        assertEquals("-1", prefs.getString("landing_page", ""));
        assertTrue(prefs.getBoolean("hasLogin", false));
        assertEquals(PitsRegistrationIntentService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());

        // Opened again (from a chat notification) while logged in: straight on to Menu, extras handed on.
        Intent fromNotification = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(Menu.intentExtraKey, "chat");
        MainActivity again = Robolectric.buildActivity(MainActivity.class, fromNotification).setup().get();
        Intent menu = shadowOf(again).getNextStartedActivity();
        assertEquals("chat", menu.getStringExtra(Menu.intentExtraKey));
        assertTrue(again.isFinishing());
    }

    @Test
    public void wrongPasswordIsRefused() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.login_user)).setText("ali");
        ((EditText) activity.findViewById(R.id.login_password)).setText("999");
        activity.findViewById(R.id.login_button).performClick();
        TextView message = activity.findViewById(R.id.login_message);
        assertTrue(TestApp.pumpUntil(() -> message.getText().length() > 0, 10000));
        assertEquals(activity.getString(R.string.login_refused), message.getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(TestApp.prefs().getBoolean("hasLogin", false));
    }
}
