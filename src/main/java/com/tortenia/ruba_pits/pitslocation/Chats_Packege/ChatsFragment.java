/*
 * Shows two chat tabs inside a child fragment container and, when created, uploads some locally
 * stored messages to the server. onCreateView inflates the layout and calls initViews. initViews
 * reads the saved credentials, builds two icon tabs and shows the first tab's content, and only
 * then registers the tab listener. Later tab changes pass through TabSelectedListener to selectTab
 * and then switchFragment, which keeps each tab's fragment under a fixed tag and toggles its
 * visibility instead of replacing it. LoadGroupChatsTask calls back into syncMessages with the
 * messages it loads, using the credentials that initViews stored in fields.
 */
package com.tortenia.ruba_pits.pitslocation.Chats_Packege;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.tabs.TabLayout;
import com.tortenia.pits.DeviceUtils;
import com.tortenia.ruba_pits.pitslocation.R;
import com.tortenia.ruba_pits.pitslocation.accident.ChatMessage;

import java.util.ArrayList;

public class ChatsFragment extends Fragment implements View.OnClickListener {

    private View rootView;
    private String userName;
    private String password;
    private SharedPreferences prefs;
    private TabLayout tabLayout;

    /**
     * Called by LoadGroupChatsTask only when it loaded at least one message, so an empty upload is
     * never sent from here.
     */
    void syncMessages(ArrayList<ChatMessage> messages) {
        ChatShareHelper.sendMessagesToServer(getContext(), userName, password, messages);
    }

    private void initViews() {

        // Missing keys give empty strings rather than null, so the upload call always receives
        // non-null credentials.
        prefs = DeviceUtils.getEncryptedPreferences(getContext());
        userName = prefs.getString("userName", "");
        password = prefs.getString("password", "");

        tabLayout = rootView.findViewById(R.id.tabs);

        tabLayout.setOnClickListener(this);
        tabLayout.addTab(tabLayout.newTab());
        tabLayout.addTab(tabLayout.newTab());
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);


        // Icons are assigned by position, and only positions 0 and 1 are handled; exactly two tabs
        // were added above, so a third tab would get no icon.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            switch (i) {
                case 0:
                    tabLayout.getTabAt(i).setIcon(R.drawable.mychat);
                    break;
                case 1:
                    tabLayout.getTabAt(i).setIcon(R.drawable.new_chat);
                    break;
            }

        }

        // The first tab's content is shown directly, before the listener is registered below, so
        // selecting tab 0 here does not reach selectTab.
        switchFragment(new MyChatsFragment(), 0);
        tabLayout.getTabAt(0).select();

        tabLayout.addOnTabSelectedListener(new TabSelectedListener(this));

        // Started last, after the views exist; the task calls syncMessages on the main thread when
        // it finishes.
        loadGroupChats();
    }

    private void loadGroupChats() {
        new LoadGroupChatsTask(this).execute();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_chats_main, container, false);
        initViews();

        return rootView;
    }


    /**
     * Position 0 uses the tag "mychat" and position 1 uses "newchat"; any other position does
     * nothing. Each fragment is added once and afterwards only shown or hidden, so its state
     * survives tab switches, and a newly built fragment passed in is discarded when its tag
     * already exists. Example: the first switch to tab 1 adds the fragment as "newchat" and hides
     * "mychat"; switching back shows "mychat" and hides "newchat". Any exception is caught and
     * ignored.
     */
    public void switchFragment(Fragment fragment, int position) {
        try {
            fragment.setArguments(new Bundle());
            // The child manager makes the tab fragments belong to this fragment and live in its
            // own container.
            FragmentManager manager = getChildFragmentManager();

            switch (position) {
                case 0: {

                    // An existing "mychat" fragment is reused and shown, so the fragment passed
                    // in is dropped in that case.
                    FragmentTransaction transaction = manager.beginTransaction();
                    if (manager.findFragmentByTag("mychat") != null)
                        transaction.show(manager.findFragmentByTag("mychat"));
                    else
                        transaction.add(R.id.fragment_container2, fragment, "mychat");
                    // Each step is committed as its own transaction. Hiding the other tab happens
                    // only after the show or add is committed.
                    transaction.commit();
                    // If the other tab was never opened there is nothing to hide; returning here
                    // also skips the break below.
                    if (manager.findFragmentByTag("newchat") == null)
                        return;
                    transaction = manager.beginTransaction();
                    transaction.hide(manager.findFragmentByTag("newchat"));
                    transaction.commit();
                }
                break;
                case 1: {


                    // Mirrors case 0: show the existing "newchat" fragment or add the new one,
                    // then hide "mychat" if it exists.
                    if (manager.findFragmentByTag("newchat") != null) {
                        FragmentTransaction transaction = manager.beginTransaction();
                        transaction.show(manager.findFragmentByTag("newchat"));
                        transaction.commit();

                    } else {
                        FragmentTransaction transaction = manager.beginTransaction();
                        transaction.add(R.id.fragment_container2, fragment, "newchat");
                        transaction.commit();

                    }
                    if (manager.findFragmentByTag("mychat") == null)
                        return;
                    FragmentTransaction transaction = manager.beginTransaction();
                    transaction.hide(manager.findFragmentByTag("mychat"));
                    transaction.commit();
                }
                break;
            }
        } catch (Exception ex) {

        }
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * Maps the tab position to a fresh fragment instance, 0 to MyChatsFragment and 1 to
     * UsersFragment, and ignores other positions; the instance is used only when its tag is not
     * yet in the manager.
     */
    public void selectTab(TabLayout.Tab tab) {
        Fragment fragment;
        int position;
        switch (tab.getPosition()) {
            case 0:
                fragment = new MyChatsFragment();
                position = 0;
                switchFragment(fragment, position);
                break;
            case 1:
                fragment = new UsersFragment();
                position = 1;
                switchFragment(fragment, position);
                break;
        }
    }

}
