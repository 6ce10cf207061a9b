/*
 * Holds the kinds of ad placement; CONTENT is the only one.
 */
package com.mivorio.dev706007.app771859;

public final class AdConfig {

    public enum Placement {
        CONTENT
    }
}
