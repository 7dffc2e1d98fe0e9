// Stand-in for Umeng remote config settings.
package com.umeng.cconfig;

public class RemoteConfigSettings {
    boolean autoUpdate;

    public static class Builder {
        private final RemoteConfigSettings settings = new RemoteConfigSettings();

        public Builder setAutoUpdateModeEnabled(boolean enabled) {
            settings.autoUpdate = enabled;
            return this;
        }

        public RemoteConfigSettings build() {
            return settings;
        }
    }
}
