/*
 * Holds the one RecmmPage, created when this holder class loads.
 */
package com.syrera.activity;

class RecmmPageHolder {
    static RecmmPage instance = new RecmmPage();
}
