/*
 * Bundles many small callbacks, channel handlers and providers into one class, and the
 * constructor's kind decides how each interface method casts and uses the untyped primary and
 * secondary fields. Constructors for kinds 9, 10 and 12, and the default localization case, create
 * a CallChannel on a fixed channel name and install a handler that wraps this object. onMessage
 * decodes incoming bytes with the channel's codec, hands them to the handler stored in primary,
 * and answers failures through the reply. Static parse helpers turn platform-channel JSON into
 * orientation masks, overlay lists, UI modes and overlay styles, rethrowing checked exceptions
 * unchecked. Other kinds delegate image-reader calls, compute AES-CMAC tags, route capture request
 * failures, load transport backends and look up string resources; wrapImageProxy and
 * getBackendFactory overwrite secondary, so those paths keep state between calls.
 */
package flutter.platform;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.content.res.Resources;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Messenger;
import android.os.RemoteException;
import android.os.Trace;
import android.util.ArrayMap;
import android.util.Log;
import android.util.Pair;
import android.util.Size;
import android.view.Surface;

import basicchannel.BasicChannel;
import callbacks.CallbackRunnable;
import callbacks.ResultCallback;
import camera.CapturedImage;
import camera.ImageCaptureError;
import camera.ImageSource;
import camera.ListenerRelay;
import camera.Logger;
import camera.TaggedImage;
import camera.UnboxedEnums;
import cameraimpl.CaptureConfig;
import cameraimpl.ImageAvailableListener;
import cameraimpl.ImageQueue;
import cameraimpl.TagBundle;
import camerapipe.CameraConfig;
import camerapipe.ConfigSnapshot;
import camerapipe.TraceLabels;
import capture.CaptureNodeState;
import channel.BinaryHandler;
import channel.CallChannel;
import channel.CallHandler;
import channel.DecodedMessageHandler;
import channel.DefaultCodec;
import channel.MethodCodec;
import channel.MethodInvocation;
import channel.MethodResult;
import channel.PlatformCodec;
import channel.ReplyCallback;
import channels.ConfigGeneration;
import channels.OverlayKind;
import channels.ResultAdapter;
import common.Checks;
import common.ObjectFactory;
import engine.Delegate;
import executors.HandlerExecutor;
import fips.FipsChecks;
import fonts.FailureRunnable;
import fonts.TypefaceResult;
import handlers.CallbackBox;
import iid.CompatMessenger;
import iid.MessengerRpc;
import iid.RpcContinuations;
import iid.RpcExecutors;
import imagecapture.CaptureCallbacks;
import imagecapture.CaptureRequest;
import imagecapture.RequestFailure;
import imagecapture.RequestIssuer;
import imagecapture.RequestState;
import imagedata.InfoHolder;
import inject.InstanceProvider;
import keyboard.KeyboardManager;
import keydata.EmbedderKeyResponder;
import keyed.MacFunction;
import lazy.LazyProvider;
import mac.HmacFunction;
import messaging.BinaryMessenger;
import messaging.BinaryReply;
import metadata.ImageMetadata;
import misc.Options;
import plugins.Engine;
import plugins.Registry;
import scheduling.EventStore;
import scheduling.SchedulerConfig;
import scheduling.Uploader;
import settings.ConfigQueue;
import support.SupportUtils;
import systemchrome.OverlayStyle;
import taskqueue.PendingTasks;
import tasks.PendingResult;
import tasks.TaskCompletionListener;
import tasks.TaskContinuation;
import tasks.TaskSource;
import telemetry.TelemetryClient;
import threading.CameraThreads;
import transport.BackendContextFactory;
import transport.BackendSettings;
import types.ClassRef;
import app.renderer.SurfaceHandler;
import viewmodel.Extras;
import views.ViewHost;

import com.google.android.datatransport.cct.CctBackendFactory;
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery;

import java.lang.reflect.InvocationTargetException;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.Provider;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;

// Multi-purpose adapter; kind selects what primary and secondary hold.
public final class ChannelAdapter implements MacFunction, InstanceProvider, CallHandler, BinaryHandler, ReplyCallback, ResultCallback, ImageQueue, TaskContinuation, TaskCompletionListener{
    public static Registry sharedRegistry = null;
    /**
     * Its meaning depends on kind: for example a LazyProvider for kind 0, a SecretKeySpec for kind
     * 3, an ImageSource for kind 19 and a key-state map for kind 7.
     */
    public Object primary;
    /**
     * Also depends on kind, and several paths overwrite it after construction: wrapImageProxy
     * clears it, onError clears another adapter's copy, and getBackendFactory caches its backend
     * map here.
     */
    public Object secondary;
    /**
     * Set once per instance; every switch in the class branches on it, and methods without a
     * switch assume that the constructor matching them was used.
     */
    public final int kind;

