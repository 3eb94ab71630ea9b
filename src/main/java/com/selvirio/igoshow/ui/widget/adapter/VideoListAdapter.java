/*
 * Feeds a list view one row per VideoInfo, each row a videolist_item layout whose tv text view
 * shows the video's title. The list is kept by reference, so it is the caller's own list.
 */
package com.selvirio.igoshow.ui.widget.adapter;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvirio.igoshow.R;
import com.selvirio.igoshow.model.data.VideoInfo;

import java.util.ArrayList;

/**
 * Rows of the anchor's recorded videos: the title.
 */
public class VideoListAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	private final ArrayList<VideoInfo> videos;

	public VideoListAdapter(FragmentActivity activity, ArrayList<VideoInfo> videos) {
		this.inflater = LayoutInflater.from(activity);
		this.videos = videos;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view shows no rows instead of failing.
		return videos == null ? 0 : videos.size();
	}

	@Override
	public VideoInfo getItem(int position) {
		return videos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflates only when the list view has no row to recycle; passing false takes the
			// parent's layout params without attaching the row.
			convertView = inflater.inflate(R.layout.videolist_item, parent, false);
		}
		VideoInfo video = getItem(position);
		((TextView) convertView.findViewById(R.id.tv)).setText(video.getmVideoTitle());
		return convertView;
	}
}
