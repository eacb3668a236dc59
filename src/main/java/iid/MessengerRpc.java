/*
 * Sends one request bundle to a remote Messenger and returns a PendingResult. The result is
 * completed with the reply's bundle, or with the RemoteException if sending fails.
 */
package iid;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import tasks.PendingResult;

/** Sends a request bundle to a messenger; the reply's bundle completes the result. */
public class MessengerRpc {
    private final Messenger target;

    public MessengerRpc(Messenger target) {
        this.target = target;
    }

    public PendingResult send(Bundle data) {
        PendingResult result = new PendingResult();
        Message message = Message.obtain();
        message.setData(data);
        // Replies arrive through a Handler on the main looper, and its callback returns true so
        // the message counts as handled.
        message.replyTo = new Messenger(new Handler(Looper.getMainLooper(), reply -> {
            result.setResult(reply.getData());
            return true;
        }));
        try {
            target.send(message);
        } catch (RemoteException e) {
            // A failed send completes the result exceptionally instead of throwing, so the caller
            // sees it through the returned result.
            result.setException(e);
        }
        return result;
    }
}
