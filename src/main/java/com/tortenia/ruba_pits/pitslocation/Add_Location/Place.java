/*
 * A screen that either records a new place or edits an existing one. It collects the place's name,
 * type, classification, contact fields and tags. onCreate reads the mode and calls initViews,
 * which wires the views, starts the classification download and, in "update" mode, fills the form
 * from the intent. The send button goes through onClick: a new place is handed to LocationService
 * with the device position, while an edit is saved to PlaceDao first and then posted by
 * PlaceUpdateTask. The task's server reply decides whether that local copy is deleted. Tags
 * round-trip through ActivityTag and land in selectedTags, which later feeds the local save, the
 * tag id string and the fields JSON.
 */
package com.tortenia.ruba_pits.pitslocation.Add_Location;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tortenia.pits.DeviceUtils;
import com.tortenia.pits.LocationService;
import com.tortenia.ruba_pits.pitslocation.AppUtils;
import com.tortenia.ruba_pits.pitslocation.R;
import com.tortenia.ruba_pits.pitslocation.Tags.ActivityTag;
import com.tortenia.ruba_pits.pitslocation.Tags.SelectedFieldsRecyclerAdapter;
import com.tortenia.ruba_pits.pitslocation.Tags.TagItem;
import com.tortenia.ruba_pits.pitslocation.Tags.TagRecord;
import com.tortenia.ruba_pits.pitslocation.adapter.LocationTypeAdapter;
import com.tortenia.ruba_pits.pitslocation.model.CustomerItem;
import com.tortenia.ruba_pits.pitslocation.model.ReportType;
import com.tortenia.ruba_pits.pitslocation.database.OfflineLocDao;
import com.tortenia.ruba_pits.pitslocation.database.PlaceDao;
import com.tortenia.ruba_pits.pitslocation.database.TypeLocationDao;
import com.tortenia.ruba_pits.pitslocation.util.LocaleManager;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click, search-query and spinner-selection listener, so one instance routes every
 * view event through the overrides below by view id.
 */
