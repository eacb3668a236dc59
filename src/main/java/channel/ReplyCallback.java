package channel;

/** Reply to a decoded message. */
public interface ReplyCallback {
    void dispatchReply(Object reply);
}
