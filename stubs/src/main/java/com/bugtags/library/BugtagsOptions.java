package com.bugtags.library;

/** Plain stand-in for the Bugtags crash-report SDK (not served): its options builder. */
public class BugtagsOptions {
    public static class Builder {
        /**
         * Every option is dropped here, unlike in Bugtags' builder.
         */
        public Builder trackingLocation(boolean on) { return this; }

        public Builder trackingCrashLog(boolean on) { return this; }

        public Builder trackingConsoleLog(boolean on) { return this; }

        public Builder trackingUserSteps(boolean on) { return this; }

        public Builder trackingNetworkURLFilter(String filter) { return this; }

        public BugtagsOptions build() { return new BugtagsOptions(); }
    }
}
