// Stand-in for the bundled ad SDK's ad request parameters: only named as a type.
package com.jalnotra.obj;

public class AdParams {
}
