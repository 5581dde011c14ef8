/*
 * Exposes the fields of an initialisation reply held under its "data" object: real-name flags,
 * analytics settings, contact details, channel plugins and the target package version. Each
 * accessor reads the parsed tree when it is called, and most catch any failure and return a fixed
 * default instead. Client keeps a reference to this object and reads through it lazily, while
 * Analysis and Plugin are value holders filled once from the tree.
 */
package com.dorvivia.game.channel.json;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CJInit extends CJCode {

    /**
     * Reads data.forceAvoidIndulge with 0 as the default, and any nonzero value, such as 2, gives
     * true. If the read yields null, unboxing in the comparison throws and the catch returns
     * false.
     */
    public boolean forceRealName() {
        boolean forceRealName = false;
        try {
            Integer forceAvoidIndulge = get(0, "data", "forceAvoidIndulge");
            forceRealName = forceAvoidIndulge != 0;
        } catch (Throwable e) {
        }
        return forceRealName;
    }

    public Analysis getAnalysis() {
        Analysis analysis;
        // Reads the eleven values under data.stats, with the flags defaulting to true so that a
        // missing flag leaves that tracker disabled. The setters take primitive booleans, so a
        // null flag throws on unboxing, and the catch replaces the half-filled object with a fresh
        // one whose defaults are all disabled and empty.
        try {
            analysis = new Analysis();
            Boolean disableReyun = get(true, "data", "stats", "disableReyun");
            Boolean disableToutiao = get(true, "data", "stats", "disableToutiao");
            Boolean disableGdt = get(true, "data", "stats", "disableGdt");
            String reyunAppKey = get("", "data", "stats", "reyunAppkey");
            String toutiaoName = get("", "data", "stats", "toutiaoAppName");
            String toutiaoAppId = get("", "data", "stats", "toutiaoAppId");
            String toutiaoAppKey = get("", "data", "stats", "toutiaoAppkey");
            String gdtUserSetId = get("", "data", "stats", "gdtUserActionSetId");
            String gdtAppSecretKey = get("", "data", "stats", "gdtAppSecretKey");
            String gdtAccessToken = get("", "data", "stats", "gdtAccessToken");
            String gdtAccountId = get("", "data", "stats", "gdtAccountId");
            analysis.setDisableReyun(disableReyun)
                    .setDisableToutiao(disableToutiao)
                    .setDisableGdt(disableGdt)
                    .setReyunAppKey(reyunAppKey)
                    .setToutiaoName(toutiaoName)
                    .setToutiaoAppId(toutiaoAppId)
                    .setToutiaoAppKey(toutiaoAppKey)
                    .setGdtUserSetId(gdtUserSetId)
                    .setGdtAppSecretKey(gdtAppSecretKey)
                    .setGdtAccessToken(gdtAccessToken)
                    .setGdtAccountId(gdtAccountId);
        } catch (Throwable e) {
            analysis = new Analysis();
        }
        return analysis;
    }

    /**
     * Client holds this instance and reads from it on each getter call instead of copying values
     * here.
     */
    public Client getClient() {
        return new Client(this);
    }

    /**
     * Defaults to 1 when data.loginWay is absent. There is no try/catch, so a failure in get, or a
     * null unboxed on return, reaches the caller, including switchLogin.
     */
    public int getLoginWay() {
        Integer loginWay = get(1, "data", "loginWay");
        return loginWay;
    }

    /**
     * Reads data.notice, printing the stack trace and returning an empty string on failure.
     */
    public String getNotify() {
        String notify = "";
        try {
            notify = get("", "data", "notice");
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return notify;
    }

    public List<Plugin> getPlugins() {
        List<Plugin> plugins = new ArrayList<>();
        try {
            List<Map<String, Object>> maps = get(new ArrayList<Map<String, Object>>(), "data", "channelPlugins");
            if (maps != null) {
                // Each element of data.channelPlugins must be a map whose version is a string of
                // digits, e.g. "3" becomes 3, and whose size is any JSON number, e.g. 1048576
                // becomes 1048576L. A bad entry, such as a numeric version (ClassCastException) or
                // a missing size (NullPointerException), ends the loop through the single catch,
                // so plugins read before it are kept and later ones are dropped.
                for (Map<String, Object> map : maps) {
                    Plugin plugin = new Plugin(((String) map.get("name")),
                            Integer.parseInt((String) map.get("version")),
                            (String) map.get("url"),
                            (String) map.get("md5"),
                            ((Number) map.get("size")).longValue());
                    plugins.add(plugin);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return plugins;
    }

    /**
     * Returns 1 rather than 0 when data.package.size is missing or the read throws.
     */
    public long getTargetPackageSize() {
        long versionSize = 1;
        try {
            versionSize = get(1L, "data", "package", "size");
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return versionSize;
    }

    /**
     * Uses the same fallback of 1 for data.package.versionCode, but failures are swallowed without
     * printing.
     */
    public int getTargetVersionCode() {
        int versionCode = 1;
        try {
            versionCode = get(1, "data", "package", "versionCode");
        } catch (Throwable e) {
        }
        return versionCode;
    }

    /**
     * The package download URL, description and name below each read under data.package, with an
     * empty-string fallback and a printed stack trace on failure.
     */
    public String getTargetVersionDownload() {
        String versionDownload = "";
        try {
            versionDownload = get("", "data", "package", "url");
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return versionDownload;
    }

    public String getTargetVersionInformation() {
        String versionInformation = "";
        try {
            versionInformation = get("", "data", "package", "description");
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return versionInformation;
    }

    public String getTargetVersionName() {
        String versionName = "";
        try {
            versionName = get("", "data", "package", "versionName");
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Reads data.userProtocalUrl without a try/catch, so errors from get propagate to the caller.
     */
    public String getUserProtocalUrl() {
        return get("", "data", "userProtocalUrl");
    }

    /**
     * Only a forceUpdate value of exactly 1 counts, so 2 gives false, unlike needRealName where
     * any nonzero value counts. A null result throws on unboxing and yields false after the stack
     * trace is printed.
     */
    public boolean isForceUpdate() {
        boolean forceUpdate = false;
        try {
            Integer data = get(0, "data", "package", "forceUpdate");
            forceUpdate = data == 1;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return forceUpdate;
    }

    /**
     * Reads data.avoidIndulge with default 0; nonzero means true, and any failure gives false
     * silently.
     */
    public boolean needRealName() {
        boolean isNeedRealName = false;
        try {
            Integer data = get(0, "data", "avoidIndulge");
            isNeedRealName = data != 0;
        } catch (Throwable e) {
        }
        return isNeedRealName;
    }

    /**
     * True only for loginWay 0, so a missing key (default 1) gives false.
     */
    public boolean switchLogin() {
        return getLoginWay() == 0;
    }

    /**
     * Holds the tracker settings from data.stats. The field defaults leave every tracker disabled
     * and every key empty, and each setter returns this so getAnalysis can chain them.
     */
    public static class Analysis {

        private boolean disableReyun = true;
        private boolean disableToutiao = true;
        private boolean disableGdt = true;

        private String reyunAppKey = "";
        private String toutiaoName = "";
        private String toutiaoAppId = "";
        private String toutiaoAppKey = "";

        private String gdtUserSetId = "";
        private String gdtAppSecretKey = "";
        private String gdtAccessToken = "";
        private String gdtAccountId = "";


        public String getGdtAccessToken() {
            return gdtAccessToken;
        }

        public String getGdtAccountId() {
            return gdtAccountId;
        }

        public String getGdtAppSecretKey() {
            return gdtAppSecretKey;
        }

        public String getGdtUserSetId() {
            return gdtUserSetId;
        }


        public String getReyunAppKey() {
            return reyunAppKey;
        }

        public String getToutiaoAppId() {
            return toutiaoAppId;
        }

        public String getToutiaoAppKey() {
            return toutiaoAppKey;
        }

        public String getToutiaoName() {
            return toutiaoName;
        }


        /**
         * The Gdt tracker counts as disabled when its flag is set or when the user action set id
         * or secret key is empty; e.g. flag false with secret "" gives true. The access token and
         * account id are not checked.
         */
        public boolean isDisableGdt() {
            return disableGdt || TextUtils.isEmpty(gdtUserSetId) || TextUtils.isEmpty(gdtAppSecretKey);
        }

        /**
         * Reyun is disabled by its flag or by an empty app key.
         */
        public boolean isDisableReyun() {
            return disableReyun || TextUtils.isEmpty(reyunAppKey);
        }

        /**
         * Toutiao needs only a nonempty app id here; the app key and name are not checked.
         */
        public boolean isDisableToutiao() {
            return disableToutiao || TextUtils.isEmpty(toutiaoAppId);
        }

        public Analysis setDisableGdt(boolean disableGdt) {
            this.disableGdt = disableGdt;
            return this;
        }


        public Analysis setDisableReyun(boolean disableReyun) {
            this.disableReyun = disableReyun;
            return this;
        }

        public Analysis setDisableToutiao(boolean disableToutiao) {
            this.disableToutiao = disableToutiao;
            return this;
        }

        public Analysis setGdtAccessToken(String gdtAccessToken) {
            this.gdtAccessToken = gdtAccessToken;
            return this;
        }

        public Analysis setGdtAccountId(String gdtAccountId) {
            this.gdtAccountId = gdtAccountId;
            return this;
        }

        public Analysis setGdtAppSecretKey(String gdtAppSecretKey) {
            this.gdtAppSecretKey = gdtAppSecretKey;
            return this;
        }

        public Analysis setGdtUserSetId(String gdtUserSetId) {
            this.gdtUserSetId = gdtUserSetId;
            return this;
        }

        public Analysis setReyunAppKey(String reyunAppKey) {
            this.reyunAppKey = reyunAppKey;
            return this;
        }

        public Analysis setToutiaoAppId(String toutiaoAppId) {
            this.toutiaoAppId = toutiaoAppId;
            return this;
        }

        public Analysis setToutiaoAppKey(String toutiaoAppKey) {
            this.toutiaoAppKey = toutiaoAppKey;
            return this;
        }

        public Analysis setToutiaoName(String toutiaoName) {
            this.toutiaoName = toutiaoName;
            return this;
        }
    }

    /**
     * Reads contact entries directly under data through the wrapped CJInit. Each getter returns an
     * empty string when the read fails, with the error swallowed.
     */
    public static class Client {
        private CJInit jsonInit;

        public Client(CJInit jsonInit) {
            this.jsonInit = jsonInit;
        }

        public String getClientQQIntentView() {
            String ppUrl = "";
            try {
                ppUrl = jsonInit.get("", "data", "servicePPUrl");
            } catch (Throwable e) {
            }
            return ppUrl;
        }

        public String getClientQQNumber() {
            String servicePP = "";
            try {
                servicePP = jsonInit.get("", "data", "servicePP");
            } catch (Throwable e) {
            }
            return servicePP;
        }

        public String getClientQQNumberName() {
            String servicePPName = "";
            try {
                servicePPName = jsonInit.get("", "data", "servicePPName");
            } catch (Throwable e) {
            }
            return servicePPName;
        }

        public String getClientQQunIntentView() {
            String gamePPGroupUrl = "";
            try {
                gamePPGroupUrl = jsonInit.get("", "data", "gamePPGroupUrl");
            } catch (Throwable e) {
            }
            return gamePPGroupUrl;
        }

        public String getClientQQunNumber() {
            String gamePPGroup = "";
            try {
                gamePPGroup = jsonInit.get("", "data", "gamePPGroup");
            } catch (Throwable e) {
            }
            return gamePPGroup;
        }

        public String getSinaIntentView() {
            String weiboUrl = "";
            try {
                weiboUrl = jsonInit.get("", "data", "weiboUrl");
            } catch (Throwable e) {
            }
            return weiboUrl;
        }

        public String getSinaName() {
            String weiboName = "";
            try {
                weiboName = jsonInit.get("", "data", "weiboName");
            } catch (Throwable e) {
            }
            return weiboName;
        }

        public String getSinaUid() {
            String weiboUid = "";
            try {
                weiboUid = jsonInit.get("", "data", "weiboUid");
            } catch (Throwable e) {
            }
            return weiboUid;
        }

        public String getWechatPublishName() {
            String wPublicAccountName = "";
            try {
                wPublicAccountName = jsonInit.get("", "data", "wPublicAccountName");
            } catch (Throwable e) {
            }
            return wPublicAccountName;
        }

        public String getWechatPublishNumber() {
            String wPublicAccount = "";
            try {
                wPublicAccount = jsonInit.get("", "data", "wPublicAccount");
            } catch (Throwable e) {
            }
            return wPublicAccount;
        }

    }

    /**
     * Describes one channel plugin entry. Its fields are set only by the constructor and exposed
     * through getters, with no setters.
     */
    public static class Plugin {
        private String name;
        private int version;
        private String url;
        private String md5;
        private long size;

        public Plugin(String name, int version, String url, String md5, long size) {
            this.name = name;
            this.version = version;
            this.url = url;
            this.md5 = md5;
            this.size = size;
        }

        public String getMd5() {
            return md5;
        }

        public String getName() {
            return name;
        }

        public long getSize() {
            return size;
        }

        public String getUrl() {
            return url;
        }

        public int getVersion() {
            return version;
        }
    }
}
