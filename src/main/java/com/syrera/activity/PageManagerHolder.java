/*
 * Holds EmojiPageManager's single instance, created when this class is initialized.
 */
package com.syrera.activity;

class PageManagerHolder {
    static EmojiPageManager instance = new EmojiPageManager();
}
