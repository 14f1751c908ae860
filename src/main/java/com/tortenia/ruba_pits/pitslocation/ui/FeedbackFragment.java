/*
 * Shows a five-button rating form with an optional message and sends the chosen rating. On view
 * creation it sets the app locale from a stored language value, wires every button to one click
 * handler and starts with send disabled; once the view exists, the title, subtitle and logo are
 * chosen by package name. All clicks go through onClick, which clears every highlight and then
 * records a rating from 1 to 5 and enables send, or, on send, passes the rating, message and
 * stored credentials to RatingSender.
 */
package com.tortenia.ruba_pits.pitslocation.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.tortenia.pits.DeviceUtils;
import com.tortenia.ruba_pits.pitslocation.R;
import com.tortenia.ruba_pits.pitslocation.RatingSender;

import java.util.Locale;

public class FeedbackFragment extends Fragment implements View.OnClickListener {
    private RelativeLayout homeLayout;
    ImageButton rating1Button;
    ImageButton rating2Button;
    ImageButton rating3Button;
    ImageButton rating4Button;
    ImageButton rating5Button;
    Button sendButton;
    EditText messageInput;
    View rootView;
    /**
     * 0 means no rating chosen; star clicks set 1 to 5, and nothing in this class sets it back to
     * 0, so a later send reuses the last choice.
     */
    public int selectedRating=0;

    private TextView thankTitle;
    private TextView thankSubtitle;
    private ImageView logoImage;
    private Locale locale;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.feedback,container,false);
        SharedPreferences prefs= DeviceUtils.getEncryptedPreferences(getContext());
        String language= prefs.getString("language","");
        // Any stored value containing "0" picks Arabic; a missing key gives the default, which
        // holds no "0", so US English is used.
        if(language.contains("0")) {
            locale = new Locale("ar");
        }
        else {
            locale = new Locale("en", "US");
        }
        // The layout above was inflated before this change, so only strings looked up afterwards,
        // such as those in applyBrandContent, follow the new locale; Locale.setDefault affects the
        // whole process.
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getContext().getResources().updateConfiguration(config, null);
        homeLayout=rootView.findViewById(R.id.home);
        homeLayout.setOnClickListener(this);
        rating1Button=rootView.findViewById(R.id.f1);
        rating1Button.setOnClickListener(this);
        rating2Button=rootView.findViewById(R.id.f2);
        rating2Button.setOnClickListener(this);
        rating3Button=rootView.findViewById(R.id.f3);
        rating3Button.setOnClickListener(this);
        rating4Button=rootView.findViewById(R.id.f4);
        rating4Button.setOnClickListener(this);
        rating5Button=rootView.findViewById(R.id.f5);
        rating5Button.setOnClickListener(this);
        thankTitle=rootView.findViewById(R.id.textView7);
        thankSubtitle=rootView.findViewById(R.id.textView3);
        logoImage=rootView.findViewById(R.id.imageView22);
        sendButton=rootView.findViewById(R.id.but_send);
        sendButton.setOnClickListener(this);
        // Send stays disabled, with its own text colour, until a rating button is tapped.
        sendButton.setEnabled(false);
        sendButton.setTextColor(Color.parseColor("#B2B5B0"));
        messageInput=rootView.findViewById(R.id.ed_msg);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs after onCreateView, so the title, subtitle and logo views it fills are already
        // found.
        applyBrandContent();
    }

    /**
     * Picks title, subtitle and logo by the package name: two names share one set, a third gets
     * another, and any other name leaves the layout's own content.
     */
    private void applyBrandContent() {
        // Nothing to customize without a context
        if (getContext() == null || getContext().getPackageName() == null) return;

        String packageNameBrand = getContext().getPackageName();

        // Customize content based on package name
        switch (packageNameBrand) {
            case "com.tortenia.ruba_pits.pitslocation":
            case "com.tortenia.pits_jawwal.pitslocation":
                thankTitle.setText(getResources().getString(R.string.thank_pits));
                thankSubtitle.setText(getResources().getString(R.string.str3));
                logoImage.setBackgroundResource(R.drawable.logo2);
                break;
            case "com.tortenia.bazy.pitslocation":
                thankTitle.setText(getResources().getString(R.string.thank));
                thankSubtitle.setText(getResources().getString(R.string.str3_bazy));
                logoImage.setBackgroundResource(R.drawable.bazzynewlogo_01);
                break;
        }
    }
    @Override
    public void onClick(View v) {
        // A tap on the background layout hides the soft keyboard; execution then continues below
        // like any other click.
        if(v.getId()==R.id.home){
            InputMethodManager inputManager = (InputMethodManager)  getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        // Every click, including background and send, clears all five highlights first, so only
        // the star just tapped ends up highlighted; a non-star click leaves none highlighted while
        // selectedRating keeps its value.
        rating1Button.setImageResource(0);
        rating2Button.setImageResource(0);
        rating3Button.setImageResource(0);
        rating4Button.setImageResource(0);
        rating5Button.setImageResource(0);

        // Each star branch sets its value, enables send in the primary colour and highlights
        // itself; e.g. tapping the third button sets selectedRating to 3.
        if(v.getId()==R.id.f1) {
            selectedRating=1;
            sendButton.setEnabled(true);
            sendButton.setTextColor( getResources().getColor(R.color.colorPrimary));
            rating1Button.setImageResource(R.drawable.highlight);

        }
         else if(v.getId()==R.id.f2) {
            selectedRating=2;
            sendButton.setEnabled(true);
            sendButton.setTextColor( getResources().getColor(R.color.colorPrimary));
            rating2Button.setImageResource(R.drawable.highlight);
        }
        else if(v.getId()==R.id.f3) {
            selectedRating=3;
            sendButton.setEnabled(true);
            sendButton.setTextColor( getResources().getColor(R.color.colorPrimary));
            rating3Button.setImageResource(R.drawable.highlight);
        }
        else if(v.getId()==R.id.f4) {
            selectedRating=4;
            sendButton.setEnabled(true);
            sendButton.setTextColor( getResources().getColor(R.color.colorPrimary));
            rating4Button.setImageResource(R.drawable.highlight);
        }
        else if(v.getId()==R.id.f5) {
            selectedRating=5;
            sendButton.setEnabled(true);
            sendButton.setTextColor( getResources().getColor(R.color.colorPrimary));
            rating5Button.setImageResource(R.drawable.highlight);
        }
        // Send with no rating only shows a prompt; otherwise the rating goes out with the stored
        // user name and password, a token from RatingSender and an empty message id.
        if(v.getId()==R.id.but_send){
            if(selectedRating==0){
                Toast.makeText(getActivity(), "Please Rating",Toast.LENGTH_LONG).show();
            }
            else {
                SharedPreferences prefs = DeviceUtils.getEncryptedPreferences(getActivity());
                String username = prefs.getString("userName", "");
                String password = prefs.getString("password","");
                String msgID = "";
                String token = RatingSender.getToken(getContext());
                RatingSender ratingSender =new RatingSender();
                ratingSender.send(selectedRating,messageInput.getText().toString(),token,msgID,username,password,getContext());
                // The thank-you toast and the disabled, red send button follow the send call
                // directly, without checking its outcome; tapping a star again re-enables send.
                Toast.makeText(getActivity(), "Thank You For Rating",Toast.LENGTH_LONG).show();
                sendButton.setEnabled(false);
                sendButton.setTextColor(Color.RED);
            }
        }
    }

}
