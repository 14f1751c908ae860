/*
 * Scrolls the activity's message list to its last item, for example to position 4 when the adapter
 * holds 5 items; with no items it does nothing, which avoids scrolling to -1.
 */
package com.tortenia.ruba_pits.pitslocation.Chats_Packege;

class ScrollToLastRunnable implements Runnable {
    private final ChatMessagesActivity activity;

    ScrollToLastRunnable(ChatMessagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.messagesAdapter.getItemCount() > 0) {
            activity.messageList.scrollToPosition(activity.messagesAdapter.getItemCount() - 1);
        }
    }
}
