/*
 * Login response whose payload is the nested Data object. Profile, session, version and permission
 * fields are public and read directly, while the badge count is private and reachable only through
 * its getter.
 */
package com.veltedex.ppm.model.home;

import com.veltedex.ppm.api.CallCommon;

/**
 * 登录（含自动登录）返回：data 中是服务器版本、会话 token、角标数和当前用户的资料与权限。
 */
public class LoginResult extends CallCommon {

    public Data data;

    public static class Data {
        /** 服务器接口版本，与 Constant.APP_VER 不同时需升级服务器 */
        public String appVer;
        /** 加密的会话密钥，Des3Util.getDecode 后即 Des3Util.tokenDes */
        public String token;
        /** 未读动态数（桌面角标） */
        private int appBadge;

        public String userID;
        public String displayName;
        public String companyID;
        public String departmentID;
        public String departmentName;
        public String telePhone;
        public String mobilePhone;
        public String mailbox;
        /** 推送别名 */
        public String alias;

        /**
         * These four module permission flags read false whenever the response leaves them unset.
         */
        public boolean canPPMEE;
        public boolean canPPMSE;
        public boolean canPPMSP;
        public boolean canPPMEX;

        /**
         * Data has no setter for appBadge, so this getter is the only way code outside Data can
         * read it.
         */
        public int getAppBadge() {
            return appBadge;
        }
    }
}
