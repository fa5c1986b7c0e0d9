/*
 * Holds the single DuanziHomeHelper, created when this class is first loaded.
 */
package com.syrera.activity;

class DuanziHelperHolder
{
  static DuanziHomeHelper instance = new DuanziHomeHelper();
}
