/*
 * Builds a presence heartbeat IQ addressed to the cs resource of an igocs-prefixed id. Its body
 * carries only a clock time, stamped when the packet is constructed or later set with setTime.
 */
package com.selvirio.igoshow.model.data.asmackcompat;

import android.text.format.DateFormat;

import java.util.GregorianCalendar;
import java.util.TimeZone;

public class HeartBeatIQ extends BRDCommonIQ {
    
	private String timeString;
	private String newNodeIdString;
	
	/**
	 * Shared by all instances and mutable, so the constructor locks it; otherwise two threads
	 * could interleave setTimeInMillis and format.
	 */
	private static GregorianCalendar sCalendar = new GregorianCalendar(
			TimeZone.getTimeZone("GMT+8"));
	
	public HeartBeatIQ(long roomId, String globalId){
		setTo("igocs"+globalId+"@chat.example" + "/cs");
		synchronized (sCalendar) {
			sCalendar.setTimeInMillis(System.currentTimeMillis());
			// Formats 24-hour time in GMT+8, for example 09:05:07.
			timeString = (String) DateFormat.format("HH:mm:ss", sCalendar);
		}
	}
	
	/**
	 * Leaves timeString null, so the body contains the text null until setTime is called.
	 */
	public HeartBeatIQ(){}
	
	 @Override
	public String getXmlns(){
		 return "brd:cs:presence";
	 }
	 
	 @Override
	 public String getElementName(){
		 return "cs_presence";
	 }
	 
	 public String getTime(){
		 return timeString;
	 }

	 public void setTime(String time){
		 timeString = time;
	 }
	 
	 public String getNodeId(){
		 return newNodeIdString;
	 }

	 public void setNodeId(String nodeid){
		 newNodeIdString = nodeid;
	 }

     @Override
     protected CharSequence getUserReuqestXML()
     {
     	StringBuilder builder = new StringBuilder();
     	builder.append("<time>").append(timeString).append("</time>") ;
          return builder.toString();
     }
}
