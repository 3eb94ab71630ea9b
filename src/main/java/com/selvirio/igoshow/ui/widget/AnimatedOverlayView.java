/*
 * Shows an image in its own WindowManager window for gift animations. The constructor inflates the
 * image and builds a FrameLayout container. showAtScreen adds the container as a window at the
 * given offset from the bottom-left, then puts the image inside it; removeFromScreen undoes both.
 * hide and show toggle the container, while setVisibility and refresh act on this view itself. The
 * touch callbacks, onRefresh and updateParams are empty here.
 */
package com.selvirio.igoshow.ui.widget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.selvirio.igoshow.R;
import com.selvirio.igoshow.ui.animation.GiftAnimationView;

public class AnimatedOverlayView extends GestureWidget implements GiftAnimationView {

    /**
     * The container is the view actually added to the window; animatedImage sits inside it only
     * while attached.
     */
    private ViewGroup container;
    private ImageView animatedImage;
    private FrameLayout.LayoutParams imageParams;
    private Animation innerAnimation;
    /**
     * True between showAtScreen and removeFromScreen, so repeated calls neither add the window
     * twice nor remove it twice.
     */
    private boolean attached = false;

    public AnimatedOverlayView(Context context) {
        super(context, -1);
        container = new FrameLayout(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        animatedImage = (ImageView) inflater.inflate(R.layout.gift_overlay_view, container, false);
        imageParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        imageParams.gravity = Gravity.CENTER;
    }

    /**
     * Returns the window params, which stay null until showWindow has run createWindowParams.
     */
    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        return windowParams;
    }

    protected WindowManager.LayoutParams windowParams;

    /**
     * The window spans the full width and is as tall as the chat_panel_height dimension. It is
     * anchored bottom-left, so y lifts it from the bottom edge. The flags keep it unfocusable and
     * let touches outside it reach the windows behind.
     */
    private void createWindowParams(int x, int y) {
        windowParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.chat_panel_height),
                WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, PixelFormat.TRANSLUCENT);
        windowParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
        windowParams.y = y;
        windowParams.x = x;

        // Called last, so an override sees and can adjust the fully built params.
        updateParams();
    }

    @Override
    protected void updateParams() {
        // Should override this if it is necessary
    }

    @Override
    public boolean isVisible() {
        return true;
    }

    /**
     * Pushes the current windowParams to the WindowManager, so it assumes showAtScreen has already
     * added the container.
     */
    @Override
    public void refreshLayout() {
        if (isVisible()) {
            updateParams();
            WindowManager manager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            manager.updateViewLayout(container, windowParams);
            refresh();
        }
    }

    @Override
    protected void showWindow(int x, int y) {
        createWindowParams(x, y);
        WindowManager manager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        manager.addView(container, windowParams);
        // Calls the superclass directly, bypassing this class's setVisibility checks; refresh then
        // sets the view VISIBLE again.
        super.setVisibility(View.GONE);
    }

    public void setInnerAnimation(Animation animation) {
        innerAnimation = animation;
    }

    @Override
    public void showAtScreen(int x, int y) {
        // The order is: add the window, refresh this view's visibility, then place the centered
        // image in the container.
        if (!attached) {
            showWindow(x, y);
            refresh();
            container.addView(animatedImage, imageParams);
            attached = true;
        }
    }

    @Override
    public void removeFromScreen() {
        if (attached) {
            WindowManager manager = (WindowManager) getContext()
                    .getSystemService(Context.WINDOW_SERVICE);
            manager.removeView(container);
            // Empties the container so the next showAtScreen can add the same image view to it
            // again.
            container.removeAllViews();
            attached = false;
        }
    }

    @Override
    public void refresh() {
        // isVisible always returns true here, so this sets VISIBLE and calls onRefresh.
        if (!isVisible()) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
            onRefresh();
        }
    }

    @Override
    protected void onRefresh() {

    }

    @Override
    protected boolean canShow() {
        return true;
    }

    @Override
    protected boolean canSetVisibility(int visibility) {
        return true;
    }

    @Override
    protected View getContentView() {
        return this;
    }

    @Override
    public ImageView getAnimatedImageView() {
        return animatedImage;
    }

    @Override
    public void hide() {
        container.setVisibility(View.GONE);
    }

    @Override
    public void show() {
        container.setVisibility(View.VISIBLE);
    }

    @Override
    public void setVisibility(int visibility) {
        // Skips the call when the visibility is unchanged or canSetVisibility refuses it.
        if (getVisibility() != visibility && canSetVisibility(visibility)) {
            super.setVisibility(visibility);
        }
    }

    @Override
    protected int getLeftOnScreen() {
        int location[] = new int[2];
        getLocationOnScreen(location);
        return location[0];
    }

    @Override
    protected int getTopOnScreen() {
        int location[] = new int[2];
        getLocationOnScreen(location);
        return location[1];
    }

    /**
     * Hit test in screen coordinates, inclusive on every edge. A view at (100, 200) sized 50 by 40
     * accepts x from 100 to 150 and y from 200 to 240.
     */
    @Override
    protected boolean isInside(View view, int x, int y) {
        int location[] = new int[2];
        view.getLocationOnScreen(location);
        if (x >= location[0] && x <= location[0] + view.getWidth() && y >= location[1] && y <= location[1] + view.getHeight()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onTouchUp(MotionEvent motionEvent) {

    }

    @Override
    protected void onTouchMove(MotionEvent motionEvent) {

    }

    @Override
    protected void onTouchDown(MotionEvent motionEvent) {

    }

    @Override
    protected void onTouchCancel(MotionEvent motionEvent) {

    }

    /**
     * Sends down, up, move and cancel to their hooks; every event, including other actions, then
     * goes to the superclass.
     */
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        if(motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
            onTouchDown(motionEvent);
        } else if(motionEvent.getActionMasked() == MotionEvent.ACTION_UP) {
            onTouchUp(motionEvent);
        } else if(motionEvent.getActionMasked() == MotionEvent.ACTION_MOVE) {
            onTouchMove(motionEvent);
        } else if(motionEvent.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            onTouchCancel(motionEvent);
        }
        return super.onTouchEvent(motionEvent);
    }

    @Override
    public void startInnerAnimation() {
        // Plays whatever animation setInnerAnimation last stored, on the image inside the
        // container.
        animatedImage.startAnimation(innerAnimation);
    }

    @Override
    public void clearFrames() {
        removeAllViews();
    }

    @Override
    public boolean onTouchEvent_LongPress() {
        return false;
    }
}
