/*
 * Declares the chat-message store operations: reads by chat and group or by send time, single and
 * batch inserts, deletes by group, send time, sent value or entity, and a sent update.
 */
package com.tortenia.ruba_pits.pitslocation.dao;

import com.tortenia.ruba_pits.pitslocation.accident.ChatMessage;

import java.util.ArrayList;
import java.util.List;

public interface ChatMessageDao {

    List<ChatMessage> getMessagesByGroup (String chatId, String gid);

    List<ChatMessage> getMessagesBySendTime (String sentTime);

    void insertMessage(ChatMessage message);

    void insertMessages(ArrayList<ChatMessage> messages);

    void  deleteMessagesByGroup (String chatId, String gid);

    void  deleteMessage (String sendTime);

    void  deleteOldestSent (String sent);

    void  updateMessageStatus (String sendTime, String sent);

    void deleteMessage(ChatMessage message);

}
