// Stand-in for the GCM Network Manager's periodic task and its builder.
package com.google.android.gms.gcm;

public class PeriodicTask extends Task {

    private long period;

    public long getPeriod() {
        return period;
    }

    public static class Builder {

        private final PeriodicTask task = new PeriodicTask();

        public Builder setService(Class<? extends GcmTaskService> service) {
            task.service = service;
            return this;
        }

        public Builder setPeriod(long period) {
            task.period = period;
            return this;
        }

        /**
         * This stub ignores the flex, persisted, network, charging and update-current arguments,
         * unlike the real builder, which records them on the task.
         */
        public Builder setFlex(long flex) {
            return this;
        }

        public Builder setPersisted(boolean persisted) {
            return this;
        }

        public Builder setRequiredNetwork(int network) {
            return this;
        }

        public Builder setRequiresCharging(boolean charging) {
            return this;
        }

        public Builder setUpdateCurrent(boolean update) {
            return this;
        }

        public Builder setTag(String tag) {
            task.tag = tag;
            return this;
        }

        public PeriodicTask build() {
            return task;
        }
    }
}
