/*
 * Links the chat UI to AppController. Its senders store request fields in a pooled Bundle, wrap it
 * in a Message, and hand it to AppController; they do nothing while setCurrentRoom has not
 * supplied a room. Results and events come back through handleMessage, which updates the
 * ChatMessageAdapter for the cases it knows. handleMessage then forwards every message to the
 * registered MessageHandler targets. Pool objects carried by 16413 and 16417 results are returned
 * to DataManager here.
 */
package com.selvirio.igoshow.ui.controller;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;

import com.selvirio.igoshow.common.MsgDef;
import com.selvirio.igoshow.common.ParcelablePoolObject;
import com.selvirio.igoshow.controller.AppController;
import com.selvirio.igoshow.model.DataManager;
import com.selvirio.igoshow.model.data.ChatMessage;
import com.selvirio.igoshow.model.data.IMessage;
import com.selvirio.igoshow.model.data.RoomInfo;
import com.selvirio.igoshow.model.data.UserInfo;
import com.selvirio.igoshow.ui.fragment.ChatContentFragment;
import com.selvirio.igoshow.ui.widget.MessageHandler;
import com.selvirio.igoshow.ui.widget.adapter.ChatMessageAdapter;
import com.selvirio.igoshow.util.Logger;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ChatViewController implements MessageHandler {
  private ChatMessageAdapter chatAdapter;
  /**
   * A set, so a handler added twice receives each message once; delivery order is not defined.
   */
  private Set<MessageHandler> messageTargets;
  private RoomInfo currentRoom;
  
  private static final String TAG = "ChatViewController";
  public ChatViewController(LayoutInflater inflater) {
    chatAdapter = new ChatMessageAdapter(inflater);
    messageTargets = new HashSet<MessageHandler>();
  }
  
  public void setCurrentRoom(RoomInfo room) {
    currentRoom = room;
  }
  
  @Override
  public boolean handleMessage(Message msg) {
    // Stays true except for room messages, 16396 and 16410, which are reported as not handled.
    boolean handled = true;
    switch (msg.what) {
      case MsgDef.CHAT_EVENT_TYPE_RECEIVE_PRIVATE_MESSAGE:
        chatAdapter.append(false, (ChatMessage) msg.obj);
        break;
      case MsgDef.CHAT_EVENT_TYPE_SEND_PUBLIC_MESSAGE:
        chatAdapter.update((ChatMessage) msg.obj);
        break;
      // Falls through, so room messages are appended like public ones but reported as not handled.
      case MsgDef.CHAT_EVENT_TYPE_RECEIVE_ROOM_MESSAGE:
        handled = false;
        // fall through
      case MsgDef.CHAT_EVENT_TYPE_RECEIVE_PUBLIC_MESSAGE: {
        IMessage message = (IMessage) msg.obj;
        // messages of type 3 are not appended
        if (message.getMessageType() != 3)
          chatAdapter.append(false, (IMessage) msg.obj);
      }
        break;
      // These codes are only forwarded to targets; 16410 is also the code sendSpecialExpression
      // sends.
      case 16396:
      case 16410:
        handled = false;
        break;
      // 16413 is also the code requestChatMessage sends. With arg1 0, the stored request is
      // replayed as one private message per source. With arg1 1, targets first get a bare 16413
      // message with arg1 1 and then the original at the end of this method.
      case 16413: {
        // result of a private chat request
        ParcelablePoolObject msgObj = (ParcelablePoolObject) msg.obj;
        if (msg.arg1 == 0) {
          Bundle data = msgObj.getData();
          UserInfo userFrom =
              (UserInfo) data.getParcelable("ido.privatechat.userfrom");
          String privateMsg =
              data.getString("ido.roomadmin.privatemsg");
          UserInfo userTo = (UserInfo) data
              .getParcelable("ido.privatechat.userto");
          List<String> srcs = data
              .getStringArrayList("ido.roomadmin.sources");
          // Example: two sources in the list send the same text twice, once tagged with each
          // source.
          for (String src : srcs) {
            sendPrivateChatMessage(privateMsg, userFrom, userTo, src);
          }
        } else if (msg.arg1 == 1){
          dispatchMessage(Message.obtain(null, 16413, 1, 0));
        }
        DataManager.peekInstance().freePoolObject(msgObj);
      }
      break;
      // On arg1 0, appends the room message carried in the result bundle; the pool object is freed
      // in every case.
      case 16417: {
        ParcelablePoolObject msgObj = (ParcelablePoolObject) msg.obj;
        if (msg.arg1 == 0) {
          IMessage message =
              ( IMessage) msgObj.getData().getParcelable(
                  "ido.result.room.msg");
          chatAdapter.append(false, message);
        }
        DataManager.peekInstance().freePoolObject(msgObj);
      }
        break;
      default:
        break;
    }
    
    // Runs for every code, including unhandled ones.
    dispatchMessage(msg);
    
    return handled;
  }
  
  public void addMessageTarget(MessageHandler handler) {
    messageTargets.add(handler);
  }
  
  public void removeMessageTarget(MessageHandler handler) {
    messageTargets.remove(handler);
  }
  
  /**
   * A target that adds or removes targets from inside its handleMessage makes this HashSet
   * iterator throw ConcurrentModificationException.
   */
  private void dispatchMessage(Message msg) {
    Iterator<MessageHandler> iterator = messageTargets.iterator();
    while (iterator.hasNext()) {
      MessageHandler handler = iterator.next();
      handler.handleMessage(msg);
    }
  }
  
  public void startChat(Message msg) {
    AppController.peekInstance().startChat(this, msg);
  }
  
  public void stopChat() {
    AppController.peekInstance().stopChat(this);
  }
  
  public ChatMessageAdapter getChatAdapter() {
    return chatAdapter;
  }
  
  public void setAttachedFragment(ChatContentFragment fragment) {
    chatAdapter.setAttachedFragment(fragment);
  }
  
  public void append(boolean update, IMessage... messages) {
    chatAdapter.append(update, messages);
  }
  
  public void sendSpecialExpression(UserInfo userInfo, String content,
      int specialExpType) {
    if (userInfo == null || currentRoom == null) {
      return;
    }
    
    // Maps the caller's type: 1 stays 1, 2 becomes 0, and any other value becomes -1, sent as a
    // string.
    int expType = -1;
    if (specialExpType == 1) {
      expType = 1;
    } else if (specialExpType == 2) {
      expType = 0;
    }
    
    ParcelablePoolObject poolObj =
        DataManager.peekInstance().getPoolObject();
    Bundle msgData = poolObj.getData();
    Message msg =
        Message.obtain(null, 16410, poolObj);
    
    msgData.putString("ido.roomadmin.exp.type", String.valueOf(expType));
    msgData.putString("ido.roomadmin.content", content);
    msgData.putString("ido.roomadmin.roomid", currentRoom.mRoomId);
    msgData.putString("ido.roomadmin.usergid", userInfo.globalId);
    msgData.putString("ido.roomadmin.ticketid", userInfo.ticketId);
    AppController.peekInstance().requestDataOperation(this, msg);
  }
  
  public void requestChatMessage(String message, UserInfo userFrom,
      UserInfo userTo, Set<String> srcs) {
    if (userFrom == null || currentRoom == null) {
      return;
    }
    
    ParcelablePoolObject poolObj =
        DataManager.peekInstance().getPoolObject();
    Bundle msgData = poolObj.getData();
    Message msg =
        Message.obtain(null, 16413, poolObj);
    
    msgData.putString("ido.roomadmin.privatemsg", message);
    msgData.putString("ido.roomadmin.roomid", currentRoom.mRoomId);
    msgData.putParcelable("ido.privatechat.userfrom", userFrom);
    msgData.putParcelable("ido.privatechat.userto", userTo);
    msgData.putString("ido.roomadmin.ticketid", userFrom.ticketId);
    // Copied into an ArrayList because the Bundle stores a string ArrayList; the 16413 result case
    // reads it back under the same key.
    msgData.putStringArrayList("ido.roomadmin.sources",
        new ArrayList<String>(srcs));
    Logger.i(TAG, message);
    AppController.peekInstance().requestDataOperation(this, msg);
  }
  
  /**
   * Sends one private message to a single source. userTo must be non-null because its id and
   * nickname are read without a check.
   */
  private IMessage sendPrivateChatMessage(String message, UserInfo userFrom,
      UserInfo userTo, String src) {
    IMessage chatMessage = null;
    if (userFrom == null || currentRoom == null) {
      return null;
    }
    
    ParcelablePoolObject poolObj =
        DataManager.peekInstance().getPoolObject();
    Bundle msgData = poolObj.getData();
    Message msg = Message.obtain(null, MsgDef.CHAT_EVENT_TYPE_SEND_PRIVATE_MESSAGE, poolObj);
    
    ChatMessage chatMsg = new ChatMessage();
    chatMsg.userIDFrom = userFrom.globalId;
    chatMsg.userNickNameFrom = userFrom.nickName;
    chatMsg.userIDTo = userTo.globalId;
    chatMsg.userNickNameTo = userTo.nickName;
    chatMsg.content = message;
    chatMsg.setTimestamp(System.currentTimeMillis());
    
    chatMsg.roomId = currentRoom.mRoomId;
    
    // Non-admins get a null role here, whereas public messages use "0".
    String isAdmin = "1".equals(userFrom.role) ? "1" : null;
    chatMsg.role = isAdmin;
    
    msgData.putParcelable("ido.chat.chatmsg", chatMsg);
    msgData.putString("ido.chat.src", src);
    chatMessage = AppController.peekInstance().sendNormalChatMessage(this, msg);
    return chatMessage;
  }
  
  public IMessage sendPublicChatMessage(String message, UserInfo userFrom,
      UserInfo userTo) {
    IMessage chatMessage = null;
    if (userFrom == null || currentRoom == null) {
      return null;
    }
    
    ParcelablePoolObject poolObj =
        DataManager.peekInstance().getPoolObject();
    Bundle msgData = poolObj.getData();
    Message msg = Message.obtain(null, MsgDef.CHAT_EVENT_TYPE_SEND_PUBLIC_MESSAGE, poolObj);
    
    ChatMessage chatMsg = new ChatMessage();
    chatMsg.userIDFrom = userFrom.globalId;
    chatMsg.userNickNameFrom = userFrom.nickName;
    // With no recipient, the message is addressed to "all" for both id and nickname.
    if (userTo == null) {
      chatMsg.userIDTo = "all";
      chatMsg.userNickNameTo = "all";
    } else {
      chatMsg.userIDTo = userTo.globalId;
      chatMsg.userNickNameTo = userTo.nickName;
    }
    chatMsg.content = message;
    chatMsg.setTimestamp(System.currentTimeMillis());
    
    chatMsg.roomId = currentRoom.mRoomId;
    
    String isAdmin = "1".equals(userFrom.role) ? "1" : "0";
    chatMsg.role = isAdmin;
    
    msgData.putParcelable("ido.chat.chatmsg", chatMsg);
    
    // Returns whatever AppController returns for the send, or null when the sender or room is
    // missing.
    chatMessage = AppController.peekInstance().sendNormalChatMessage(this, msg);
    return chatMessage;
  }
  
}
