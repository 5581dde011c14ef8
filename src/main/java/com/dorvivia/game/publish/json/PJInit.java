/*
 * Reads the init response: the list of publish plugins under data.publishPlugins, a notice text,
 * and target package details under data.package. Each reader catches any Throwable and returns a
 * fixed fallback, so a malformed or missing field does not throw to the caller.
 */
package com.dorvivia.game.publish.json;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PJInit extends PJCode {
    public List<Plugin> getPlugins() {
        List<Plugin> arrayList = new ArrayList<>();
        try {
            // Each entry must hold name, url and md5 as strings, version as a numeric string and
            // size as a JSON number; any other shape throws.
            List<Map<String, Object>> list = get(new ArrayList<>(), "data", "publishPlugins");
            if (list != null) {
                for (Map<String, Object> plugin : list) {
                    // A failing entry stops the loop but keeps the entries before it: if the
                    // second entry lacks size, unboxing null throws and the list returns with only
                    // the first plugin.
                    arrayList.add(new Plugin(
                            ((String) plugin.get("name")),
                            Integer.parseInt(((String) plugin.get("version"))),
                            ((String) plugin.get("url")),
                            ((String) plugin.get("md5")),
                            ((Number) plugin.get("size")).longValue()
                    ));
                }
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
        return arrayList;
    }
    public String getPublishNotify() {
        try {
            return get("", "data", "notice");
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
        return "";
    }
    public long getTargetPackageSize() {
        try {
            return get(1L, "data", "package", "size");
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
        return 1L;
    }
    /**
     * Unlike the other readers, this one drops failures without printing them.
     */
    public int getTargetVersionCode() {
        try {
            return get(1, "data", "package", "versionCode");
        } catch (Throwable ignored) {}
        return 1;
    }
    public String getTargetVersionDownload() {
        try {
            return get("", "data", "package", "url");
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
        return "";
    }
    public String getTargetVersionInformation() {
        try {
            return get("", "data", "package", "description");
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
        return "";
    }
    public String getTargetVersionName() {
        try {
            return get("", "data", "package", "versionName");
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
        return "";
    }
    /**
     * Force update holds only when forceUpdate equals exactly 1; 0, 2 or a failed read all give
     * false.
     */
    public boolean isForceUpdate() {
        try {
            return get(0, "data", "package", "forceUpdate") == 1;
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
        return false;
    }


    /**
     * Immutable description of one downloadable plugin, built by getPlugins; it has no setters.
     */
    public static class Plugin {
        private String md5;
        private String name;
        private long size;
        private String url;
        private int version;
        public Plugin(String name, int version, String url, String md5, long size) {
            super();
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
