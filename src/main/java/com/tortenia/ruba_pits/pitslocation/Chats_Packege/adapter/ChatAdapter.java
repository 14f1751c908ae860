/*
 * Displays a chat conversation in a RecyclerView as six kinds of rows: text, image or audio, each
 * either outgoing (the sender's name matches the stored user name) or incoming. getItemViewType
 * and onBindViewHolder sort each message by the same tests (image first, then audio, then text),
 * and onCreateViewHolder maps the resulting codes 1 to 6 to a layout and a holder class. Binding
 * fills the holder from the message. For outgoing rows it also shows sending progress or an error
 * from the sent field, plus arrival or seen marks, and it prefixes server-relative image paths
 * with the base URL kept in encrypted preferences. The adapter owns its message list: addMessage
 * appends, clearMessages empties, and updateLastMessageStatus and forwardLastMessage act on the
 * last entry through the chat activity's shared instance. Helpers show an image in a dialog,
 * format durations, and download files into the external cache under the same file names that
 * getCachedFilePath looks up.
 */
package com.tortenia.ruba_pits.pitslocation.Chats_Packege.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyLog;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.tortenia.pits.DeviceUtils;
import com.tortenia.ruba_pits.pitslocation.AppUtils;
import com.tortenia.ruba_pits.pitslocation.Chats_Packege.ChatMessagesActivity;
import com.tortenia.ruba_pits.pitslocation.R;
import com.tortenia.ruba_pits.pitslocation.accident.ChatMessage;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import pl.droidsonroids.gif.GifImageView;

public class ChatAdapter extends RecyclerView.Adapter {

    AudioOutHolder outHolder;
    AudioInHolder inHolder;
    Runnable updateTask;
    /**
     * Backing list for the rows, in display order. Positions passed by RecyclerView index straight
     * into it, and the last element is the one updateLastMessageStatus and forwardLastMessage work
     * on.
     */
    ArrayList<ChatMessage> messages = new ArrayList<>();
    Context context;
    /**
     * Encrypted preferences read for two keys: "userName" (who counts as the local sender) and
     * "url" (the base that relative image paths are joined to).
     */
    SharedPreferences prefs;
    /**
     * Trimmed once here and compared with each message's trimmed sender name. If no name is stored
     * it is empty, so only messages whose sender name trims to empty are treated as outgoing.
     */
    private String userName;
    /**
     * Sentinel that getCachedFilePath returns when no cached copy exists or the lookup fails.
     * Callers compare against it rather than against null.
     */
    private String noFileValue = "0";
    Activity activity;
    private int selectedPosition;
    /**
     * One player is created per adapter instance, in the constructor.
     */
    MediaPlayer mediaPlayer;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the adapter,
     * normally the main thread for an adapter.
     */
    Handler handler = new Handler();

    /**
     * Reads the user name once, so a change to the stored name is not seen by an existing adapter.
     * The other arguments supply the activity used to build dialogs and the context used for
     * resources, Picasso and the cache directory.
     */
    public ChatAdapter(Context context, int chatConnectionId, Activity act) {
        this.context = context;
        this.prefs = DeviceUtils.getEncryptedPreferences(context);
        this.userName = prefs.getString("userName", "").trim();
        this.activity = act;
        selectedPosition =-1;
        mediaPlayer = new MediaPlayer();
    }

    /**
     * Builds and shows a dialog holding one image, with a Cancel button and a Save button that
     * receives the ImageView. A null or empty source still shows the dialog, just with nothing
     * loaded into it.
     */
    void showImageDialog(String imageSrc2) {

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);
        final View dialogView = inflater.inflate(R.layout.show_image, null);
        ImageView img = dialogView.findViewById(R.id.img_dialog);
        String url;


        // A source containing "file" anywhere is loaded as given. Anything else is treated as
        // relative to the stored base URL, so base "B" and source "a.jpg" load "B/a.jpg".
        if (imageSrc2 != null && !imageSrc2.isEmpty()) {
            String jointUrl = this.prefs.getString("url", "");
            if (!imageSrc2.contains("file")) {
                url = jointUrl + "/" + imageSrc2;
            } else {
                url = imageSrc2;
            }

            RequestCreator request = Picasso.with(activity).load(url);
            // Loading is asynchronous; the dialog is shown before the image arrives and the
            // callback fills the view later.
            request.into(img, new SilentLoadCallbackA(this));

        }

        builder.setPositiveButton(context.getString(R.string.Cancel), new DismissDialogListener(this));
        builder.setNeutralButton(context.getString(R.string.save), new SaveImageDialogListener(this, img));
        builder.setView(dialogView);

