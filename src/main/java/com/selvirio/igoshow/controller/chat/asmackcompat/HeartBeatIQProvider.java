/*
 * Builds a HeartBeatIQ and sets its node id only when a nodeId element is the first event after
 * the IQ's start tag. Otherwise the IQ is returned without a node id.
 */
package com.selvirio.igoshow.controller.chat.asmackcompat;

import com.selvirio.igoshow.model.data.asmackcompat.HeartBeatIQ;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.IQProvider;
import org.xmlpull.v1.XmlPullParser;

public class HeartBeatIQProvider implements IQProvider {

    public IQ parseIQ(XmlPullParser parser) throws Exception {
    	
    	HeartBeatIQ iq = new HeartBeatIQ();
    	parser.next();
    	String elementName = parser.getName();
    	if (elementName != null && elementName.equals("nodeId")) {
    		iq.setNodeId(parser.nextText());
    	}
    	
        return iq;
    }

}
