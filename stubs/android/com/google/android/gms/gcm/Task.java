// Stand-in for the GCM Network Manager's task: the service that runs it and its tag.
package com.google.android.gms.gcm;

public abstract class Task {

    public static final int NETWORK_STATE_CONNECTED = 0;

    protected Class<? extends GcmTaskService> service;
    protected String tag;

    public Class<? extends GcmTaskService> getService() {
        return service;
    }

    public String getTag() {
        return tag;
    }
}
