// Stand-in for the AdView ad SDK's start-up configuration; the settings are ignored.
package com.galribex;

import android.content.Context;

public class InitConfiguration {

    public enum UpdateMode {
        EVERYTIME
    }

    public enum BannerSwitcher {
        DEFAULT
    }

    public static class Builder {

        public Builder(Context context) {
        }

        public Builder setUpdateMode(UpdateMode mode) {
            return this;
        }

        public Builder setBannerCloseble(BannerSwitcher switcher) {
            return this;
        }

        public InitConfiguration build() {
            return new InitConfiguration();
        }
    }
}