    //0
    public ChannelAdapter(LazyProvider provider, CameraThreads threads) {
        // Kind 0 serves openCamera: primary lazily yields the CameraManager and secondary supplies
        // the executor or handler.
        this.kind = 0;
        this.primary = provider;
        this.secondary = threads;
    }

    /**
     * Stores both values without checks, so the caller must pass objects of the types that this
     * kind's methods cast them to, or a ClassCastException follows at first use.
     */
    public ChannelAdapter(Object primary, Object secondary, int kind) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }
    //2
    public ChannelAdapter(CameraConfig handle, ConfigSnapshot oldConfig) {
        this.kind = 2;
        this.primary = handle;
        this.secondary = oldConfig;    
    }
    //3
    public ChannelAdapter(byte[] key, Provider provider) throws GeneralSecurityException {
        this.kind = 3;
        // Construction fails when FipsChecks.isCompatible(1) reports false, so computeMac is never
        // reachable through such an instance.
        if (!FipsChecks.isCompatible(1)) {
            throw new GeneralSecurityException("Cannot use AES-CMAC in FIPS-mode, as BoringCrypto module is not available");
        }
        // The raw key bytes become an AES key spec, and computeMac initialises a fresh Mac with it
        // on each call.
        this.primary = new SecretKeySpec(key, "AES");
        this.secondary = provider;
    }
    //7
    public ChannelAdapter(Delegate channel) {
        this.kind = 7;
        this.secondary = channel;
        // Starts with an empty map so that onMethodCall can answer with an empty key state before
        // any keyboard manager is attached.
        this.primary = new HashMap<>();
    }
    //10
    public ChannelAdapter(BinaryMessenger messenger, PackageManager packageManager) {
        this.kind = 10;
        // The Delegate wraps this adapter and becomes the handler for flutter/processtext; only
        // the package manager is kept, not the channel.
        Delegate channel = new Delegate(this, 18);
        this.primary = packageManager;
        new CallChannel(messenger, "flutter/processtext", DefaultCodec.INSTANCE).setHandler(channel);
    }

    /**
     * Kinds 9 and 12 bind the platform and text-input channels, and any other kind value falls
     * through to the localization channel; in each case primary keeps the created CallChannel.
     */
    public ChannelAdapter(BinaryMessenger messenger, int kind) {
        this.kind = kind;
        switch (kind) {
            case 9: {
                CallbackBox channel = new CallbackBox(this, 14);
                CallChannel platformChannel = new CallChannel(messenger, "flutter/platform", PlatformCodec.INSTANCE);
                this.primary = platformChannel;
                platformChannel.setHandler(channel);
                return;
            }
            case 12: {
                CallbackBox channel = new CallbackBox(this, 21);
                CallChannel textInputChannel = new CallChannel(messenger, "flutter/textinput", PlatformCodec.INSTANCE);
                this.primary = textInputChannel;
                textInputChannel.setHandler(channel);
                return;
            }
            default: {
                CallbackBox channel = new CallbackBox(this, 12);
                CallChannel localizationChannel = new CallChannel(messenger, "flutter/localization", PlatformCodec.INSTANCE);
                this.primary = localizationChannel;
                localizationChannel.setHandler(channel);
                return;
            }
        }
    }
    //19
    public ChannelAdapter(ImageSource image) {
        // Secondary starts null and later holds the pending request that wrapImageProxy reads and
        // clears.
        this.kind = 19;
        this.primary = image;
    }
    //21
    public ChannelAdapter(Engine engine, CallbackBox registry) {
        this.kind = 21;
        this.primary = engine;
        this.secondary = registry;
        // Replaces the caller's box content with a new CallbackBox wrapping this adapter, so the
        // passed registry now refers back to this instance.
        registry.value = new CallbackBox(this, 27);
    }
    //22
    public ChannelAdapter(IBinder target) throws RemoteException {
        this.kind = 22;
        // Picks the wrapper by interface descriptor: a platform Messenger goes in primary, the
        // compat form in secondary, and the other slot is null, so exactly one of them is set.
        String descriptor = target.getInterfaceDescriptor();
        if (Objects.equals(descriptor, "android.os.IMessenger")) {
            this.primary = new Messenger(target);
            this.secondary = null;
            return;
        }
        if (Objects.equals(descriptor, "com.google.android.gms.iid.IMessengerCompat")) {
            this.secondary = new CompatMessenger(target);
            this.primary = null;
            return;
        }
        // Any other descriptor, including null, is logged and rejected with RemoteException, so no
        // adapter is produced.
        Log.w("MessengerIpcClient", "Invalid interface descriptor: ".concat(String.valueOf(descriptor)));
        throw new RemoteException();
    }
    //24
    public ChannelAdapter(ViewHost view) {
        this.kind = 24;
        this.primary = view;
        this.secondary = new HashMap();
    }
    //25
    public ChannelAdapter(TelemetryClient client, Options logger) {
        this.kind = 25;
        // Secondary holds a fixed API name string; the logger argument is not stored.
        this.secondary = "ClientTelemetry.API";
        this.primary = client;
    }
    //26
    public ChannelAdapter(SupportUtils store, ObjectFactory factory, Extras extras) {
        this.kind = 26;
        this.primary = factory;
        this.secondary = extras;
    }

    public ChannelAdapter(Context context, int kind) {
        this.kind = kind;
        switch (kind) {
            // Kind 29 keeps Resources in primary and the package name of a fixed resource id in
            // secondary, which getStringResource passes to getIdentifier; other kinds keep only
            // the context and leave secondary null, which getBackendFactory uses as its
            // not-yet-loaded marker.
            case 29:
                Checks.notNull(context);
                Resources resources = context.getResources();
                this.primary = resources;
                this.secondary = resources.getResourcePackageName(2131623979);
                return;
            default:
                this.secondary = null;
                this.primary = context;
                return;
        }
    }

    @Override
    public byte[] computeMac(byte[] input, int tagBytes) throws GeneralSecurityException {
        switch (this.kind) {
            case 3:
                // AES-CMAC yields one 16-byte AES block, so longer tags are rejected and shorter
                // ones are made by truncation below.
                if (tagBytes > 16) {
                    throw new InvalidAlgorithmParameterException("outputLength must not be larger than 16");
                }
                // A new Mac is obtained from the stored provider and initialised on every call, so
                // calls share no Mac state.
                Mac mac = Mac.getInstance("AESCMAC", (Provider)this.secondary);
                mac.init((SecretKeySpec)this.primary);
                byte[] result = mac.doFinal(input);
                // Keeps the leading tagBytes bytes; for example, tagBytes 10 keeps bytes 0 to 9 of
                // the 16-byte result, and a negative value makes Arrays.copyOf throw
                // NegativeArraySizeException.
                if (tagBytes != result.length) {
                    result = Arrays.copyOf(result, tagBytes);
                }
                return result;  
            default:
                // Other kinds split by input size: inputs up to 64 bytes go to the HmacFunction in
                // primary and longer ones to the adapter in secondary, so a 64-byte input uses
                // primary and a 65-byte input uses secondary.
                return input.length <= 64 ? ((HmacFunction) this.primary).computeMac(input, tagBytes) : ((ChannelAdapter) this.secondary).computeMac(input, tagBytes);
        }

    }

    /**
     * Kind 19 forwards each ImageQueue call to the ImageSource in primary; only image acquisition
     * and listener registration add behaviour.
     */
    @Override
    public void close(){
        ((ImageSource) this.primary).close();
    }

    @Override
    public int getHeight(){
        return ((ImageSource) this.primary).getHeight();
    }

    @Override
    public int getImageFormat(){
        return ((ImageSource) this.primary).getImageFormat();
    }

    @Override
    public int getMaxImages(){
        return ((ImageSource) this.primary).getMaxImages();
    }

    @Override
    public CapturedImage acquireLatestImage(){
        // Both acquire methods pass their result through wrapImageProxy, so the pending request's
        // tag is attached to at most one returned image.
        return this.wrapImageProxy(((ImageSource) this.primary).acquireLatestImage());
    }

    @Override
    public CapturedImage acquireNextImage(){
        return this.wrapImageProxy(((ImageSource) this.primary).acquireNextImage());
    }

    @Override
    public void release(){
        ((ImageSource) this.primary).release();
    }

    @Override
    public Surface getSurface(){
        return ((ImageSource) this.primary).getSurface();
    }

    @Override
    public int getWidth(){
        return ((ImageSource) this.primary).getWidth();
    }

    @Override
    public void setOnImageAvailableListener(ImageAvailableListener listener, Executor executor){
        ((ImageSource) this.primary).setOnImageAvailableListener(new ListenerRelay(this, listener, 6), executor);
    }
    
    /**
     * Builds a bit mask from the listed orientation names and reduces it to one integer; an empty
     * array returns -1, and an unknown name throws NoSuchFieldException, rethrown unchecked.
     */
    public static int parseDeviceOrientations(ChannelAdapter adapter, JSONArray orientations) {
        try {
            int phoneOrientations = 0;
            int deviceOrientations = 0;
            outer:
            for (int i = 0; i < orientations.length(); i++) {
                String string = orientations.getString(i);
                // Each enum value maps to its wire name, and a value outside 1 to 4 throws
                // NullPointerException, so UnboxedEnums.values(4) must yield only those four.
                for (int value : UnboxedEnums.values(4)) {
                    String name;
                    if (value == 1) {
                        name = "DeviceOrientation.portraitUp";
                    } else if (value == 2) {
                        name = "DeviceOrientation.portraitDown";
                    } else if (value == 3) {
                        name = "DeviceOrientation.landscapeLeft";
                    } else if (value == 4) {
                        name = "DeviceOrientation.landscapeRight";
                    } else {
                        throw new NullPointerException();
                    }
                    if (name.equals(string)) {
                        // Sets a bit chosen by the matched value's ordinal: ordinal 0 sets 1, 1
                        // sets 4, 2 sets 2 and 3 sets 8, so matches with ordinals 0 and 2 give a
                        // mask of 1|2 = 3.
                        switch (UnboxedEnums.ordinal(value)) {
                            case 0:
                                phoneOrientations |= 0x00000001;
                                break;
                            case 1:
                                phoneOrientations |= 0x00000004;
                                break;
                            case 2:
                                phoneOrientations |= 0x00000002;
                                break;
                            case 3:
                                phoneOrientations |= 0x00000008;
                                break;
                            default:
                                break;
                        }
                        // The first listed orientation is the preferred one.
                        if (deviceOrientations == 0) {
                            deviceOrientations = phoneOrientations;
                        }
                        // After a match, moves on to the next array entry; leaving the inner loop
                        // without a match means that the name is unknown.
                        continue outer;
                    }
                }
                throw new NoSuchFieldException(ChannelHelpers.concat("No such DeviceOrientation: ", string));
            }
            if (phoneOrientations != 0) {
                // Exact masks map directly (2 to 0, 8 to 8, 4 to 9, 15 to 13, 5 to 12, 10 to 11,
                // 11 to 2); a mask of just 1 falls to the final return 1, and the remaining mixed
                // masks are resolved below.
                switch (phoneOrientations) {
                    case 2:
                        return 0;
                    case 8:
                        return 8;
                    case 4:
                        return 9;
                    case 15:
                        return 13;
                    case 5:
                        return 12;
                    case 10:
                        return 11;
                    case 11:
                        return 2;
                    case 14:
                    case 13:
                    case 12:
                    case 9:
                    case 7:
                    case 6:
                    case 3:
                        // Mixed masks use the bit of the first listed orientation: bit 2 gives 0,
                        // bit 4 gives 9 and bit 8 gives 8, while bit 1 breaks out to return 1; for
                        // example, mask 6 with bit 4 listed first returns 9.
                        if (deviceOrientations != 2) {
                            if (deviceOrientations != 4) {
                                if (deviceOrientations != 8) {
                                    break;
                                }
                                return 8;
                            }
                            return 9;
                        }
                        return 0;
                    default:
                        break;
                }
                return 1;
            }
            // Reached only when the mask stayed 0, as for an empty array.
            return -1;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Maps each encoded name to TOP_OVERLAYS or BOTTOM_OVERLAYS by the matched constant's ordinal,
     * keeping input order and duplicates; a matched constant with any other ordinal adds nothing,
     * and an unknown name throws NoSuchFieldException, rethrown unchecked.
     */
    public static ArrayList parseSystemUiOverlays(ChannelAdapter adapter, JSONArray overlays) {
        try {
            ArrayList list = new ArrayList<>();
            outer:
            for (int i = 0; i < overlays.length(); i++) {
                String string = overlays.getString(i);
                for (OverlayKind overlay : OverlayKind.values()) {
                    if (overlay.encodedName.equals(string)) {
                        int ordinal = overlay.ordinal();
                        if (ordinal == 0) {
                            list.add(OverlayKind.TOP_OVERLAYS);
                        } else if (ordinal == 1) {
                            list.add(OverlayKind.BOTTOM_OVERLAYS);
                        }
                        continue outer;
                    }
                }
                throw new NoSuchFieldException(ChannelHelpers.concat("No such SystemUiOverlay: ", string));
            }
            return list;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns 1, 2 or 3 for ordinals 0 to 2 and 4 for any higher ordinal; a null or unknown name
     * matches nothing and throws NoSuchFieldException, rethrown unchecked.
     */
    public static int parseSystemUiMode(ChannelAdapter adapter, String encodedName){
        try {
            for (int value : UnboxedEnums.values(4)) {
                String name;
                if (value == 1) {
                    name = "SystemUiMode.leanBack";
                } else if (value == 2) {
                    name = "SystemUiMode.immersive";
                } else if (value == 3) {
                    name = "SystemUiMode.immersiveSticky";
                } else if (value == 4) {
                    name = "SystemUiMode.edgeToEdge";
                } else {
                    throw new NullPointerException();
                }
                if (name.equals(encodedName)) {
                    int ordinal = UnboxedEnums.ordinal(value);
                    if (ordinal == 0) {
                        return 1;
                    }
                    if (ordinal == 1) {
                        return 2;
                    }
                    if (ordinal == 2) {
                        return 3;
                    }
                    return 4;
                }
            }
            throw new NoSuchFieldException(ChannelHelpers.concat("No such SystemUiMode: ", encodedName));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Every key is optional: a missing or JSON-null key leaves the Integer and Boolean fields null
     * and the brightness fields 0, while a present value of the wrong type makes the getter throw
     * JSONException, rethrown unchecked.
     */
    public static OverlayStyle parseSystemUiOverlayStyle(ChannelAdapter adapter, JSONObject style){
        try {
            Integer statusBarColor = !style.isNull("statusBarColor") ? Integer.valueOf(style.getInt("statusBarColor")) : null;
            int statusBarIconBrightness = !style.isNull("statusBarIconBrightness")
                    ? ChannelHelpers.parseBrightness(style.getString("statusBarIconBrightness")) : 0;
            Boolean statusBarContrastEnforced = !style.isNull("systemStatusBarContrastEnforced")
                    ? Boolean.valueOf(style.getBoolean("systemStatusBarContrastEnforced")) : null;
            Integer navigationBarColor = !style.isNull("systemNavigationBarColor")
                    ? Integer.valueOf(style.getInt("systemNavigationBarColor")) : null;
            int navigationBarIconBrightness = !style.isNull("systemNavigationBarIconBrightness")
                    ? ChannelHelpers.parseBrightness(style.getString("systemNavigationBarIconBrightness")) : 0;
            Integer navigationBarDividerColor = !style.isNull("systemNavigationBarDividerColor")
                    ? Integer.valueOf(style.getInt("systemNavigationBarDividerColor")) : null;
            Boolean navigationBarContrastEnforced = !style.isNull("systemNavigationBarContrastEnforced")
                    ? Boolean.valueOf(style.getBoolean("systemNavigationBarContrastEnforced")) : null;
            return new OverlayStyle(statusBarColor, statusBarIconBrightness, statusBarContrastEnforced, navigationBarColor,
                    navigationBarIconBrightness, navigationBarDividerColor, navigationBarContrastEnforced);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }
    
    /**
     * Builds a map of the text and the four offsets, boxed as Integers, under fixed keys.
     */
    public static HashMap createTextEditingState(String text, int selectionBase, int selectionExtent, int composingBase, int composingExtent){
        HashMap m;
        m = new HashMap<>();
        m.put("text", text);
        m.put("selectionBase", selectionBase);
        m.put("selectionExtent", selectionExtent);
        m.put("composingBase", composingBase);
        m.put("composingExtent", composingExtent);
        return m;
        
    }

    @Override
    public void dispatchReply(Object obj){
        switch (this.kind) {
            case 11:
                // Kind 11 removes its own config generation from the shared queue when the reply
                // arrives, and logs an error if the queue is left empty.
                ConfigQueue configQueue = null;
                ConfigGeneration thisSettings = (ConfigGeneration)this.primary;
                configQueue = (ConfigQueue)this.secondary;
                ((ConcurrentLinkedQueue)configQueue.queue).remove(this.primary);
                if (((ConcurrentLinkedQueue)configQueue.queue).isEmpty()) {
                    Log.e("SettingsChannel", "The queue becomes empty after removing config generation " + thisSettings.generationNumber);
                }
                break;
            default:
                // Here this is the kind-14 adapter made in onMessage: primary is the BinaryReply,
                // and secondary is the kind-15 adapter whose BasicChannel codec encodes the reply.
                ChannelAdapter handler = (ChannelAdapter) this.secondary;
                ((BinaryReply) this.primary).reply(((BasicChannel) handler.secondary).codec.encodeMessage(obj));
                break;
        }     
    }

    @Override
    public void onError(Throwable throwable){
        switch (this.kind) {
            case 18:
                // Only the still-current request is cleared, so a late failure of an older request
                // leaves the current one in place; clearing the reader adapter's secondary stops
                // wrapImageProxy from tagging an image with the aborted request. This must run on
                // the main thread.
                CaptureRequest request = (CaptureRequest) this.primary;
                CaptureNodeState state = (CaptureNodeState)this.secondary;
                SupportUtils.checkMainThread();
                if (request == (CaptureRequest) state.currentRequest) {
                    Logger.debug("CaptureNode", "request aborted, id="+((CaptureRequest) state.currentRequest).id);
                    ChannelAdapter channel = (ChannelAdapter) state.readerAdapter;
                    if (channel != null) {
                        channel.secondary = null;
                    }
                    state.currentRequest = null;
                }
                break;
            default:
                // Does nothing if the request was already aborted; otherwise it reports a
                // RequestFailure keyed by the first config's CAPTURE_CONFIG_ID_KEY (or -1 when
                // that key is absent) and then issues the next queued request.
                RequestIssuer issuer = (RequestIssuer) this.secondary;
                ChannelAdapter channel = (ChannelAdapter) this.primary;
                if (!((RequestState)channel.secondary).aborted) {
                    Object o = ((CaptureConfig)((ArrayList)channel.primary).get(0)).tagBundle.tags.get("CAPTURE_CONFIG_ID_KEY");
                    int intValue = o == null ? -1 : (Integer)o;
                    // An ImageCaptureError is passed on unchanged, while any other throwable is
                    // wrapped in a new ImageCaptureError with a submit-failure message.
                    if (throwable instanceof ImageCaptureError) {
                        CaptureResultRouter router = issuer.resultRouter;
                        ImageCaptureError error = (ImageCaptureError)throwable;
                        RequestFailure failure = new RequestFailure(intValue, error);
                        router.getClass();
                        SupportUtils.checkMainThread();
                        ((CaptureCallbacks)router.target).errorConsumer.accept(failure);
                    } else {
                        CaptureResultRouter router = issuer.resultRouter;
                        ImageCaptureError error = new ImageCaptureError(2, "Failed to submit capture request", throwable);
                        RequestFailure failure = new RequestFailure(intValue, error);
                        router.getClass();
                        SupportUtils.checkMainThread();
                        ((CaptureCallbacks)router.target).errorConsumer.accept(failure);
                    }
                    issuer.requestQueue.issueNext();
                    break;
                }
                return;
        }      
    }

    /**
     * Kind 18 ignores completion; other kinds advance the queue, just as the non-aborted error
     * path does.
     */
    @Override
    public void onComplete(Object obj) {
        switch (this.kind) {
            case 18:
                break;
            default:
                ((RequestIssuer)this.secondary).requestQueue.issueNext();
                break;
        }
    }

    @Override
    public Object get(){
        // Kind 5 builds a BackendContextFactory from the context boxed in primary and the settings
        // from the delegate in secondary; any other kind builds an Uploader from the event store
        // provided by primary and the provider in secondary, making a new object on every call.
        switch (this.kind) {
            case 5:
                BackendContextFactory factory = null;
                Context context = (Context)((CallbackBox)this.primary).value;
                BackendSettings settings = (BackendSettings)((Delegate)this.secondary).get();
                factory = new BackendContextFactory(context, settings);
                return factory;
            default:
                Options options = new Options(11);
                ObjectFactory objectFactory = new ObjectFactory(11);
                EventStore eventStore = (EventStore)((LazyProvider)this.primary).get();
                LazyProvider provider = (LazyProvider) this.secondary;
                SchedulerConfig config = SchedulerConfig.DEFAULT;
                return new Uploader(options, objectFactory, config, eventStore, provider);
        }
    }

    // Overload that takes the two values in reverse order.
    public ChannelAdapter(Object secondary, Object primary, int kind, boolean reversed) {
        // The boolean only selects this overload; onMessage uses it to place the reply in primary
        // and the owning adapter in secondary.
        this.kind = kind;
        this.secondary = secondary;
        this.primary = primary;
    }

    public TaggedImage wrapImageProxy(CapturedImage proxy) {
        // A null image returns null and keeps the pending request for the next image.
        if (proxy == null) {
            return null;
        } 
        TagBundle tagBundle = null;
        // Tags the image with the pending request once, then forgets the request.
        CaptureRequest pendingRequest = (CaptureRequest) this.secondary;
        if (pendingRequest == null) {
            tagBundle = TagBundle.EMPTY;
        } else {
            // Only the request's first tag value is used, so tagValues must be non-empty or get(0)
            // throws.
            Pair pair = new Pair<>(pendingRequest.tagKey, pendingRequest.tagValues.get(0));
            ArrayMap map = new ArrayMap<>();
            map.put((String) pair.first, pair.second);
            tagBundle = new TagBundle(map);
        }
        this.secondary = null;
        // The size is read from the proxy at wrap time, and the timestamp comes from the source
        // image's info.
        return new TaggedImage(proxy,new Size(proxy.getWidth(), proxy.getHeight()), new InfoHolder(new ImageMetadata(null, tagBundle, proxy.getInfo().getTimestamp())));
    }

    /**
     * Status 0 posts the typeface to the surface handler on the renderer executor; any other
     * status posts a failure runnable carrying that status.
     */
    public void onTypefaceResult(TypefaceResult v) {
        HandlerExecutor rendererExecutor = (HandlerExecutor) this.secondary;
        SurfaceHandler surfaceHandler = (SurfaceHandler) this.primary;
        int n = v.status;
        if (n == 0) {
            rendererExecutor.execute(new CallbackRunnable(surfaceHandler, v.typeface, 1));
            return;
        }
        rendererExecutor.execute(new FailureRunnable(surfaceHandler, n));
    }

    /**
     * Opens the camera inside a trace section named after the camera id; the finally block ends
     * the section even when openCamera throws.
     */
    public void openCamera(String id, CameraDevice.StateCallback callback) throws CameraAccessException {
        CameraThreads threads = (CameraThreads) this.secondary;
        LazyProvider managerProvider = (LazyProvider) this.primary;
        CameraManager get = (CameraManager) managerProvider.get();
        String traceName = TraceLabels.forCameraId(id) + "#openCamera";
        try {
            Trace.beginSection(traceName);
            // From API 28 the executor overload is used with the threads' executor, and older
            // versions use the handler overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                Object value = threads.executor.getValue();
                get.openCamera(id, (Executor) value, callback);
            } else {
                get.openCamera(id, callback, threads.handler());
            }   
        } finally {
            Trace.endSection();
        }     
    }  

    /**
     * Removes this adapter's task source from the pending set; the task argument is not consulted.
     */
    @Override
    public void unregister(PendingResult task) {
        PendingTasks scheduler = (PendingTasks) this.secondary;
        scheduler.sources.remove((TaskSource) this.primary);
    }

    @Override
    public void onMessage(ByteBuffer byteBuffer, BinaryReply reply) {
        switch (this.kind) {
            case 15:
                BasicChannel basicChannel = (BasicChannel) this.secondary;
                try {
                    ((DecodedMessageHandler) this.primary).handle(basicChannel.codec.decodeMessage(byteBuffer), new ChannelAdapter(this, reply, 14, false));
                } catch (RuntimeException e) {
                    // A RuntimeException from the handler is logged and answered with a null
                    // reply.
                    Log.e("BasicMessageChannel#" + basicChannel.name, "Failed to handle message", e);
                    reply.reply(null);
                }
                break;
            default:
                CallChannel channel = (CallChannel) this.secondary;
                MethodCodec codec = channel.codec;
                // Decoding runs outside the try, so an exception thrown while decoding leaves
                // onMessage instead of being encoded as an error reply.
                MethodInvocation call = codec.decodeMethodCall(byteBuffer);
                try {
                    CallHandler handler = (CallHandler) this.primary;
                    // The handler answers through a ResultAdapter that wraps this adapter and the
                    // reply.
                    ResultAdapter result = new ResultAdapter(this, reply, 1);
                    handler.onMethodCall(call, result);
                }catch (RuntimeException e) {
                    Log.e("MethodChannel#" + channel.name, "Failed to handle method call", e);
                    reply.reply(codec.encodeError(e.getMessage(), Log.getStackTraceString(e)));
                    return;              
                }          
        }    
    }    

    /**
     * With no keyboard manager attached, every call succeeds with the stored map, which starts
     * empty; otherwise only getKeyboardState is served, and any other method gets notImplemented.
     */
    @Override
    public void onMethodCall(MethodInvocation call, MethodResult result) {
        Delegate engine = (Delegate) this.secondary;
        if ((KeyboardManager) engine.target == null) {
            Map state = (Map) this.primary;
            ((ResultAdapter) result).success(state);
            return;
        }
        String method = call.method;
        if (!method.equals("getKeyboardState")) {
            ((ResultAdapter) result).notImplemented();
            return;
        }
        try {
            // Treats the first responder as an EmbedderKeyResponder; the unmodifiable view is
            // stored in primary and follows later changes to the pressed-key map.
            this.primary = Collections.unmodifiableMap(((EmbedderKeyResponder) ((KeyboardManager) engine.target).responders[0]).pressedKeys);
        } catch (IllegalStateException e) {
            String message = e.getMessage();
            ((ResultAdapter) result).error("error", message, null);
        }
        Map state = (Map) this.primary;
        ((ResultAdapter) result).success(state);
    }

    @Override
    public Object unwrapMessengerResult(PendingResult task) {
        // A failed task passes through unchanged; a successful result bundle that contains
        // google.messenger makes the rpc resend the stored message, with its reply unwrapped by
        // the continuation, and any other result returns the original task.
        MessengerRpc q = (MessengerRpc) this.primary;
        Bundle message = (Bundle) this.secondary;
        q.getClass();
        if (!task.isSuccessful()) {
            return task;
        }
        Bundle data = (Bundle)task.getResult();
        return data != null && data.containsKey("google.messenger") ? q.send(message).continueWith(RpcExecutors.DIRECT, RpcContinuations.UNWRAP) : task;
    }  

    public CctBackendFactory getBackendFactory(String name) {
        // The first call with a null map loads backend names from the discovery service's metadata
        // and caches them in secondary, so later calls reuse that map without reading metadata
        // again.
        if ((Map)this.secondary == null) {
            Context context = (Context) this.primary;
            Bundle metadata;
            try {
                PackageManager packageManager = context.getPackageManager();  
                if (packageManager == null) {
                    Log.w("BackendRegistry", "Context has no PackageManager.");
                    metadata = null;
                } else {
                    ServiceInfo serviceInfo = packageManager.getServiceInfo(new ComponentName(context, TransportBackendDiscovery.class), PackageManager.GET_META_DATA);
                    if (serviceInfo == null) {
                        Log.w("BackendRegistry", "TransportBackendDiscovery has no service info.");
                        metadata = null;
                    } else {
                        metadata = serviceInfo.metaData;
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                Log.w("BackendRegistry", "Application info not found.");
                metadata = null;
            }
            Map transportBackends;
            if (metadata == null) {
                // Missing metadata is cached as an empty map, so later lookups return null without
                // retrying.
                Log.w("BackendRegistry", "Could not retrieve metadata, returning empty list of transport backends.");
                transportBackends = Collections.EMPTY_MAP;
            } else {
                HashMap backends = new HashMap();
                for (String key : metadata.keySet()) {
                    Object value = metadata.get(key);
                    // Only string values under keys starting with backend: count; for example, key
                    // backend:cct with value "a, b" maps both a and b to cct, the key minus its
                    // 8-character prefix.
                    if (value instanceof String && key.startsWith("backend:")) {
                        // A limit of -1 keeps trailing empty pieces, which the isEmpty check then
                        // skips; a name listed under two keys keeps whichever key is iterated
                        // last.
                        String[] entries = ((String) value).split(",", -1);
                        for (String entry : entries) {
                            String trimmed = entry.trim();
                            if (!trimmed.isEmpty()) {
                                backends.put(trimmed, key.substring(8));
                            }
                        }
                    }
                }
                transportBackends = backends;
            }

            this.secondary = transportBackends;
        }

        // An unknown name returns null; a known one is instantiated through its no-argument
        // constructor, and each caught reflection failure is logged and yields null.
        String className = (String)((Map)this.secondary).get(name);
        if (className == null) {
            return null;
        } else {
            try {
                return (CctBackendFactory)Class.forName(className).asSubclass(CctBackendFactory.class).getDeclaredConstructor().newInstance();
            } catch (ClassNotFoundException e) {
                Log.w("BackendRegistry", "Class " + className + " is not found.", e);
            } catch (IllegalAccessException e) {
                Log.w("BackendRegistry", "Could not instantiate " + className + '.', e);
            } catch (InstantiationException e) {
                Log.w("BackendRegistry", "Could not instantiate " + className + '.', e);
            } catch (NoSuchMethodException e) {
                Log.w("BackendRegistry", "Could not instantiate ".concat(className), e);
            } catch (InvocationTargetException e) {
                Log.w("BackendRegistry", "Could not instantiate ".concat(className), e);
            }

            return null;
        }
    }

    /**
     * Looks a string up by name in the package stored at construction; getIdentifier returns 0 for
     * an unknown name, which becomes null instead of an exception.
     */
    public String getStringResource(String s) {
        String secondary = (String)this.secondary;
        Resources resources = (Resources)this.primary;
        int resId = resources.getIdentifier(s, "string", secondary);
        if (resId == 0) {
            return null;
        }
        return resources.getString(resId);
    }

    public androidx.lifecycle.ViewModel getViewModel(String key, ClassRef modelClass) {
        throw new NullPointerException();
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets callers write throw sneakyThrow(t), so the compiler sees a throw
        // while the original checked exception propagates unchanged.
        throw (T) thrown;
    }
}
