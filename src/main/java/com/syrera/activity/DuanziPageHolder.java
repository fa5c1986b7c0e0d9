/*
 * Holds the one DuanziPage, created when this holder class loads.
 */
package com.syrera.activity;

class DuanziPageHolder {
    static DuanziPage instance = new DuanziPage();
}
