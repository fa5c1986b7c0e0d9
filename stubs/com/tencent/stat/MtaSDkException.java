// Stand-in for the MTA analytics SDK's start-up exception.
package com.tencent.stat;

public class MtaSDkException extends Exception {
}
