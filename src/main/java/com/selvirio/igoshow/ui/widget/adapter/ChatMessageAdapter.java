/*
 * Backs the chat ListView with messages held in a TreeSet sorted by timestamp, and keeps the list
 * on the newest message while the user is neither scrolling nor touching it. append stores
 * messages and calls scheduleTrim, which posts TrimTask on a Handler bound to the constructing
 * thread's looper 30 seconds later; when justMe is false it also marks a bottom scroll as pending.
 * scrollToBottomIfPending runs that scroll only when idle with the finger up, and
 * onScrollStateChanged retries it. TrimTask cuts the set to the newest 100, and GIF spans in
 * visible rows pause during touch scrolling. setAttachedFragment must be called before any append
 * with justMe false.
 */
package com.selvirio.igoshow.ui.widget.adapter;

import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selvirio.igoshow.R;
import com.selvirio.igoshow.common.Utils;
import com.selvirio.igoshow.common.gif.AnimatedGifDrawable;
import com.selvirio.igoshow.common.gif.AnimatedImageSpan;
import com.selvirio.igoshow.common.gif.PreAnimationGifSpan;
import com.selvirio.igoshow.model.data.ChatMessage;
import com.selvirio.igoshow.model.data.IMessage;
import com.selvirio.igoshow.ui.fragment.ChatContentFragment;

import java.util.Iterator;
import java.util.TreeSet;

public class ChatMessageAdapter extends BaseAdapter implements View.OnTouchListener, AbsListView.OnScrollListener {
	/**
	 * These values match AbsListView's idle and touch-scroll states; a fling (2) counts as
	 * neither.
	 */
	private static final int SCROLL_STATE_IDLE = 0;
	private static final int SCROLL_STATE_ACTIVE = 1;
	private int scrollState;
	private int firstVisibleItem;
	private int visibleCount;
	/**
	 * Holds 1 while no finger is down and 0 during ACTION_DOWN or ACTION_MOVE; onTouch sets it.
	 */
	private int touchReleased = 1;
	/**
	 * True while a TrimTask post is outstanding, so repeated appends with justMe false do not
	 * stack posts.
	 */
	private boolean trimScheduled = false;
	private boolean scrollPending = false;
	private static final int MAX_MESSAGES = 100;
	private ChatContentFragment attachedFragment;
	private TrimTask trimTask = new TrimTask();
	/**
	 * Messages with equal timestamps compare as equal, so the set keeps only the first one added.
	 */
	private TreeSet<IMessage> messages = new TreeSet<IMessage>(new MessageTimeComparator(this));
	private Handler handler;
	
	private LayoutInflater inflater;
	
	public ChatMessageAdapter(LayoutInflater inflater){
		this.inflater = inflater;
		handler = new Handler();
	}
	
	public void setAttachedFragment(ChatContentFragment listFragment){
		attachedFragment = listFragment;
	}
	
	@Override
	public int getCount() {
		return messages == null ? 0 : messages.size();
	}

