/*
 * Encodes and decodes values, method calls and reply envelopes in a compact tagged binary form.
 * Every public method goes through writeValue or readValue, which recurse into lists and maps and
 * pass unknown values or type bytes to writeOther and readOther. Encoders collect bytes in a
 * ByteArrayOutputStream and copy them into a direct buffer through wrap. Decoders first set the
 * buffer to little-endian, because the int, long and double reads depend on that byte order.
 */
package channel;

import android.util.Log;
import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Standard binary codec: each value is a type byte and its little-endian payload (null 0, true 1,
 * false 2, int 3, long 4, double 6 aligned to 8, string 7, byte[] 8, list 12, map 13); sizes take
 * one byte below 254, else 254 and a char, or 255 and an int. A call is the method name then the
 * arguments; a success envelope is 0 and the result, an error envelope 1, code, message, details
 * (a Throwable as its stack trace). Subclasses encode other values through writeOther and
 * readOther, with type bytes above 13.
 */
public class DefaultCodec implements MethodCodec, MessageCodec {
    /**
     * The codec has no fields, so this one object can serve every caller.
     */
    public static final DefaultCodec INSTANCE = new DefaultCodec();

    @Override
    public ByteBuffer encodeMessage(Object message) {
        // A null message encodes to a null buffer rather than to the null type byte, and
        // decodeMessage maps a null buffer back to null.
        if (message == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeValue(out, message);
        return wrap(out);
    }

    @Override
    public Object decodeMessage(ByteBuffer message) {
        if (message == null) {
            return null;
        }
        message.order(ByteOrder.LITTLE_ENDIAN);
        Object value = readValue(message);
        // A message holds exactly one top-level value, so any bytes left after it make the whole
        // buffer invalid rather than being ignored.
        if (message.hasRemaining()) {
            throw new IllegalArgumentException("Message corrupted");
        }
        return value;
    }

    @Override
    public ByteBuffer encodeMethodCall(MethodInvocation call) {
        // The name and the arguments are written as two values in a row with no count, so
        // decodeMethodCall reads exactly two.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeValue(out, call.method);
        writeValue(out, call.arguments);
        return wrap(out);
    }

    @Override
    public MethodInvocation decodeMethodCall(ByteBuffer message) {
        message.order(ByteOrder.LITTLE_ENDIAN);
        Object method = readValue(message);
        Object arguments = readValue(message);
        // The call is accepted only when the first value is a String and nothing follows the
        // arguments; otherwise it throws.
        if (method instanceof String && !message.hasRemaining()) {
            return new MethodInvocation((String) method, arguments);
        }
        throw new IllegalArgumentException("Method call corrupted");
    }

    @Override
    public ByteBuffer encodeSuccessEnvelope(Object result) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The leading 0 marks success and is the byte decodeEnvelope switches on; it also counts
        // toward the 8-byte alignment of any double that follows.
        out.write(0);
        writeValue(out, result);
        return wrap(out);
    }

