/*
 * Decider whose kind 0 uses object.equals(value), which throws NullPointerException when object is
 * null. Other kinds delegate to OfflineQueryLogic.j.
 */
package com.parse;

public final class EqualsDecider implements OfflineQueryLogic.Decider {
  // Selects which comparison decide() performs.
  public final int kind;
  public EqualsDecider(int kind) {
    this.kind = kind;
  }
  @Override
  public final boolean decide(Object object, Object value) {
    switch (kind) {
      case 0:
        return object.equals(value);
      default:
        return OfflineQueryLogic.j(object, value);
    }
  }
}