	@Override
	public IMessage getItem(int position) {
		// Walks the sorted set from the start, so the cost grows with position; a position past
		// the end yields null.
		if(messages != null){
			Iterator<IMessage> iter = messages.iterator();
			int index = 0;
			
			while(index < position && iter.hasNext()){
				iter.next();
				index ++;
			}
			
			if(iter.hasNext())
				return iter.next();
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if(convertView == null){
			convertView = inflater.inflate(R.layout.chat_list_item, parent, false);
			ChatViewHolder holder = new ChatViewHolder();
			holder.timestampText = (TextView) convertView.findViewById(R.id.timestamp_text);
			holder.messageText = (TextView) convertView.findViewById(R.id.message_text);
			holder.messageText.setMovementMethod(LinkMovementMethod.getInstance());
			convertView.setTag(holder);
		}
		
		ChatViewHolder holder = (ChatViewHolder) convertView.getTag();
		IMessage message = getItem(position);
		SpannableStringBuilder spannable = message.getSpannanable();
		// Each PreAnimationGifSpan is swapped for a playing AnimatedImageSpan before setText;
		// hasAnimatedGif lets onScrollStateChanged skip rows without GIFs.
		PreAnimationGifSpan[] spans = spannable.getSpans(0, spannable.length(), PreAnimationGifSpan.class);
		if(spans != null && spans.length > 0){
			holder.hasAnimatedGif = true;
			for(PreAnimationGifSpan aSpan : spans)
				animateGifSpan(spannable, aSpan, holder.messageText);
		} else {
			holder.hasAnimatedGif = false;
		}
		holder.messageText.setText(spannable);
		holder.message = message;
		holder.timestampText.setText(Utils.getFormatTimeWithSeconds(message.getTimestamp()));
		
		return convertView;
	}
	
	private class ChatViewHolder {
		boolean hasAnimatedGif = false;
		IMessage message;
		TextView timestampText;
		TextView messageText;
		ProgressBar progressBar;
	}
	
	/**
	 * Reuses the old span's range and flags so the animated span covers the same text, then
	 * removes the placeholder; new frames redraw the TextView through GifTextInvalidator.
	 */
	private void animateGifSpan(SpannableStringBuilder text, PreAnimationGifSpan toAnimate, TextView textView){
		int start = text.getSpanStart(toAnimate);
		int end = text.getSpanEnd(toAnimate);
		int flags = text.getSpanFlags(toAnimate);
		
		AnimatedGifDrawable drawable = new AnimatedGifDrawable(toAnimate.getInputStream(), new GifTextInvalidator(this, textView), 2);
		text.setSpan(new AnimatedImageSpan(drawable), start, end, flags);
		text.removeSpan(toAnimate);
	}
	
	private void replaceColorSpan(SpannableStringBuilder text, ForegroundColorSpan toReplace){
		int start = text.getSpanStart(toReplace);
		int end = text.getSpanEnd(toReplace);
		int flags = text.getSpanFlags(toReplace);
		
		text.setSpan(new ColorClickSpan(this, toReplace.getForegroundColor()), start, end, flags);
		text.removeSpan(toReplace);
	}
	
	/**
	 * Only the first element is tested for null; when it is null the call adds nothing and
	 * schedules nothing.
	 */
	public void append(boolean justMe, IMessage...arrays){
		if(arrays != null && arrays[0] != null){
			for(IMessage aMessage : arrays){
				messages.add(aMessage);
			}
			
			scheduleTrim(justMe);
			notifyDataSetChanged();
		}
	}
	
	/**
	 * Hides the progress bar of each visible row whose holder holds an equal ChatMessage, once
	 * that message is confirmed.
	 */
	public void update(ChatMessage message){
		if(attachedFragment != null){
			if(message != null){
				ListView listView = attachedFragment.getChatList();
				int visibleCount = listView.getLastVisiblePosition() - listView.getFirstVisiblePosition() + 1;
				ChatViewHolder viewHolder;
				View view;
				for(int i = 0; i < visibleCount; ++i){
					view = listView.getChildAt(i);
					if(view != null){
						Object tag = view.getTag();
						if(tag != null && tag instanceof ChatViewHolder){
							viewHolder = (ChatViewHolder) tag;
							if(viewHolder.message instanceof ChatMessage &&
									message.equals(viewHolder.message) &&
									message.isConfirm &&
									viewHolder.progressBar != null)
								viewHolder.progressBar.setVisibility(View.GONE);
						}
					}
				}
			}
		}
	}

	public class TrimTask implements Runnable{

		@Override
		public void run() {
			// Trims only when idle; in any other state it just clears trimScheduled, so the next
			// append posts a new task.
			if(scrollState == SCROLL_STATE_IDLE){//出现时保持在底部
				int listCount = getCount();
                if(attachedFragment != null){
                	ListView listSurfaceView = attachedFragment.getChatList();
                    listSurfaceView.smoothScrollToPosition(listCount - 1);
                    
                    // For example, 130 messages give a trimCount of 30, and pollFirst removes the
                    // 30 oldest, leaving 100. With 80 messages the count is negative and nothing
                    // is removed.
                    int trimCount = messages.size() - MAX_MESSAGES;
                    while(trimCount-- > 0){
                        messages.pollFirst();
                    }
                    notifyDataSetChanged();
                }
			}
			trimScheduled = false;
		}
	}
	
	private void scheduleTrim(boolean justMe){
		// When justMe is true, the 30-second delay restarts (remove, then post) and no scroll is
		// requested. Otherwise an existing post is kept and a bottom scroll is marked pending.
		if(justMe){
			handler.removeCallbacks(trimTask);
			handler.postDelayed(trimTask, 30 * 1000);
			trimScheduled = true;
		} else {
			if(!trimScheduled){
				handler.postDelayed(trimTask, 30 * 1000);
				trimScheduled = true;
			}
			scrollPending = true;
			scrollToBottomIfPending();
		}
	}
	
	private void scrollToBottomIfPending(){
		// All three conditions must hold; a scroll blocked here stays pending until
		// onScrollStateChanged calls this again.
		if(scrollState == SCROLL_STATE_IDLE && touchReleased == 1 && scrollPending){
			ListView listSurfaceView = attachedFragment.getChatList();
			// Posting defers the scroll to a later turn of the UI queue, and the task reads
			// getCount only when it runs.
			listSurfaceView.post(new ScrollToBottomTask(this, listSurfaceView));
			scrollPending = false;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Pauses on entering touch scroll and resumes on leaving it; visibleCount comes from the
		// last onScroll call.
		if(this.scrollState != SCROLL_STATE_ACTIVE && scrollState == SCROLL_STATE_ACTIVE)
        {
            for(int i = 0; i < visibleCount; ++i)
            {
            	View child = view.getChildAt(i);
            	ChatViewHolder holder = (ChatViewHolder) child.getTag();
            	if(holder == null || !holder.hasAnimatedGif)
            		continue;
                Spannable text = (Spannable) holder.messageText.getText();
                AnimatedImageSpan[] spans = text.getSpans(0, text.length(), AnimatedImageSpan.class);
                if(spans != null)
                	for(AnimatedImageSpan aSpan : spans)
                		aSpan.pause();
            }
        } else if(this.scrollState == SCROLL_STATE_ACTIVE && scrollState != SCROLL_STATE_ACTIVE)
        {
            for(int i = 0; i < visibleCount; ++i)
            {
            	View child = view.getChildAt(i);
            	ChatViewHolder holder = (ChatViewHolder) child.getTag();
            	if(holder == null || !holder.hasAnimatedGif)
            		continue;
                Spannable text = (Spannable) holder.messageText.getText();
                AnimatedImageSpan[] spans = text.getSpans(0, text.length(), AnimatedImageSpan.class);
                if(spans != null)
                	for(AnimatedImageSpan aSpan : spans)
                		aSpan.resume();
            }
        }
        // The new state is stored before retrying the scroll so the idle check sees it.
        this.scrollState = scrollState;
        scrollToBottomIfPending();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		this.firstVisibleItem = firstVisibleItem;
		visibleCount = visibleItemCount;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
        if(event.getAction() != MotionEvent.ACTION_DOWN
                && event.getAction() != MotionEvent.ACTION_MOVE)
        {
            touchReleased = 1;
        } else
        {
            touchReleased = 0;
        }
        // Returning false lets the list still handle the touch itself.
        return false;
	}

}
