/*
 * Tests one bit of an int; all other bits are ignored.
 */
package com.mivorio.dev706007.app771859;

public final class FlagUtils {

	// Checks bit 0x8
	public static boolean isFlagSet(int flags) {
		return (flags & 8) != 0;
	}
}
