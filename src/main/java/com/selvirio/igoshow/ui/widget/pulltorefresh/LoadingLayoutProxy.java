/*
 * Builds a horizontal header from an icon and a column of two text lines, and keeps a text and an
 * icon for each pull state. The label and drawable setters only store values, and nothing changes
 * on screen until PullToRefreshBase calls pullToRefresh, releaseToRefresh or refreshing. Only the
 * last-updated line is applied at once.
 */
package com.selvirio.igoshow.ui.widget.pulltorefresh;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The pull header of a PullToRefreshBase: an icon beside a label and a "last updated" line. The
 * label and icon follow the pull state (pull, release, refreshing).
 */
public class LoadingLayoutProxy extends LinearLayout {

    private final ImageView mImage;
    private final TextView mLabel;
    private final TextView mSubLabel;

    private CharSequence mPullLabel;
    private CharSequence mReleaseLabel;
    private CharSequence mRefreshingLabel;
    private Drawable mLoadingDrawable;
    private Drawable mOnPullDrawable;

    LoadingLayoutProxy(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        mImage = new ImageView(context);
        addView(mImage);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setGravity(Gravity.CENTER_HORIZONTAL);
        mLabel = new TextView(context);
        mSubLabel = new TextView(context);
        // The line stays hidden until setLastUpdatedLabel gives it text, so an unused line takes
        // no space.
        mSubLabel.setVisibility(GONE);
        texts.addView(mLabel);
        texts.addView(mSubLabel);
        addView(texts);
    }

    public void setPullLabel(CharSequence label) {
        mPullLabel = label;
    }

    public void setReleaseLabel(CharSequence label) {
        mReleaseLabel = label;
    }

    public void setRefreshingLabel(CharSequence label) {
        mRefreshingLabel = label;
    }

    public void setLastUpdatedLabel(CharSequence label) {
        mSubLabel.setText(label);
        // A null label hides the line again with GONE, which frees its height.
        mSubLabel.setVisibility(label == null ? GONE : VISIBLE);
    }

    public void setLoadingDrawable(Drawable drawable) {
        mLoadingDrawable = drawable;
    }

    public void setOnPullDrawable(Drawable drawable) {
        mOnPullDrawable = drawable;
    }

    void pullToRefresh() {
        // A label that was never set is null here, and TextView shows it as empty.
        mLabel.setText(mPullLabel);
        mImage.setImageDrawable(mOnPullDrawable);
    }

    void releaseToRefresh() {
        mLabel.setText(mReleaseLabel);
        // Release reuses the pull icon; only the label changes once the pull passes the header
        // height.
        mImage.setImageDrawable(mOnPullDrawable);
    }

    void refreshing() {
        mLabel.setText(mRefreshingLabel);
        mImage.setImageDrawable(mLoadingDrawable);
    }
}
