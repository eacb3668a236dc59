package channel;

import app.media.config.MediaCache;
import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

/**
 * Standard codec for the channels that pass instances by id: a value the standard codec cannot
 * encode travels as a reference, type byte 128 then its id in the cache as a long (a value the
 * cache does not hold yet is added first), and a reference reads as the instance it names.
 */
public class InstanceCodec extends DefaultCodec {
    private final MediaCache cache;

    public InstanceCodec(MediaCache cache) {
        this.cache = cache;
    }

    @Override
    protected void writeOther(ByteArrayOutputStream out, Object value) {
        out.write(128);
        writeValue(out, cache.add(value));
    }

    @Override
    protected Object readOther(int type, ByteBuffer buffer) {
        if (type != 128) {
            return super.readOther(type, buffer);
        }
        return cache.get(((Number) readValue(buffer)).longValue());
    }
}
