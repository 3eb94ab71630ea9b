package com.selvirio.igoshow.model.data.asmackcompat;

import org.jivesoftware.smack.packet.IQ;

/**
 * An IQ whose child element is &lt;elementName xmlns="xmlns"&gt; around the body that the
 * subclass writes in getUserReuqestXML.
 */
public abstract class BRDCommonIQ extends IQ {

    private String elementName;

    public void setElementName(String name) {
        elementName = name;
    }

    public String getElementName() {
        return elementName;
    }

    public abstract String getXmlns();

    protected abstract CharSequence getUserReuqestXML();

    @Override
    public String getChildElementXML() {
        StringBuilder buf = new StringBuilder();
        buf.append("<").append(getElementName()).append(" xmlns=\"").append(getXmlns()).append("\">");
        buf.append(getUserReuqestXML());
        buf.append("</").append(getElementName()).append(">");
        return buf.toString();
    }
}
