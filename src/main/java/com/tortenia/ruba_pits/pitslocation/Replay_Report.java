/*
 * Shows a single report and its reply thread, and lets the user answer with text or with images
 * from the camera, the gallery or a drawing screen. The setup order is onCreate, then bindViews,
 * then showReport, then loadReplies. ReplyLoadTask fetches the server thread and puts the locally
 * stored replies in front of it. Each outgoing reply is first saved through ReplayDao and then,
 * when the device is online, posted to the personal.php endpoint. Text and single images go
 * through AsyncHttpClient; gallery batches go through FileUploader. Images come back through
 * onActivityResult, are scaled to 800 pixels on the long side and are written as JPEG into the
 * internal files directory before upload. The credentials, reportOwner, offlineId, currentReport
 * and the imagePaths batch list are shared by all these paths.
 */
package com.tortenia.ruba_pits.pitslocation;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.InputFilter;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import com.tortenia.pits.DeviceUtils;
import com.tortenia.pits.LocationService;
import com.tortenia.ruba_pits.pitslocation.Sticker.DrawMainActivity;
import com.tortenia.ruba_pits.pitslocation.api.FileUploader;
import com.tortenia.ruba_pits.pitslocation.database.ReplayDao;
import com.tortenia.ruba_pits.pitslocation.listeners.Replay;
import com.tortenia.ruba_pits.pitslocation.listeners.ReplyAdapter;
import com.tortenia.ruba_pits.pitslocation.listeners.ReportData;
import com.tortenia.ruba_pits.pitslocation.replies.ReplyListener;
import com.tortenia.ruba_pits.pitslocation.replies.SendRepliesTask;
import com.tortenia.ruba_pits.pitslocation.ui.Signature;
import com.tortenia.ruba_pits.pitslocation.util.ConfirmDialogs;
import com.tortenia.ruba_pits.pitslocation.util.PermissionHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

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
import org.json.JSONObject;

public class Replay_Report extends AppCompatActivity implements View.OnClickListener, ReplyListener {
    /**
     * Server-time seconds of gallery images that were saved locally by queueImageReply. Only
     * entries are added here in this class.
     */
    final ArrayList<String> pendingTimestamps = new ArrayList<>();
    ReplyAdapter adapter;
    /**
     * Absolute path of the newest camera target file, set by createImageFile. The request-code 1
     * branch of onActivityResult reads it back, because the camera result does not carry the path.
     */
    String imagePath;
    /**
     * Paths of the JPEG files written for the current gallery batch. The public seven-argument
     * sendReply turns the whole list into one multi-file upload.
     */
    ArrayList<String> imagePaths = new ArrayList<>();
    private TextView addressText;
    private CardView textCard;
    private CardView imageCard;
    private TextView reportTypeText;
    private TextView customerText;
    private TextView timeText;
    private TextView timeText2;
    private TextView messageText;
    private TextView ocrButton;
    private TextView attachButton;
    private TextView drawButton;
    private EditText chatBox;
    private Button sendButton;
    private SwipeRefreshLayout refreshLayout;
    private ListView messageList;
    private LinearLayout replayLayout;
    private LinearLayout progressLayout;
    private RelativeLayout reportLayout;
    private RelativeLayout offlineLayout;
    private String sessionToken;
    private String userName;
    private String password;
    private String insuranceFlag;
    /**
     * Starts as the report passed in the launching intent. ReplyLoadTask.doInBackground may
     * replace it from a background thread with the report parsed from the server.
     */
    private ReportData currentReport;
    /**
     * Taken from the "offline" intent extra. When true, loadReplies never contacts the server and
     * showReportDetails prints "-" instead of the address.
     */
    private boolean offlineMode;
    /**
     * Message id of the shown report, copied from ReportData.getMessageId in showReport. It is
     * sent as msg_id in every request and stored with every reply.
     */
    private String reportOwner;
    private String reportUser;
    private SharedPreferences prefs;
    private String offlineId;
    private File lastImageFile;
    private Locale locale = new Locale("en-US");
    /**
     * Created at the end of bindViews. showProgress, updateProgress and dismissProgress all need
     * it to exist first.
     */
    private ProgressDialog progressDialog;
    /**
     * Stays null until loadReplies runs online. onStop cancels it while it is running, and
     * onResume restarts loading when it was cancelled.
     */
    private Replay_Report.ReplyLoadTask repliesTask = null;

    /**
     * Reserves a unique file for the camera to write into and records its path in imagePath. It
     * must run before the capture intent is started, so that the result branch can find the photo.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", new Locale("en-US")).format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        // If getExternalFilesDir returns null, File.createTempFile falls back to the system
        // temporary directory.
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // createTempFile inserts random characters between the prefix and ".jpg", so two captures
        // in the same second still get different names.
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        imagePath = image.getAbsolutePath();
        return image;
    }

    /**
     * Resolves a name inside the app's internal files directory. Callers reuse fixed names such as
     * "myimage.png", so each new image overwrites the previous file.
     */
    private File mediaFile(String name) {
        return new File(getFilesDir(), name);
    }

