package com.parse;

/**
 * Query-matching predicate whose comparison is fixed by the kind given at construction.
 */
public final class a0_2 implements OfflineQueryLogic.Decider {
  // Selects which comparison decide() performs.
  public final int a;
  public a0_2(int kind) {
    this.a = kind;
  }
  @Override
  public final boolean decide(Object object, Object value) {
    switch (a) {
      case 0:
        // Kind 0 uses equals on the first argument, so a null object throws here.
        return object.equals(value);
      default:
        return OfflineQueryLogic.j(object, value);
    }
  }
}
