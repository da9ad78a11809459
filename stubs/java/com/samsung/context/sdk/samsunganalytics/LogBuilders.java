// Stand-in for the Samsung Analytics SDK class
// com.samsung.context.sdk.samsunganalytics.LogBuilders (not on any registry). Only the builders
// and members the app calls; build() gives the log as a map of the values set.
package com.samsung.context.sdk.samsunganalytics;

import java.util.HashMap;
import java.util.Map;

public class LogBuilders {
    public static class EventBuilder {
        private final Map<String, String> log = new HashMap<>();

        public EventBuilder setScreenView(String screenView) {
            log.put("screenView", screenView);
            return this;
        }

        public EventBuilder setEventName(String eventName) {
            log.put("eventName", eventName);
            return this;
        }

        public EventBuilder setDimension(Map<String, String> dimension) {
            log.put("dimension", String.valueOf(dimension));
            return this;
        }

        public Map<String, String> build() {
            log.put("type", "event");
            return new HashMap<>(log);
        }
    }

    public static class ScreenViewBuilder {
        private final Map<String, String> log = new HashMap<>();

        public ScreenViewBuilder setScreenView(String screenView) {
            log.put("screenView", screenView);
            return this;
        }

        public Map<String, String> build() {
            log.put("type", "screenView");
            return new HashMap<>(log);
        }
    }
}
