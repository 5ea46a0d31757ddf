package com.parse;

/**
 * Query-matching predicate; the kind picks which OfflineQueryLogic comparison runs.
 */
public final class b0_2 implements OfflineQueryLogic.Decider {
  // Selects which comparison decide() performs.
  public final int a;
  public b0_2(int kind) {
    this.a = kind;
  }
  @Override
  public final boolean decide(Object value, Object constraint) {
    switch (a) {
      case 0:
        return OfflineQueryLogic.b(value, constraint);
      default:
        // Every kind except 0 uses this comparison.
        return OfflineQueryLogic.g(value, constraint);
    }
  }
}
