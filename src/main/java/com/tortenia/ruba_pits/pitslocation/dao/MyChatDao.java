/*
 * Declares the MyChat thread operations: bulk insert, clear all, read all, and setting not_seen
 * for one gid and chatId pair.
 */
package com.tortenia.ruba_pits.pitslocation.dao;

import com.tortenia.ruba_pits.pitslocation.accident.ChatThread;

import java.util.ArrayList;
import java.util.List;

public interface MyChatDao {

    public void insertAll(ArrayList<ChatThread> model);

    public void deleteAll();

    public List<ChatThread> selectAll();

    public void updateNotSeen(String not_seen,String gid,String chatId);

}
