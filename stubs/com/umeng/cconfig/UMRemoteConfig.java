// Stand-in for Umeng remote config: plain stand-in, no config is fetched.
package com.umeng.cconfig;

public class UMRemoteConfig {
    private static final UMRemoteConfig instance = new UMRemoteConfig();

    public static UMRemoteConfig getInstance() {
        return instance;
    }

    /**
     * The settings are ignored, unlike Umeng.
     */
    public void setConfigSettings(RemoteConfigSettings settings) {
    }
}
