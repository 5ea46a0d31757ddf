/*
 * Implements OfflineQueryLogic.Decider by passing both compared values to OfflineQueryLogic.l when
 * the selector is 0, and to OfflineQueryLogic.a for every other selector.
 */
package com.parse;

public final class SelectorDecider implements OfflineQueryLogic.Decider {

    public final int selector;

    public SelectorDecider(int selector) {
        this.selector = selector;
    }

    @Override
    public boolean decide(Object a, Object b) {
        switch (selector) {
            case 0:
                return OfflineQueryLogic.l(a, b);

            default:
                return OfflineQueryLogic.a(a, b);
        }
    }
}
