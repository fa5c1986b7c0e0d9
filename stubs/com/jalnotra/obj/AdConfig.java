// Stand-in for the bundled ad SDK's ad configuration: only named as a type.
package com.jalnotra.obj;

public class AdConfig {
}
