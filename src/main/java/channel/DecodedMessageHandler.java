package channel;

/** Basic-channel message handler: gets the decoded message and the callback to reply with. */
public interface DecodedMessageHandler {
    void handle(Object message, ReplyCallback reply);
}
