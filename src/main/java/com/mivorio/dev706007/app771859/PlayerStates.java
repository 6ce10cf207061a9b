package com.mivorio.dev706007.app771859;

/**
 * Holder only; the nested enum is package-private.
 */
public final class PlayerStates {

	/**
	 * The player's internal states.
	 */
	enum PlayerState
	{
		Stopped,
		Preparing,
		Playing,
		Paused
	}
}
