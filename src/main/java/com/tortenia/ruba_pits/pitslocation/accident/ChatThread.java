/*
 * Gson-mapped summary of one chat thread: its ids, the other side's id and name, the last message,
 * group details, flags and the unseen count. The 14-argument constructor fills every field except
 * userImage, which only setUserImage or Gson (under "user_image") sets. notSeen and userImage are
 * the only fields with setters. The flags isGroup, onlyShow and isInGroup are strings, not
 * booleans.
 */
package com.tortenia.ruba_pits.pitslocation.accident;

public class ChatThread
{
    /**
     * Parameter names differ from the fields they fill: lastMsg fills lastMessage, gid fills
     * groupId, gname fills groupName, unSeenCount fills notSeen and id fills threadId.
     */
    public ChatThread(String chatId, String sideBId, String sideBName, String toUser,
                      String lastMsg, String gid, String gname, String fromUser,
                      String isGroup, String onlyShow, String image, String unSeenCount,
                      int id, String isInGroup)
    {
        this.chatId = chatId;
        this.sideBId = sideBId;
        this.sideBName = sideBName;
        this.toUser = toUser;
        this.lastMessage = lastMsg;
        this.groupId = gid;
        this.groupName = gname;
        this.fromUser = fromUser;
        this.isGroup = isGroup;
        this.onlyShow = onlyShow;
        this.image = image;
        this.notSeen = unSeenCount;
        this.threadId = id;
        this.isInGroup = isInGroup;
    }

    public String getChatId()
    {
        return chatId;
    }

    /**
     * Replaces the stored count string exactly as given.
     */
    public void setNotSeen(String notSeen)
    {
        this.notSeen = notSeen;
    }

    public String getFromUser()
    {
        return fromUser;
    }

    public void setUserImage(String userImage)
    {
        this.userImage = userImage;
    }

    public String getGroupId()
    {
        return groupId;
    }

    public String getGroupName()
    {
        return groupName;
    }

    public int getThreadId()
    {
        return threadId;
    }

    public String getImage()
    {
        return image;
    }

    public String getIsInGroup()
    {
        return isInGroup;
    }

    public String getLastMessage()
    {
        return lastMessage;
    }

    public String getNotSeen()
    {
        return notSeen;
    }

    public String getOnlyShow()
    {
        return onlyShow;
    }

    public String getSideBId()
    {
        return sideBId;
    }

    public String getSideBName()
    {
        return sideBName;
    }

    public String getToUser()
    {
        return toUser;
    }

    public String getUserImage()
    {
        return userImage;
    }

    public String getIsGroup()
    {
        return isGroup;
    }

    @com.google.gson.annotations.SerializedName("chatId")
    private String chatId;

    @com.google.gson.annotations.SerializedName("sideBId")
    private String sideBId;

    @com.google.gson.annotations.SerializedName("sideBName")
    private String sideBName;

    /**
     * The JSON key is lowercase "touser", not the field name toUser, so a reply must use that
     * spelling to fill it.
     */
    @com.google.gson.annotations.SerializedName("touser")
    private String toUser;

    @com.google.gson.annotations.SerializedName("lastMsg")
    private String lastMessage;

    @com.google.gson.annotations.SerializedName("gid")
    private String groupId;

    @com.google.gson.annotations.SerializedName("gname")
    private String groupName;

    @com.google.gson.annotations.SerializedName("fromUser")
    private String fromUser;

    @com.google.gson.annotations.SerializedName("isGroup")
    private String isGroup;

    @com.google.gson.annotations.SerializedName("onlyShow")
    private String onlyShow;

    @com.google.gson.annotations.SerializedName("image")
    private String image;

    /**
     * The unseen count is held as a string under "not_seen"; it is not parsed or checked here.
     */
    @com.google.gson.annotations.SerializedName("not_seen")
    private String notSeen;

    /**
     * JSON "id" maps to threadId, a primitive int that stays 0 when the key is missing.
     */
    @com.google.gson.annotations.SerializedName("id")
    private int threadId;

    @com.google.gson.annotations.SerializedName("isInGroup")
    private String isInGroup;

    @com.google.gson.annotations.SerializedName("user_image")
    private String userImage;
}
