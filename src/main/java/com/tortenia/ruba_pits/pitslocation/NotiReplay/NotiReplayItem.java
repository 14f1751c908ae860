package com.tortenia.ruba_pits.pitslocation.NotiReplay;

/**
 * One reply to a report of mine, as the "noti_report" page lists it: the reply text, who wrote it
 * and when, the report it belongs to, its type ("0" a task notification), whether it is an image
 * ("true") and whether it was seen ("0" not yet).
 */
public class NotiReplayItem {
    private String reply;
    private String sender;
    private String creationTime;
    private String reportId;
    private String notiType;
    private String imageFlag;
    private String seen;

    public NotiReplayItem(String reply, String sender, String creationTime, String reportId,
                          String notiType, String imageFlag, String seen) {
        this.reply = reply;
        this.sender = sender;
        this.creationTime = creationTime;
        this.reportId = reportId;
        this.notiType = notiType;
        this.imageFlag = imageFlag;
        this.seen = seen;
    }

    public String getReply() {
        return reply;
    }

    public String getSender() {
        return sender;
    }

    public String getCreationTime() {
        return creationTime;
    }

    public String getReportId() {
        return reportId;
    }

    public String getNotiType() {
        return notiType;
    }

    public String getImageFlag() {
        return imageFlag;
    }

    public String getSeen() {
        return seen;
    }

    public void setSeen(String seen) {
        this.seen = seen;
    }
}
