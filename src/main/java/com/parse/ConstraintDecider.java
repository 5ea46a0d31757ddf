/*
 * Adapts a two-argument comparison to OfflineQueryLogic.Decider. The kind is fixed at construction
 * and picks which static OfflineQueryLogic helper gets the value and constraint.
 */
package com.parse;

public final class ConstraintDecider implements OfflineQueryLogic.Decider {
  // Selects which comparison decide() performs.
  public final int kind;
  public ConstraintDecider(int kind) {
    this.kind = kind;
  }
  @Override
  public final boolean decide(Object value, Object constraint) {
    // Kind 0 calls b. Every other kind, negative ones included, falls through to g, so an
    // unexpected kind never throws.
    switch (kind) {
      case 0:
        return OfflineQueryLogic.b(value, constraint);
      default:
        return OfflineQueryLogic.g(value, constraint);
    }
  }
}
