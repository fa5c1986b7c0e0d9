// Stand-in for the MTA analytics SDK's report strategy.
package com.tencent.stat;

public enum StatReportStrategy {
    PERIOD
}
