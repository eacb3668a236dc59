// Stand-in for Apache Tika's org.apache.tika.embedder.ExternalEmbedder, of which the app uses only
// the static a(in, out): copy a stream to another.
package org.apache.tika.embedder;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ExternalEmbedder {
    public static void a(InputStream in, OutputStream out) throws IOException {
        in.transferTo(out);
    }
}
