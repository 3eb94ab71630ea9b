/*
 * Shows a user's badge icons inside text, loaded asynchronously. asyncLoadImage sends request code
 * 16637 with the pooled mExtra object to the AppController. The reply arrives in handleMessage,
 * which reads the UserInfo result from mExtra's data bundle. It lays the badge drawables out side
 * by side and stacks them into a single LayerDrawable stored in mDrawable. It then marks the span
 * loaded and hands mExtra back to the DataManager pool, so mExtra carries both the request and its
 * result.
 */
package com.selvirio.igoshow.common;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Message;

import com.selvirio.igoshow.StaticApplication;
import com.selvirio.igoshow.controller.AppController;
import com.selvirio.igoshow.model.data.BadgeInfo;
import com.selvirio.igoshow.model.data.UserInfo;
import com.selvirio.igoshow.model.DataManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户徽章图片.
 */
public class UserBadgeSpan extends AsyncLoadImageSpan {
    /**
     * 构造函数.
     */
    public UserBadgeSpan(int width, int height, int marginRight, ParcelablePoolObject extra) {
        super(width, height, marginRight, extra);
    }

    /**
     * 提交用户信息查询请求.
     */
    @Override
    protected void asyncLoadImage() {
        // The what code here must match the case in handleMessage, and the result comes back
        // inside mExtra.
        Message msg = Message.obtain(null, 16637, mExtra);

        AppController.peekInstance().requestDataOperation(this, msg); 
    }
    
    @Override
    public boolean handleMessage(Message msg) {        
        switch (msg.what) {
        case 16637:
            // Only arg1 == 0 builds the badges; any other value leaves the span unloaded.
            if (msg.arg1 == 0) {
                UserInfo userInfo = (UserInfo) mExtra.getData().getParcelable("ido.param.result.userinfo");

                if (userInfo != null && userInfo.mBadges != null) {
                    List<Drawable> badgeDrawables = new ArrayList<Drawable>(userInfo.mBadges.size());
                    Rect rect = new Rect();
                    for (BadgeInfo badge : userInfo.mBadges) {
                        int badgeDrawableId = BadgeInfoHelper.getBadgeImage(badge.getBadgeCategory(),
                                badge.badgeLevel);
                        // Badges without an image id (0) are skipped and take up no horizontal
                        // space.
                        if (badgeDrawableId != 0) {
                            // 检索加载徽章图标
                            Drawable badgeDrawable =
                                    StaticApplication.peekInstance().getResources().getDrawable(badgeDrawableId);
                            // Each icon starts where the previous one ended plus a 15 px gap; for
                            // example, two 40-wide icons get left edges 0 and 55.
                            rect.right = rect.left + badgeDrawable.getIntrinsicWidth();
                            rect.bottom = badgeDrawable.getIntrinsicHeight();
                            badgeDrawable.setBounds(rect);
                            rect.left += badgeDrawable.getIntrinsicWidth() + 15;
                            badgeDrawables.add(badgeDrawable);
                        }
                    }

                    // If no badge has an image, the array is empty and the layer drawable draws
                    // nothing.
                    mDrawable = new LayerDrawable(badgeDrawables.toArray(new Drawable[badgeDrawables.size()]));
                    isLoaded = true;
                    DataManager.peekInstance().freePoolObject(mExtra);
                }
            }
            break;
        }

        // Every message is reported as handled, including unknown codes.
        return true;
    }
}