        Dialog dialog = builder.create();
        // getWindow is only valid after create(), which is why window styling follows
        // builder.create() and precedes show().
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
    }

    /**
     * 90000 -> 1:30
     */
    final String formatDuration(int duration) {

        // Both conversions are totals that truncate, not components: 90000 ms gives 1 minute and
        // 90 seconds, and 59999 ms gives 0 minutes and 59 seconds.
        long minutes = TimeUnit.MILLISECONDS.toMinutes(duration);
        long second = TimeUnit.MILLISECONDS.toSeconds(duration);
        String date = "";

        // Under a minute the result is "0:" plus two-digit seconds, so 5000 ms becomes "0:05".
        if (minutes == 0)
            date += "0:" + (second < 10 ? "0" : "") + second;
        else {
            // For a positive duration of at least one minute the total seconds are always 60 or
            // more, so this return is reached only for negative inputs, such as -90000 ms (minutes
            // -1, seconds -90), which yields an empty string.
            if (second < 60)
                return date;

            // Removes the whole minutes so only the leftover seconds remain: 90 - 1*60 = 30,
            // giving "1:30".
            second -= minutes * 60;
            date += minutes + ":" + (second < 10 ? "0" : "") + second;
        }


        return date;
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    /**
     * Maps a URL to the file name after its last '/' inside the external cache directory and
     * returns that path if the file exists. For "x/y/abc.3gp" it checks cacheDir + "/abc.3gp". The
     * name matches the one DownloadFileTask writes, so a finished download is found here.
     */
    public String getCachedFilePath(String strUrl) {

        try {

            // Constructing the URL only validates the string. A malformed one throws, and so does
            // a null external cache directory; both are caught below and end in noFileValue.
            URL url = new URL(strUrl);
            String path = context.getExternalCacheDir().getAbsolutePath() + "/" + strUrl.substring(strUrl.lastIndexOf('/') + 1, strUrl.length());
            File file = new File(path);

            if (file.exists())
                return path;


        } catch (Exception e) {
            e.printStackTrace();
        }

        return noFileValue;
    }

    /**
     * Appends and redraws the whole list. No item-level change is reported, so RecyclerView
     * rebinds every visible row.
     */
    public void addMessage(ChatMessage message) {
        messages.add(message);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {

        int ITEM_TYPE_TEXT_IN = 2;
        int ITEM_TYPE_TEXT_OUT = 1;
        int ITEM_TYPE_IMAGE_OUT = 3;
        int ITEM_TYPE_IMAGE_IN = 4;
        int ITEM_TYPE_AUDIO_IN = 6;
        int ITEM_TYPE_AUDIO_OUT = 5;

        ArrayList<ChatMessage> contacts = this.messages;

        if (contacts != null) {

            // The position must be a valid index; RecyclerView only asks for positions below
            // getItemCount.
            ChatMessage m = contacts.get(position);
            // The sender name must not be null, since trim() is called on it.
            String userName = m.getFromName();
            String imageSrc = null;
            String audioSrc = null;

            String direction;


            //Determine the message is from
            //the sender or recipient.....

            if (userName.trim().equals(this.userName)) {
                direction = "right";
            } else {
                direction = "left";
            }

            if (m != null) {
                imageSrc = m.getImageCopy();
            }
            if (m != null) {
                audioSrc = m.getSoundName();
            }

            // Image wins over audio when a message carries both. The tests look for "jpg" or "3gp"
            // anywhere in the string, not only as an extension.
            if (imageSrc != null && !imageSrc.isEmpty() && imageSrc.contains("jpg")) {
                //it has an image.....

                if (direction.equals("right")) {
                    return ITEM_TYPE_IMAGE_OUT;
                } else {
                    return ITEM_TYPE_IMAGE_IN;
                }
            } else if (audioSrc != null && !audioSrc.isEmpty() && audioSrc.contains("3gp")) {
                //it has an audio message
                if (direction.equals("right")) {
                    return ITEM_TYPE_AUDIO_OUT;
                } else {
                    return ITEM_TYPE_AUDIO_IN;
                }
            } else {

                // Everything that is neither an image nor an audio clip is shown as text,
                // including messages with empty image and sound fields.
                if (direction.equals("right"))
                    return ITEM_TYPE_TEXT_OUT;
                else
                    return ITEM_TYPE_TEXT_IN;
            }

        }

        // 0 is returned only when the list reference is null; onCreateViewHolder has no case for
        // it.
        return 0;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Each code picks one layout and the matching holder class. Outgoing layouts are the
        // "right" ones and incoming the "left" ones, and odd codes are outgoing except code 6,
        // which is incoming audio. Any other code falls through to null.
        switch (viewType) {
            case 1:
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_txt_right, parent, false);
                return new TextOutHolder(itemView);
            case 2:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_txt_left, parent, false);
                return new TextInHolder(itemView);
            case 3:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_image_right, parent, false);
                return new ImageOutHolder(itemView);
            case 4:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_image_left, parent, false);
                return new ImageInHolder(itemView);
            case 5:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.speek_out_layout, parent, false);
                return new AudioOutHolder(itemView);
            case 6:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.speek_in_layout, parent, false);
                return new AudioInHolder(itemView);

        }

        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final int ITEM_TYPE_TEXT_IN = 2;
        final int ITEM_TYPE_TEXT_OUT = 1;
        final int ITEM_TYPE_IMAGE_OUT = 3;
        final int ITEM_TYPE_IMAGE_IN = 4;
        final int ITEM_TYPE_AUDIO_IN = 6;
        final int ITEM_TYPE_AUDIO_OUT = 5;

        int viewType = 0;

        ArrayList<ChatMessage> contacts = this.messages;

        if (contacts != null) {

            ChatMessage m = contacts.get(position);
            String userName = m.getFromName();
            String imageSrc = null;
            String audioSrc = null;

            String direction;


            //Determine the message is from
            //the sender or recipient.....

            if (userName.trim().equals(this.userName)) {
                direction = "right";
            } else {
                direction = "left";
            }

            if (m != null) {
                imageSrc = m.getImageCopy();
            }
            if (m != null) {
                audioSrc = m.getSoundName();
            }

            String jointUrl;
            String outAudioPath;

            if (m.getSent() == null || m.getSent().contains("1")) {
                jointUrl = this.prefs.getString("url", "");
                outAudioPath = jointUrl + "/" + audioSrc;
            }


            if (imageSrc != null && !imageSrc.isEmpty() && imageSrc.contains("jpg")) {
                //it has an image.....

                if (direction.equals("right")) {
                    viewType = ITEM_TYPE_IMAGE_OUT;
                } else {
                    viewType = ITEM_TYPE_IMAGE_IN;
                }
            } else if (audioSrc != null && !audioSrc.isEmpty() && audioSrc.contains("3gp")) {
                //it has an audio message
                if (direction.equals("right")) {
                    viewType = ITEM_TYPE_AUDIO_OUT;
                } else {
                    viewType = ITEM_TYPE_AUDIO_IN;
                }
            } else {

                if (direction.equals("right"))
                    viewType = ITEM_TYPE_TEXT_OUT;
                else
                    viewType = ITEM_TYPE_TEXT_IN;
            }

        }

        // viewType stays 0 only when the list is null, in which case the holder is left untouched.
        if (viewType != 0) {

            int currentPosition = position;
            ChatMessage chatMessage = messages.get(currentPosition);

            switch (viewType) {
                case ITEM_TYPE_AUDIO_OUT:

                    AudioOutHolder vh = (AudioOutHolder) holder;
                    // Tapping an outgoing audio row passes its message to the seen-list listener.
                    vh.linear.setOnClickListener(new SeenListButtonListener(this, chatMessage));

                    // Send state is read from the sent field. Null or anything containing "1"
                    // counts as sent and hides both indicators. A value with "2" but no "1" shows
                    // the spinner, and any other value such as "0" shows the error text. "12"
                    // therefore counts as sent, because the "1" test comes first.
                    if (chatMessage.getSent() != null && !chatMessage.getSent().contains("1")) {
                        if (chatMessage.getSent().contains("2")) {
                            vh.progressBar.setVisibility(View.VISIBLE);
                            vh.errorText.setVisibility(View.GONE);
                        } else {
                            vh.progressBar.setVisibility(View.GONE);
                            vh.errorText.setVisibility(View.VISIBLE);
                        }
                    } else {
                        vh.progressBar.setVisibility(View.GONE);
                        vh.errorText.setVisibility(View.GONE);
                    }


                    // The play icon listener receives the holder, message and position so playback
                    // can drive this row's views.
                    vh.videoIcon.setOnClickListener(new AudioClickListener(this, holder, chatMessage, position));
                    vh.seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));

                    // The avatar shows the upper-cased first letter of the contact name. With an
                    // empty name the text is not reset, so a recycled view keeps the previous
                    // row's letter.
                    if (chatMessage.getContactName().length() > 0) {
                        vh.profileImage.setText("" + chatMessage.getContactName().toUpperCase().charAt(0));
                    }


                    vh.time.setText(AppUtils.formatDateTime(chatMessage.getSendTime()));


                    String seenTime = chatMessage.getSeenTime();
                    String dateUpdate;

                    // Status "2" marks the message as seen and uses the seen icon. The seen time
                    // must be non-null because equals is called on it.
                    if (chatMessage.getMessageStatus() != null && chatMessage.getMessageStatus().equals("2")) {


                        if (!seenTime.equals("")) {

                            dateUpdate = AppUtils.formatDateTime(seenTime);


                            // When the formatter yields "0" or the date string tested here, both
                            // the label and the icon are hidden. The return ends the whole bind,
                            // which is harmless only because this is the last step of this case.
                            if (dateUpdate.equals("0") || dateUpdate.contains("01/01/70")) {
                                vh.lastSeen.setVisibility(View.GONE);
                                vh.lastSeenImage.setVisibility(View.GONE);
                                return;
                            }

                            vh.lastSeen.setVisibility(View.VISIBLE);
                            vh.lastSeenImage.setVisibility(View.VISIBLE);
                            vh.lastSeenImage.setBackgroundResource(R.drawable.msg_seen);
                            vh.lastSeen.setText("" + dateUpdate + "  ");

                        } else {

                            // Seen without a recorded time still shows the seen icon, with an
                            // empty label.
                            vh.lastSeen.setText("");
                            vh.lastSeen.setVisibility(View.VISIBLE);
                            vh.lastSeenImage.setVisibility(View.VISIBLE);
                            vh.lastSeenImage.setBackgroundResource(R.drawable.msg_seen);

                        }

                    } else {

                        // Status "1" shows the arrival time with the arrival icon. Any other value
                        // except "0" hides only the label and leaves the icon's visibility as the
                        // recycled view had it. Null and "0" both reach the final else and show
                        // the sent icon with no time.
                        if (chatMessage.getMessageStatus() != null && !chatMessage.getMessageStatus().equals("0")) {

                            if (chatMessage.getMessageStatus() != null && chatMessage.getMessageStatus().equals("1")) {
                                dateUpdate = AppUtils.formatDateTime(chatMessage.getTimeArrival());

                                if (dateUpdate.equals("0") || dateUpdate.contains("01/01/70")) {
                                    vh.lastSeen.setVisibility(View.GONE);
                                    vh.lastSeenImage.setVisibility(View.GONE);
                                    return;
                                }

                                vh.lastSeen.setVisibility(View.VISIBLE);
                                vh.lastSeenImage.setVisibility(View.VISIBLE);
                                vh.lastSeenImage.setBackgroundResource(R.drawable.msg_arrival);
                                vh.lastSeen.setText("" + dateUpdate + "  ");
                            } else {
                                vh.lastSeen.setVisibility(View.GONE);
                            }

                        } else {

                            vh.lastSeen.setText("");
                            vh.lastSeen.setVisibility(View.VISIBLE);
                            vh.lastSeenImage.setVisibility(View.VISIBLE);
                            vh.lastSeenImage.setBackgroundResource(R.drawable.msg_send);

                        }
                    }

                    break;
                case ITEM_TYPE_AUDIO_IN:
                    AudioInHolder vhIn = (AudioInHolder) holder;

                    // Incoming audio rows show the sender's name and have no send state or
                    // delivery marks.
                    vhIn.user.setText(chatMessage.getContactName());
                    vhIn.videoIcon.setOnClickListener(new AudioPlayClickListener(this, holder, chatMessage, position));
                    // Incoming rows use their own play and seek listener classes, separate from
                    // the outgoing audio row's.
                    vhIn.seekBar.setOnSeekBarChangeListener(new AudioSeekListener(this));

                    if (chatMessage.getContactName().length() > 0) {
                        vhIn.profileImage.setText("" + chatMessage.getContactName().toUpperCase().charAt(0));
                    }

                    vhIn.time.setText(AppUtils.formatDateTime(chatMessage.getSendTime()));
                    break;

                case ITEM_TYPE_IMAGE_OUT:

                    ImageOutHolder vhImage = (ImageOutHolder) holder;
                    // For outgoing images the whole row's click goes to the item listener with the
                    // position, while a tap on the picture itself goes to the secondary listener
                    // set below.
                    vhImage.linear.setOnClickListener(new ChatItemClickListener(this, position));

                    if (chatMessage.getSent() != null && !chatMessage.getSent().contains("1")) {
                        if (chatMessage.getSent().contains("2")) {
                            vhImage.progressBar.setVisibility(View.VISIBLE);
                            vhImage.errorText.setVisibility(View.GONE);
                        } else {
                            vhImage.progressBar.setVisibility(View.GONE);
                            vhImage.errorText.setVisibility(View.VISIBLE);
                        }
                    } else {
                        vhImage.progressBar.setVisibility(View.GONE);
                        vhImage.errorText.setVisibility(View.GONE);
                        // The image-type badge is made visible only once the message is sent.
                        // During sending or after an error its visibility is left as the recycled
                        // view had it.
                        vhImage.imageType.setVisibility(View.VISIBLE);
                    }

                    // Non-null here in practice, since this case is chosen only when the image
                    // field contains "jpg".
                    String imageSrc = null;
                    if (chatMessage != null) {
                        imageSrc = chatMessage.getImageCopy();
                    }

                    // Sent messages (or ones with no sent value) get the same base-URL join as the
                    // dialog unless the path contains "file". Unsent ones load their path exactly
                    // as stored.
                    if (chatMessage.getSent() == null || chatMessage.getSent().contains("1")) {
                        String jointUrl = this.prefs.getString("url", "");
                        if (!imageSrc.contains("file")) {
                            imageSrc = jointUrl + "/" + imageSrc;
                        }
                    }

                    RequestCreator request = Picasso.with(context).load(imageSrc);
                    // A target height of 0 tells Picasso to keep the aspect ratio, so images are
                    // scaled to 250 px wide with a height in proportion.
                    request.resize(250, 0);

                    // The load is asynchronous; the callback object receives success or error and
                    // the bind continues without waiting.
                    request.into(vhImage.gifImage, new SilentLoadCallbackB(this));

                    // Image type "1" gets the camera icon and any other non-null value the gallery
                    // icon. A null type leaves the icon as it was.
                    if (vhImage.imageType != null && chatMessage.getImageType() != null) {
                        if (chatMessage.getImageType().equals("1")) {
                            vhImage.imageType.setBackgroundResource(R.drawable.camera);
                        } else {
                            vhImage.imageType.setBackgroundResource(R.drawable.ic_image);
                        }
                    }
                    vhImage.gifImage.setOnClickListener(new ChatItemSecondaryClickListener(this, position));

                    if (chatMessage.getContactName().length() > 0) {
                        vhImage.profileImage.setText("" + chatMessage.getContactName().toUpperCase().charAt(0));
                    }


                    vhImage.time.setText(AppUtils.formatDateTime(chatMessage.getSendTime()));


                    // seenTime and dateUpdate were declared in the outgoing-audio case. All cases
                    // of a switch share one scope, so they are assigned again here instead of
                    // redeclared.
                    seenTime = chatMessage.getSeenTime();
                    dateUpdate = "";

                    // Same seen, arrival and sent rules as the outgoing audio row, applied to this
                    // holder's views.
                    if (chatMessage.getMessageStatus() != null && chatMessage.getMessageStatus().equals("2")) {


                        if (!seenTime.equals("")) {

                            dateUpdate = AppUtils.formatDateTime(seenTime);

                            // This early return also stops the bind, but like the audio case it is
                            // the last step, so nothing further is skipped.
                            if (dateUpdate.equals("0") || dateUpdate.contains("01/01/70")) {
                                vhImage.lastSeen.setVisibility(View.GONE);
                                vhImage.lastSeenImage.setVisibility(View.GONE);
                                return;
                            }

                            vhImage.lastSeen.setVisibility(View.VISIBLE);
                            vhImage.lastSeenImage.setVisibility(View.VISIBLE);
                            vhImage.lastSeenImage.setBackgroundResource(R.drawable.msg_seen);
                            vhImage.lastSeen.setText("" + dateUpdate + "  ");

                        } else {

                            vhImage.lastSeen.setText("");
                            vhImage.lastSeen.setVisibility(View.VISIBLE);
                            vhImage.lastSeenImage.setVisibility(View.VISIBLE);
                            vhImage.lastSeenImage.setBackgroundResource(R.drawable.msg_seen);
                        }

                    } else {

                        if (chatMessage.getMessageStatus() != null && !chatMessage.getMessageStatus().equals("0")) {

                            if (chatMessage.getMessageStatus() != null && chatMessage.getMessageStatus().equals("1")) {

                                dateUpdate = AppUtils.formatDateTime(chatMessage.getTimeArrival());

                                if (dateUpdate.equals("0") || dateUpdate.contains("01/01/70")) {
                                    vhImage.lastSeen.setVisibility(View.GONE);
                                    vhImage.lastSeenImage.setVisibility(View.GONE);
                                    return;
                                }

                                vhImage.lastSeen.setVisibility(View.VISIBLE);
                                vhImage.lastSeenImage.setVisibility(View.VISIBLE);
                                vhImage.lastSeenImage.setBackgroundResource(R.drawable.msg_arrival);
                                vhImage.lastSeen.setText("" + dateUpdate + "  ");
                            } else {
                                vhImage.lastSeen.setVisibility(View.GONE);
                            }

                        } else {

                            vhImage.lastSeen.setText("");
                            vhImage.lastSeen.setVisibility(View.VISIBLE);
                            vhImage.lastSeenImage.setVisibility(View.VISIBLE);
                            vhImage.lastSeenImage.setBackgroundResource(R.drawable.msg_send);

                        }
                    }
                    break;

                case ITEM_TYPE_IMAGE_IN:
                    ImageInHolder vhIIH = (ImageInHolder) holder;
                    // Incoming images show the sender's name and have no send state or delivery
                    // marks.
                    vhIIH.user.setText(chatMessage.getContactName());

                    // Reuses the imageSrc variable declared in the outgoing-image case, since
                    // switch cases share one scope.
                    imageSrc = null;
                    if (chatMessage != null) {
                        imageSrc = chatMessage.getImageCopy();
                    }

                    // The same sent-state rule decides whether the base URL is joined on, even for
                    // incoming images.
                    if (chatMessage.getSent() == null || chatMessage.getSent().contains("1")) {
                        String jointUrl = this.prefs.getString("url", "");
                        if (!imageSrc.contains("file")) {
                            imageSrc = jointUrl + "/" + imageSrc;
                        }
                    }


                    RequestCreator requestA = Picasso.with(context).load(imageSrc);
                    // Same 250 px wide, aspect-preserving resize as the outgoing image.
                    requestA.resize(250, 0);
                    requestA.into(vhIIH.gifImage, new SilentLoadCallbackC(this));


                    if (vhIIH.imageType != null && chatMessage.getImageType() != null) {
                        if (chatMessage.getImageType().equals("1")) {
                            vhIIH.imageType.setBackgroundResource(R.drawable.camera);
                        } else {
                            vhIIH.imageType.setBackgroundResource(R.drawable.ic_image);
                        }
                    }
                    // Tapping the picture goes to the same secondary listener as outgoing images,
                    // keyed by position.
                    vhIIH.gifImage.setOnClickListener(new ChatItemSecondaryClickListener(this, position));

                    if (chatMessage.getContactName().length() > 0) {
                        vhIIH.profileImage.setText("" + chatMessage.getContactName().toUpperCase().charAt(0));
                    }

                    vhIIH.time.setText(AppUtils.formatDateTime(chatMessage.getSendTime()));

                    break;

                case ITEM_TYPE_TEXT_OUT:
                    TextOutHolder vhOut = (TextOutHolder) holder;


                    // Tapping an outgoing text row passes its message to the seen-list listener.
                    vhOut.linear.setOnClickListener(new SeenListClickListener(this, chatMessage));


                    // Same three-way send-state display as the other outgoing rows.
                    if (chatMessage.getSent() != null && !chatMessage.getSent().contains("1")) {
                        if (chatMessage.getSent().contains("2")) {
                            vhOut.progressBar.setVisibility(View.VISIBLE);
                            vhOut.errorText.setVisibility(View.GONE);
                        } else {
                            vhOut.progressBar.setVisibility(View.GONE);
                            vhOut.errorText.setVisibility(View.VISIBLE);
                        }
                    } else {
                        vhOut.progressBar.setVisibility(View.GONE);
                        vhOut.errorText.setVisibility(View.GONE);
                    }


                    vhOut.message.setText(chatMessage.getText());

                    if (chatMessage.getContactName().length() > 0) {
                        vhOut.profileImage.setText("" + chatMessage.getContactName().toUpperCase().charAt(0));
                    }

                    vhOut.time.setText(AppUtils.formatDateTime(chatMessage.getSendTime()));


                    seenTime = chatMessage.getSeenTime();
                    dateUpdate = "";

                    // Same seen, arrival and sent rules as the outgoing audio and image rows.
                    if (chatMessage.getMessageStatus() != null && chatMessage.getMessageStatus().equals("2")) {


                        if (!seenTime.equals("")) {

                            dateUpdate = AppUtils.formatDateTime(seenTime);

                            // As in the other cases, this return ends the bind, and it is the
                            // final step of the case.
                            if (dateUpdate.equals("0") || dateUpdate.contains("01/01/70")) {
                                vhOut.lastSeen.setVisibility(View.GONE);
                                vhOut.lastSeenImage.setVisibility(View.GONE);
                                return;
                            }

                            vhOut.lastSeen.setVisibility(View.VISIBLE);
                            vhOut.lastSeenImage.setVisibility(View.VISIBLE);
                            vhOut.lastSeenImage.setBackgroundResource(R.drawable.msg_seen);
                            vhOut.lastSeen.setText("" + dateUpdate + "  ");

                        } else {
                            vhOut.lastSeen.setText("");
                            vhOut.lastSeen.setVisibility(View.VISIBLE);
                            vhOut.lastSeenImage.setVisibility(View.VISIBLE);
                            vhOut.lastSeenImage.setBackgroundResource(R.drawable.msg_seen);
                        }

                    } else {

                        if (chatMessage.getMessageStatus() != null && !chatMessage.getMessageStatus().equals("0")) {

                            if (chatMessage.getMessageStatus() != null && chatMessage.getMessageStatus().equals("1")) {
                                dateUpdate = AppUtils.formatDateTime(chatMessage.getTimeArrival());

                                if (dateUpdate.equals("0") || dateUpdate.contains("01/01/70")) {
                                    vhOut.lastSeen.setVisibility(View.GONE);
                                    vhOut.lastSeenImage.setVisibility(View.GONE);
                                    return;
                                }

                                vhOut.lastSeen.setVisibility(View.VISIBLE);
                                vhOut.lastSeenImage.setVisibility(View.VISIBLE);
                                vhOut.lastSeenImage.setBackgroundResource(R.drawable.msg_arrival);
                                vhOut.lastSeen.setText("" + dateUpdate + "  ");
                            } else {
                                vhOut.lastSeen.setVisibility(View.GONE);
                            }

                        } else {

                            vhOut.lastSeen.setText("");
                            vhOut.lastSeen.setVisibility(View.VISIBLE);
                            vhOut.lastSeenImage.setVisibility(View.VISIBLE);
                            vhOut.lastSeenImage.setBackgroundResource(R.drawable.msg_send);

                        }
                    }

                    break;
                case ITEM_TYPE_TEXT_IN:
                    TextInHolder vhIn1 = (TextInHolder) holder;
                    // Incoming text rows show sender name, text, avatar letter and send time only.
                    vhIn1.user.setText(chatMessage.getContactName());
                    vhIn1.message.setText(chatMessage.getText());

                    if (chatMessage.getContactName().length() > 0) {
                        vhIn1.profileImage.setText("" + chatMessage.getContactName().toUpperCase().charAt(0));
                    }

                    vhIn1.time.setText(AppUtils.formatDateTime(chatMessage.getSendTime()));

                    break;

            }
        }


    }


    /**
     * Sets the sent field of the last message and redraws. With status "1", the message is first
     * passed to the activity's sendMessageAsync before its status is changed. The list must not be
     * empty, since get(size - 1) throws on an empty list, and status must not be null.
     */
    public void updateLastMessageStatus(String status) {

        ArrayList<ChatMessage> contacts = this.messages;
        ChatMessage m = contacts.get(messages.size() - 1);

        if (status.equals("1")) {
            ChatMessagesActivity.getInstance().sendMessageAsync(m);
        }


        m.setSent(status);
        notifyDataSetChanged();
    }

    /**
     * Empties the list in place and redraws, so getItemCount becomes 0 and the list reference
     * stays non-null.
     */
    public void clearMessages() {
        messages.clear();
        notifyDataSetChanged();
    }

    /**
     * Passes the last message to the chat activity's addMessage. Like updateLastMessageStatus, it
     * needs at least one message.
     */
    public void forwardLastMessage() {

        ArrayList<ChatMessage> contacts = this.messages;
        ChatMessage m = contacts.get(messages.size() - 1);
        ChatMessagesActivity.getInstance().addMessage(m);
    }


    /**
     * Downloads one URL into the external cache under the part after its last '/'. This is the
     * same name getCachedFilePath checks, so after "1" is returned that method finds the file. The
     * result string is "1" on success and "0" on any exception; onPostExecute does nothing with
     * it.
     */
    class DownloadFileTask extends AsyncTask<Void, Void, String> {


        String url;

        public DownloadFileTask(String url) {
            this.url = url;
        }

        @Override
        protected String doInBackground(Void... voids) {

            InputStream is = null;
            FileOutputStream fos = null;
            try {

                URL url = new URL(this.url);
                URLConnection conn = url.openConnection();
                // 30-second connect and read timeouts, after which an exception is thrown and the
                // task returns "0".
                conn.setReadTimeout(1000 * 30);
                conn.setConnectTimeout(1000 * 30);

                is = conn.getInputStream();
                BufferedInputStream bis = new BufferedInputStream(is, 1024 * 5);

                // The target path is built only after the connection is open and the stream
                // obtained. A failed connection therefore never reaches the delete below, and an
                // older cached file survives.
                String path = context.getExternalCacheDir().getAbsolutePath() + "/" + this.url.substring(this.url.lastIndexOf('/') + 1, this.url.length());

                Log.d(VolleyLog.TAG, "downloadFile: " + this.url.substring(this.url.lastIndexOf('/') + 1, this.url.length()));

                File file = new File(path);
                // Any older file of the same name is removed, so the new download replaces it
                // instead of being appended to it.
                if (file.exists())
                    file.delete();

                file.createNewFile();

                fos = new FileOutputStream(file);

                byte[] fileData = new byte[1024 * 5];
                int readBytes;
                // Copies in 5 KB chunks until read returns -1 at end of stream. Only readBytes
                // bytes of each chunk are written, so a short final read does not write stale
                // bytes.
                while ((readBytes = bis.read(fileData)) != -1) {
                    fos.write(fileData, 0, readBytes);
                }

                fos.flush();
                fos.close();
                bis.close();

            } catch (Exception e) {
                Log.d(VolleyLog.TAG, "downloadFile: " + e);
                e.printStackTrace();
                return "0";
            } finally {
                // Runs on both the success and failure paths. The streams may already be closed;
                // closing a stream again has no effect.
                closeQuietly(fos);
                closeQuietly(is);
            }

            Log.d(VolleyLog.TAG, "downloadFile: ffffff");

            return "1";
        }

        /**
         * Null-safe close that swallows IOException, so cleanup in finally cannot hide the task's
         * own result.
         */
        private void closeQuietly(Closeable c) {
            if (c == null)
                return;
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }

        @Override
        protected void onPostExecute(String result) {

        }
    }


    /**
     * Holds the views of an outgoing audio row: play icon, seek bar, duration label, send spinner
     * and error text, the tappable row container, avatar letter, send time and seen/arrival label
     * and icon. The outer adapter can read its private fields directly because the class is
     * nested.
     */
    public static class AudioOutHolder extends RecyclerView.ViewHolder {
        final TextView durationView;
        final SeekBar seekBar;
        ImageView videoIcon;
        ProgressBar progressBar;
        private RelativeLayout linear;
        private TextView errorText;
        private TextView profileImage, time;
        private TextView lastSeen;
        private ImageView lastSeenImage;

        public AudioOutHolder(View v) {
            super(v);


            profileImage = v.findViewById(R.id.profileImage);
            time = v.findViewById(R.id.time);
            lastSeen = v.findViewById(R.id.lastseen);
            lastSeenImage = v.findViewById(R.id.lastseen_image);

            seekBar = v.findViewById(R.id.seekBar);
            videoIcon = v.findViewById(R.id.video_icon);
            durationView = v.findViewById(R.id.txt_audio_time);

            errorText = v.findViewById(R.id.txt_error);
            progressBar = v.findViewById(R.id.pbHeaderProgress);
            linear = v.findViewById(R.id.linear1);
        }
    }

    /**
     * Holds the views of an incoming audio row, which adds the sender's name label and has no send
     * spinner or error text.
     */
    public static class AudioInHolder extends RecyclerView.ViewHolder {
        final TextView durationView, user;
        final SeekBar seekBar;
        ImageView videoIcon;
        private TextView profileImage;
        private TextView time;
        private TextView lastSeen;
        private ImageView lastSeenImage;

        public AudioInHolder(View v) {
            super(v);


            profileImage = v.findViewById(R.id.profileImage);
            time = v.findViewById(R.id.time);
            lastSeen = v.findViewById(R.id.lastseen);
            lastSeenImage = v.findViewById(R.id.lastseen_image);

            user = v.findViewById(R.id.user);
            seekBar = v.findViewById(R.id.seekBar);
            videoIcon = v.findViewById(R.id.video_icon);
            durationView = v.findViewById(R.id.txt_audio_time);

        }
    }

    /**
     * Holds the views of an incoming image row: sender name, image-type badge, the GIF-capable
     * image view that Picasso loads into, avatar letter, time and seen/arrival views.
     */
    public static class ImageInHolder extends RecyclerView.ViewHolder {
        GifImageView gifImage;
        private TextView user, profileImage, time;
        private TextView lastSeen;
        private ImageView lastSeenImage;
        ImageView imageType;

        public ImageInHolder(View v) {
            super(v);

            user = v.findViewById(R.id.user);
            imageType = v.findViewById(R.id.image_type);
            gifImage = v.findViewById(R.id.msg);


            profileImage = v.findViewById(R.id.profileImage);
            time = v.findViewById(R.id.time);
            lastSeen = v.findViewById(R.id.lastseen);
            lastSeenImage = v.findViewById(R.id.lastseen_image);


        }
    }

    /**
     * Holds the views of an outgoing image row, adding the send spinner, error text and tappable
     * row container to the image views.
     */
    public static class ImageOutHolder extends RecyclerView.ViewHolder {
        GifImageView gifImage;
        private TextView profileImage, time;
        private TextView lastSeen;
        private ImageView lastSeenImage;
        ImageView imageType;
        ProgressBar progressBar;
        private RelativeLayout linear;
        private TextView errorText;


        public ImageOutHolder(View v) {
            super(v);

            progressBar = v.findViewById(R.id.pbHeaderProgress);
            imageType = v.findViewById(R.id.image_type);
            errorText = v.findViewById(R.id.txt_error);
            progressBar = v.findViewById(R.id.pbHeaderProgress);
            linear = v.findViewById(R.id.linear1);

            gifImage = v.findViewById(R.id.msg);
            profileImage = v.findViewById(R.id.profileImage);
            time = v.findViewById(R.id.time);
            lastSeen = v.findViewById(R.id.lastseen);
            lastSeenImage = v.findViewById(R.id.lastseen_image);

        }
    }

    /**
     * Holds the four views of an incoming text row: message, sender name, avatar letter and time.
     */
    public static class TextInHolder extends RecyclerView.ViewHolder {
        private TextView message, user;
        private TextView profileImage;
        private TextView time;

        public TextInHolder(View v) {
            super(v);
            message = v.findViewById(R.id.msg);
            user = v.findViewById(R.id.user);
            profileImage = v.findViewById(R.id.profileImage);
            time = v.findViewById(R.id.time);

        }
    }

    /**
     * Holds the views of an outgoing text row: message, avatar letter, time, seen/arrival label
     * and icon, send spinner, error text and the tappable row container.
     */
    public static class TextOutHolder extends RecyclerView.ViewHolder {
        private TextView message;
        private TextView profileImage, time;
        private TextView lastSeen;
        private ImageView lastSeenImage;
        ProgressBar progressBar;
        private RelativeLayout linear;
        private TextView errorText;

        public TextOutHolder(View v) {
            super(v);

            progressBar = v.findViewById(R.id.pbHeaderProgress);
            linear = v.findViewById(R.id.linear1);
            errorText = v.findViewById(R.id.txt_error);

            message = v.findViewById(R.id.msg);
            profileImage = v.findViewById(R.id.profileImage);
            time = v.findViewById(R.id.time);
            lastSeen = v.findViewById(R.id.lastseen);
            lastSeenImage = v.findViewById(R.id.lastseen_image);

        }
    }


}
