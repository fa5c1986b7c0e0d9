// Stand-in for the stream codec StringDecoder uses, only so that file compiles; nothing is decoded.
package com.galribex.util.crypto;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface StreamCodec {

    void transform(InputStream in, OutputStream out) throws IOException;
}
