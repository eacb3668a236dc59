// Stand-in for Firebase's com.google.firebase.datatransport.TransportRegistrar: its three
// component factories. Each needs the app Context from the container and gives the transport
// context events are sent under: a and b the legacy CCT destination, c the current one.
package com.google.firebase.datatransport;

import android.content.Context;
import java.nio.charset.StandardCharsets;
import java.util.Objects;

public final class TransportRegistrar {
    private static final byte[] LEGACY = "legacy".getBytes(StandardCharsets.UTF_8);

    public static Object a(B.ComponentContainer container) {
        return transport(container, LEGACY);
    }

    public static Object b(B.ComponentContainer container) {
        return a(container);
    }

    public static Object c(B.ComponentContainer container) {
        return transport(container, null);
    }

    private static Object transport(B.ComponentContainer container, byte[] extras) {
        Objects.requireNonNull(container.a(Context.class), "Context");
        A1.c_2 builder = C1.TransportContexts.a().T("cct");
        builder.m = extras;
        return builder.A();
    }
}
