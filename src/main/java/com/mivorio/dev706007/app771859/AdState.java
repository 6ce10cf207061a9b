package com.mivorio.dev706007.app771859;

/**
 * When an interstitial runs the action it was shown with.
 */
final class AdState {
    static final int BEFORE_SHOW = 0;
    static final int AFTER_SHOW = 1;
    static final int ON_CLOSE = 2;
    static final int ON_CLOSE_OR_FAIL = 3;
}
