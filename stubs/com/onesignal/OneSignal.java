// Stand-in for the OneSignal push SDK, named as HomeActivity calls it: nothing is sent.
package com.onesignal;

import android.content.Context;

public class OneSignal {
    public enum OSInFocusDisplayOption {
        Notification
    }

    public static Builder l(Context context) {
        return new Builder();
    }

    public static class Builder {
        public Builder a(OSInFocusDisplayOption displayOption) {
            return this;
        }

        public Builder a(boolean enabled) {
            return this;
        }

        public void a() {
        }
    }
}
