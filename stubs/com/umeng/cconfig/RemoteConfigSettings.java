// Stand-in for Umeng remote config settings.
package com.umeng.cconfig;

public class RemoteConfigSettings {

    public static class Builder {

        /** No config is fetched (see UMRemoteConfig), so there is nothing to update. */
        public Builder setAutoUpdateModeEnabled(boolean enabled) {
            return this;
        }

        public RemoteConfigSettings build() {
            return new RemoteConfigSettings();
        }
    }
}
