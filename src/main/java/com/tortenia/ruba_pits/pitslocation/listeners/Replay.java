package com.tortenia.ruba_pits.pitslocation.listeners;

import android.graphics.Bitmap;

/**
 * One reply in a report's thread. Status "1" came from the server, "2" was just written here and
 * "4" is stored locally (ReplayDao) until the server has it. imageFlag "1" means the reply is an
 * image: a Bitmap for stored replies, or a file uri / server url in image.
 */
public class Replay {
    private String msg;
    private String time;
    private String repUserId;
    private String status;
    private String imageFlag;
    private String image;
    private Bitmap bitmap;
    private String seen;
    private String msgId;
    private String msgOfflineId;
    private String imgType;
    private String replyId;

    public Replay(String msg, String time, String repUserId, String status, String imageFlag,
                  String image, String seen, String msgId, String msgOfflineId, String imgType,
                  String replyId) {
        this.msg = msg;
        this.time = time;
        this.repUserId = repUserId;
        this.status = status;
        this.imageFlag = imageFlag;
        this.image = image;
        this.seen = seen;
        this.msgId = msgId;
        this.msgOfflineId = msgOfflineId;
        this.imgType = imgType;
        this.replyId = replyId;
    }

    public Replay(String msg, String time, String repUserId, String status, String imageFlag,
                  Bitmap bitmap, String seen, String msgId, String msgOfflineId, String imgType) {
        this(msg, time, repUserId, status, imageFlag, "", seen, msgId, msgOfflineId, imgType, "");
        this.bitmap = bitmap;
    }

    public String getMsg() {
        return msg;
    }

    public String getMessage() {
        return msg;
    }

    public String getTime() {
        return time;
    }

    public String getRepUserId() {
        return repUserId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getImageFlag() {
        return imageFlag;
    }

    public String getImage() {
        return image;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getSeen() {
        return seen;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getMsgOfflineId() {
        return msgOfflineId;
    }

    public String getImgType() {
        return imgType;
    }

    public String getReplyId() {
        return replyId;
    }
}
