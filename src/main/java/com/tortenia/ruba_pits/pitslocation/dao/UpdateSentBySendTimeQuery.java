package com.tortenia.ruba_pits.pitslocation.dao;

import androidx.room.z;

/**
 * Parameter 1 is the new sent value, parameter 2 the sendTime to match; every row with that
 * sendTime is updated.
 */
class UpdateSentBySendTimeQuery extends z {
  UpdateSentBySendTimeQuery(ChatMessageDaoImpl chatMessageDaoImpl, androidx.room.t database) {
    super(database);
  }

  @Override
  public String c() {
    return "update  ChatMessage set sent=? where sendTime=?";
  }
}
