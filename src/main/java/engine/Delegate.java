package engine;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import channel.CallHandler;
import channel.MethodInvocation;
import channel.MethodResult;
import flutter.platform.ChannelAdapter;
import java.util.HashMap;
import java.util.Map;

/**
 * Box around {@code target}, whose role is picked by kind: 18 serves flutter/processtext for the
 * ChannelAdapter it holds; otherwise it holds a keyboard manager or the backend settings.
 */
public class Delegate implements CallHandler {
    public Object target;
    public final int kind;

    public Delegate(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    public Object get() {
        return target;
    }

    @Override
    public void onMethodCall(MethodInvocation call, MethodResult result) {
        switch (kind) {
            case 18:
                if (call.method.equals("ProcessText.queryTextActions")) {
                    // Activity class name to label, for every activity that processes plain text.
                    PackageManager packageManager = (PackageManager) ((ChannelAdapter) target).primary;
                    Intent intent = new Intent(Intent.ACTION_PROCESS_TEXT).setType("text/plain");
                    Map<String, String> actions = new HashMap<>();
                    for (ResolveInfo info : packageManager.queryIntentActivities(intent, 0)) {
                        actions.put(info.activityInfo.name, info.loadLabel(packageManager).toString());
                    }
                    result.success(actions);
                    return;
                }
                result.notImplemented();
                return;
            default:
                result.notImplemented();
        }
    }
}
