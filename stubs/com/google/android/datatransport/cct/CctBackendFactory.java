// Stand-in for com.google.android.datatransport.cct.CctBackendFactory (Google's transport
// library, not served): the factory of the "cct" transport backend, found by class name from the
// TransportBackendDiscovery meta-data and built with its public no-argument constructor.
package com.google.android.datatransport.cct;

public class CctBackendFactory {
    public CctBackendFactory() {
    }
}
