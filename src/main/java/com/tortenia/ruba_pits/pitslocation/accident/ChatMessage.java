/*
 * Gson-mapped chat message with sender, recipient, timing, status and attachment fields, all
 * strings except the int record id. Two constructors build it: the 19-argument one fills every
 * field, while the 16-argument one leaves bitImage, imageType and contactName null until their
 * setters run. Of its public methods, only the setters for sent, bitImage, contactName and
 * imageType change state after construction; every other field is read through a getter.
 */
package com.tortenia.ruba_pits.pitslocation.accident;

public class ChatMessage
{
    /**
     * Parameter names differ from the fields they fill: img goes to image, msgStatus to
     * message_status, timeArrive to timearrival, bitimage to bitImage and img_type to imageType.
     * The record id comes fifteenth.
     */
    public ChatMessage(String msgId,String text ,String img, String fromName, String fromId, String toName,
                       String toId, String sendTime, String seenTime, String sent, String msgStatus, String timeArrive, String chatId, String gid, int id, String bitimage, String img_type, String contactName,String sound_name)
    {
        this.msgId = msgId;
        this.text = text;
        this.image = img;
        this.fromName = fromName;
        this.fromId = fromId;
        this.toName = toName;
        this.toId = toId;
        this.sendTime = sendTime;
        this.seenTime = seenTime;
        this.sent = sent;
        this.message_status = msgStatus;
        this.timearrival = timeArrive;
        // gid is stored before chatId, while the parameters take chatId first; both are plain
        // strings, so swapped arguments would not be caught by the compiler.
        this.gid = gid;
        this.chatId = chatId;
        this.id = id;
        this.bitImage = bitimage;
        this.imageType = img_type;
        this.contactName = contactName;
        this.sound_name=sound_name;
    }

    /**
     * This constructor takes id first and chatId before gid, an order unlike the other
     * constructor, so each call must be checked against this exact signature.
     */
    public ChatMessage(int id, String msgId, String text, String fromName, String fromId, String toName,
                       String toId, String sendTime, String seenTime, String sent, String chatId, String gid, String image,
                       String message_status, String timearrival, String sound_name)
    {
        this.id= id;
        this.msgId = msgId;
        this.text = text;
        this.fromName = fromName;
        this.fromId = fromId;
        this.toName = toName;
        this.toId = toId;
        this.sendTime = sendTime;
        this.seenTime = seenTime;
        this.sent = sent;
        this.chatId = chatId;
        this.gid = gid;
        this.image = image;
        this.message_status = message_status;
        this.timearrival = timearrival;
        this.sound_name = sound_name;
    }

    public String getBitImage()
    {
        return bitImage;
    }

    public void setBitImage(String bitImage)
    {
        this.bitImage = bitImage;
    }

    public String getChatId()
    {
        return chatId;
    }

    public void setContactName(String contactName)
    {
        this.contactName = contactName;
    }

    public String getContactName()
    {
        return contactName;
    }

    public void setImageType(String imageType)
    {
        this.imageType = imageType;
    }

    public String getFromId() {
        return fromId;
    }

    public void setSent(String sent)
    {
        this.sent = sent;
    }

    public String getFromName() {
        return fromName;
    }

    public String getGroupId() {
        return gid;
    }

    /**
     * Returns the int id field, JSON key "id", which is separate from the string msgId returned by
     * getMessageId.
     */
    public int getRecordId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    /**
     * Returns the same image reference as getImage; no new string is made.
     */
    public String getImageCopy() {
        return image;
    }

    public String getImageType() {
        return imageType;
    }

    public String getMessageStatus()
    {
        return message_status;
    }

    public String getMessageId() {
        return msgId;
    }

    public String getSeenTime() {
        return seenTime;
    }

    public String getSendTime() {
        return sendTime;
    }

    public String getSent() {
        return sent;
    }

    public String getSoundName()
    {
        return sound_name;
    }

    public String getText() {
        return text;
    }

    public String getTimeArrival()
    {
        return timearrival;
    }

    public String getToId() {
        return toId;
    }

    public String getToName() {
        return toName;
    }


    /**
     * A primitive int, so a JSON reply without "id" leaves it 0 rather than null.
     */
    @com.google.gson.annotations.SerializedName("id")
    private int id;

    @com.google.gson.annotations.SerializedName("msgId")
    private String msgId;

    @com.google.gson.annotations.SerializedName("text")
    private String text;

    @com.google.gson.annotations.SerializedName("fromName")
    private String fromName;

    @com.google.gson.annotations.SerializedName("fromId")
    private String fromId;

    @com.google.gson.annotations.SerializedName("toName")
    private String toName;

    @com.google.gson.annotations.SerializedName("toId")
    private String toId;

    @com.google.gson.annotations.SerializedName("sendTime")
    private String sendTime;

    @com.google.gson.annotations.SerializedName("seenTime")
    private String seenTime;

    /**
     * Kept as a string, like message_status and timearrival; this class does no parsing or
     * validation of it.
     */
    @com.google.gson.annotations.SerializedName("sent")
    private String sent;

    @com.google.gson.annotations.SerializedName("chatId")
    private String chatId;

    @com.google.gson.annotations.SerializedName("gid")
    private String gid;

    @com.google.gson.annotations.SerializedName("image")
    private String image;

    @com.google.gson.annotations.SerializedName("message_status")
    private String message_status;

    @com.google.gson.annotations.SerializedName("timearrival")
    private String timearrival;

    @com.google.gson.annotations.SerializedName("sound_name")
    private String sound_name;

    /**
     * The Java field is bitImage but the JSON key is lowercase "bitimage"; likewise imageType maps
     * to "img_type".
     */
    @com.google.gson.annotations.SerializedName("bitimage")
    private String bitImage;

    @com.google.gson.annotations.SerializedName("img_type")
    private String imageType;

    @com.google.gson.annotations.SerializedName("contactName")
    private String contactName;
}
