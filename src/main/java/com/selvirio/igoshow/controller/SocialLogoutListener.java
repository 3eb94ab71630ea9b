/*
 * Callback for the authorization removal started by SocialLogoutHelper. onStart and onComplete
 * have empty bodies, so neither the start nor the returned status is acted on, and owner is only
 * stored.
 */
package com.selvirio.igoshow.controller;

import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class SocialLogoutListener implements SocializeListeners.SocializeClientListener {
    final SocialLogoutHelper owner;

    SocialLogoutListener(SocialLogoutHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onComplete(int status, SocializeEntity entity) {

    }
}
