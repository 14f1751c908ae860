package com.tortenia.ruba_pits.pitslocation.accident;

/**
 * One chat conversation row, direct or group; flags and unread count are strings.
 */
public class ChatThread
{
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
        // The id argument is stored as threadId, serialized under the key "id".
        this.threadId = id;
        this.isInGroup = isInGroup;
    }

    public String getChatId()
    {
        return chatId;
    }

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

    @c.c.e.a.c_2("chatId")
    private String chatId;

    @c.c.e.a.c_2("sideBId")
    private String sideBId;

    @c.c.e.a.c_2("sideBName")
    private String sideBName;

    @c.c.e.a.c_2("touser")
    private String toUser;

    @c.c.e.a.c_2("lastMsg")
    private String lastMessage;

    @c.c.e.a.c_2("gid")
    private String groupId;

    @c.c.e.a.c_2("gname")
    private String groupName;

    @c.c.e.a.c_2("fromUser")
    private String fromUser;

    @c.c.e.a.c_2("isGroup")
    private String isGroup;

    @c.c.e.a.c_2("onlyShow")
    private String onlyShow;

    @c.c.e.a.c_2("image")
    private String image;

    /**
     * Unread count is kept as the string the server sends under not_seen.
     */
    @c.c.e.a.c_2("not_seen")
    private String notSeen;

    @c.c.e.a.c_2("id")
    private int threadId;

    @c.c.e.a.c_2("isInGroup")
    private String isInGroup;

    /**
     * userImage is not set by the constructor; only setUserImage or deserialization fill it.
     */
    @c.c.e.a.c_2("user_image")
    private String userImage;
}
