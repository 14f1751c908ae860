/*
 * Shows one chat, either a group or a one-to-one conversation chosen by the launching intent's
 * extras, and lets the user send text and photos. Messages come from the server through
 * MessagesFetcher when online and from the local database otherwise. Each outgoing message is
 * first added to the adapter, then stored locally by an async task, then posted to personal.php
 * under the URL held in encrypted preferences. Helper listeners, callbacks and tasks are each
 * constructed with this activity, and a static instance exposes it through getInstance. onCreate
 * must read the extras before initViews, because view setup and the first load depend on isGroup,
 * inGroupFlag and the chat ids.
 */
package com.tortenia.ruba_pits.pitslocation.Chats_Packege;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.devlomi.record_view.RecordButton;
import com.devlomi.record_view.RecordView;
import com.tortenia.pits.DeviceUtils;
import com.tortenia.ruba_pits.pitslocation.AppUtils;
import com.tortenia.ruba_pits.pitslocation.R;
import com.tortenia.ruba_pits.pitslocation.Chats_Packege.adapter.ChatAdapter;
import com.tortenia.ruba_pits.pitslocation.accident.ChatMessage;
import com.tortenia.ruba_pits.pitslocation.api.MessagesFetcher;
import com.tortenia.ruba_pits.pitslocation.util.LocaleManager;
import com.tortenia.ruba_pits.pitslocation.util.PermissionHelper;
import com.tortenia.ruba_pits.pitslocation.util.Timeouts;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class ChatMessagesActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set in onCreate to the most recently created chat screen and returned by getInstance.
     */
    private static ChatMessagesActivity instance;
    private EditText chatBox;
    private Button sendButton;
    ChatAdapter messagesAdapter;
    RecyclerView messageList;
    String ownUserName;
    String userId;
    SharedPreferences prefs;
    private Button sendImageButton;
    private CardView notReplyLayout;
    static String chatLog;
    private String ownPassword;
    private Locale locale = new Locale("en-US");
    private String groupName;
    /**
     * Value of the isInGroup extra, read only for groups; "0" hides the send bar and shows the
     * cannot-reply card in initViews.
     */
    private String inGroupFlag;
    private CardView sendLayout;
    /**
     * Sent as chatid for one-to-one chats; stays empty for groups, which send gid instead.
     */
    String chatId = "";
    String peerName;
    private boolean isGroup = false;
    /**
     * Sent as gid for groups; stays empty for one-to-one chats, which send userid and chatid.
     */
    String groupId = "";
    private boolean fromChatsPage=false;
    /**
     * Registered in onCreate for local broadcasts whose action is this app's package name, and
     * unregistered in onDestroy.
     */
    private BroadcastReceiver messageReceiver = new SentReceiver(ChatMessagesActivity.this);

    /**
     * Returns result code 10 to the caller, with the launching intent itself as the result data,
     * before closing.
     */
    final void finishWithResult() {

        //Set result and finish this Activity
        setResult(10, getIntent());

        finish();
    }

    /**
     * Path of the file created for the camera to write into; onActivityResult reads it back for
     * request code 1, so it must be set before the camera is launched.
     */
    String currentImagePath;

    /* Create an image file name */
    private File createImageFile() {
        // File.createTempFile adds unique digits between prefix and suffix, so the name becomes
        // JPEG_<yyyyMMdd_HHmmss>_<digits>.jpg and two shots within one second still get distinct
        // files.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", new Locale("en-US")).format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = null;
        try {
            image = File.createTempFile(
                    imageFileName,  /* prefix */
                    ".jpg",         /* suffix */
                    storageDir      /* directory */
            );
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A failed creation yields null, which makes dispatchTakePicture return without showing
        // the picker.
        if (image == null) {
            return null;
        }

        // A later camera result depends on currentImagePath being set.
        currentImagePath = image.getAbsolutePath();
        return image;
    }

    private void initViews() {
        // Credentials are read here, before checkConnectionAndLoad, which passes them to the
        // server fetch.
        prefs = DeviceUtils.getEncryptedPreferences(this);
        ownUserName = prefs.getString("userName", "");
        ownPassword = prefs.getString("password", "");

        chatBox = findViewById(R.id.chatbox);
        sendButton = findViewById(R.id.button_send);
        sendButton.setOnClickListener(this);

        // Set up the list view
        messagesAdapter = new ChatAdapter(this, R.layout.replay_right, this);
        messageList = findViewById(R.id.list_msg);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        messageList.setLayoutManager(new LinearLayoutManager(this));
        messageList.setItemAnimator(new DefaultItemAnimator());
        messageList.setAdapter(messagesAdapter);
        sendImageButton = findViewById(R.id.button_send_img);
        sendImageButton.setOnClickListener(this);
        // avi must be found before checkConnectionAndLoad below, because both load paths call show
        // or hide on it.
        avi = findViewById(R.id.avi);
        notReplyLayout = findViewById(R.id.layout_not_replay);
        sendLayout = findViewById(R.id.layout_send);
        checkConnectionAndLoad();
        // isGroup is tested first, so inGroupFlag, which is only read for groups, is never
        // dereferenced in one-to-one chats.
        if (isGroup && inGroupFlag.equals("0")) {
            /*
            1.hide send layout
             */
            notReplyLayout.setVisibility(View.VISIBLE);
            sendLayout.setVisibility(View.GONE);
        } else {
            /*
            2.show send layout
             */
            notReplyLayout.setVisibility(View.GONE);
            sendLayout.setVisibility(View.VISIBLE);
        }

        RecordView recordView = findViewById(R.id.record_view);

        RecordButton recordButton = findViewById(R.id.record_button);

        recordButton.setRecordView(recordView);

        recordView.setOnRecordListener(new VoiceRecordListener(this));
    }

    private void dispatchTakePicture() {
        Dialog dialog;
        // Both CAMERA and WRITE_EXTERNAL_STORAGE must be granted; CAMERA is checked first, and for
        // whichever is missing a dialog pointing to the app's settings screen is shown instead of
        // the picker.
        if (PermissionHelper.hasPermission(this, Manifest.permission.CAMERA)) {
            if (PermissionHelper.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                // Ensure that there's a camera activity to handle the intent
                if (cameraIntent.resolveActivity(getPackageManager()) != null) {
                    // Create the File where the photo should go
                    File photoFile = createImageFile();
                    if (photoFile == null) {
                        return;
                    }

                    // FileProvider turns the file into a content URI that the camera app can write
                    // to; the authority from PermissionHelper has to match a provider configured
                    // for this app whose paths cover the Pictures directory, or getUriForFile
                    // throws.
                    Uri photoURI = FileProvider.getUriForFile
                            (this, PermissionHelper.getFileProviderAuthority(getPackageName()), photoFile);

                    Log.d("PhotoUri ", "dispatchTakePictureIntent: " + photoURI);

                    // The file exists before the picker opens, so the camera option can use this
                    // URI as its output; with no camera activity, no picker is shown, including
                    // its gallery option.
                    showImagePickerDialog(photoURI);
                }

            } else {
                dialog = PermissionHelper.createPermissionDialog(ChatMessagesActivity.this, "WRITE_EXTERNAL_STORAGE", Settings.ACTION_APPLICATION_DETAILS_SETTINGS);

                if (dialog.isShowing()) {
                    return;
                }

                dialog.show();
            }
        } else {
            dialog = PermissionHelper.createPermissionDialog(ChatMessagesActivity.this, "CAMERA", Settings.ACTION_APPLICATION_DETAILS_SETTINGS);

            if (dialog.isShowing()) {
                return;
            }

            dialog.show();
        }

    }

    @Override
    public void onBackPressed() {
        handleBackAction();
    }

    /**
     * System back and the toolbar Up button both land here; during a recording the user must
     * confirm before the screen closes.
     */
    private void handleBackAction() {
        if (isRecording) {
            showExitDialog();
        } else {
            finishWithResult();
        }
    }

    @Override
    public void onClick(View arg0) {
        //If Send button click
        if (arg0.getId() == R.id.button_send) {

            // Sending is refused while recording, with a wait_end toast; the image button below
            // follows the same rule.
            if (!isRecording) {
                sendTextMessage();
                hideKeyboard();
            } else {
                AppUtils.showToast(ChatMessagesActivity.this,ChatMessagesActivity.this,getString(R.string.wait_end));
            }
            //If Send Image button click
        } else if (arg0.getId() == R.id.button_send_img) {
            if (!isRecording) {
                dispatchTakePicture();
            } else {
                AppUtils.showToast(ChatMessagesActivity.this,ChatMessagesActivity.this,getString(R.string.wait_end));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_message);

        LocalBroadcastManager.getInstance(this).registerReceiver(messageReceiver, new IntentFilter(getPackageName()));

        // getExtras() must be non-null; isGroup decides which set of extras is read, and the other
        // chat type's ids keep their empty-string or null defaults.
        isGroup = getIntent().getExtras().getBoolean("isGroup");
        fromChatsPage = getIntent().getExtras().getBoolean("fromChatsPage");

        if (isGroup) {
            groupName = getIntent().getExtras().getString("groupName");
            groupId = getIntent().getExtras().getString("groupId");
            inGroupFlag = getIntent().getExtras().getString("isInGroup");
            getSupportActionBar().setTitle(groupName);
        } else {
            userId = getIntent().getExtras().getString("userId");
            peerName = getIntent().getExtras().getString("userName");
            chatId = getIntent().getExtras().getString("chatid");
            getSupportActionBar().setTitle(peerName);
        }

        Log.d("ChatMessagesActivity", "onCreate: ");
        instance = this;
        prefs = DeviceUtils.getEncryptedPreferences(this);

        // Enable the "Up" button for easy navigation to the activity that launched you.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_home);
        // Asks for RECORD_AUDIO under code 200; onRequestPermissionsResult closes the screen if it
        // is refused.
        ActivityCompat.requestPermissions(this, permissions, 200);
        initViews();


        Log.d("ChatMessagesActivity", "onCreate: Authority Name " + PermissionHelper.getFileProviderAuthority(getPackageName()));
    }

    /**
     * Posts a runnable that scrolls the list to the bottom.
     */
    final void scrollToBottom() {
        // Posting to the list's queue makes ScrollToLastRunnable run after the current UI work,
        // such as the adapter refill in displayMessages, has finished.
        messageList.post(new ScrollToLastRunnable(this));
    }

    /**
     * Formats the current time in UTC to whole seconds and parses that back in UTC, so the result
     * is epoch milliseconds with the sub-second part cut off; for example, 1700000000123 becomes
     * "1700000000000".
     */
    final String getCurrentTimestamp() {
        SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", locale);
        timestampFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        String timestamp = timestampFormat.format(Calendar.getInstance().getTimeInMillis());
        Date date = null;
        try {
            date = timestampFormat.parse(timestamp);
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        return String.valueOf(date.getTime());
    }


    ///////loadMessagesFromServer
    public void checkConnectionAndLoad() {

        // Both isGroup branches make the same call, since the fetcher receives isGroup and both
        // kinds of id; offline, the stored messages are shown together with the str17 toast.
        if (DeviceUtils.isOnline(getApplicationContext())) {
            if (isGroup) {
                loadMessagesFromServer();

            } else {
                loadMessagesFromServer();

            }
        } else {
            loadMessagesFromDatabase();
            AppUtils.showToast(ChatMessagesActivity.this,ChatMessagesActivity.this,getString(R.string.str17));

        }
    }

    AVLoadingIndicatorView avi;

    private void loadMessagesFromDatabase() {
        // No network wait is involved, so the spinner is hidden before MessagesLoadTask reads the
        // database.
        avi.hide();
        MessagesLoadTask messagesLoadTask = new MessagesLoadTask(this);
        messagesLoadTask.execute();
    }

    private void loadMessagesFromServer() {
        avi.show();
        MessagesFetcher messagesFetcher = new MessagesFetcher();
        // Credentials and every chat id are passed whatever the chat type; MessageCallback is
        // given this activity for the reply.
        messagesFetcher.fetchMessages(ChatMessagesActivity.this, ownUserName, ownPassword, isGroup, groupId, userId, chatId, new MessageCallback(ChatMessagesActivity.this));
    }

    private boolean sendTextMessage() {

        String inputText;
        // Empty input only marks the field with an error and returns false. Otherwise the message
        // is shown and stored locally before the upload, so it stays visible even offline, where
        // sendMessage only shows a toast.
        if ((inputText = chatBox.getText().toString()).length() > 0) {
            String deviceId = prefs.getString("userName", "");

            ChatMessage currentMessage = new ChatMessage("", inputText, "", ownUserName, ownUserName, peerName, userId, getCurrentTimestamp(), "", "2", "0", ownUserName, chatId, groupId, 0, "", "", deviceId,"");
            messagesAdapter.addMessage(currentMessage);
            saveMessageLocally(currentMessage);
            chatBox.setText("");
            // Only the raw text is uploaded; the ChatMessage built above stays local.
            sendMessage(inputText);
            return true;
        } else
            chatBox.setError("");

        return false;
    }


    boolean isRecording = false;
    MediaRecorder recorder = null;
    private MediaPlayer mediaPlayer = null;


    /**
     * Set only for request code 200, and stays false until audio access is granted.
     */
    private boolean permissionGranted = false;
    private String[] permissions = {Manifest.permission.RECORD_AUDIO};


    private void showExitDialog() {

        androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(this);


        alertDialogBuilder.setMessage(getResources().getString(R.string.page_kill));

        alertDialogBuilder.setPositiveButton(getResources().getString(R.string.ok), new ConfirmClickListener(this));

        alertDialogBuilder.setNeutralButton(getResources().getString(R.string.Cancel), (dialog, which) -> dialog.cancel());


        Dialog alertDialog = alertDialogBuilder.create();

        // Touches outside do not dismiss the dialog; only OK, handled by ConfirmClickListener,
        // goes on, while Cancel or the back key just closes it.
        alertDialog.setCanceledOnTouchOutside(false);

        alertDialog.show();

    }

    @SuppressLint("DefaultLocale")
    String formatDuration(long millis) {
        // Whole minutes, then the seconds left over after them: 125000 ms gives 2 minutes and 125
        // - 120 = 5 seconds, printed as "02:05". Minutes are not capped, so 6000000 ms prints
        // "100:00".
        return String.format("%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(millis),
                TimeUnit.MILLISECONDS.toSeconds(millis) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)));
    }


    /**
     * Both choices go through startActivityForResult: code 1 for the camera, which writes to
     * photoURI, and code 2 for the gallery, whose pick arrives in the result intent.
     * onActivityResult also reuses these codes as the img_type sent to the server.
     */
    private void showImagePickerDialog(Uri photoURI) {

        final CharSequence[] options = {"Take Photo", "Choose from Gallery", "Cancel"};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle("Choose your profile picture");

        builder.setItems(options, (dialog, item) -> {
            Intent photoPickerIntent;

            // Choices are matched by their text, so renaming an entry in options requires changing
            // these comparisons too.
            if (options[item].equals("Take Photo")) {
                photoPickerIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                photoPickerIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(photoPickerIntent, 1);

            } else if (options[item].equals("Choose from Gallery")) {

                photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                photoPickerIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(photoPickerIntent, 2);


            } else if (options[item].equals("Cancel")) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Text sends pass an empty image and type "0"; photo sends pass a null message, which becomes
     * "", the Base64 image and the request code as img_type. Groups are addressed by gid, and
     * one-to-one chats by userid and chatid. UploadCallback is given this activity to handle the
     * reply.
     */
    void uploadMessage(String messageStr, String image, String imageType, File soundFile) {
        com.loopj.android.http.AsyncHttpClient httpRequester = new com.loopj.android.http.AsyncHttpClient();
        // No retries, so a timed-out post is not repeated; the timeout comes from
        // Timeouts.timeoutMillis.
        httpRequester.setMaxRetriesAndTimeout(0, Timeouts.timeoutMillis);
        if (messageStr == null) {
            messageStr = "";
        }
        com.loopj.android.http.RequestParams requestParams = new com.loopj.android.http.RequestParams();

        String mainUrl = DeviceUtils.getEncryptedPreferences(getApplicationContext()).getString("url", "");

        mainUrl = mainUrl + "/personal.php";
        Log.d("Upload to Server ", "uploadMessage: " + mainUrl + " " + imageType + " " + image);

        requestParams.put("USER", ownUserName);
        requestParams.put("PASS", ownPassword);
        requestParams.put("page", "sendMessage");
        requestParams.put("msg", messageStr);
        // A null image leaves img out entirely, while the empty string from text sends is still
        // sent.
        if (image != null) {
            requestParams.put("img", image);
        }
        requestParams.put("img_type", imageType);

        if (isGroup) {
            requestParams.put("gid", groupId);
        } else {
            requestParams.put("userid", userId);
            requestParams.put("chatid", chatId);
        }

        // A sound file that cannot be opened is skipped, and the rest of the message is still
        // posted.
        if (soundFile != null) {
            try {
                requestParams.put("sound_file", soundFile);
            } catch (FileNotFoundException e) {
            }
        }

        httpRequester.post(getApplicationContext(), mainUrl, requestParams, new UploadCallback(ChatMessagesActivity.this));

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Applies the locale for this context
        LocaleManager.getInstance(this).applyLocale();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate, so the receiver is not kept past this activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(messageReceiver);
        super.onDestroy();
    }

    /**
     * Returns the activity last set in onCreate, or null if none has been created yet in this
     * process.
     */
    public static ChatMessagesActivity getInstance() {
        return instance;
    }

    /**
     * Scales a bitmap so that its longer side has the given size, keeping the aspect ratio.
     *
     * @param bm   original bitmap.
     * @param size desired size of the longer side.
     * @return A scaled version of the original bitmap.
     */
    public Bitmap scaleBitmap(Bitmap bm, int size) {
        Bitmap bitmapScaled = null;
        float image_width = bm.getWidth();
        float image_height = bm.getHeight();
        // With size 800, a 4000x3000 image gives ratio 1.333, so width 800 and height 600;
        // 3000x4000 gives ratio 0.75, so height 800 and width 600. A square image takes the else
        // branch and becomes 800x800, smaller images are scaled up, and bm must not be null.
        float ratio = (image_width / image_height);

        if (ratio > 1) {
            image_width = size;
            image_height = (int) (image_width / ratio);
        } else {
            image_height = size;
            image_width = (int) (image_height * ratio);
        }
        bitmapScaled = Bitmap.createScaledBitmap(bm, (int) image_width,
                (int) image_height, true);

        return bitmapScaled;
    }

    /**
     * A null list is ignored; otherwise InsertMessagesTask gets this activity and the list.
     */
    void insertMessagesAsync(ArrayList<ChatMessage> chatList) {
        if (chatList != null) {
            new InsertMessagesTask(this, chatList).execute();
        }
    }

    /**
     * Runs the same AddMessageTask as saveMessageLocally, but is public; a null message is
     * ignored.
     */
    public void addMessage(ChatMessage message) {
        if (message != null) {
            new AddMessageTask(this, message).execute();
        }
    }

    private void saveMessageLocally(ChatMessage message) {
        if (message != null) {
            new AddMessageTask(this, message).execute();
        }
    }

    /**
     * Convert a Bitmap object to byte array.
     *
     * @param image the Bitmap object.
     * @return the bytes array.
     */
    public byte[] bitmapToBytes(Bitmap image) {
        byte[] imgBytes = null;
        if (image != null) {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // PNG is lossless, so the quality argument 0 has no effect, and the output can be much
            // larger than the source photo.
            image.compress(Bitmap.CompressFormat.PNG, 0, stream);
            imgBytes = stream.toByteArray();
        }
        return imgBytes;

    }

    /**
     * Runs DeleteByIdTask on the message; null is ignored.
     */
    public void sendMessageAsync(ChatMessage message) {
        if (message != null) {
            new DeleteByIdTask(this, message).execute();
        }
    }

    /**
     * Hands the list to SaveMessagesTask; null is ignored.
     */
    void saveMessagesLocally(ArrayList<ChatMessage> chatList) {
        if (chatList != null) {
            new SaveMessagesTask(this, chatList).execute();
        }
    }

    /**
     * Shows the given messages in the list.
     */
    void displayMessages(ArrayList<ChatMessage> chatList) {
        // An empty list leaves the current messages in place and skips the scroll; otherwise the
        // adapter is emptied and refilled in list order. chatList must not be null.
        if (chatList.size() > 0) {
            messagesAdapter.clearMessages();
            for (int i = 0; i < chatList.size(); i++) {
                messagesAdapter.addMessage(chatList.get(i));
            }
            scrollToBottom();
        }
    }

    private void sendMessage(String message) {

        // Offline, the message exists only in the adapter and the local database, and the str17
        // toast is shown. Both isGroup branches pass the same values because uploadMessage chooses
        // gid or userid and chatid itself.
        if (DeviceUtils.isOnline(getApplicationContext())) {

            if (isGroup) {
                uploadMessage(message, "", "0", null);

            } else {
                uploadMessage(message, "", "0", null);
            }


        } else {
            AppUtils.showToast(ChatMessagesActivity.this,ChatMessagesActivity.this,getString(R.string.str17));
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Code 1 reads the camera's file through currentImagePath, and code 2 reads the
            // gallery pick. Both scale the image to 800 on its longer side, encode it as PNG and
            // then Base64, show and store it with its local URI, and upload it with the request
            // code as img_type.
            if (requestCode == 1) {
                // A cancelled capture sends nothing.
                if (resultCode == RESULT_OK) {
                    // Depends on createImageFile having set currentImagePath before the camera
                    // launched.
                    Uri imageUri = Uri.fromFile(new File(currentImagePath));
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                    Bitmap bitmap = null;
                    try {
                        bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(imageUri));
                    } catch (FileNotFoundException e1) {
                        e1.printStackTrace();
                    }
                    String base64Img = Base64.encodeToString(bitmapToBytes(scaleBitmap(bitmap, 800)), Base64.DEFAULT);

                    ChatMessage currentMessage = new ChatMessage("", "", String.valueOf(imageUri), ownUserName, ownUserName, peerName, userId, getCurrentTimestamp(), "", "2", "0", "", chatId, groupId, 0, base64Img, String.valueOf(requestCode), ownUserName,"");
                    messagesAdapter.addMessage(currentMessage);
                    saveMessageLocally(currentMessage);

                    // Uploads only when encoding produced text.
                    if (base64Img != null && base64Img.length() > 0) {
                        uploadMessage(null, base64Img, String.valueOf(requestCode), null);
                    }
                }
            } else if (requestCode == 2 && resultCode == RESULT_OK) {
                Uri selectedImage = data.getData();
                // Looks up a file path for the picked content URI through the DATA column and reads
                // the image through the content URI itself.
                String[] filePath = {MediaStore.Images.Media.DATA};
                if (selectedImage != null) {
                    Cursor cursor = getContentResolver().query(selectedImage, filePath, null, null, null);
                    // A null cursor drops the pick with nothing shown or sent.
                    if (cursor != null) {
                        String picturePath = null;
                        int columnIndex = cursor.getColumnIndex(filePath[0]);
                        if (cursor.moveToFirst() && columnIndex >= 0) {
                            picturePath = cursor.getString(columnIndex);
                        }
                        cursor.close();
                        // The displayed URI prefers the file path, and falls back to the content
                        // URI when DATA is missing or null.
                        Uri imageUri = picturePath != null ? Uri.fromFile(new File(picturePath)) : selectedImage;
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                        Bitmap bitmap = null;
                        try {
                            bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(selectedImage));
                        } catch (FileNotFoundException e1) {
                            e1.printStackTrace();
                        }
                        String base64Img = Base64.encodeToString(bitmapToBytes(scaleBitmap(bitmap, 800)), Base64.DEFAULT);

                        ChatMessage currentMessage = new ChatMessage("", "", String.valueOf(imageUri), ownUserName, ownUserName, peerName, userId, getCurrentTimestamp(), "", "2", "0", "", chatId, groupId, 0, base64Img, String.valueOf(requestCode), ownUserName,"");
                        messagesAdapter.addMessage(currentMessage);
                        Log.d("Upload Image ", "onActivityResult: " + requestCode + " " + base64Img);
                        saveMessageLocally(currentMessage);
                        if (base64Img != null && base64Img.length() > 0) {
                            uploadMessage(null, base64Img, String.valueOf(requestCode), null);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any failure is only logged; for example, a null bitmap reaching scaleBitmap stops
            // the image from being shown or sent.
            e.printStackTrace();

        }


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar Up button behaves like back, including the recording check.
        if (item.getItemId() == android.R.id.home) {
            if(fromChatsPage){

            }
            handleBackAction();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void hideKeyboard() {
        // Check if a view has focus:
        View view = this.getCurrentFocus();
        // Without a focused view there is no window token to pass, so the call is skipped.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 200) {
            // Only one permission is requested, so grantResults[0] is the audio result; an empty
            // array, as on a cancelled request, counts as not granted.
            permissionGranted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        }

        // permissionGranted is checked for every request code, so any permission result that
        // arrives before audio access is granted also closes the screen.
        if (!permissionGranted) {
            finish();
        }
    }
}