    /**
     * Permission gate for taking a photo. CAMERA is checked first, then WRITE_EXTERNAL_STORAGE,
     * and a missing permission opens a dialog that leads to the app settings screen.
     */
    private void dispatchTakePictureIntent() {
        Log.d("Replay_Report", "dispatchTakePictureIntent: " + PermissionHelper.getFileProviderAuthority(getPackageName()));
        if (PermissionHelper.hasPermission(this, android.Manifest.permission.CAMERA)) {
            if (PermissionHelper.hasPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // When no app can handle ACTION_IMAGE_CAPTURE, the click has no visible effect.
                if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                    File photoFile = null;
                    // If the temporary file cannot be created, the exception is dropped and
                    // photoFile stays null, so no capture starts.
                    try {
                        photoFile = createImageFile();
                    } catch (IOException ex) {
                        // Error occurred while creating the File
                    }
                    // Continue only if the File was successfully created
                    if (photoFile != null) {
                        // The FileProvider content URI gives the camera app write access to the
                        // private file.
                        Uri photoURI = FileProvider.getUriForFile(this,
                                PermissionHelper.getFileProviderAuthority(getPackageName())
                                , photoFile);

                        // The "insurance" preference is read again on each tap. A value of "1"
                        // offers a choice between camera and gallery; any other value opens the
                        // camera directly with request code 1.
                        insuranceFlag = prefs.getString("insurance", "0");
                        if (insuranceFlag.equals("1")) {

                            showImageSourceDialog(photoURI);
                        } else {

                            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                            startActivityForResult(takePictureIntent, 1);
                        }
                    }
                }
            } else {

                Dialog d = PermissionHelper.createPermissionDialog(this, "WRITE_EXTERNAL_STORAGE", Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                if (!d.isShowing()) {
                    d.show();
                }
            }
        } else {
            Dialog d = PermissionHelper.createPermissionDialog(this, "CAMERA", Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            if (!d.isShowing()) {
                d.show();
            }
        }
    }

    /**
     * Returns epoch seconds as a string. It formats the local wall-clock time and then parses that
     * text as GMT, so the result is the local reading counted as if it were UTC. For example,
     * 12:00:00 local time on a UTC+2 device gives the seconds for 12:00:00 UTC, which is two hours
     * later than the real instant. A parse failure gives "0".
     */
    private String getTimeSeconds() {

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Replay_Report.this.locale);
        formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
        Date gmtDate = null;
        try {
            gmtDate = formatter.parse(Replay_Report.this.currentDateTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return String.valueOf((gmtDate != null ? gmtDate.getTime() / 1000 : 0));
    }

    /**
     * The selection is posted to the list's queue so that it runs after the adapter's new rows
     * have been laid out. The count check prevents setSelection(-1) on an empty list.
     */
    final void scrollToBottom() {
        this.messageList.post(() -> {
            if (adapter.getCount() > 0) {
                messageList.setSelection(adapter.getCount() - 1);
            }
        });
    }

    /**
     * Only leading whitespace is removed, so "  hi " becomes "hi ". An input that is empty after
     * trimming flags the chat box with an error and returns false without sending anything.
     */
    private boolean sendMessage() {
        String text = this.chatBox.getText().toString().replaceFirst("^\\s*", "");
        if (!text.isEmpty()) {
            // The bubble is added to the adapter at once with the local formatted time. The stored
            // copy is built separately in sendReply.
            Replay replay = new Replay(text, currentDateTime(), userName, "2", "0",
                    "", "0", reportOwner, offlineId, "0", "");
            adapter.add(replay);
            sendReply(text, "", replay, null, null, "0");
            chatBox.setText("");
            return true;
        }
        chatBox.setError("");
        return false;
    }

    /**
     * Pushes replies that are stored locally but not yet sent, and only when the device is online.
     */
    private void syncOfflineReplies() {
        if (DeviceUtils.isOnline(Replay_Report.this)) {

            JSONArray replyArray = ReplayDao.getInstance(this).getReplaysAsJson();
            if (replyArray != null && replyArray.length() > 0) {
                // The check is a substring search over the whole serialized array. If any stored
                // reply mentions ".tmp", the entire array goes through AppUtils.sendReply instead
                // of SendRepliesTask.
                if (replyArray.toString().contains(".tmp")) {
                    AppUtils.sendReply(userName, password, replyArray, DeviceUtils.getDeviceId(this), Replay_Report.this, 0);
                } else {
                    // This activity is passed in, and its onReplies callback deletes the local
                    // rows once the server answers "1".
                    new SendRepliesTask(userName, password, this, Replay_Report.this, replyArray).executeOnExecutor(
                            AsyncTask.THREAD_POOL_EXECUTOR);
                }
            }
        }
    }

    /**
     * Offered only when the insurance flag is "1". Both choices receive the same FileProvider URI,
     * but they use different request codes: 1 for the camera and 2 for the gallery.
     */
    private void showImageSourceDialog(Uri photouri) {
        final CharSequence[] options = {"Take Photo", "Choose from Gallery", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Choose your profile picture");

        builder.setItems(options, (dialog, item) -> {
            if (options[item].equals("Take Photo")) {

                Intent takePicture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                takePicture.putExtra(MediaStore.EXTRA_OUTPUT, photouri);
                startActivityForResult(takePicture, 1);

            } else if (options[item].equals("Choose from Gallery")) {

                Intent gallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // EXTRA_ALLOW_MULTIPLE lets the picker return several images in a ClipData, which
                // the request-code 2 branch loops over.
                gallery.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                gallery.putExtra(MediaStore.EXTRA_OUTPUT, photouri);
                startActivityForResult(gallery, 2);

            } else if (options[item].equals("Cancel")) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    private void saveReply(Replay reply) {
        ReplayDao.getInstance(this).insertReplay(reply);
    }

    /**
     * Saves the reply locally first and uploads it afterwards, so a failed or offline upload still
     * leaves a stored copy for syncOfflineReplies. The stored copy uses the server-style seconds
     * timestamp and reportUser. The adapter's latest status is set to "4" before any network work
     * starts.
     */
    private void sendReply(String message, String image_fileComp, Replay reply, Bitmap
            bitmap, File bitImage, String imageType) {
        String time = this.getTimeSeconds();
        saveReply(new Replay(reply.getMessage(), time, reportUser, "4", image_fileComp, bitmap,
                "0", reportOwner, this.offlineId, imageType));
        this.adapter.updateStatus("4");
        // When the device is offline, nothing more is done here. The reply waits in ReplayDao
        // until a later sync.
        if (DeviceUtils.isOnline(getApplicationContext())) {

            this.uploadReplay(userName, this.password, reportOwner, message, time, reportUser,
                    bitImage, imageType, null, "send_replies2", 0);
        }
    }

    /**
     * Posts one form to personal.php, with the page value selecting the server action. Only
     * "send_replies2" adds message, time, user, device id and the attached files. Any other page,
     * such as "delete_report_replay", sends just the credentials, msg_id and page.
     * ReplyResponseHandler receives the page, position, time and file so it can act on the result.
     */
    private void uploadReplay(String username, String password, String msgId, String msg,
                              String time, String userId, File bitImage, String imageType, File soundFile,
                              String Page, int position) {
        AsyncHttpClient httpRequester = new AsyncHttpClient();
        // Zero retries with a 5000 ms timeout, so a slow or failed request is reported once and
        // not repeated.
        httpRequester.setMaxRetriesAndTimeout(0, 5000);
        // The blocking progress dialog appears only when an image file is attached. Text replies
        // and deletes upload without it.
        if (bitImage != null)
            showProgress("\u064a\u0631\u062c\u0649 \u0627\u0644\u0627\u0646\u062a\u0638\u0627\u0631 ..");
        RequestParams params2 = new RequestParams();
        String url = DeviceUtils.getEncryptedPreferences(this.getApplicationContext()).getString("url", "");
        url += "/personal.php";
        Log.d("Image Type ", "uploadReplay: " + imageType);
        params2.put("USER", username);
        params2.put("PASS", password);
        params2.put("msg_id", msgId);
        params2.put("page", Page);

        switch (Page) {
            case "send_replies2":
                params2.put("msg", msg);
                params2.put("time", time);
                params2.put("userid", userId);
                params2.put("imei", DeviceUtils.getDeviceId(this.getApplicationContext()));
                params2.put("image_type", imageType);
                // A FileNotFoundException from attaching a file is ignored, and the form is then
                // sent without that part.
                try {
                    params2.put("image_file", bitImage);
                } catch (FileNotFoundException ignored) {
                }
                try {
                    params2.put("sound_file", soundFile);
                } catch (FileNotFoundException ignored) {
                }
                break;
        }
        Log.d("Replay_Report", "uploadReplay: " + url);
        httpRequester.post(this.getApplicationContext(), url, params2,
                new ReplyResponseHandler(this, Page, position, time, bitImage));
    }

    /**
     * Used for gallery batches. It saves the reply locally in the same way as sendReply but does
     * not upload. The upload happens once for the whole batch through the seven-argument
     * sendReply, and the timestamp is remembered in pendingTimestamps.
     */
    private void queueImageReply(String message, String productImage, Replay reply, Bitmap
            bitmap, File bitImage, String imageType) {
        String timeStamp = this.getTimeSeconds();
        saveReply(new Replay(reply.getMessage(), timeStamp, reportUser, "4", productImage, bitmap,
                "0", reportOwner, offlineId, imageType));
        this.adapter.updateStatus("4");
        pendingTimestamps.add(timeStamp);
    }

    /**
     * Set to the most recently created activity in onCreate, so getInstance returns that one until
     * another is created.
     */
    private static Replay_Report instance;

    public static Replay_Report getInstance() {
        return Replay_Report.instance;
    }

    public void hideKeyboard() {
        View view = this.getCurrentFocus();
        // The flag value 2 is InputMethodManager.HIDE_NOT_ALWAYS.
        if (view != null) {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 2);
        }
    }

    /**
     * Any exception is swallowed, including a NullPointerException when bindViews has not yet
     * created the dialog.
     */
    public void dismissProgress() {
        try {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Chooses the data source. Offline mode tints the report area and shows only stored replies.
     * When online, it first pushes pending replies and then starts ReplyLoadTask. Without a
     * network, it shows stored replies and the offline banner, whose tap retries the sync.
     */
    public void loadReplies() {

        if (this.offlineMode) {

            this.reportLayout.setBackgroundColor(Color.parseColor("#FFE5DC"));
            this.reportLayout.setAlpha(0.6f);
            this.progressLayout.setVisibility(View.GONE);
            this.showReplies(this.getStoredReplies());
            this.offlineLayout.setVisibility(View.VISIBLE);
        } else {

            this.reportLayout.setBackgroundColor(Color.WHITE);
            this.reportLayout.setAlpha(1.0f);
            if (DeviceUtils.isOnline(this.getApplicationContext())) {
                // The sync is started before the load, but the two run concurrently. The fetched
                // thread may therefore not yet include replies that are being pushed at the same
                // moment.
                this.syncOfflineReplies();
                this.progressLayout.setVisibility(View.VISIBLE);
                this.repliesTask = new Replay_Report.ReplyLoadTask(this.userName, this.password, this.reportOwner, this.offlineId);
                this.repliesTask.execute();
            } else {
                this.offlineLayout.setVisibility(View.VISIBLE);
                this.progressLayout.setVisibility(View.GONE);
                this.showReplies(this.getStoredReplies());
            }
        }
    }

    /**
     * Fits the longer side to maxSize and keeps the aspect ratio. Images smaller than maxSize are
     * enlarged as well. For example, 1600x1200 has ratio 1.333 and becomes 800x600. 1200x1600 has
     * ratio 0.75 and becomes 600x800. A square image has ratio 1, takes the else branch and
     * becomes 800x800.
     */
    public Bitmap scaleBitmap(Bitmap bitmap, int maxSize) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        float bitmapRatio = (float) width / (float) height;
        if (bitmapRatio > 1) {
            width = maxSize;
            height = (int) (width / bitmapRatio);
        } else {
            height = maxSize;
            width = (int) (height * bitmapRatio);
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * Meant for use after showProgress, which sets a horizontal style with a maximum of 100, so
     * progress is a percentage.
     */
    public void updateProgress(int progress, String title, String message) {
        progressDialog.setTitle(title);
        progressDialog.setMessage(message);
        progressDialog.setProgress(progress);
    }

    /**
     * Copies the identifiers and credentials that every later request relies on, so it must run
     * before loadReplies. A null report leaves them all unset.
     */
    public void showReport(ReportData report) {
        if (report != null) {
            showReportDetails(report);
            reportOwner = report.getMessageId();
            offlineId = report.getOfflineId();
            prefs = DeviceUtils.getEncryptedPreferences(this);
            userName = prefs.getString("userName", "");
            password = prefs.getString("password", "");
            reportUser = report.getUserId();
            // This reduces to: the report belongs to this user, or its type is "2" or "0". For
            // example, another user's type "1" report hides the reply bar.
            if ((!reportUser.equals(userName)
                    && (report.getType().equals("2") || report.getType().equals("0")))
                    || reportUser.equals(userName)) {
                replayLayout.setVisibility(View.VISIBLE);
            } else {
                replayLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Uploads every file listed in imagePaths in one multipart request, each under the "file"
     * field, with the page "image_upload". The comment in onActivityResult notes that
     * UploadResponseHandler empties the list when the batch is done.
     */
    public void sendReply(String user, String pass, String msgId, String time, String userId,
                          String imei, String imageType) {
        File[] ImageFilePath = new File[imagePaths.size()];
        for (int i = 0; i < imagePaths.size(); i++) {
            ImageFilePath[i] = new File(imagePaths.get(i));
        }
        showProgress("Uploading media ...");
        FileUploader fileUploader = new FileUploader();
        fileUploader.uploadFiles(AppUtils.getBaseUrl(this) + "/personal.php",
                "file", ImageFilePath, user, pass
                , msgId, time, userId, imei, imageType, "image_upload", new UploadResponseHandler(this, time));
    }

    /**
     * Callback for the offline-reply sync. Local rows are deleted only on the exact response "1".
     * Any other response, including null, keeps them for a later retry.
     */
    @Override
    public void onReplies(String response, JSONArray replyArray) {
        if (response != null && response.equals("1")) {
            ReplayDao.getInstance(this).deleteReplays(replyArray);
        }
    }

    /**
     * Replaces the whole list, not appending to it. An empty input leaves the list empty and does
     * not scroll.
     */
    public void showReplies(ArrayList<Replay> replayList) {
        this.adapter.clearAll();
        if (replayList.size() > 0) {
            for (int i = 0; i < replayList.size(); i++) {
                adapter.add(replayList.get(i));
            }
            scrollToBottom();
        }
    }

    /**
     * PNG is lossless, so the quality argument 0 is ignored. A null bitmap returns null, and
     * Base64.encodeToString then throws in the callers; the surrounding catch blocks absorb that.
     */
    public byte[] toPngBytes(Bitmap bitmap) {
        if (bitmap != null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 0, baos);
            return baos.toByteArray();
        }
        return null;
    }

    /**
     * Sends a bitmap that was not taken through the camera flow. It is scaled to 800, shown at
     * once with the bitmap itself, written as JPEG to "myimage.png" and sent with image type "1".
     */
    public void sendImageReply(Bitmap productImage) {
        Bitmap scaled = scaleBitmap(productImage, 800);
        Replay reply = new Replay("", currentDateTime(), userName, "2", "1", scaled, "0", reportOwner, offlineId, "2");
        adapter.add(reply);
        if (scaled != null) {
            ByteArrayOutputStream bbitmap = new ByteArrayOutputStream();
            scaled.compress(Bitmap.CompressFormat.PNG, 100, bbitmap);
            byte[] imageByte = bbitmap.toByteArray();
            // The Base64 string is the value checked before sending and stored in the local copy.
            // The file written below is what gets uploaded.
            String image_fileComp = Base64.encodeToString(imageByte, Base64.DEFAULT);
            File filesImage = mediaFile("myimage.png");
            FileOutputStream ostream;
            try {
                ostream = new FileOutputStream(filesImage);
                scaled.compress(Bitmap.CompressFormat.JPEG, 100, ostream);
                ostream.close();
            } catch (Exception ignored) {
            }
            if (image_fileComp != null && image_fileComp.length() > 0) {
                sendReply(null, image_fileComp, reply, scaled, filesImage, "1");
            }
        }
    }

    /**
     * Type "3" reports show only the image card with its time. All other types fill the text card.
     */
    public void showReportDetails(ReportData currentReport) {
        if (currentReport != null) {
            if (currentReport.getType().equals("3")) {
                textCard.setVisibility(View.GONE);
                imageCard.setVisibility(View.VISIBLE);
                timeText2.setText(currentReport.getCreatedTime());

            } else {
                textCard.setVisibility(View.VISIBLE);
                imageCard.setVisibility(View.GONE);
                timeText.setText(currentReport.getCreatedTime());
                // The address falls back in order: "-" in offline mode, then the stored address,
                // then the "task from admin" text when the address is empty.
                if (offlineMode)
                    addressText.setText("-");
                else if (currentReport.getAddress().length() > 0)
                    addressText.setText(currentReport.getAddress());
                else
                    addressText.setText(getResources().getString(R.string.taskFromAdmin));
                String reportTypeName = currentReport.getReportType();
                String report = currentReport.getReport();
                messageText.setText(report);
                reportTypeText.setText(reportTypeName);
                String customer = currentReport.getCustomer();
                // The customer line is hidden for null, empty or the literal text "null".
                if (customer != null && customer.length() > 0 && !customer.equals("null")) {
                    customerText.setVisibility(View.VISIBLE);
                    customerText.setText(currentReport.getCustomer());
                } else {
                    customerText.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Reconfigures the shared dialog on every call. It is dismissed and shown again, so a second
     * call replaces the message instead of stacking a dialog. The dialog cannot be cancelled by
     * the user, and any exception from showing it is ignored.
     */
    public void showProgress(String message) {
        try {
            progressDialog.setCancelable(false); // disable dismiss by tapping outside of the dialog
            progressDialog.setTitle("Please wait");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setMax(100);
            progressDialog.setMessage(message);
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog.show();
        } catch (Exception ignored) {
        }
    }

    /**
     * Results for request codes 1 (camera), 2 (gallery) and 11 (draw screen) are handled here.
     * Code 2 returns inside its case. Code 1 falls through to code 11's break, so both continue to
     * the "image_path" handling after the switch, which does nothing when data is null.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("onActivityResult", "RequestCode: " + requestCode);
        Bitmap scaled;
        Replay reply;
        switch (requestCode) {

            case 1:

                if (resultCode == RESULT_OK) {
                    try {
                        String image_fileComp = "";
                        // Reads the photo from imagePath, which createImageFile set before the
                        // camera was launched.
                        Uri selectedImage2 = Uri.fromFile(new File(imagePath));
                        lastImageFile = new File(imagePath);
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                        Bitmap bitmap = null;
                        try {
                            bitmap = BitmapFactory.decodeStream(getContentResolver()
                                    .openInputStream(selectedImage2));
                        } catch (FileNotFoundException e2) {
                            e2.printStackTrace();
                        }


                        ByteArrayOutputStream bbitmap = new ByteArrayOutputStream();
                        if (bitmap != null)
                            scaled = scaleBitmap(bitmap, 800);
                        else
                            scaled = bitmap;

                        // The Base64 text is taken before the insurance overlay is drawn. Only the
                        // JPEG file written afterwards carries the stamped location and time.
                        image_fileComp = Base64.encodeToString(toPngBytes(scaled),
                                Base64.DEFAULT);

                        File filesImage = mediaFile("myimage.png");
                        insuranceFlag = prefs.getString("insurance", "0");
                        // With the insurance flag "1", the current longitude, latitude and time
                        // are drawn in white at 20 px size near the top-left corner. Without a
                        // LocationService or a known location, both values stay 0.0.
                        if (insuranceFlag.equals("1")) {
                            Double lat = 0.0;
                            Double lng = 0.0;
                            LocationService locationService = LocationService.getInstance();
                            if (locationService != null) {
                                Location curLoc = locationService.getLocation();
                                if (curLoc != null) {
                                    lng = curLoc.getLongitude();
                                    lat = curLoc.getLatitude();
                                }

                            }
                            Canvas cs = new Canvas(scaled);
                            Paint tPaint = new Paint();
                            tPaint.setColor(Color.WHITE);
                            tPaint.setTextSize(20);
                            tPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
                            cs.drawBitmap(scaled, 0f, 0f, tPaint);
                            String Location = "Lon: " + lng + "  ,, Lat: " + lat;
                            cs.drawText(Location, 20, 30, tPaint);
                            cs.drawText("Time:  " + currentDateTime(), 20, 60, tPaint);

                        }
                        FileOutputStream ostream;
                        try {
                            ostream = new FileOutputStream(filesImage);

                            // If the bitmap was null, this call throws. The error is printed, and
                            // the following steps still use the stale or empty file.
                            scaled.compress(Bitmap.CompressFormat.JPEG, 100, ostream);
                            ostream.close();
                        } catch (Exception e1) {
                            System.out.println("-----error--" + e1);
                        }

                        Uri selectedImage22A = Uri.fromFile(filesImage);

                        // The bubble points at the written local JPEG through a file URI, not at
                        // the camera original.
                        reply = new Replay("", currentDateTime(), userName, "2", "1",
                                String.valueOf(selectedImage22A),
                                "0", reportOwner, offlineId, "1", "");
                        adapter.add(reply);
                        // The image type sent is "1" when the package name equals one specific
                        // application id, and "3" otherwise.
                        if (image_fileComp != null && image_fileComp.length() > 0) {
                            if (getPackageName().equals("com.tortenia.pits_jawwal.pitslocation")) {
                                sendReply(null, image_fileComp, reply, scaled, filesImage, "1");
                            } else {
                                sendReply(null, image_fileComp, reply, scaled, filesImage, "3");
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            case 11:
                break;
            case 2:
                if (resultCode == RESULT_OK) {

                    try {
                        String image_fileComp = "";

                        // A single pick comes only through getData, so it is wrapped as a one-item
                        // ClipData. The loop below then treats single and multiple picks the same
                        // way.
                        ClipData cData = data.getClipData() != null ? data.getClipData() : ClipData.newRawUri("", data.getData());
                        Log.d("onActivityResult518", "Request Code: " + requestCode
                                + " /ClipData: " + cData.toString());

                        String[] filePathColumn = {MediaStore.Images.Media.DATA};
                        // getClipData is only set when the picker returns multiple items; a
                        // single pick comes as getData and is wrapped the same way above.
                        for (int count = 0; count < cData.getItemCount(); count++) {
                            Uri uri = cData.getItemAt(count).getUri();
                            if (uri == null) {
                                continue;
                            }
                            // Each content URI is resolved to a file path through the MediaStore
                            // DATA column, and that path is decoded directly.
                            Cursor cursor = getContentResolver().query(uri
                                    , filePathColumn, null, null, null);
                            if (cursor != null) {
                                cursor.moveToFirst();
                                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                                String PathHolder = cursor.getString(columnIndex);
                                cursor.close();
                                Uri extras = Uri.fromFile(
                                        new File(PathHolder));

                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                                Bitmap bitmap = null;
                                try {
                                    bitmap = BitmapFactory.decodeStream(getContentResolver()
                                            .openInputStream(extras));
                                } catch (FileNotFoundException e2) {
                                    e2.printStackTrace();
                                }
                                // Images that cannot be decoded are skipped, so the batch may
                                // contain fewer files than were picked.
                                if (bitmap == null) {
                                    continue;
                                }

                                scaled = scaleBitmap(bitmap, 800);
                                image_fileComp = Base64.encodeToString(toPngBytes(scaled)
                                        , Base64.DEFAULT);

                                // Each batch file is named by its index (myimage0.png,
                                // myimage1.png, …), so the files of one batch do not overwrite
                                // each other.
                                File filesImage = mediaFile("myimage" + count + ".png");
                                FileOutputStream ostream = null;
                                try {
                                    ostream = new FileOutputStream(filesImage);
                                    scaled.compress(Bitmap.CompressFormat.JPEG, 100, ostream);
                                    ostream.close();
                                } catch (Exception e1) {
                                    System.out.println("-----error--" + e1);
                                }
                                // imagePaths gathers this batch; UploadResponseHandler clears it
                                // when the batch is done.
                                imagePaths.add(filesImage.getPath());
                                reply = new Replay("", currentDateTime(), userName, "2", "1",
                                        String.valueOf(extras), "0", reportOwner, offlineId, "3", "");
                                adapter.add(reply);
                                if (image_fileComp != null && image_fileComp.length() > 0) {
                                    // Each image is only saved locally here. The network upload is
                                    // done once for the whole batch after the loop.
                                    queueImageReply(null, image_fileComp, reply, scaled, filesImage, "3");
                                }

                            }

                        }
                        // One request for all gathered paths, timed with a fresh seconds value.
                        if (imagePaths.size() > 0) {
                            sendReply(userName, password, reportOwner, this.getTimeSeconds(), reportUser, DeviceUtils.getDeviceId(this.getApplicationContext()), "3");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return;
            default:
                return;
        }
        if (data == null) {
            return;
        }
        String image = "";
        // The draw screen's result for request 11 reports its output file in the "image_path"
        // extra.
        if (data.hasExtra("image_path")) {
            Bundle arrayDAta = data.getExtras();
            image = arrayDAta.getString("image_path");
        }
        // "0" means no image was produced. When the extra is absent, image stays "" and nothing
        // more is done.
        if (image.isEmpty() || image.equals("0")) return;

        imagePath = image;
        String image_fileComp = "";
        try {
            Log.d("onActivityResult465", "Request Code: " + requestCode + " /image: " + image);
            Uri extras = Uri.fromFile(new File(imagePath));
            lastImageFile = new File(imagePath);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            Bitmap bitmap = null;
            try {
                bitmap = BitmapFactory.decodeStream(getContentResolver()
                        .openInputStream(extras));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            // Unlike the camera branch, the bubble here shows the original file, and it is added
            // before the image is scaled.
            reply = new Replay("", currentDateTime(), userName, "2", "1",
                    String.valueOf(extras), "0", reportOwner, offlineId, "3", "");
            adapter.add(reply);

            ByteArrayOutputStream bbitmap = new ByteArrayOutputStream();
            if (bitmap != null)
                scaled = scaleBitmap(bitmap, 800);
            else
                scaled = bitmap;
            image_fileComp = Base64.encodeToString(toPngBytes(scaled), Base64.DEFAULT);
            File filesImage = mediaFile("myimage.png");
            FileOutputStream ostream;
            try {
                ostream = new FileOutputStream(filesImage);
                scaled.compress(Bitmap.CompressFormat.JPEG, 100, ostream);
                ostream.close();
            } catch (Exception e1) {
                Log.e("Replay_Report", "onActivityResult: " + e1.getMessage());
            }
            if (image_fileComp != null && image_fileComp.length() > 0) {
                // Images from this path are always sent with image type "3".
                sendReply(null, image_fileComp, reply, scaled, filesImage, "3");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dispatches by view id. The address opens a map only when both coordinates are non-empty. The
     * offline banner both pushes stored replies and calls AppUtils.uploadReplies. The draw button
     * starts its screen with request code 11.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.button_send) {
            this.sendMessage();
        } else if (view.getId() == R.id.address) {
            // currentReport may have been replaced by ReplyLoadTask, so the coordinates come from
            // the last report parsed from the server.
            String lat = currentReport.getLatitude();
            String lng = currentReport.getLongitude();
            if (lat != null && lng != null && lat.length() > 0 && lng.length() > 0) {
                AppUtils.openMap(lat, lng, this);
            }
        } else if (view.getId() == R.id.att) {

            dispatchTakePictureIntent();

        } else if (view.getId() == R.id.ocr) {
            startActivity(new Intent(this, Signature.class));
        } else if (view.getId() == R.id.offline_relative) {
            this.syncOfflineReplies();
            AppUtils.uploadReplies(this);
        } else if (view.getId() == R.id.draw) {
            Intent intent = new Intent(this.getApplicationContext(), DrawMainActivity.class);
            this.startActivityForResult(intent, 11);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen is set before setContentView, so the window flag applies to the first layout.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.report_replay2);
        Log.d("Replay_Report", "onCreate: Report Replies");
        Replay_Report.instance = this;
        // Preferences must be loaded before bindViews, because bindViews reads the insurance flag
        // from them.
        prefs = DeviceUtils.getEncryptedPreferences(this);
        String language = prefs.getString("language", "");
        String url = prefs.getString("url", "");
        url = url + "/personal.php";
        Log.d("BASE_URL: ", "onCreate: " + url);
        // Language "1" selects English (US) and "0" selects Arabic. Any other value keeps the
        // initial locale. The choice also becomes the process default and is used by
        // getTimeSeconds.
        if (language != null && language.trim().equals("1")) {
            locale = new Locale("en", "US");
        } else if (language.trim().equals("0")) {
            locale = new Locale("ar");
        }
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getApplicationContext().getResources().updateConfiguration(config, null);

        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setTitle(this.getResources().getString(R.string.report_replay));
        this.currentReport = (ReportData) this.getIntent().getSerializableExtra("report");
        this.offlineMode = this.getIntent().getBooleanExtra("offline", false);
        ReportFragment.getInstance();
        this.sessionToken = ReportFragment.currentDateSeconds();
        // Views must exist before showReport fills them. showReport must set the credentials,
        // reportOwner and offlineId before loadReplies uses them.
        this.bindViews();
        this.hideKeyboard();
        this.showReport(this.currentReport);
        this.loadReplies();

        Log.d("Replay_Report", "onCreate: Authority Name " + PermissionHelper.getFileProviderAuthority(getPackageName()));

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            this.finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * onStop cancels a running load, so returning to the screen starts it again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (this.repliesTask != null && this.repliesTask.isCancelled()) {
            this.loadReplies();
        }
    }

    @Override
    public void onStop() {
        // Only a task that is still running is cancelled. A finished task is left as it is, so
        // onResume does not reload in that case.
        if (this.repliesTask != null && this.repliesTask.getStatus() == AsyncTask.Status.RUNNING) {
            this.repliesTask.cancel(true);
        }

        super.onStop();
    }

    /**
     * Looks up all views and wires this activity as their click listener. It also clears the app
     * notification, builds the adapter and creates the shared progress dialog. It must run after
     * prefs is set.
     */
    public void bindViews() {
        AppUtils.clearNotification(this);
        this.replayLayout = this.findViewById(R.id.lin_replay);
        this.reportLayout = this.findViewById(R.id.relative_report);
        this.messageText = this.findViewById(R.id.message_txt);
        this.attachButton = this.findViewById(R.id.att);
        this.attachButton.setOnClickListener(this);
        this.ocrButton = this.findViewById(R.id.ocr);
        this.ocrButton.setOnClickListener(this);
        this.reportTypeText = this.findViewById(R.id.report_type);
        this.customerText = this.findViewById(R.id.customer);
        this.timeText = this.findViewById(R.id.txt_time);
        this.timeText2 = this.findViewById(R.id.txt_time2);
        this.addressText = this.findViewById(R.id.address);
        this.addressText.setOnClickListener(this);
        this.chatBox = this.findViewById(R.id.chatbox);
        this.textCard = this.findViewById(R.id.cardView);
        this.imageCard = this.findViewById(R.id.cardView_image);
        this.progressLayout = this.findViewById(R.id.linlaHeaderProgress);
        this.textCard.setVisibility(View.GONE);
        this.imageCard.setVisibility(View.GONE);
        InputFilter mFilter = AppUtils.createContactFilter();
        this.chatBox.setFilters(new InputFilter[]{mFilter});

        this.sendButton = this.findViewById(R.id.button_send);
        this.sendButton.setOnClickListener(this);

        this.drawButton = this.findViewById(R.id.draw);
        this.drawButton.setOnClickListener(this);
        // The draw button is visible only when the insurance flag is "1".
        insuranceFlag = prefs.getString("insurance", "0");

        if (insuranceFlag.equals("1")) {
            drawButton.setVisibility(View.VISIBLE);
        } else {
            drawButton.setVisibility(View.GONE);
        }


        // The adapter's delete callback first asks for confirmation. It then sends
        // "delete_report_replay" with the reply's server id and its list position, and
        // ReplyResponseHandler uses that position.
        this.adapter = new ReplyAdapter(this.getApplicationContext(), R.layout.replay_right, this, (reply, position) ->
                ConfirmDialogs.showConfirmDialog(this,
                        getResources().getString(R.string.delete_the_image)
                        , () -> uploadReplay(userName, password, reply.getReplyId()
                                , "", "", reportUser, null, ""
                                , null, "delete_report_replay", position)));

        this.messageList = this.findViewById(R.id.list_msg);
        this.offlineLayout = this.findViewById(R.id.offline_relative);
        this.offlineLayout.setOnClickListener(this);
        this.offlineLayout.setVisibility(View.GONE);
        this.messageList.setAdapter(this.adapter);
        this.refreshLayout = this.findViewById(R.id.refreshreport2);
        this.refreshLayout.setColorSchemeResources(R.color.colorAccent);
        // The swipe spinner is stopped immediately, because loadReplies shows its own progress
        // layout while loading.
        this.refreshLayout.setOnRefreshListener(() -> {
            loadReplies();
            refreshLayout.setRefreshing(false);
        });
        progressDialog = new ProgressDialog(this);
    }

    /**
     * Local wall-clock time in the device's default time zone, always formatted with the en-US
     * locale.
     */
    public String currentDateTime() {
        return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", new Locale("en-US")).format(new Date());
    }

    /**
     * Replies stored locally for this report, matched by offlineId rather than by the server
     * message id.
     */
    public ArrayList<Replay> getStoredReplies() {
        return ReplayDao.getInstance(this).getReplaysByOfflineId(offlineId);
    }


    /**
     * Fetches the report and its replies from the server. The constructor touches views, so the
     * task must be created on the UI thread. Its own userName, password and prefs fields hide the
     * activity's fields of the same names.
     */
    private class ReplyLoadTask extends
            AsyncTask<Object, Object, String> {
        private final ArrayList<Replay> replies = new ArrayList<>();
        private String userName;
        private String password;
        private String messageId;
        private SharedPreferences prefs;

        public ReplyLoadTask(String user, String pass, String msgId, String offlineId) {
            userName = user;
            password = pass;
            messageId = msgId;
            // The adapter is cleared when the task is created. If the fetch then fails, the list
            // stays empty until another load.
            progressLayout.setVisibility(View.VISIBLE);
            prefs = DeviceUtils.getEncryptedPreferences(getApplicationContext());
            adapter.clearAll();
        }

        /**
         * A non-null result, which includes "0" for an empty report list, shows stored replies
         * first and then the server replies. A null result from a failure leaves the list empty.
         * The report details are redrawn in both cases.
         */
        @Override
        protected void onPostExecute(String result) {
            progressLayout.setVisibility(View.GONE);
            if (result != null) {

                ArrayList<Replay> storedReplies = getStoredReplies();

                if (storedReplies.size() > 0) {
                    replies.addAll(0, storedReplies);
                }
                showReplies(replies);
            }
            if (currentReport != null)
                showReportDetails(currentReport);
        }

        @Override
        protected String doInBackground(
                Object... params) {
            // Sends a form-encoded POST with the page "report_replies" and parses the
            // "report_replies" array from the JSON answer.
            try {

                String url = prefs.getString("url", "");
                HttpClient httpclient = new DefaultHttpClient();
                HttpPost httppost = new HttpPost(url + "/personal.php");
                Log.d("Reports ", "doInBackground: " + userName + " " + reportOwner);
                List<NameValuePair> nva = new ArrayList<>(4);
                nva.add(new BasicNameValuePair("USER", userName));
                nva.add(new BasicNameValuePair("PASS", password));
                nva.add(new BasicNameValuePair("page", "report_replies"));
                nva.add(new BasicNameValuePair("msg_id", messageId));
                httppost.setEntity(new UrlEncodedFormEntity(nva, "UTF-8"));
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity httpentity = response.getEntity();
                if (httpentity != null) {
                    String responseBody = EntityUtils.toString(httpentity);
                    if (responseBody != null) {
                        replies.clear();
                        JSONObject jSONObject = new JSONObject(responseBody);
                        JSONArray reports = jSONObject.getJSONArray("report_replies");
                        // Becomes "1" only when at least one report was parsed. An empty array
                        // returns "0".
                        String result = "0";
                        for (int i = 0; i < reports.length(); i++) {
                            JSONObject pinToGpsObject2 = reports.getJSONObject(i);

                            // Each parsed report overwrites currentReport, so the last one in the
                            // array is the one shown afterwards.
                            currentReport = new ReportData(pinToGpsObject2.optString("createdTime")
                                    , pinToGpsObject2.optString("report")
                                    , pinToGpsObject2.optString("msg_id")
                                    , pinToGpsObject2.optString("userid")
                                    , pinToGpsObject2.optString("type")
                                    , pinToGpsObject2.optString("name")
                                    , pinToGpsObject2.optString("done")
                                    , pinToGpsObject2.optString("address")
                                    , pinToGpsObject2.optString("lon")
                                    , pinToGpsObject2.optString("lat")
                                    , ""
                                    , ""
                                    , pinToGpsObject2.optString("report_type")
                                    , pinToGpsObject2.optString("customer")
                                    , ""
                                    , "0"
                                    , pinToGpsObject2.optString("geozoneid")
                                    , false
                                    , pinToGpsObject2.optString("offlineID")
                                    , pinToGpsObject2.optString("offlineloc_id")
                                    , "0"
                                    , "0"
                                    , pinToGpsObject2.optString("customer_phone")
                                    , 0.0f, "0", "0"
                            );
                            // "msg_replies" holds a JSON array encoded as a string, so it is
                            // parsed a second time.
                            JSONArray replyArray = new JSONArray(reports.getJSONObject(i).getString("msg_replies"));
                            for (int j = 0; j < replyArray.length(); j++) {
                                JSONObject pinToGpsObject3 = replyArray.getJSONObject(j);
                                // Server image names are made absolute against the base url. An
                                // empty name still gives url + "/".
                                String ImageName = url + "/" + pinToGpsObject3.optString("image");
                                String imageType = "0";
                                // The check is a substring test on the whole URL. For example,
                                // ".../a.jpeg" sets type "1" through "jpeg", while a URL without
                                // these substrings keeps "0".
                                if (ImageName.contains("jpg") || ImageName.contains("png") ||
                                        ImageName.contains("jpeg")
                                ) {
                                    imageType = "1";

                                }
                                Replay reply = new Replay(pinToGpsObject3.optString("msg")
                                        , pinToGpsObject3.optString("time")
                                        , pinToGpsObject3.optString("userid")
                                        , "1", imageType, ImageName
                                        , pinToGpsObject3.optString("lastseen")
                                        , messageId, offlineId, "0"
                                        , pinToGpsObject3.optString("id"));
                                replies.add(reply);
                            }
                            result = "1";
                        }
                        return result;
                    }
                }
                // A missing entity or body gives null, so onPostExecute shows no replies.
                return null;
            } catch (UnsupportedEncodingException | ClientProtocolException ignored) {
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception ignored2) {
                return null;
            }
            return null;
        }
    }
}
