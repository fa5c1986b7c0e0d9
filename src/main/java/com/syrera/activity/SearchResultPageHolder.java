/*
 * Holds the one SearchResultPage, created when this holder class loads.
 */
package com.syrera.activity;

class SearchResultPageHolder {
    static SearchResultPage instance = new SearchResultPage();
}
