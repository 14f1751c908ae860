package com.tortenia.ruba_pits.pitslocation.accident;

/**
 * One chat message; all times and flags are strings as the server sends them.
 */
public class ChatMessage
{
    /**
     * Full form, used when image type, bitmap data and contact name are known.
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
        this.gid = gid;
        this.chatId = chatId;
        this.id = id;
        this.bitImage = bitimage;
        this.imageType = img_type;
        this.contactName = contactName;
        this.sound_name=sound_name;
    }

    /**
     * Short form: bitImage, imageType and contactName stay null.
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

    public int getRecordId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    /**
     * Returns the same image value as getImage.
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
     * id is the local record id read by getRecordId, distinct from the server msgId.
     */
    @c.c.e.a.c_2("id")
    private int id;

    @c.c.e.a.c_2("msgId")
    private String msgId;

    @c.c.e.a.c_2("text")
    private String text;

    @c.c.e.a.c_2("fromName")
    private String fromName;

    @c.c.e.a.c_2("fromId")
    private String fromId;

    @c.c.e.a.c_2("toName")
    private String toName;

    @c.c.e.a.c_2("toId")
    private String toId;

    @c.c.e.a.c_2("sendTime")
    private String sendTime;

    @c.c.e.a.c_2("seenTime")
    private String seenTime;

    @c.c.e.a.c_2("sent")
    private String sent;

    @c.c.e.a.c_2("chatId")
    private String chatId;

    @c.c.e.a.c_2("gid")
    private String gid;

    @c.c.e.a.c_2("image")
    private String image;

    @c.c.e.a.c_2("message_status")
    private String message_status;

    @c.c.e.a.c_2("timearrival")
    private String timearrival;

    @c.c.e.a.c_2("sound_name")
    private String sound_name;

    @c.c.e.a.c_2("bitimage")
    private String bitImage;

    @c.c.e.a.c_2("img_type")
    private String imageType;

    @c.c.e.a.c_2("contactName")
    private String contactName;
}
