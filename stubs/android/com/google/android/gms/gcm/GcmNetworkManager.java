// Stand-in for the GCM Network Manager: keeps the scheduled tasks of the app; nothing here runs them.
package com.google.android.gms.gcm;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class GcmNetworkManager {

    private static GcmNetworkManager instancia;
    private final List<Task> agendadas = new ArrayList<Task>();

    public static synchronized GcmNetworkManager getInstance(Context context) {
        if (instancia == null) {
            instancia = new GcmNetworkManager();
        }
        return instancia;
    }

    public synchronized void schedule(Task task) {
        for (Task t : new ArrayList<Task>(agendadas)) {
            if (t.getService() == task.getService() && String.valueOf(t.getTag()).equals(task.getTag())) {
                agendadas.remove(t);
            }
        }
        agendadas.add(task);
    }

    public synchronized void cancelAllTasks(Class<? extends GcmTaskService> service) {
        for (Task t : new ArrayList<Task>(agendadas)) {
            if (t.getService() == service) {
                agendadas.remove(t);
            }
        }
    }

    /**
     * Google's GcmNetworkManager has no such method; this stub returns a copy, so callers cannot
     * change the held list.
     */
    public synchronized List<Task> getAgendadas() {
        return new ArrayList<Task>(agendadas);
    }
}
