/*
 * Builds chat IQ packets for a room. Each newChatIQ factory uses the type to pick the private
 * variant (4096) or the public one, and sets the namespace, element name and message type
 * together. It addresses the packet to the recipient's id on the chat.example domain and copies
 * sender, recipient, room, content and role into mMessage, whose messageID is the packet id.
 * getUserReuqestXML then writes that message, escaped, as the request body, and picks the content
 * tag from the same type.
 */
package com.selvirio.igoshow.model.data.asmackcompat;

import android.text.TextUtils;

import com.selvirio.igoshow.model.data.ChatMessage;
import com.selvirio.igoshow.model.data.IMessage;
import com.selvirio.igoshow.model.data.UserInfo;

public class ChatIQ extends BRDCommonIQ{
    /**
     * Final, so the message returned by toFortmatMessage is the same object the XML body is built
     * from.
     */
    public final ChatMessage mMessage = new ChatMessage() ;
    private static final String TAG = "ChatIQ" ;
    /**
     * The factories and the XML content tag test this against 4096, while setChatType tests it
     * against 65537.
     */
    private int mType ;
    public boolean result;
    
    private String xmlns;
    
    public static ChatIQ newChatIQ(int type, UserInfo from ,UserInfo to ,String roomID , String msg ) {
        ChatIQ iq = new ChatIQ() ;
        // The resource part is fixed here; the three-argument message overload lets a caller
        // choose it.
        iq.setTo(to.globalId + "@chat.example/IgoShowAndroid");

        // 4096: private chat
        if(type == 4096){
        	iq.mMessage.type = IMessage.MSG_TYPE_ROOM_MSG_PRIVATE_CHAT_MSG;
        	iq.setXmlns("igo:csm:secrettxt");
        	iq.setElementName("SendSecTxt");
        }else{
        	iq.mMessage.type = IMessage.MSG_TYPE_ROOM_MSG_PUBLIC_CHAT_MSG;
        	iq.setXmlns("brd:cs:sendpubiq");
        	iq.setElementName("SendPubIQ");
        }
        // The message id equals the packet id, so both name the same send.
        iq.mMessage.messageID = iq.getPacketID() ;
        iq.mMessage.userIDFrom = from.globalId ;
        iq.mMessage.userNickNameFrom = from.nickName ;
        iq.mMessage.userIDTo = to.globalId ;
        iq.mMessage.userNickNameTo = to.nickName ;
        iq.mMessage.roomId = roomID ;
        iq.mMessage.content = msg ;
        // Only a role of exactly "1" is carried. Any other role, null included, becomes null, and
        // the director tag is then left out of the XML.
        iq.mMessage.role = "1".equals(from.role) ? "1" : null;
        // This factory stamps the current time, whereas the two copying overloads keep the source
        // message's timestamp.
        iq.mMessage.setTimestamp(System.currentTimeMillis()) ;
        iq.mType = type ;
        return iq ;
    }
    
    public static ChatIQ newChatIQ(int type, ChatMessage msg){
        ChatIQ iq = new ChatIQ() ;
    	if(type == 4096){
    		iq.mMessage.type = IMessage.MSG_TYPE_ROOM_MSG_PRIVATE_CHAT_MSG;
        	iq.setXmlns("igo:csm:secrettxt");
        	iq.setElementName("SendSecTxt");
        }else{
        	iq.mMessage.type = IMessage.MSG_TYPE_ROOM_MSG_PUBLIC_CHAT_MSG;
        	iq.setXmlns("brd:cs:sendpubiq");
        	iq.setElementName("SendPubIQ");
        }
        // By string concatenation, a null userIDTo puts the text "null" into the address.
        iq.setTo(msg.userIDTo + "@chat.example/IgoShowAndroid");
        iq.mMessage.messageID = iq.getPacketID() ;
        iq.mMessage.userNickNameFrom = msg.userNickNameFrom;
        iq.mMessage.userIDFrom = msg.userIDFrom ;
        iq.mMessage.userNickNameTo = msg.userNickNameTo ;
        iq.mMessage.userIDTo = msg.userIDTo ;
        iq.mMessage.roomId = msg.roomId ;
        iq.mMessage.setTimestamp(msg.getTimestamp());
        iq.mMessage.content = msg.content ;
        iq.mMessage.role = msg.role ;
        // isConfirm is copied here, but the UserInfo-based factory leaves it at its default.
        iq.mMessage.isConfirm = msg.isConfirm ;
        iq.mType = type ;
        return iq ;
    }
    
