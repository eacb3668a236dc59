/*
 * Encodes values, method calls and envelopes as UTF-8 JSON text using org.json. Calls and
 * envelopes are built as plain maps and lists and then passed to encodeMessage. Decoding parses
 * the text, and unwrap turns JSON arrays, objects and JSONObject.NULL back into lists, maps and
 * null.
 */
package channel;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * JSON codec: a message is UTF-8 JSON text; a call is {"method", "args"}; a success envelope is
 * [result], an error envelope [code, message, details].
 */
public final class PlatformCodec implements MethodCodec, MessageCodec {
    public static final PlatformCodec INSTANCE = new PlatformCodec();

    @Override
    public ByteBuffer encodeMessage(Object message) {
        if (message == null) {
            return null;
        }
        // JSONObject.wrap turns collections, maps and arrays into JSON types, but a String comes
        // back unchanged, so it is quoted here because its bare text would not be a JSON string.
        Object json = JSONObject.wrap(message);
        String text = json instanceof String ? JSONObject.quote((String) json) : json.toString();
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ByteBuffer buffer = ByteBuffer.allocateDirect(bytes.length);
        buffer.put(bytes);
        buffer.flip();
        return buffer;
    }

    @Override
    public Object decodeMessage(ByteBuffer message) {
        if (message == null) {
            return null;
        }
        try {
            // Decoding uses up the buffer's remaining bytes, and a parse failure is rethrown as
            // IllegalArgumentException.
            String text = StandardCharsets.UTF_8.decode(message).toString();
            return unwrap(new JSONTokener(text).nextValue());
        } catch (JSONException e) {
            throw new IllegalArgumentException("Invalid JSON", e);
        }
    }

    @Override
    public ByteBuffer encodeMethodCall(MethodInvocation call) {
        Map<String, Object> map = new HashMap<>();
        // The keys method and args form the JSON object; the HashMap's key order does not change
        // what the JSON means.
        map.put("method", call.method);
        map.put("args", call.arguments);
        return encodeMessage(map);
    }

    @Override
    public MethodInvocation decodeMethodCall(ByteBuffer message) {
        Object decoded = decodeMessage(message);
        if (decoded instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) decoded;
            // A call needs a String under "method"; if the "args" key is missing, the arguments
            // are null.
            if (map.get("method") instanceof String) {
                return new MethodInvocation((String) map.get("method"), map.get("args"));
            }
        }
        throw new IllegalArgumentException("Invalid method call: " + decoded);
    }

    @Override
    public ByteBuffer encodeSuccessEnvelope(Object result) {
        // Success is a one-element JSON array and an error a three-element array, so the decoded
        // list has one or three elements, as in the binary codec.
        return encodeMessage(Collections.singletonList(result));
    }

    @Override
    public ByteBuffer encodeErrorEnvelope(String code, String message, Object details) {
        return encodeMessage(Arrays.asList(code, message, details));
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<Object> decodeEnvelope(ByteBuffer envelope) {
        return (List<Object>) decodeMessage(envelope);
    }

    private static Object unwrap(Object json) throws JSONException {
        // Nested arrays and objects are handled by recursion, while numbers, strings and booleans
        // pass through as org.json returned them.
        if (json == JSONObject.NULL) {
            return null;
        }
        if (json instanceof JSONArray) {
            JSONArray array = (JSONArray) json;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(unwrap(array.get(i)));
            }
            return list;
        }
        if (json instanceof JSONObject) {
            JSONObject object = (JSONObject) json;
            Map<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, unwrap(object.get(key)));
            }
            return map;
        }
        return json;
    }
}
