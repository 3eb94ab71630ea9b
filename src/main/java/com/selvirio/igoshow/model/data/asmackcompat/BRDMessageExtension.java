package com.selvirio.igoshow.model.data.asmackcompat;

import org.jivesoftware.smack.packet.PacketExtension;

/**
 * A message extension of the room pubsub: &lt;pubsub xmlns="brd:cs:pubsub"&gt; around the content
 * that the subclass writes in getContent.
 */
public abstract class BRDMessageExtension implements PacketExtension {

    public String getElementName() {
        return "pubsub";
    }

    public String getNamespace() {
        return "brd:cs:pubsub";
    }

    public String toXML() {
        StringBuilder buf = new StringBuilder();
        buf.append("<").append(getElementName()).append(" xmlns=\"").append(getNamespace()).append("\">");
        buf.append(getContent());
        buf.append("</").append(getElementName()).append(">");
        return buf.toString();
    }

    public abstract String getContent();
}
