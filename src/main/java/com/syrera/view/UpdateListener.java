/*
 * Declares no methods; InterceptViewPager stores an instance of it in a protected field through
 * setOnUpdateListener.
 */
package com.syrera.view;

public interface UpdateListener {
}
