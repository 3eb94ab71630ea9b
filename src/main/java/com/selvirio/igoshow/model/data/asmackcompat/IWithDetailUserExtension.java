package com.selvirio.igoshow.model.data.asmackcompat;

import com.selvirio.igoshow.model.data.UserInfo;

/**
 * 有详细信息的用户包扩展
 */
public interface IWithDetailUserExtension {

    /**
     * @return 返回对应用户的详细信息对象。
     */
    UserInfo getTargetUserInfo();
}
