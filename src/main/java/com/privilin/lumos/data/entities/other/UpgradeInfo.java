/*
 * Describes an upgrade: whether it is needed or forced, the version code and target version, the
 * package name, download URL, its MD5 string and a list of change lines.
 */
package com.privilin.lumos.data.entities.other;

import java.util.List;

public class UpgradeInfo {

    public boolean needUpgrade;
    public boolean forceUpgrade;
    public int versionCode;
    public String targetVersion;
    public String apkName;
    public String url;
    public String apkMd5;
    public List<String> upgradeContent;

}
