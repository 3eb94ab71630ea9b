/*
 * Wraps a public chat message so it can be sent as a packet extension. newMessage copies the
 * routing fields of a ChatMessage into this object's own mMessage and stamps the current time.
 * getContent serializes those fields as a pubmsg XML fragment, and toXML wraps that fragment in
 * the extension element. toFortmatMessage hands back the same mMessage, so callers see the copied
 * values.
 */
package com.selvirio.igoshow.model.data.asmackcompat;

import com.selvirio.igoshow.common.Utils;
import com.selvirio.igoshow.model.data.ChatMessage;

public class BRDPubMessageExtension extends BRDMessageExtension{
	private static final String TAG = "BRDPubMessageExtension";
	
    /**
     * Builds a new extension instead of reusing the argument. Only content goes through
     * Utils.decodeString; the other fields are copied as they are. The timestamp is the time of
     * this call, not the source message's time.
     */
    public static BRDPubMessageExtension newMessage(ChatMessage message){
    	BRDPubMessageExtension messageExtension = new BRDPubMessageExtension();
    	messageExtension.mMessage.userIDFrom = message.userIDFrom;
    	messageExtension.mMessage.userNickNameFrom = message.userNickNameFrom;
    	messageExtension.mMessage.userIDTo = message.userIDTo;
    	messageExtension.mMessage.userNickNameTo = message.userNickNameTo;
    	messageExtension.mMessage.roomId = message.roomId;
    	messageExtension.mMessage.role = message.role;
    	messageExtension.mMessage.content = Utils.decodeString(message.content);
    	messageExtension.mMessage.setTimestamp(System.currentTimeMillis());
    	return messageExtension;
    }
    
	/**
	 * The field is final, so the reference never changes, but newMessage writes its fields after
	 * construction.
	 */
	public final ChatMessage mMessage = new ChatMessage();
    
    @Override
    public String getElementName() {
        return super.getElementName();
    }

    public ChatMessage toFortmatMessage(){
    	return mMessage;
    }
    
    //toXML默认使用getContent中拼装的
    @Override
    public String toXML() {
        StringBuilder buf = new StringBuilder();
        // The output element is named by getElementName and carries getNamespace as its xmlns
        // attribute. The pubmsg fragment is its only child.
        buf.append("<").append(getElementName()).append(" xmlns=\"").append(getNamespace()).append("\">");        
        buf.append(getContent());
        buf.append("</").append(getElementName()).append(">");
        return buf.toString();
    }
    
	@Override
	public String getContent() {
	    StringBuilder buf = new StringBuilder();
	    buf.append("<pubmsg>");
	    buf.append("<fromid>").append(escapeXml(mMessage.userIDFrom)).append("</fromid>");
	    // Putting the constant first keeps a null role from throwing. The director tag appears
	    // only for role "1", and it sits between fromid and fromnick.
	    if("1".equals(mMessage.role)){
	    	buf.append("<director>").append(1).append("</director>");
	    }
	    buf.append("<fromnick>").append(escapeXml(mMessage.userNickNameFrom)).append("</fromnick>");
	    buf.append("<toid>").append(escapeXml(mMessage.userIDTo)).append("</toid>");
	    buf.append("<tonick>").append(escapeXml(mMessage.userNickNameTo)).append("</tonick>");
	    buf.append("<roomid>").append(escapeXml(mMessage.roomId)).append("</roomid>");
	    buf.append("<content>").append(escapeXml(mMessage.content)).append("</content>");
	    
	    buf.append("</pubmsg>");
	    return buf.toString();
	}

	/**
	 * Escapes the five XML special characters, for example a<b&"c" becomes
	 * a&lt;b&amp;&quot;c&quot;. String.valueOf turns null into the text "null", so an unset field
	 * is sent as that word.
	 */
	private static String escapeXml(Object value) {
		String text = String.valueOf(value);
		StringBuilder out = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			case '&': out.append("&amp;"); break;
			case '<': out.append("&lt;"); break;
			case '>': out.append("&gt;"); break;
			case '"': out.append("&quot;"); break;
			case '\'': out.append("&apos;"); break;
			default: out.append(c);
			}
		}
		return out.toString();
	}
}
