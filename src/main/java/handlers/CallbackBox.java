package handlers;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;
import channel.CallHandler;
import channel.MethodInvocation;
import channel.MethodResult;
import channels.OverlayKind;
import flutter.platform.ChannelAdapter;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;
import systemchrome.OverlayStyle;

/**
 * Box around {@code value}, whose role is picked by kind: 14 serves flutter/platform, 12
 * flutter/localization and 21 flutter/textinput for the ChannelAdapter it holds; 27 is an engine
 * back-reference; as a provider's box it holds a Context.
 */
public class CallbackBox implements CallHandler {
    /** System UI visibility for the modes leanBack, immersive, immersiveSticky and edgeToEdge. */
    private static final int LAYOUT_FLAGS = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
    private static final int HIDDEN_FLAGS = LAYOUT_FLAGS | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
    private static final int[] MODE_FLAGS = {HIDDEN_FLAGS, HIDDEN_FLAGS | View.SYSTEM_UI_FLAG_IMMERSIVE,
            HIDDEN_FLAGS | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY, LAYOUT_FLAGS};

    public Object value;
    public final int kind;

    public CallbackBox(Object value, int kind) {
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void onMethodCall(MethodInvocation call, MethodResult result) {
        switch (kind) {
            case 14:
                platform((ChannelAdapter) value, call, result);
                return;
            case 12:
                // The localization adapter is handed the app's Context in its secondary slot.
                if (call.method.equals("Localization.getStringResource")) {
                    ChannelAdapter resources = new ChannelAdapter((Context) ((ChannelAdapter) value).secondary, 29);
                    result.success(resources.getStringResource((String) ((Map<?, ?>) call.arguments).get("key")));
                    return;
                }
                result.notImplemented();
                return;
            default:
                result.notImplemented();
        }
    }

    /** From API level {@code sdk}, dark icons (brightness 2) set a light-bar flag; light ones (1) clear it. */
    private static int lightBar(int visibility, int brightness, int flag, int sdk) {
        if (Build.VERSION.SDK_INT < sdk || brightness == 0) {
            return visibility;
        }
        return brightness == 2 ? visibility | flag : visibility & ~flag;
    }

    /** The light-bar flags the overlay style set, kept when the UI mode or overlays change. */
    private static int styleFlags(Activity activity) {
        return activity.getWindow().getDecorView().getSystemUiVisibility()
                & (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
    }

    /** Applies a SystemChrome call to the activity the platform adapter holds in secondary. */
    private static void platform(ChannelAdapter adapter, MethodInvocation call, MethodResult result) {
        Activity activity = (Activity) adapter.secondary;
        try {
            switch (call.method) {
                case "SystemChrome.setPreferredOrientations":
                    activity.setRequestedOrientation(ChannelAdapter.parseDeviceOrientations(adapter, new JSONArray((List<?>) call.arguments)));
                    break;
                case "SystemChrome.setEnabledSystemUIOverlays": {
                    List<?> overlays = ChannelAdapter.parseSystemUiOverlays(adapter, new JSONArray((List<?>) call.arguments));
                    // A bar left out of the list is hidden, so an empty list hides both, sticky
                    // so that a touch does not bring them back.
                    int flags = (overlays.contains(OverlayKind.TOP_OVERLAYS) ? 0 : View.SYSTEM_UI_FLAG_FULLSCREEN)
                            | (overlays.contains(OverlayKind.BOTTOM_OVERLAYS) ? 0 : View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
                            | (overlays.isEmpty() ? View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY : 0);
                    activity.getWindow().getDecorView().setSystemUiVisibility(flags | styleFlags(activity));
                    break;
                }
                case "SystemChrome.setEnabledSystemUIMode":
                    int mode = ChannelAdapter.parseSystemUiMode(adapter, (String) call.arguments);
                    activity.getWindow().getDecorView().setSystemUiVisibility(MODE_FLAGS[mode - 1] | styleFlags(activity));
                    break;
                case "SystemChrome.setSystemUIOverlayStyle": {
                    OverlayStyle style = ChannelAdapter.parseSystemUiOverlayStyle(adapter, new JSONObject((Map<?, ?>) call.arguments));
                    Window window = activity.getWindow();
                    if (style.statusBarColor != null) {
                        window.setStatusBarColor(style.statusBarColor);
                    }
                    if (style.navigationBarColor != null) {
                        window.setNavigationBarColor(style.navigationBarColor);
                    }
                    if (style.navigationBarDividerColor != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        window.setNavigationBarDividerColor(style.navigationBarDividerColor);
                    }
                    View decor = window.getDecorView();
                    int visibility = lightBar(decor.getSystemUiVisibility(), style.statusBarIconBrightness, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, Build.VERSION_CODES.M);
                    decor.setSystemUiVisibility(lightBar(visibility, style.navigationBarIconBrightness, View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR, Build.VERSION_CODES.O));
                    if (style.statusBarContrastEnforced != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        window.setStatusBarContrastEnforced(style.statusBarContrastEnforced);
                    }
                    if (style.navigationBarContrastEnforced != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        window.setNavigationBarContrastEnforced(style.navigationBarContrastEnforced);
                    }
                    break;
                }
                default:
                    result.notImplemented();
                    return;
            }
            result.success(null);
        } catch (Exception e) {
            // The parsers rethrow NoSuchFieldException and JSONException undeclared; those become
            // an error reply, anything else reaches the channel's own error path.
            if (e instanceof RuntimeException) {
                throw (RuntimeException) e;
            }
            result.error("error", e.getMessage(), null);
        }
    }
}
