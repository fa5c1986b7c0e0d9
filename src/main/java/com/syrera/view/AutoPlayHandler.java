/*
 * Drives auto-play for a SpecialViewPager. Each what-0 message moves the pager one page forward
 * and schedules the next message. The loop continues until pending what-0 messages are removed
 * from this handler.
 */
package com.syrera.view;

import android.os.Handler;
import android.os.Message;

class AutoPlayHandler extends Handler {
    final SpecialViewPager pager;

    AutoPlayHandler(SpecialViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void handleMessage(final Message msg) {
        switch (msg.what) {
            case 0:
                // 自动翻到下一页并安排下一次翻页
                pager.setCurrentItem(pager.getCurrentItem() + 1);
                // Rescheduling here keeps the chain going; it reads autoPlayInterval on every
                // tick, so a changed interval applies from the next page.
                sendEmptyMessageDelayed(0, pager.autoPlayInterval);
                break;
            default:
                super.handleMessage(msg);
        }
    }
}
