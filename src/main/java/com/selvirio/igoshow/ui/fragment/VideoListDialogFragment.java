/*
 * Dialog listing the room's videos; tapping one dismisses the dialog and asks the
 * VideoContentFragment to play that entry's file ID. setMvideos and setListener must be called
 * before the dialog is shown, since onActivityCreated builds the adapter from the list and
 * onItemClick uses the listener.
 */
package com.selvirio.igoshow.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.selvirio.igoshow.R;
import com.selvirio.igoshow.model.data.VideoInfo;
import com.selvirio.igoshow.ui.widget.adapter.VideoListAdapter;

import java.util.ArrayList;

public class VideoListDialogFragment extends BaseDialogFragment implements View.OnClickListener, View.OnTouchListener,
	AdapterView.OnItemClickListener{
	
	ListView mvideolist;
	
	private ArrayList<VideoInfo> mvideos;
	
	private VideoContentFragment mlistener;

	public VideoListDialogFragment() {
		
	}
	
	@Override
	public int getType() {
		return 0; 
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.videolist_dialog_fragment, null,false);
		
		mvideolist = (ListView) v.findViewById(R.id.list);
		
		return v;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// The adapter is given the mvideos list, so click positions index the same entries.
		VideoListAdapter videoListAdapter = new VideoListAdapter(getActivity(), mvideos);

		mvideolist.setAdapter(videoListAdapter);
		mvideolist.setOnItemClickListener(this);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		dismiss();
		// Position 2 plays the file ID of the third VideoInfo in the list.
		String mfileid = mvideos.get(position).getmFileId();
		mlistener.requestPlayURL(mfileid);
	}
	
	@Override
	public void onClick(View v) {
		
	}

	public void setMvideos(ArrayList<VideoInfo> videos) {
		mvideos = videos;
	}

	public void setListener(VideoContentFragment fragment) {
		mlistener = fragment;
	}
	
}