    @Override
    public ByteBuffer encodeErrorEnvelope(String code, String message, Object details) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(1);
        writeValue(out, code);
        writeValue(out, message);
        // A Throwable is sent as its stack trace text, because writeValue has no encoding for
        // exceptions; other details are written as given.
        writeValue(out, details instanceof Throwable ? Log.getStackTraceString((Throwable) details) : details);
        return wrap(out);
    }

    @Override
    public List<Object> decodeEnvelope(ByteBuffer envelope) {
        envelope.order(ByteOrder.LITTLE_ENDIAN);
        // The first byte picks the shape: 0 gives a one-element list, 1 a three-element list, and
        // anything else throws.
        switch (envelope.get()) {
            case 0:
                return Collections.singletonList(readValue(envelope));
            case 1:
                return Arrays.asList(readValue(envelope), readValue(envelope), readValue(envelope));
            default:
                throw new IllegalArgumentException("Envelope corrupted");
        }
    }

    private static ByteBuffer wrap(ByteArrayOutputStream out) {
        // The buffer is sized to the written bytes, and flip sets the position back to 0 so the
        // reader sees the whole payload.
        ByteBuffer buffer = ByteBuffer.allocateDirect(out.size());
        buffer.put(out.toByteArray());
        buffer.flip();
        return buffer;
    }

    private static void writeLittleEndian(ByteArrayOutputStream out, long value, int bytes) {
        // The low byte comes first, and write keeps only the low 8 bits of each shifted value;
        // 0x01020304 with 4 bytes gives 04 03 02 01.
        for (int i = 0; i < bytes; i++) {
            out.write((int) (value >>> (8 * i)));
        }
    }

    private static void writeSize(ByteArrayOutputStream out, int size) {
        // For example, 10 takes one byte, 300 becomes 254, 0x2C, 0x01, and 70000 becomes 255
        // followed by four bytes; readSize undoes the same three cases.
        if (size < 254) {
            out.write(size);
        } else if (size <= 0xffff) {
            out.write(254);
            writeLittleEndian(out, size, 2);
        } else {
            out.write(255);
            writeLittleEndian(out, size, 4);
        }
    }

    private static void writeBytes(ByteArrayOutputStream out, byte[] bytes) {
        writeSize(out, bytes.length);
        out.write(bytes, 0, bytes.length);
    }

    protected void writeValue(ByteArrayOutputStream out, Object value) {
        if (value == null) {
            out.write(0);
        } else if (value instanceof Boolean) {
            out.write((Boolean) value ? 1 : 2);
        } else if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            out.write(3);
            writeLittleEndian(out, ((Number) value).intValue(), 4);
        } else if (value instanceof Long) {
            out.write(4);
            writeLittleEndian(out, (Long) value, 8);
        } else if (value instanceof Double || value instanceof Float) {
            out.write(6);
            // Zero padding makes the 8 payload bytes start at a multiple of 8 from the start of
            // the output. After 3 bytes plus the type byte, 4 zeros are added, and readValue
            // rounds its position up in the same way.
            while (out.size() % 8 != 0) {
                out.write(0);
            }
            writeLittleEndian(out, Double.doubleToLongBits(((Number) value).doubleValue()), 8);
        } else if (value instanceof String) {
            out.write(7);
            // A string is sent as UTF-8 bytes, and its size is the byte count, not the char count.
            writeBytes(out, ((String) value).getBytes(StandardCharsets.UTF_8));
        } else if (value instanceof byte[]) {
            out.write(8);
            writeBytes(out, (byte[]) value);
        } else if (value instanceof List) {
            List<?> list = (List<?>) value;
            out.write(12);
            writeSize(out, list.size());
            // Items go out in the list's iteration order, and each carries its own type byte.
            for (Object item : list) {
                writeValue(out, item);
            }
        } else if (value instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) value;
            out.write(13);
            writeSize(out, map.size());
            // Each entry is written as its key value and then its value; readValue rebuilds them
            // into a HashMap, so entry order is not kept.
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                writeValue(out, entry.getKey());
                writeValue(out, entry.getValue());
            }
        } else {
            writeOther(out, value);
        }
    }

    protected void writeOther(ByteArrayOutputStream out, Object value) {
        // Types not matched in writeValue end up here; InstanceCodec overrides this method to send
        // such values by reference.
        throw new IllegalArgumentException("Unsupported value: '" + value + "' of type '" + value.getClass() + "'");
    }

    private static int readSize(ByteBuffer buffer) {
        // Masking makes the byte unsigned, so 254 and 255 are read as size markers rather than as
        // negative numbers.
        int size = buffer.get() & 0xff;
        if (size < 254) {
            return size;
        }
        // getChar reads an unsigned 16-bit value, which matches the two bytes writeSize writes for
        // sizes up to 0xffff.
        return size == 254 ? buffer.getChar() : buffer.getInt();
    }

    private static byte[] readBytes(ByteBuffer buffer) {
        byte[] bytes = new byte[readSize(buffer)];
        buffer.get(bytes);
        return bytes;
    }

    protected Object readValue(ByteBuffer buffer) {
        // An empty or used-up buffer is reported as a corrupted message rather than as a buffer
        // underflow.
        if (!buffer.hasRemaining()) {
            throw new IllegalArgumentException("Message corrupted");
        }
        int type = buffer.get() & 0xff;
        switch (type) {
            case 0:
                return null;
            case 1:
                return true;
            case 2:
                return false;
            case 3:
                return buffer.getInt();
            case 4:
                return buffer.getLong();
            case 6:
                // The position is rounded up to the next multiple of 8 to skip the writer's
                // padding; position 4 becomes 8.
                buffer.position((buffer.position() + 7) / 8 * 8);
                return buffer.getDouble();
            case 7:
                return new String(readBytes(buffer), StandardCharsets.UTF_8);
            case 8:
                return readBytes(buffer);
            case 12: {
                int size = readSize(buffer);
                List<Object> list = new ArrayList<>(size);
                for (int i = 0; i < size; i++) {
                    list.add(readValue(buffer));
                }
                return list;
            }
            case 13: {
                int size = readSize(buffer);
                // Entries with equal keys collapse into the last one read.
                Map<Object, Object> map = new HashMap<>();
                for (int i = 0; i < size; i++) {
                    map.put(readValue(buffer), readValue(buffer));
                }
                return map;
            }
            default:
                // Unknown type bytes go to readOther, which throws here; subclasses override it to
                // read their own types.
                return readOther(type, buffer);
        }
    }

    protected Object readOther(int type, ByteBuffer buffer) {
        throw new IllegalArgumentException("Message corrupted");
    }
}
