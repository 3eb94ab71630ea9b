/*
 * Parses an incoming Smack packet extension into one of two shapes, chosen by the name of its
 * first child element. A json_content child holds JSON text. Its integer "flag" is passed to
 * BRDJSONExtension.newRoomMessage, and the returned object then fills itself from the JSON. If
 * that call returns null, the raw text is wrapped in an UnparsedExtension instead. A pubmsg child
 * is walked tag by tag into a BRDPubMessageExtension's message until its own end tag. Any other
 * child name, or JSON without "flag", makes the method return null.
 */
package com.selvirio.igoshow.controller.chat.asmackcompat;

import android.util.Log;

import com.selvirio.igoshow.common.Utils;
import com.selvirio.igoshow.model.data.asmackcompat.BRDJSONExtension;
import com.selvirio.igoshow.model.data.asmackcompat.BRDPubMessageExtension;
import com.selvirio.igoshow.model.data.asmackcompat.UnparsedExtension;

import org.json.JSONObject;
import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.PacketExtensionProvider;
import org.xmlpull.v1.XmlPullParser;

public class BRDMessageExtensionProvider implements PacketExtensionProvider{
	private static final String TAG = "BRDPubsubExtensionProvider";
	
    public PacketExtension parseExtension(XmlPullParser parser)
            throws Exception {
    	PacketExtension ext = null;
    	
        int eventType;
        String elementName;
        // The parser enters on the extension's start tag, so a single next() moves to the first
        // child, and that child's name picks the branch below.
        parser.next();
        elementName = parser.getName();
        
        if (elementName.equals("json_content")) {
        	String jsonStr = parser.nextText();
        	JSONObject jo = new JSONObject(jsonStr);
        	// When "flag" is absent, ext stays null and the method returns null for this packet.
        	if (jo != null && jo.has("flag")) {
        		int flag = jo.getInt("flag");
        		// A null result here falls through to UnparsedExtension, so the raw JSON text is
        		// still handed back to the caller.
        		ext = (PacketExtension) BRDJSONExtension.newRoomMessage(flag);
    			// The timestamp is the local receive time and is set before fromJSONObject copies
    			// the remaining fields.
    			if (ext != null) {	
        			((BRDJSONExtension)ext).setTimestamp(System.currentTimeMillis());
    				((BRDJSONExtension)ext).fromJSONObject(jo);
    			}
    			else {
    				Log.i(TAG, "unpasred json content: "+jsonStr);
    				ext = new UnparsedExtension(jsonStr);
    			}
        	}
        	else {
        		Log.w(TAG, "unexpected pub sub json content: "+jsonStr);
        	}
        	Log.i(TAG, jsonStr);
        	
        } else if (elementName.equals("pubmsg")) {
        	BRDPubMessageExtension pubMsg = new BRDPubMessageExtension();
        	boolean done = false;
            // Each known child is read with nextText, which consumes it up to its own end tag.
            // Unknown children are skipped, and only the pubmsg end tag stops the loop.
            while (!done) {
                eventType = parser.next();
                elementName = parser.getName();
                if (eventType == XmlPullParser.START_TAG) {

                    // common field
                    if (elementName.equals("fromid")) {
                    	pubMsg.mMessage.userIDFrom = parser.nextText();
                    }
                    else if (elementName.equals("fromnick")) {
                    	pubMsg.mMessage.userNickNameFrom = parser.nextText();
                    }
                    else if (elementName.equals("toid")) {
                    	pubMsg.mMessage.userIDTo = parser.nextText();
                    }
                    else if (elementName.equals("tonick")) {
                    	pubMsg.mMessage.userNickNameTo = parser.nextText();
                    }
                    else if (elementName.equals("roomid")) {
                    	pubMsg.mMessage.roomId = parser.nextText();
                    }
                    else if (elementName.equals("director")) {
                        pubMsg.mMessage.role = parser.nextText();
                    }
                    else if (elementName.equals("content")) {
                    	// Only content is decoded with Utils.decodeString; the other fields are kept as
                    	// received.
                    	pubMsg.mMessage.content = Utils.decodeString(parser.nextText());
                    }
                    
                } else if (eventType == XmlPullParser.END_TAG) {
                    if (elementName.equals("pubmsg")) {
                        done = true;
                    }
                }
            }
            
			// The timestamp is set once all fields have been read and reflects local receive time,
			// not anything sent in the packet.
			pubMsg.mMessage.setTimestamp(System.currentTimeMillis());
            ext = pubMsg;
        }
        
        return ext;
    }

}
