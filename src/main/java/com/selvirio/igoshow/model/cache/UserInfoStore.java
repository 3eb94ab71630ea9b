/*
 * Reads and deletes audience members stored as rows in user_info, each paired with its badge row
 * from badge_info. Paging works on the local _id: the given user's global id is resolved to its
 * _id, and the rows on one side of it are read. Every read and delete locks the database object.
 */
package com.selvirio.igoshow.model.cache;

import android.database.Cursor;

import com.selvirio.igoshow.model.IgoDatabase;
import com.selvirio.igoshow.model.data.Igo;
import com.selvirio.igoshow.model.data.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class UserInfoStore {
    
    private IgoDatabase db;
    
    private static final int PAGE_SIZE = 20;
    
    public UserInfoStore(IgoDatabase db) {
        this.db = db;
    }
    
    /**
     * Returns up to 20 users whose _id is above the given user's when reverse is set, or below it
     * otherwise. Returns null when the user isn't stored or no row qualifies. No ORDER BY is
     * passed, so the order of the rows is left to the database.
     */
    public List<UserInfo> getAudience(String userId, boolean reverse) {
        synchronized (db) {
            
            List<UserInfo> result = null;
            
            Cursor cursor = null;
            Cursor badgeCursor = null;
            Cursor userCursor = null;
            try {
                
                userCursor = db.query("user_info", 
                        new String[] {"_id"}, 
                        "global_id=?", new String[] {userId}, null);
                
                if (userCursor != null && userCursor.moveToFirst()) {
                    
                    String localId = userCursor.getString(0);
                    
                    cursor = db.query("user_info", 
                            Igo.USERINFO_COMMON_PROJECTION, 
                            "_id" + (reverse ? ">" : "<") + "?",
                            new String[] {localId}, 
                            null);
                    
                    int globalIdColIdx = cursor.getColumnIndex("global_id");
                    
                    if (cursor != null && cursor.moveToFirst() && globalIdColIdx != -1) {
                        
                        int count = cursor.getCount();
                        // resultCount is the smaller of the row count and 20, and the loop
                        // condition pre-decrements it, so exactly resultCount users are added: 20
                        // for 35 rows, 3 for 3 rows.
                        int resultCount = count > PAGE_SIZE ? PAGE_SIZE : count;
                        result = new ArrayList<UserInfo>(resultCount);
                        do {
                            String globalId = cursor.getString(globalIdColIdx);
                            // Each row opens a fresh badge query, so the previous row's cursor is
                            // closed first; only the last one is left for the finally block to
                            // close.
                            if (badgeCursor != null) {
                                badgeCursor.close();
                            }
                            badgeCursor = db.query(
                                    "badge_info", 
                                    Igo.BADGE_COMMON_PROJECTION, 
                                    "user_global_id=?", 
                                    new String[] {globalId}, null);
                            
                            UserInfo userInfo = new UserInfo();
                            
                            // A user without a badge row is still added, built with a null badge
                            // cursor.
                            if (badgeCursor != null && badgeCursor.moveToFirst()) {
                                userInfo.fromCursorData(cursor, badgeCursor);
                            } else {
                                userInfo.fromCursorData(cursor, null);
                            }
                            
                            result.add(userInfo);
                            
                        } while(cursor.moveToNext() && --resultCount > 0);
                    }
                    
                }
            } finally {
                
                if (userCursor != null) {
                    userCursor.close();
                }
            
                if (cursor != null) {
                    cursor.close();
                }
                
                if (badgeCursor != null) {
                    badgeCursor.close();
                }
            }
            
            return result;
        }
    }
    
    /**
     * Deletes each given global id inside one transaction; an id with no matching row deletes
     * nothing, and passing no ids gives an empty transaction.
     */
    public void removeAudience(String... userIds) {
        synchronized (db) {
            
            db.beginTransation();
            for (String userId : userIds) {
                db.delete("user_info", "global_id=?", new String[] {userId});
            }
            db.endTransation();
            
        }
    }
    
    public void putAudience(List<UserInfo> users) {
        synchronized (db) {
            
            db.beginTransation();
            for(UserInfo user : users) {
                // iterates without writing any rows
            }
            db.endTransation();
            
        }
    }
    
}