    public static ChatIQ newChatIQ(int type, ChatMessage msg, String resource){
        ChatIQ iq = new ChatIQ() ;
    	if(type == 4096){
    		iq.mMessage.type = IMessage.MSG_TYPE_ROOM_MSG_PRIVATE_CHAT_MSG;
        	iq.setXmlns("igo:csm:secrettxt");
        	iq.setElementName("SendSecTxt");
        }else{
        	iq.mMessage.type = IMessage.MSG_TYPE_ROOM_MSG_PUBLIC_CHAT_MSG;
        	iq.setXmlns("brd:cs:sendpubiq");
        	iq.setElementName("SendPubIQ");
        }
        // A null resource falls back to IgoShowAndroid, so with null this matches the two-argument
        // overload.
        iq.setTo(msg.userIDTo + "@" + "chat.example" + "/" + (resource == null ? "IgoShowAndroid" : resource));
        iq.mMessage.messageID = iq.getPacketID() ;
        iq.mMessage.userNickNameFrom = msg.userNickNameFrom;
        iq.mMessage.userIDFrom = msg.userIDFrom ;
        iq.mMessage.userNickNameTo = msg.userNickNameTo ;
        iq.mMessage.userIDTo = msg.userIDTo ;
        iq.mMessage.roomId = msg.roomId ;
        iq.mMessage.setTimestamp(msg.getTimestamp());
        iq.mMessage.content = msg.content ;
        iq.mMessage.role = msg.role ;
        iq.mMessage.isConfirm = msg.isConfirm ;
        iq.mType = type ;
        return iq ;
    }
    
    @Override
    public String getXmlns(){
    	return xmlns;
    }
    
    public void setXmlns(String name){
    	xmlns = name;
    }
    
    public ChatMessage toFortmatMessage(){
        return mMessage ;
    }
    
    @Override
    protected CharSequence getUserReuqestXML()
    {
    	StringBuilder builder = new StringBuilder();
    	builder.append("<fromid>").append(escapeXml(mMessage.userIDFrom)).append("</fromid>");
    	// The director element is written only when role is "1", and it sits between fromid and
    	// fromnick.
    	if("1".equals(mMessage.role))
    		builder.append("<director>").append(1).append("</director>");
    	builder.append("<fromnick>").append(escapeXml(mMessage.userNickNameFrom)).append("</fromnick>")
    		.append("<toid>").append(escapeXml(mMessage.userIDTo)).append("</toid>")
    		.append("<tonick>").append(escapeXml(mMessage.userNickNameTo)).append("</tonick>")
    		.append("<roomid>").append(escapeXml(mMessage.roomId)).append("</roomid>")
    		.append(mType == 4096 ?  "<secretcontent>" : "<content>")
    			.append(escapeXml(mMessage.content)).append(mType == 4096 ? "</secretcontent>" : "</content>") ;
         return builder.toString();
    }

    /**
     * String.valueOf turns null into the text "null" instead of throwing. htmlEncode escapes
     * markup, so "a<b" becomes "a&lt;b".
     */
    private static String escapeXml(Object value) {
        return TextUtils.htmlEncode(String.valueOf(value));
    }
    
    public int getChatType(){
    	return mType;
    }
    
    public void setChatType(int type){
    	 mType = type;
    	 // Only 65537 gives the public message type; every other value, 4096 included, sets the
    	 // private type. The namespace and element name set by a factory are left unchanged.
    	 if(mType == 65537){
    		 mMessage.type = IMessage.MSG_TYPE_ROOM_MSG_PUBLIC_CHAT_MSG; 
    	 }else{
    		 mMessage.type = IMessage.MSG_TYPE_ROOM_MSG_PRIVATE_CHAT_MSG;
    	 }
    }
}
