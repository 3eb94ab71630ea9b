/*
 * Removes the app's WeChat authorization through the Umeng social service. It uses the context
 * given at construction, and the callback listener ignores the outcome.
 */
package com.selvirio.igoshow.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;

public class SocialLogoutHelper {
    Context context;

    public SocialLogoutHelper(Context context){
        this.context = context;
    }
    
    public void logout(UMSocialService umService) {
        umService.deleteOauth(context, SHARE_MEDIA.WEIXIN,
                new SocialLogoutListener(this));
    }
}