public class Place extends AppCompatActivity implements
        View.OnClickListener,
        SearchView.OnQueryTextListener,
        AdapterView.OnItemSelectedListener {

    private EditText msgInput;
    private EditText phoneInput;
    private EditText websiteInput;
    private EditText emailInput;
    private EditText faxInput;
    private EditText customerNameInput;
    private EditText customerMobileInput;
    private EditText accountNumberInput;

    private SearchView searchView;
    private Activity activity;
    private TextView noteText;
    private TextView tagsText;
    TextView typeText;
    private ImageView backButton;
    private ImageView callButton;
    private ImageView sendButton;
    private ImageView callCustomerButton;
    private View waitView;
    private RelativeLayout offlineLayout;
    private SelectedFieldsRecyclerAdapter fieldsAdapter;
    LinearLayout typeSelectLayout;
    private LocationTypeAdapter searchAdapter;
    /**
     * Filled by ClassificationLoadTask on its background thread. Its first entry is always the
     * local "without" item with key "0", followed by the server's entries.
     */
    public ArrayList<Classification> classificationItems;
    /**
     * Null until a classification download succeeds. selectCurrentClassification reads it and the
     * spinner adapter is built from it.
     */
    private ArrayList<Classification> loadedClassifications;
    private Spinner classificationSpinner;
    private ClassificationAdapter classificationAdapter;
    List<ReportType> tagsList;
    private CheckBox updateLocationBox;
    CheckBox noLocationBox;
    private SharedPreferences prefs;
    private LocationService locationService;
    private Locale locale;
    private RecyclerView fieldsRecycler;
    private CardView withoutLocationCard;
    /**
     * Created empty in initViews and replaced wholesale by onActivityResult. joinTagIds,
     * buildTagsJson, savePlaceLocally and the recycler adapter all read this same list.
     */
    ArrayList<TagItem> selectedTags;
    private String userName;
    /**
     * Type id kept as a string, where "0" means no type chosen. sendNewLocation refuses to send
     * with "0", and updateExistingLocation falls back to the place's stored type instead.
     */
    String classificationId = "0";
    /**
     * Set to "1" in initViews only when a new place is opened with the "type_geof" extra equal to
     * "geof".
     */
    private String isGeof = "0";
    /**
     * Only accountNumberValue starts as an empty string; the rest start null. sendNewLocation
     * overwrites all of them from the inputs before building its payload.
     */
    private String phoneValue,
            websiteValue,
            emailValue,
            faxValue,
            customerNameValue,
            customerMobileValue,
            geofType,
            accountNumberValue = "";
    /**
     * Replaced in onCreate by the "updateOrNew" extra. "update" fills the form from the intent,
     * and in onClick any value other than "new" takes the update path.
     */
    private String mode = "new";
    /**
     * Key of the spinner's current classification, which onItemSelected keeps current. It is sent
     * with both new and updated places, and "0" is the key of the "without" entry.
     */
    private String selectedClassification = "0";
    private CustomerItem placeInfo;
    private boolean isBuffer = false;

    /**
     * Chooses the spinner row that matches the edited place's classification id. For example, with
     * loaded keys ["0","5","7"] and a place id of "7", the loop stops at index 2. With no place,
     * as in new mode, the index stays 0 and the "without" entry is selected. This must run after
     * the adapter is bound, because the index refers to the adapter's rows.
     */
    private void selectCurrentClassification() {
        int index = 0;
        if (this.placeInfo != null && loadedClassifications != null) {
            for (; index < loadedClassifications.size(); index++) {
                if (loadedClassifications.get(index).getKey()
                        .equals(this.placeInfo.getClassificationId())) {
                    break;
                }
            }
            // saved classification is not in the loaded list: leave the spinner as it is
            if (index >= loadedClassifications.size()) {
                return;
            }
        }
        classificationSpinner.setSelection(index);
    }

    /**
     * Joins the tag group ids with commas: tags with ids 3 and 8 build "3,8," and the trailing
     * comma is cut to give "3,8". A null or empty list yields "".
     */
    private String joinTagIds() {
        String tagIds = "";
        if (selectedTags != null) {
            for (int i = 0; i < selectedTags.size(); i++) {
                tagIds = tagIds + selectedTags.get(i).getGroupId() + ",";
            }
            if (tagIds.length() > 1) {
                tagIds = tagIds.substring(0, tagIds.length() - 1);
            }
        }
        return tagIds;
    }

    /**
     * Builds one object per selected tag, such as [{"fieldid":3},{"fieldid":8}]. This becomes the
     * "fields" form value in PlaceUpdateTask. A JSONException drops only that one entry.
     */
    private JSONArray buildTagsJson() {
        JSONArray fieldsJson = new JSONArray();
        if (selectedTags != null)
            for (int i = 0; i < selectedTags.size(); i++) {
                JSONObject fieldObject = new JSONObject();
                try {
                    fieldObject.put("fieldid", selectedTags.get(i).getGroupId());
                    fieldsJson.put(fieldObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        return fieldsJson;
    }

    private void loadFieldCache() {
        PlaceDao.getInstance(this).getPlaces().size();
    }

    /**
     * Sends a new place through LocationService. The geo id is the user name followed by the epoch
     * seconds, so user "u1" at second 1234 gives "u11234". The same id is reused for the offline
     * copy.
     */
    private void sendNewLocation() {
        long timestamp = System.currentTimeMillis() / 1000;
        final String geoId = userName + timestamp;
        // With no type chosen, the error is set on the type label and nothing is sent.
        if (this.classificationId.equals("0")) {
            typeText.setError(getResources().getString(R.string.str10));
        }
        else if (msgInput.getText().length() > 1) {
            int classificationIdInt = Integer.parseInt(this.classificationId);
            this.phoneValue = this.phoneInput.getText().toString().trim();
            this.websiteValue = this.websiteInput.getText().toString().trim();
            this.emailValue = this.emailInput.getText().toString().trim();
            this.faxValue = this.faxInput.getText().toString().trim();
            this.customerNameValue = this.customerNameInput.getText().toString().trim();
            this.customerMobileValue = this.customerMobileInput.getText().toString().trim();
            this.accountNumberValue = this.accountNumberInput.getText().toString().trim();
            SharedPreferences prefs = DeviceUtils.getEncryptedPreferences(this);
                String gcolor = prefs.getString("gcolor", "");
                // Builds one comma-joined value in this fixed order: name, phone, website, email,
                // fax, the stored "gcolor" preference, classification key, customer name, customer
                // mobile and account number.
                String newLocationValue = msgInput.getText().toString() + "," + this.phoneValue + "," + this.websiteValue + "," + this.emailValue + "," + this.faxValue + "," + gcolor + "," + this.selectedClassification + "," + this.customerNameValue + "," + this.customerMobileValue + "," + this.accountNumberValue;
                String track = prefs.getString("track", "");
                // "1" when the "no location" box is checked, otherwise "0". It is passed through
                // to saveLocation.
                String isNoLocation = String.valueOf(noLocationBox.isChecked() ? 1:0);
                // Nothing is sent when the "track" preference is "0" or the location service is
                // not running. If GPS is on the user only gets a message; if GPS is off the
                // location-disabled dialog is shown instead.
                if ((track != null && track.equals("0")) ||  !AppUtils.isServiceRunning(this)) {
                    if (DeviceUtils.isGpsEnabled(this)) {
                        AppUtils.showToast(getApplicationContext(), this, this.getResources().getString(R.string.str46));
                    }
                    else
                        AppUtils.showLocationDisabledDialog(this);
                }
                else {
                    locationService = LocationService.getInstance();
                    if (locationService != null) {
                        // A final copy so the confirm callback below can capture the parsed type
                        // id.
                        final int classificationIdx = classificationIdInt;
                        Location location = locationService.getCurrentLocation();
                        // The accuracy stays 0 when there is no fix, so a missing location is
                        // never treated as inaccurate and takes the direct path.
                        float accuracy = 0;
                        if (location != null)
                            accuracy = location.getAccuracy();
                        Log.d("Place", "send_location_to_server: " + accuracy);
                        String isNoLocationText = isNoLocation;
                        // Location.getAccuracy is a radius in metres. A fix worse than 200 m, say
                        // 350, asks the user to confirm before saving; a fix of 50 saves straight
                        // away.
                        if (accuracy > 200) {
                            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
                            builder.setMessage(getResources().getString(R.string.loc_error));
                            builder.setCancelable(true);
                            builder.setPositiveButton(getResources().getString(R.string.ok), ( dialog , which) -> {
                                // saveLocation reports whether the location was accepted. Only on
                                // success is the place also written to the offline store under the
                                // same geo id, the name cleared and the screen closed.
                                boolean isLocSent = locationService.saveLocation(newLocationValue, String.valueOf(classificationIdx), "0", joinTagIds(), isNoLocationText, geoId);
                                if (isLocSent) {
                                    saveNewPlaceLocally(msgInput.getText().toString(), geoId, classificationIdx, location.getLatitude(), location.getLongitude());
                                    msgInput.setText("");
                                    AppUtils.showToast(getApplicationContext(), this, getResources().getString(R.string.str8));
                                    finish();
                                } else {
                                    AppUtils.showToast(getApplicationContext(), this, getResources().getString(R.string.str9));
                                }
                            });
                            builder.setNeutralButton(getResources().getString(R.string.Cancel), ( dialog , which) -> dialog.cancel());
                            builder.create().show();
                        }
                        else {
                            boolean isLocSent = locationService.saveLocation(newLocationValue, String.valueOf(classificationIdx), "0", joinTagIds(), isNoLocationText, geoId);
                            if (isLocSent) {
                                Log.d("Place", "send_location_to_server Sent Value: ");
                                saveNewPlaceLocally(msgInput.getText().toString(), geoId, classificationIdx,
                                        location != null ? location.getLatitude() : 0.0,
                                        location != null ? location.getLongitude() : 0.0);
                                msgInput.setText("");
                                AppUtils.showToast(getApplicationContext(), this, getResources().getString(R.string.str8));
                                finish();
                            } else {
                                AppUtils.showToast(getApplicationContext(), this, getResources().getString(R.string.str9));
                            }
                        }
                    }
                    else {
                        AppUtils.showToast(getApplicationContext(), this, getResources().getString(R.string.str9));
                    }
                }
        } else {
            msgInput.setError(getResources().getString(R.string.str15));
        }
    }

    /**
     * Runs when the update-location box is checked with a poor fix. Confirming keeps the box
     * checked and cancelling unchecks it, so updateExistingLocation replaces the coordinates only
     * when the user accepts the imprecise position.
     */
    private void showAccuracyWarning() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setMessage(getResources().getString(R.string.loc_error22));
        builder.setCancelable(true);
        builder.setPositiveButton(getResources().getString(R.string.ok), ( dialog , which) -> updateLocationBox.setChecked(true));
        builder.setNeutralButton(getResources().getString(R.string.Cancel), ( dialog , which) -> {
            updateLocationBox.setChecked(false);
            dialog.cancel();
        });
        builder.create().show();
    }

    private void openGpsSettings() {
        AppUtils.showLocationDisabledDialog(this);
    }

    /**
     * Update-mode setup from the "placeInformation", "isbuffer" and "update" extras. Tag records
     * take precedence over plain tag items. selectedTags must already exist, because tags are
     * appended to it.
     */
    private void populateFromIntent() {
        withoutLocationCard.setVisibility(View.GONE);
        placeInfo = ( CustomerItem ) getIntent().getSerializableExtra("placeInformation");
        isBuffer = getIntent().getBooleanExtra("isbuffer", false);
        if (isBuffer) {
            offlineLayout.setVisibility(View.VISIBLE);
        }
        boolean isUpdate = getIntent().getBooleanExtra("update", false);
        if (placeInfo != null) {
            ArrayList<TagRecord> placeTagRecords = placeInfo.getTagRecords();
            ArrayList<TagItem> placeTagItems = placeInfo.getTagItems();
            if (placeTagRecords != null) {
                for (int i = 0; i < placeTagRecords.size(); i++) {
                    selectedTags.addAll(placeTagRecords.get(i).getTags());
                }
                refreshTagList();
            } else if (placeTagItems != null) {
                selectedTags.addAll(placeTagItems);
                refreshTagList();
            }
        }

        // With "update" true the form is editable. Otherwise every input, the spinner and the send
        // button are disabled, leaving a read-only view in which the call buttons still work.
        if (isUpdate) {
            sendButton.setEnabled(true);
            classificationSpinner.setEnabled(true);
            setFieldsEditable(true);
            String update_option = prefs.getString("allow_edit_location", "0");
            // The update-location box is offered only when the place has no coordinates (both 0.0)
            // or the "allow_edit_location" preference is "1"; otherwise the note text is shown
            // instead.
            if ((placeInfo.getLatitude() == 0.0
                    && placeInfo.getLongitude() == 0.0)
                    || (update_option != null
                    && update_option.equals("1"))) {
                noteText.setVisibility(View.GONE);
                updateLocationBox.setVisibility(View.VISIBLE);
            } else {
                noteText.setVisibility(View.VISIBLE);
                updateLocationBox.setVisibility(View.GONE);
            }
        } else {
            noteText.setVisibility(View.GONE);
            classificationSpinner.setEnabled(false);
            sendButton.setEnabled(false);
            setFieldsEditable(false);
            updateLocationBox.setVisibility(View.GONE);
        }

        if (placeInfo != null) {
            msgInput.setText(placeInfo.getName());
            typeText.setText(resolveFieldLabel(placeInfo.getType()));
            // Stored values can be the literal text "null", and those are left out of the inputs
            // rather than displayed.
            if (!placeInfo.getPhone().equals("null"))
                phoneInput.setText(placeInfo.getPhone());
            if (!placeInfo.getWebsite().equals("null"))
                websiteInput.setText(placeInfo.getWebsite());
            if (!placeInfo.getEmail().equals("null"))
                emailInput.setText(placeInfo.getEmail());
            if (!placeInfo.getFax().equals("null"))
                faxInput.setText(placeInfo.getFax());
            if (!placeInfo.getCustomerName().equals("null"))
                customerNameInput.setText(placeInfo.getCustomerName());
            if (!placeInfo.getCustomerMobile().equals("null"))
                customerMobileInput.setText(placeInfo.getCustomerMobile());
            if (!placeInfo.getAccountNumber().equals("null"))
                accountNumberInput.setText(placeInfo.getAccountNumber());
        }
    }

    /**
     * Validates the contact fields and then builds a replacement CustomerItem. It keeps the
     * place's coordinates, geo id, distance and timestamp, and takes everything else from the
     * inputs.
     */
    private void updateExistingLocation() {
        if (validateContactFields()) {
            if (placeInfo != null) {
                // When no new type was picked the stored type is kept. Parsing and reformatting
                // then normalises the id, so "007" becomes "7".
                if (classificationId.equals("0"))
                    classificationId = placeInfo.getType();
                classificationId = String.valueOf(Integer.parseInt(classificationId));
                final CustomerItem newPlaceInfo = new CustomerItem(msgInput.getText()
                        .toString(),
                        classificationId,
                        placeInfo.getLongitude(),
                        placeInfo.getLatitude(),
                        0.0,
                        "",
                        placeInfo.getGeoId(),
                        phoneInput.getText().toString(),
                        emailInput.getText().toString(),
                        websiteInput.getText().toString(),
                        faxInput.getText().toString(),
                        placeInfo.getLocDistance(),
                        selectedClassification,
                        customerNameInput.getText().toString(),
                        customerMobileInput.getText().toString(),
                        null,
                        placeInfo.getTimestamp(),
                        false,
                        accountNumberInput.getText().toString(),
                        null);
                Log.d("Place", "updateLocationPhp: " + newPlaceInfo.toString());
                // Fresh coordinates are taken only when the box is both shown and checked. That
                // needs a running service and a "track" preference of "1"; otherwise the update is
                // abandoned before anything is saved. A null location keeps the old coordinates.
                if (updateLocationBox.getVisibility() == View.VISIBLE) {
                    if (updateLocationBox.isChecked()) {
                        locationService = LocationService.getInstance();
                        String track = prefs.getString("track", "");
                        if (locationService != null && (track != null && track.equals("1"))) {
                            Location location = locationService.getLocation();
                            if (location != null) {
                                newPlaceInfo.setLatitude(location.getLatitude());
                                newPlaceInfo.setLongitude(location.getLongitude());
                            }
                        }
                        else {
                            AppUtils.showToast(getApplicationContext(), this, getResources().getString(R.string.str1));
                            return;
                        }
                    }
                }
                // The local save happens before any network work, so the edit survives if the
                // device is offline or the post fails. PlaceUpdateTask deletes this copy only on
                // success.
                savePlaceLocally(newPlaceInfo);
                if (DeviceUtils.isOnline(getApplicationContext())) {
                    new PlaceUpdateTask(newPlaceInfo, buildTagsJson()).execute(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    AppUtils.showToast(getApplicationContext(), this, getResources().getString(R.string.errorsend));
                    finish();
                }
            } else {
                AppUtils.showToast(this.getApplicationContext(), this, getResources().getString(R.string.strError));
            }
        }
    }

    /**
     * Stores the place in PlaceDao together with the string produced from selectedTags, so the
     * chosen tags stay with the pending edit.
     */
    private void savePlaceLocally(CustomerItem newPlaceInfo) {
        String fieldsString = new com.google.gson.Gson().toJson(selectedTags);
        PlaceDao.getInstance(this).savePlace(newPlaceInfo, fieldsString);
    }

    /**
     * Toggles every editable input plus the type and tags labels. The call buttons are left out,
     * so they keep working in read-only mode.
     */
    private void setFieldsEditable(Boolean state) {
        typeText.setEnabled(state);
        msgInput.setEnabled(state);
        phoneInput.setEnabled(state);
        websiteInput.setEnabled(state);
        emailInput.setEnabled(state);
        faxInput.setEnabled(state);
        tagsText.setEnabled(state);
        customerMobileInput.setEnabled(state);
        accountNumberInput.setEnabled(state);
        customerNameInput.setEnabled(state);
    }

    /**
     * Builds the offline record for a new place, with longitude passed before latitude to match
     * the constructor order used in updateExistingLocation. The geo id goes in the slot that
     * updateExistingLocation fills with the place's timestamp, the geo-id slot gets "0", and the
     * flag is true rather than false.
     */
    private void saveNewPlaceLocally(String name, String geoId, int type, Double lat, Double lon) {
        String classify = String.valueOf(type);
        CustomerItem customerItem = new CustomerItem(name,
                classify,
                lon,
                lat,
                0.0,
                "0",
                "0",
                "0",
                "0",
                "0",
                "0",
                "0",
                "0",
                "",
                "",
                null,
                geoId,
                true,
                "",
                null);
        OfflineLocDao.getInstance(this).saveOfflineLocation(customerItem);
    }

    private boolean validateContactFields() {
        String emailInputString = emailInput.getText().toString().trim();
        String websiteInputString = websiteInput.getText().toString().trim();
        String phoneString = phoneInput.getText().toString().trim();
        String faxString = faxInput.getText().toString().trim();
        String customerMobileString = customerMobileInput.getText().toString().trim();

        boolean isEmailOK, isWebsiteOK;
        isEmailOK = emailInputString.length() > 0 ?
                android.util.Patterns.EMAIL_ADDRESS.matcher(emailInputString).matches() : true;

        isWebsiteOK = websiteInputString.length() > 0 ?
                android.util.Patterns.WEB_URL.matcher(websiteInputString).matches() : true;

        if (!isEmailOK) {
            emailInput.setError(getString(R.string.email_v));
        }
        if (!isWebsiteOK) {
            websiteInput.setError(getString(R.string.url_v));
        }
        if (!isEmailOK || !isWebsiteOK) {
            return false;
        }

        return true;
    }

    /**
     * Records the count against the category name as index + 1, so position 0 is stored as 1.
     */
    public void storeFieldValue(int index, String catName) {
        TypeLocationDao.getInstance(this).updateCount(catName, index + 1);
    }

    /**
     * Plays the slide-up animation and then applies the visibility. Any exception is swallowed,
     * and if the animation fails to load the visibility is left unchanged.
     */
    public void setWaitVisibility(final int visibility) {
        try {
            Animation alpha = AnimationUtils.loadAnimation(this, R.anim.up_from_bottom);
            alpha.setDuration(100);
            waitView.startAnimation(alpha);
            waitView.setVisibility(visibility);
        } catch (Exception e) {
        }
    }

    /**
     * The label comes from TypeLocationDao, looked up by the type id.
     */
    public String resolveFieldLabel(String type) {
        Collections.sort(AppUtils.loadLocations(this));
        return TypeLocationDao.getInstance(this).getTypeName(type);
    }

    /**
     * Offers calling or messaging the given number. The call option does nothing unless the
     * CALL_PHONE permission check returns PERMISSION_GRANTED. The message option opens an "sms:"
     * URI with the number.
     */
    public void showContactDialog(final String message) {
        final String phoneNumber = message;
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setTitle("");
        builder.setCancelable(false);
        builder.setMessage("الرجاء الاختيار...");
        builder.setPositiveButton("اتصال", ( dialog , which) -> {
            Intent callIntent = new Intent(Intent.ACTION_CALL);
            callIntent.setData(Uri.parse("tel:" + phoneNumber));
            if (androidx.core.content.ContextCompat.checkSelfPermission(getApplicationContext(),
                    Manifest.permission.CALL_PHONE) !=
                    PackageManager.PERMISSION_GRANTED) {
                return;
            }
            startActivity(callIntent);
        });
        builder.setNegativeButton("رسالة", ( dialog , which) -> {
            Intent sendIntent = new Intent(Intent.ACTION_VIEW);
            sendIntent.setData(Uri.parse("sms:" + phoneNumber));
            startActivity(sendIntent);
            dialog.dismiss();
        });
        builder.setNeutralButton("الغاء", new CancelButtonListener(this));
        builder.show();
    }


    /**
     * Any result that carries data replaces selectedTags with its "tagsList" value, whatever the
     * request or result code. Bundle.getSerializable returns null for a missing key, and the tag
     * helpers all accept a null list. The superclass is not called, hence the lint suppression.
     */
    @Override
    @SuppressLint("MissingSuperCall")
    protected void onActivityResult(int requestCode , int resultCode , Intent data) {
        if (data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                selectedTags = ( ArrayList<TagItem> ) bundle.getSerializable("tagsList");
            }
            refreshTagList();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Routes every click by view id. The send path depends on mode: new places are validated here,
     * while updateExistingLocation runs its own validation.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.txt_type) {
            typeSelectLayout.setVisibility(View.VISIBLE);
        } else if (v.getId() == R.id.send_location) {
            if (mode.equals("new")) {
                if (validateContactFields())
                    sendNewLocation();
            }
            else {
                updateExistingLocation();
            }
        } else if (v.getId() == R.id.call) {
            String phone = phoneInput.getText().toString();
            // A number is offered for calling only if it has more than one character and is not
            // the literal "null".
            if (!phone.equals("null") && phone.length() > 1) {
                showContactDialog(phone);
            }
        } else if (v.getId() == R.id.callcustomer) {
            String phone = customerMobileInput.getText().toString();
            if (!phone.equals("null") && phone.length() > 1) {
                showContactDialog(phone);
            }
        } else if (v.getId() == R.id.img_back) {
            finish();
        } else if (v.getId() == R.id.tags) {
            // Passes the current tags so ActivityTag opens with them; the edited list comes back
            // through onActivityResult.
            Intent intent = new Intent(Place.this, ActivityTag.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("tagsList", selectedTags);
            intent.putExtras(bundle);
            startActivityForResult(intent, 10);
        }
    }

    /**
     * The locale is applied and the title feature requested before setContentView. Android
     * requires window features to be set before content is added, and the layout then inflates
     * with the chosen locale.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LocaleManager.getInstance(this).applyLocale();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.test);
        this.activity = this;

        geofType = getIntent().getStringExtra("type_geof");
        this.mode = getIntent().getStringExtra("updateOrNew");

        initViews();

        Log.d("Place", "onCreate: " + this.mode);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Only the classification spinner is handled; its selected key feeds both the new-place
     * payload and the updated item.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent , View view , int position , long id) {
        switch (parent.getId()) {
            case R.id.list_classification:
                Classification classification = ( Classification ) parent.getItemAtPosition(position);
                this.selectedClassification = classification.getKey();
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * TextUtils.isEmpty also covers null, so a cleared query resets the filter with "". Returning
     * false lets SearchView carry on with its default handling.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        if (TextUtils.isEmpty(newText)) {
            searchAdapter.filter("");
        } else {
            searchAdapter.filter(newText);
        }
        return false;
    }

    /**
     * Returning false leaves submission to SearchView's default behaviour.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Order matters here. Preferences and the user name are read first, and selectedTags exists
     * before populateFromIntent appends to it. The classification download starts before placeInfo
     * is set, but its onPostExecute runs on the main thread only after this method returns, so
     * selectCurrentClassification already sees the place.
     */
    public void initViews() {
        classificationItems = new ArrayList<>();
        this.prefs = DeviceUtils.getEncryptedPreferences(this);
        this.userName = prefs.getString("userName", "");
        classificationSpinner = findViewById(R.id.list_classification);
        classificationSpinner.setOnItemSelectedListener(this);

        offlineLayout = findViewById(R.id.offline_relative);
        offlineLayout.setVisibility(View.GONE);

        sendButton = findViewById(R.id.send_location);
        sendButton.setOnClickListener(this);

        noteText = findViewById(R.id.txt_note);
        typeText = findViewById(R.id.txt_type);

        waitView = findViewById(R.id.wait);
        setWaitVisibility(View.GONE);

        fieldsRecycler = findViewById(R.id.FieldsRecyclerView);
        PlaceItemDecoration fieldsDecoration = new PlaceItemDecoration(this, this, 0);
        fieldsRecycler.addItemDecoration(fieldsDecoration);
        selectedTags = new ArrayList<>();

        this.typeText.setOnClickListener(this);
        tagsText = findViewById(R.id.tags);
        tagsText.setOnClickListener(this);
        this.backButton = findViewById(R.id.img_back);
        this.backButton.setOnClickListener(this);

        final ListView locationListView = findViewById(R.id.list_type);
        locationListView.setOnTouchListener(new ListTouchListener(this));
        searchView = findViewById(R.id.searchView1);
        searchView.setOnQueryTextListener(this);
        searchView.setOnClickListener(this);

        typeSelectLayout = findViewById(R.id.select_type);
        typeSelectLayout.setVisibility(View.GONE);

        msgInput = findViewById(R.id.msg_txt);

        //contact info
        phoneInput = findViewById(R.id.phone);
        callButton = findViewById(R.id.call);
        callButton.setOnClickListener(this);
        callCustomerButton = findViewById(R.id.callcustomer);
        callCustomerButton.setOnClickListener(this);

        websiteInput = findViewById(R.id.website);
        emailInput = findViewById(R.id.email);
        faxInput = findViewById(R.id.fax);
        customerMobileInput = findViewById(R.id.customer_mobile);
        accountNumberInput = findViewById(R.id.account_number);
        customerNameInput = findViewById(R.id.customer_name);

        updateLocationBox = findViewById(R.id.update_location);
        this.noLocationBox = findViewById(R.id.no_location);

        this.withoutLocationCard = findViewById(R.id.without_loc);
        this.noLocationBox.setOnCheckedChangeListener(new WorkCheckChangeListener(this));

        // Unchecking from inside the listener fires it again, but with the box unchecked the outer
        // test skips everything, so there is no loop. With GPS off, the box is unchecked and the
        // location-disabled dialog opens. A fix worse than 200 m asks for confirmation, and a
        // missing service unchecks the box.
        CompoundButton.OnCheckedChangeListener listener = (buttonView, isChecked) -> {
            if (updateLocationBox.isChecked()) {
                if (!DeviceUtils.isGpsEnabled(getApplicationContext())) {
                    updateLocationBox.setChecked(false);
                    openGpsSettings();
                }
                else {
                    locationService = LocationService.getInstance();
                    if (locationService != null) {
                        Location location = locationService.getCurrentLocation();
                        float accuracy = 0;
                        if (location != null)
                            accuracy = location.getAccuracy();
                        if (accuracy > 200) {
                            showAccuracyWarning();
                        }
                    }
                    else {
                        updateLocationBox.setChecked(false);
                    }
                }
            }
        };
        updateLocationBox.setOnCheckedChangeListener(listener);

        // The name, customer name, website and email inputs share the contact filter and a
        // 50-character cap. The phone, fax, mobile and account inputs have neither.
        final InputFilter textFilter = AppUtils.createContactFilter();
        this.msgInput.setFilters(new InputFilter[]{textFilter, new InputFilter.LengthFilter(50)});
        this.customerNameInput.setFilters(new InputFilter[]{textFilter, new InputFilter.LengthFilter(50)});
        this.websiteInput.setFilters(new InputFilter[]{textFilter, new InputFilter.LengthFilter(50)});
        this.emailInput.setFilters(new InputFilter[]{textFilter, new InputFilter.LengthFilter(50)});

        tagsList = AppUtils.loadLocations(this);
        Log.d("Place ", "declaration: " + tagsList.get(0).getName() + " // " + locale);

        // Types are sorted before the search adapter is built, so the list and its filter both
        // work in sorted order.
        Collections.sort(tagsList);

        this.searchAdapter = new LocationTypeAdapter(this, tagsList);
        locationListView.setAdapter(searchAdapter);
        this.loadClassifications();
        locationListView.setOnItemClickListener(new PlaceSelectListener(Place.this));
        if (mode.equals("update")) {
            populateFromIntent();
        } else {
            isBuffer = getIntent().getBooleanExtra("isbuffer", false);
            if (isBuffer) {
                offlineLayout.setVisibility(View.VISIBLE);
            }
            noteText.setVisibility(View.GONE);
            // Only new mode reads the "type_geof" extra to set the geofence flag.
            isGeof = geofType.equals("geof") ? "1" : "0";
        }
        loadFieldCache();
    }

    /**
     * When offline the download is skipped and a message shown, so the spinner gets no adapter and
     * the selection stays at its default.
     */
    public void loadClassifications() {
        if (DeviceUtils.isOnline(this)) {
            new ClassificationLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        else {
            AppUtils.showToast(this, this, getResources().getString(R.string.str17));
        }
    }

    /**
     * Rebuilds the horizontal tag list with a fresh adapter over the current selectedTags; this is
     * needed after that list is replaced or filled.
     */
    public void refreshTagList() {
        fieldsAdapter = new SelectedFieldsRecyclerAdapter(selectedTags, getApplicationContext(), true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        fieldsRecycler.setLayoutManager(layoutManager);
        fieldsRecycler.setAdapter(fieldsAdapter);
    }

    /**
     * Posts an edited place to the server. The constructor runs on the caller's thread and shows
     * the wait view; onPostExecute hides it again and closes the screen in every case.
     */
    private class PlaceUpdateTask extends AsyncTask<Object, Object, String> {
        private final ArrayList<CustomerItem> mPlacesList;
        private final CustomerItem place;
        private final SharedPreferences prefs;
        private final JSONArray fieldsJson;

        public PlaceUpdateTask(CustomerItem place, JSONArray fieldsJson) {
            this.place = place;
            this.fieldsJson = fieldsJson;
            this.prefs = DeviceUtils.getEncryptedPreferences(getApplicationContext());
            this.mPlacesList = new ArrayList<>();
            setWaitVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(String value) {
            setWaitVisibility(View.GONE);
            // Any reply containing "1", such as "1", counts as success. The local copy is then
            // deleted by geo id and timestamp, and result code 10 is returned to the caller. Any
            // other reply, or null after an exception, keeps the local copy and shows the
            // buffered-data message.
            if (value != null && value.contains("1")) {
                PlaceDao.getInstance(getApplicationContext()).deletePlace(place.getGeoId(), place.getTimestamp());
                AppUtils.showToast(getApplicationContext(), Place.this, getResources().getString(R.string.str26));
                setResult(10, getIntent());
            } else {
                AppUtils.showToast(getApplicationContext(), Place.this, getResources().getString(R.string.bufferdata));
            }
            finish();
        }

        @Override
        protected String doInBackground(Object... params) {
            String newPlacesString = null;
            try {
                // The server URL comes from the "url" preference with "/personal.php" appended.
                // The stored user name, password and page "update_geof3" go with the place fields
                // as a UTF-8 form body.
                String urlString = prefs.getString("url", "");
                HttpClient client = new DefaultHttpClient();
                HttpPost post = new HttpPost(urlString + "/personal.php");
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(16);
                nameValuePairs.add(new BasicNameValuePair("USER", this.prefs.getString("userName", "")));
                nameValuePairs.add(new BasicNameValuePair("PASS", this.prefs.getString("password", "")));
                nameValuePairs.add(new BasicNameValuePair("page", "update_geof3"));
                nameValuePairs.add(new BasicNameValuePair("lon", String.valueOf(place.getLongitude())));
                nameValuePairs.add(new BasicNameValuePair("lat", String.valueOf(place.getLatitude())));
                nameValuePairs.add(new BasicNameValuePair("type", place.getType()));
                nameValuePairs.add(new BasicNameValuePair("name", place.getName()));
                nameValuePairs.add(new BasicNameValuePair("tell", place.getPhone()));
                nameValuePairs.add(new BasicNameValuePair("email", place.getEmail()));
                nameValuePairs.add(new BasicNameValuePair("website", place.getWebsite()));
                nameValuePairs.add(new BasicNameValuePair("fax", place.getFax()));
                nameValuePairs.add(new BasicNameValuePair("geo_id", place.getGeoId()));
                nameValuePairs.add(new BasicNameValuePair("distance", place.getLocDistance()));
                nameValuePairs.add(new BasicNameValuePair("classificationId", place.getClassificationId()));
                nameValuePairs.add(new BasicNameValuePair("customerName", place.getCustomerName()));
                nameValuePairs.add(new BasicNameValuePair("customerPhone", place.getCustomerMobile()));
                // The tags go as the JSON array text built by buildTagsJson.
                nameValuePairs.add(new BasicNameValuePair("fields", fieldsJson.toString()));
                nameValuePairs.add(new BasicNameValuePair("gacount", place.getAccountNumber()));
                post.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
                HttpResponse resp = client.execute(post);
                HttpEntity ent = resp.getEntity();
                mPlacesList.clear();
                if (ent != null) {
                    newPlacesString = EntityUtils.toString(ent);
                    if (newPlacesString != null) {
                        return newPlacesString;
                    }
                }
            } catch (UnsupportedEncodingException e) {
            } catch (ClientProtocolException e) {
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
            }
            return null;
        }
    }

    /**
     * Downloads the classification list for the spinner. On any failure it returns null, and
     * onPostExecute then leaves the spinner untouched.
     */
    private class ClassificationLoadTask extends AsyncTask<Object, Object, ArrayList<Classification>> {
        public ClassificationLoadTask() {
        }

        /**
         * The adapter must be bound before selectCurrentClassification, because the selection
         * index refers to the adapter's rows.
         */
        private void bindClassificationAdapter() {

            classificationAdapter = new ClassificationAdapter(Place.this, loadedClassifications);
            classificationSpinner.setAdapter(classificationAdapter);
        }

        @Override
        protected void onPostExecute(ArrayList<Classification> features) {
            if (features != null) {
                loadedClassifications = features;
                bindClassificationAdapter();
                selectCurrentClassification();
            }
        }

        @Override
        protected ArrayList<Classification> doInBackground(Object... params) {
            try {
                String urlString = prefs.getString("url", "");
                HttpClient client = new DefaultHttpClient();
                HttpPost post = new HttpPost(urlString + "/personal.php");
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
                nameValuePairs.add(new BasicNameValuePair("USER", prefs.getString("userName", "")));
                nameValuePairs.add(new BasicNameValuePair("PASS", prefs.getString("password", "")));
                // Uses the same credentials as the update task, but asks for the
                // "geozone_classification" page.
                nameValuePairs.add(new BasicNameValuePair("page", "geozone_classification"));
                post.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
                HttpResponse resp = client.execute(post);
                HttpEntity ent = resp.getEntity();
                if (ent != null) {
                    String responseString = EntityUtils.toString(ent);
                    if (responseString != null) {
                        // Expects a JSON object holding a "geozoneclassification" array; anything
                        // else throws and is caught below, giving null.
                        JSONArray classificationArray = new JSONObject(responseString)
                                .getJSONArray("geozoneclassification");
                        // The local "without" entry with key "0" always comes first, matching the
                        // default index 0 used by selectCurrentClassification.
                        classificationItems.add(new Classification(getResources().getString(R.string.without), "0"));
                        for (int i = 0; i < classificationArray.length(); i++) {
                            JSONObject jsonObject = classificationArray.getJSONObject(i);
                            // optString returns "" for a missing name or id, so incomplete entries
                            // are still added, with an empty key.
                            classificationItems.add(new Classification(jsonObject.optString("name"),
                                    jsonObject.optString("id")));
                        }
                        return classificationItems;
                    }
                }
            } catch (UnsupportedEncodingException e) {
            } catch (ClientProtocolException e) {
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
            }
            return null;
        }
    }
}
