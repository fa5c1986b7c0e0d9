/*
 * Wraps a single ThemeItem reference, with no logic of its own.
 */
package com.syrera.theme.model;

public class ZookResourceItem {

    public ThemeItem mThemeItem;
}
