/* Stand-in for the LeCloud video player SDK's settings (not served by any registry; a renderer, not rebuilt). */
package com.lecloud.config;

public class LeCloudPlayerConfig {

    private static final LeCloudPlayerConfig INSTANCE = new LeCloudPlayerConfig();
    private boolean developerMode;
    private boolean isApp;

    public static LeCloudPlayerConfig getInstance() {
        return INSTANCE;
    }

    public LeCloudPlayerConfig setDeveloperMode(boolean developerMode) {
        this.developerMode = developerMode;
        return this;
    }

    public LeCloudPlayerConfig setIsApp() {
        isApp = true;
        return this;
    }
}
