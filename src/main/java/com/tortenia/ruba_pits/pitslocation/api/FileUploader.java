/*
 * Uploads an array of files one at a time through Retrofit, each as a multipart POST, and reports
 * per-file and overall progress plus the collected responses. startUpload resets the shared state
 * (file list, form values, byte counters, results array) and calls uploadNext, which advances the
 * index and hands it to uploadFile. Each FileUploadCallback stores its answer and calls uploadNext
 * again, so a file starts only after the previous one has answered. FileRequestBody streams the
 * file and posts ProgressUpdater runs to the main thread, where they read the byte counters and
 * currentIndex; once the index passes the last file, onResults receives the array.
 */
package com.tortenia.ruba_pits.pitslocation.api;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import okio.BufferedSink;

import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class FileUploader {

    /**
     * Receives progress on the main thread and the results array after the last file;
     * FileUploadCallback calls its onComplete when a request fails.
     */
    public UploadCallback callback;
    private File[] files;
    /**
     * Index of the file in flight; -1 means nothing has started yet, which uploadNext checks so it
     * adds no bytes on its first call.
     */
    public int currentIndex=-1;
    private String url="";
    /**
     * Sum of all file lengths, computed in startUpload; the denominator of the overall percentage.
     */
    private long totalBytes=0;
    /**
     * Bytes of files already finished, credited in uploadNext; ProgressUpdater adds the current
     * file's progress on top.
     */
    private long uploadedBytes=0;
    private String fieldName="";
    private String user="";
    private String pass="";
    private String msgId="";
    private String time="";
    private String userId="";
    private String imei="";
    private String imageType="";
    private String page="";
    /**
     * A non-empty value switches uploadFile to the token endpoint, which sends only the file part
     * and this header.
     */
    private String authorization="";
    /**
     * Retrofit implementation of UploadApi, created from the holder's client when the uploader is
     * constructed.
     */
    private UploadApi api=FileIoClientHolder.getClient()
            .create(UploadApi.class);

    /**
     * One slot per file, written by FileUploadCallback at that file's index: the JSON body as text
     * on success, an empty string on an unsuccessful HTTP status, null while unanswered.
     */
    String[] results;


    /**
     * Credits the finished file's length to uploadedBytes, moves to the next index, and either
     * uploads it or delivers the results. Example with three files: successive calls give indexes
     * 0, 1 and 2, and the call that reaches 3 sends onResults. An empty array goes straight to
     * onResults with a zero-length array.
     */
    final void uploadNext() {
        if (files.length > 0) {
            if (currentIndex != -1) {
                uploadedBytes += files[currentIndex].length();
            }

            currentIndex++;
            if (currentIndex < files.length) {
                uploadFile(currentIndex);
            } else {
                callback.onResults(results);
            }
        } else {
            callback.onResults(results);
        }
    }

    /**
     * Builds the multipart request for one file and enqueues it; the answer arrives in a
     * FileUploadCallback carrying the same index.
     */
    private void uploadFile(final int index) {
        FileRequestBody requestBody=new FileRequestBody(files[index]);
        okhttp3.MultipartBody.Part filePart = null;
        try {
            // The file name is URL-encoded as UTF-8 to form the part's filename, so "my photo.jpg"
            // becomes "my+photo.jpg"; UTF-8 is a charset Java always supports, so the catch is not
            // expected to run.
            filePart = okhttp3.MultipartBody.Part.createFormData(fieldName, URLEncoder.encode(files[index].getName(), "utf-8"), requestBody);
            Log.d("TAG", "uploadSingleFile: 888 " + files[index].getName() + "  " + index);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        okhttp3.RequestBody usr, pss, pg, mid, tm, uid, imi, type;
        // Each text value becomes its own part with media type multipart/form-data; only the form
        // endpoint uses these parts.
        usr= okhttp3.RequestBody.create(okhttp3.MediaType.parse("multipart/form-data"), user);
        pss= okhttp3.RequestBody.create(okhttp3.MediaType.parse("multipart/form-data"), pass);
        pg= okhttp3.RequestBody.create(okhttp3.MediaType.parse("multipart/form-data"), page);
        mid= okhttp3.RequestBody.create(okhttp3.MediaType.parse("multipart/form-data"), msgId);
        tm= okhttp3.RequestBody.create(okhttp3.MediaType.parse("multipart/form-data"), time);
        uid= okhttp3.RequestBody.create(okhttp3.MediaType.parse("multipart/form-data"), userId);
        imi= okhttp3.RequestBody.create(okhttp3.MediaType.parse("multipart/form-data"), imei);
        type= okhttp3.RequestBody.create(okhttp3.MediaType.parse("multipart/form-data"), imageType);


        retrofit2.Call<com.google.gson.JsonObject> call;
        // With no token, the form endpoint receives credentials and metadata; with a token, only
        // the file and the Authorization header are sent.
        if(authorization.isEmpty()){
            call = api.uploadMultipart(url, filePart, usr, pss, mid, tm, uid, imi, type,pg);
        } else {
            call = api.uploadWithToken(url, filePart, authorization);
        }
        // enqueue returns at once; the callback fires when the server answers or the call fails.
        call.enqueue(new FileUploadCallback(this, index));
    }


    /**
     * Form-based entry point: it passes an empty token so that uploadFile chooses uploadMultipart.
     */
    public void uploadFiles(String URL, String fieldname, File[] files, String u, String p, String mid, String tm, String uid, String imi, String type, String page, UploadCallback cb) {
        this.startUpload(URL, fieldname, files, "", u, p, mid, tm, uid, imi, type, page, cb);
    }

    /**
     * Resets every per-batch field before starting, because results and totalBytes are sized and
     * summed here; files must be non-null, since its length is read. Only the first upload starts
     * here, and the rest chain through the callbacks.
     */
    public void startUpload(String URL, String fieldname, File[] files, String token, String u, String p, String mid, String tm, String uid, String imi, String type, String page, UploadCallback cb) {
        this.callback=cb;
        this.files=files;
        this.currentIndex=-1;
        this.url=URL;
        this.fieldName =fieldname;
        this.user=u;
        this.pass=p;
        this.msgId=mid;
        this.time=tm;
        this.userId=uid;
        this.imei=imi;
        this.imageType=type;
        this.authorization=token;
        uploadedBytes = 0;
        totalBytes = 0;
        currentIndex = -1;
        this.page= page;
        results = new String[files.length];

        for (int i = 0; i < files.length; i++) {
            totalBytes += files[i].length();
        }

        uploadNext();

    }

    /**
     * Progress snapshot run on the main thread; it reads uploadedBytes, totalBytes and
     * currentIndex when it runs, not when it was posted.
     */
    private class ProgressUpdater implements Runnable {
        private long loaded;
        private  long total;

        public ProgressUpdater(long uploaded, long total) {
            this.loaded = uploaded;
            this.total=total;
        }

        @Override
        public void run() {
            // Example: loaded 512 of total 2048 gives 25; with uploadedBytes 1000 and totalBytes
            // 4000 the overall value is 1512*100/4000 = 37 after integer division. The index
            // passed on is 1-based.
            int percent=(int) (loaded*100/total);

            int overAllPercent=(int) ((uploadedBytes+loaded)*100/totalBytes);
            callback.onProgress(percent, overAllPercent, currentIndex+1);
        }
    }

    /**
     * Request body that streams the file in 2048-byte chunks and posts a progress update before
     * each chunk is written.
     */
    public class FileRequestBody extends okhttp3.RequestBody {

        private File file;

        /**
         * @param file The actual file object
         */
        public FileRequestBody(File file) {
            this.file = file;
        }

        @Override
        public long contentLength() {
            // The declared length matches what writeTo sends as long as the file is unchanged
            // between the two calls.
            return file.length();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            long fileLength = file.length();
            byte[] buffer = new byte[2048];
            FileInputStream in = new FileInputStream(file);
            try {
                long uploaded = 0;
                int read = 0;

                // Updates go to the main looper because writeTo runs on the network thread that
                // executes the enqueued call.
                Handler handler = new Handler(Looper.getMainLooper());
                do {
                    read = in.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    // The update is posted before read is added, so each one reports the bytes
                    // sent before this chunk, starting at 0.
                    handler.post(new ProgressUpdater(uploaded, fileLength));
                    uploaded += read;
                    sink.write(buffer, 0, read);
                } while (true);
            } finally {
                // Closes the stream even when sink.write throws.
                in.close();
            }

        }

        @Override
        public okhttp3.MediaType contentType() {
            // All the requests are image requests.
            return okhttp3.MediaType.parse("image/*");
        }
    }



    private interface UploadApi {

        @Multipart
        @POST
        retrofit2.Call<com.google.gson.JsonObject> uploadMultipart(
                @retrofit2.http.Url String URL,
                @retrofit2.http.Part okhttp3.MultipartBody.Part file,
                @retrofit2.http.Part("USER") okhttp3.RequestBody USER,
                @retrofit2.http.Part("PASS") okhttp3.RequestBody PASS,
                @retrofit2.http.Part("msg_id") okhttp3.RequestBody MsgId,
                @retrofit2.http.Part("time") okhttp3.RequestBody Time,
                @retrofit2.http.Part("userid") okhttp3.RequestBody UserId,
                @retrofit2.http.Part("imei") okhttp3.RequestBody imei,
                @retrofit2.http.Part("image_type") okhttp3.RequestBody image_type,
                @retrofit2.http.Part("page") okhttp3.RequestBody page
        );

        @Multipart
        @POST
        retrofit2.Call<com.google.gson.JsonObject> uploadWithToken(
                @retrofit2.http.Url String URL,
                @retrofit2.http.Part okhttp3.MultipartBody.Part file,
                @Header("Authorization") String bearer
        );
    }
    /**
     * Contract for callers: onProgress receives the file percent, the batch percent and the
     * 1-based file number; onResults receives the results array after the last file.
     */
    public interface UploadCallback {

        void onProgress(int percent, int overAllPercent, int index);

        void onComplete();

        void onResults(String[] results);
    }

}
