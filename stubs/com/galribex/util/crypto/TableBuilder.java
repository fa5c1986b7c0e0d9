// Stand-in for StringDecoder's table builder, only so that file compiles; it builds nothing.
package com.galribex.util.crypto;

public class TableBuilder {
}
