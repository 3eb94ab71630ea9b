/*
 * Reads and writes chat and room messages in the chat_content table of the given database and
 * builds message objects from the rows. History for a room is fetched in pages relative to a
 * timestamp. Chat messages map straight from their row. Several room-event types also pull the
 * sender's badge row and, for joins, a car row from their own tables. Every query and delete locks
 * the database object, so other code that locks the same instance can't interleave with these
 * steps, and each cursor is closed before that lock is released.
 */
package com.selvirio.igoshow.model.cache;

import android.database.Cursor;

import com.selvirio.igoshow.model.IgoDatabase;
import com.selvirio.igoshow.model.data.ChatMessage;
import com.selvirio.igoshow.model.data.IMessage;
import com.selvirio.igoshow.model.data.Igo;
import com.selvirio.igoshow.model.data.asmackcompat.BRDJSONExtension;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChatMessageStore {
    
    /**
     * Serves as the lock as well as the data source; all reads, writes and deletes below
     * synchronize on it.
     */
    private IgoDatabase db;
    
    private static final int PAGE_SIZE = 20;
    
    public ChatMessageStore(IgoDatabase db) {
        this.db = db;
    }
    
    /**
     * Hands the write to the message itself with update false, since the row layout lives in
     * toDataBase; both this store and the database are locked while it runs.
     */
    public synchronized void put(IMessage message) {
        synchronized (db) {
            message.toDataBase(db, false);
        }
    }
    
    /**
     * Same as put(message), but passes the caller's update flag through to toDataBase.
     */
    public synchronized void put(IMessage message, boolean update) {
        synchronized (db) {
            message.toDataBase(db, update);
        }
    }
    
    public IMessage getChatMessage(String key) {
        return loadChatMessage(key);
    }
    
    /**
     * Returns the earliest row with this message_id, always built as a ChatMessage, or null when
     * no row matches; any later rows sharing the id are ignored.
     */
    private IMessage loadChatMessage(String messageId) {
        synchronized (db) {
            String where = "message_id=?";
            String orderBy = "time asc";
            Cursor cursor = db.query(
                    "chat_content", Igo.CHAT_COMMON_PROJECTION, 
                    where, new String[] {messageId}, orderBy);
            IMessage message = null;
            if (cursor != null && cursor.moveToFirst()) {
                message = new ChatMessage();
                message.fromCursorData(cursor);
            }
            if (cursor != null) {
                cursor.close();
            }
            
            return message;
        }
    }
    
    public List<IMessage> getMessages(String roomId, Long startTime, boolean reverse) {
        return loadMessages(roomId, startTime, PAGE_SIZE, reverse);
    }
    
    /**
     * Builds one page of a room's messages around startTime: with reverse set it takes rows newer
     * than startTime, otherwise older ones. Returns null, not an empty list, when nothing matches
     * or when the from_id or message_type column is missing.
     */
    private List<IMessage> loadMessages(String roomId, Long startTime, int countHint, boolean reverse) {
        String orderBy;
        // startTime is written into the SQL text rather than bound like roomId, so a null Long
        // becomes the literal null in the condition.
        StringBuilder where = new StringBuilder();
        where.append("( ")
            .append("room_id").append("=?")
            .append(" ) AND ( ");
        where.append("time")
            .append(reverse ? ">" : "<").append(startTime)
            .append(" )");
        // Read newest first so the page is the one next to startTime; older pages are flipped
        // back to oldest first below.
        orderBy = "time desc";
        
        synchronized (db) {
            Cursor cursor = db.query("chat_content", Igo.CHAT_COMMON_PROJECTION, where.toString(),
                    new String[] {String.valueOf(roomId)}, orderBy);
            List<IMessage> messages = null;
            try {
            int fromIdIdx = cursor.getColumnIndex("from_id");
            int msgTypeIdx = cursor.getColumnIndex("message_type");
            if (cursor != null && cursor.moveToFirst() && fromIdIdx != -1 && msgTypeIdx != -1) {
                
                messages = new ArrayList<IMessage>(cursor.getCount());
                // The first row is added before any check, and each later row only while ++count
                // stays at or below countHint, so a countHint of 20 yields at most 21 messages.
                int count = 0;
                do {
                    IMessage message = messageFromCursor(cursor, 
                            fromIdIdx, 
                            cursor.getInt(msgTypeIdx));
                    messages.add(message);

                } while (cursor.moveToNext() && ++count <= countHint);
                // Older pages are returned oldest first; with reverse set, the rows newer than
                // startTime stay in newest-first order.
                if (!reverse) {
                    Collections.reverse(messages);
                }
            }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            
            return messages;
        }
    }
    
    /**
     * Picks the concrete message class from message_type: the two chat types become ChatMessage
     * and every other type comes from BRDJSONExtension.newRoomMessage. The row is then copied in
     * either directly or together with extra rows via attachExtras.
     */
    private IMessage messageFromCursor(Cursor cursor, 
            int fromIdIdx, 
            int msgType) {
        IMessage message = null;
        if (msgType == IMessage.MSG_TYPE_ROOM_MSG_PRIVATE_CHAT_MSG
                || msgType == IMessage.MSG_TYPE_ROOM_MSG_PUBLIC_CHAT_MSG) {
            message = new ChatMessage();
            message.fromCursorData(cursor);
        } else {
            message = BRDJSONExtension.newRoomMessage(msgType);
            switch(msgType) {
            // these types are read together with the sender's badge and car rows
            case IMessage.MSG_TYPE_ROOM_MSG_APPROVE_ADMIN:
            case IMessage.MSG_TYPE_ROOM_MSG_UPGRADE_ADMIN:
            case IMessage.MSG_TYPE_ROOM_MSG_BUY_WARD:
            case IMessage.MSG_TYPE_ROOM_MSG_JOIN_ROOM:
            case IMessage.MSG_TYPE_ROOM_MSG_SEND_GIFT:
                attachExtras(message, cursor, fromIdIdx, msgType);
                break;
            default:
                message.fromCursorData(cursor);
                break;
            }
        }
        return message;
    }
    
    /**
     * Looks up the extra rows for one message and calls the fromCursorData overload that matches
     * which of them were found; the main cursor must already sit on the message's row.
     */
    private void attachExtras(IMessage message, 
            Cursor cursor, int fromIdIdx, int msgType) {
        Cursor badgeCursor = null;
        Cursor carCursor = null;
        try {

            // Admin messages keep their badges under the promoted user, the to_id.
            String fromId = cursor.getString(msgType == IMessage.MSG_TYPE_ROOM_MSG_UPGRADE_ADMIN
                    || msgType == IMessage.MSG_TYPE_ROOM_MSG_APPROVE_ADMIN
                    ? cursor.getColumnIndex("to_id") : fromIdIdx);
            
            if (cursor != null) {
                badgeCursor = db.query(
                        "badge_info", Igo.BADGE_COMMON_PROJECTION, 
                        "user_global_id=?", new String[] {fromId}, null);
                // Only joins query car_info, using the same user id against car_global_id; for
                // every other type carCursor stays null.
                if (msgType == IMessage.MSG_TYPE_ROOM_MSG_JOIN_ROOM) {
                    carCursor = db.query(
                            "car_info", Igo.CARS_COMMON_PROJECTION, 
                            "car_global_id=?", new String[] {fromId}, null);
                }
                // Four outcomes: badge and car, badge only, car only, or neither, the last using
                // the four-argument overload with all extras null.
                if (badgeCursor != null && badgeCursor.moveToFirst() 
                        && carCursor != null && carCursor.moveToFirst()) {
                    message.fromCursorData(cursor, badgeCursor, carCursor);
                } else {
                    if (badgeCursor != null && badgeCursor.moveToFirst()) {
                        message.fromCursorData(cursor, badgeCursor, null);
                    } else {
                        if (carCursor != null && carCursor.moveToFirst()) {
                            message.fromCursorData(cursor, null, carCursor);
                        } else {
                            message.fromCursorData(cursor, null, null, null);
                        }
                    }
                }
            }
            
        } finally {
            
            // Both lookup cursors are closed here even when fromCursorData throws; the main cursor
            // stays open and belongs to the caller.
            if (badgeCursor != null) {
                badgeCursor.close();
            }
            
            if (carCursor != null) {
                carCursor.close();
            }
            
        }
    }
    
    private void applyLimit(int maxCount) {
        
    }
    
    /**
     * Deletes every row with this message_id.
     */
    public void removeChatMessage(String key) {
        synchronized (db) {
            String where = "message_id=?";
            db.delete("chat_content", where, new String[] {key});
        }
    }
    
    public void limitCache(int maxCount) {
        applyLimit(maxCount);
    }
    
    /**
     * Empties chat_content for every room.
     */
    public void clearCache() {
        synchronized (db) {
            db.delete("chat_content", null, null);
        }
    }
    
    /**
     * Deletes only this room's rows; other rooms keep their history.
     */
    public void clearCache(String roomId) {
        synchronized (db) {
            String where = "room_id=?";
            db.delete("chat_content", where, new String[] {roomId});
        }
    }
    
}
