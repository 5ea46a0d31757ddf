/*
 * Raw Comparator whose kind picks what it orders: kind 0 compares two Locks through LockSet.a, and
 * any other kind compares two Files through ParseKeyValueCache.a. Elements of the other type throw
 * ClassCastException.
 */
package com.parse;

import java.io.File;
import java.util.Comparator;
import java.util.concurrent.locks.Lock;

public final class LockFileComparator implements Comparator {
  public final int kind;

  public LockFileComparator(int kind) {
    this.kind = kind;
  }

  @Override
  public int compare(Object first, Object second) {
    switch(this.kind) {
      case 0:
        return LockSet.a((Lock)first, (Lock)second);
      default:
        return ParseKeyValueCache.a((File)first, (File)second);
    }
  }
}
