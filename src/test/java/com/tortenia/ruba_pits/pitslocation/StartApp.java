package com.tortenia.ruba_pits.pitslocation;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.tortenia.ruba_pits.pitslocation.ui.MainActivity;
import com.tortenia.ruba_pits.pitslocation.ui.Menu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The program's start (README): starts the backend replacement, points the app's server setting
 * at it and runs the launcher activity (the login screen) under Robolectric; writes
 * target/start-login.png and prints the texts shown. With -Duser=NAME -Dpassword=PASS it also logs
 * in and shows the next screen (target/start-menu.png). Not a test: run it with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        String baseUrl = TestApp.start();
        System.out.println("Backend replacement listening on " + baseUrl);
        try {
            MainActivity login = Robolectric.buildActivity(MainActivity.class).setup().get();
            show(login, "target/start-login.png");
            String user = System.getProperty("user");
            if (user == null) {
                return;
            }
            ((EditText) login.findViewById(R.id.login_user)).setText(user);
            ((EditText) login.findViewById(R.id.login_password)).setText(System.getProperty("password", ""));
            login.findViewById(R.id.login_button).performClick();
            TestApp.pumpUntil(() -> shadowOf(login).peekNextStartedActivity() != null
                    || login.findViewById(R.id.login_button).isEnabled(), 15000);
            Intent next = shadowOf(login).getNextStartedActivity();
            if (next == null) {
                show(login, "target/start-login.png");
                return;
            }
            Activity menu = Robolectric.buildActivity(Menu.class, next).setup().get();
            TestApp.pumpUntil(() -> false, 3000);
            show(menu, "target/start-menu.png");
        } finally {
            TestApp.stop();
        }
    }

    private static void show(Activity activity, String png) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("== " + activity.getClass().getSimpleName() + " (" + png + ")");
        for (String text : texts) {
            System.out.println("  " + text);
        }
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            if (textView.getText().length() > 0) {
                boolean hidden = textView.getTransformationMethod() instanceof PasswordTransformationMethod;
                texts.add((view instanceof EditText ? "[field] " : "") + (hidden ? "***" : textView.getText()));
            } else if (textView.getHint() != null) {
                texts.add("[field] " + textView.getHint());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
