/*
 * Orders chat messages by ascending timestamp, with nulls after everything else; for example, 5
 * against 9 gives -1. Equal timestamps give 0, which a TreeSet treats as the same element.
 */
package com.selvirio.igoshow.ui.widget.adapter;

import com.selvirio.igoshow.model.data.IMessage;

import java.util.Comparator;

class MessageTimeComparator implements Comparator<IMessage> {
	final ChatMessageAdapter chatAdapter;
	
    MessageTimeComparator(ChatMessageAdapter adapter){
    	chatAdapter = adapter;
    }

    @Override
    public int compare(IMessage lhs, IMessage rhs)
    {
        if (lhs == null || rhs == null) {
            return (lhs == rhs) ? 0 : (lhs == null ? 1 : -1);
        }
        long l = lhs.getTimestamp();
        long r = rhs.getTimestamp();
        return (l < r) ? -1 : ((l == r) ? 0 : 1);
    }
};
