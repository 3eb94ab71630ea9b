package com.selvirio.igoshow.ui.widget.adapter;

import com.selvirio.igoshow.model.data.IMessage;

import java.util.Comparator;

/**
 * Sorts by ascending timestamp; equal timestamps compare 0, which TreeSet treats as the same
 * element.
 */
class MessageTimeComparator implements Comparator<IMessage> {
	final ChatMessageAdapter chatAdapter;
	
    MessageTimeComparator(ChatMessageAdapter adapter){
    	chatAdapter = adapter;
    }

    @Override
    public int compare(IMessage lhs, IMessage rhs)
    {
        return (lhs == null || rhs == null) ? 1 : (int)(lhs.getTimestamp() - rhs.getTimestamp());
    }
};
