/*
 * Turns a chat IQ into a ChatIQ. It first reads the element name and namespace at the parser's
 * current position, then gathers message fields from child elements until a SendPubIQ or
 * SendSecTxt end tag. The element name alone sets the chat type: SendPubIQ gets 65537 and every
 * other name gets 4096. The message is stamped with local receive time before it is returned.
 */
package com.selvirio.igoshow.controller.chat.asmackcompat;

import com.selvirio.igoshow.common.Utils;
import com.selvirio.igoshow.model.data.asmackcompat.ChatIQ;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.IQProvider;
import org.xmlpull.v1.XmlPullParser;

public class ChatIQProvider implements IQProvider {

    public IQ parseIQ(XmlPullParser parser) throws Exception {
    	
    	ChatIQ chatIQ = new ChatIQ();
    	// These are read before any next() call, so the parser must be sitting on the IQ's own
    	// start tag.
    	chatIQ.setElementName(parser.getName());
    	chatIQ.setXmlns(parser.getNamespace());
    	if(chatIQ.getElementName().equals("SendPubIQ")) {
    		chatIQ.setChatType(65537);
    	}
    	else {
    		chatIQ.setChatType(4096);
    	}
    	
        int eventType;
        String elementName;
        boolean done = false;
        // End tags of nested fields with other names are ignored, so only the two listed closing
        // names end this loop.
        while (!done) {
            eventType = parser.next();
            elementName = parser.getName();

            if (eventType == XmlPullParser.START_TAG) {

            	if (elementName.equals("fromid")) {
            		chatIQ.mMessage.userIDFrom = parser.nextText();
                }
                else if (elementName.equals("fromnick")) {
                	chatIQ.mMessage.userNickNameFrom = parser.nextText();
                }
                else if (elementName.equals("toid")) {
                	chatIQ.mMessage.userIDTo = parser.nextText();
                }
                else if (elementName.equals("tonick")) {
                	chatIQ.mMessage.userNickNameTo = parser.nextText();
                }
                else if (elementName.equals("roomid")) {
                	chatIQ.mMessage.roomId = parser.nextText();
                }
                else if (elementName.equals("director")) {
                    chatIQ.mMessage.role = parser.nextText();
                }
                else if (elementName.equals("content") || elementName.equals("secretcontent") ) {
                	chatIQ.mMessage.content = Utils.decodeString(parser.nextText());
                }
                else if (elementName.equals("result")) {
                	// Only the exact text "true" sets result. Any other text, such as "TRUE" or an
                	// empty string, gives false.
                	chatIQ.result = "true".equals(parser.nextText());
                }
            	
            } else if (eventType == XmlPullParser.END_TAG) {
                if (elementName.equals("SendPubIQ") ||
                		elementName.equals("SendSecTxt")) {
                    done = true;
                }
            }
        }
        
		chatIQ.mMessage.setTimestamp(System.currentTimeMillis());
        return chatIQ;
    }

}
