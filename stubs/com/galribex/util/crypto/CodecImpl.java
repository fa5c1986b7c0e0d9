// Stand-in for StringDecoder's codec, only so that file compiles: it decodes nothing and always refuses.
package com.galribex.util.crypto;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CodecImpl implements StreamCodec {

    @Override
    public void transform(InputStream in, OutputStream out) throws IOException {
        throw new IOException("stand-in: nothing is decoded");
    }
}
