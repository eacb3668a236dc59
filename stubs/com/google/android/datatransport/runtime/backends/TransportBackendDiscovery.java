// Stand-in for com.google.android.datatransport.runtime.backends.TransportBackendDiscovery
// (Google's transport library, not served): a service that is never bound; the manifest
// declares it only to carry the "backend:<factory class>" meta-data naming the backends.
package com.google.android.datatransport.runtime.backends;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class TransportBackendDiscovery extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
