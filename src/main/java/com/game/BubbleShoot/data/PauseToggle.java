/*
 * Maps lifecycle callbacks onto GameState: onPause sets isPaused and clears isRunning, onResume
 * does the reverse, so after either call the two flags are opposite.
 */
package com.game.BubbleShoot.data;

import com.rabbit.gbd.graphics.listener.LifecycleListener;

final class PauseToggle implements LifecycleListener
{
	private GameScreen owner;

	PauseToggle(GameScreen owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onResume()
	{
		GameState.isRunning = true;
		GameState.isPaused = false;
	}

	@Override
	public final void onPause()
	{
		GameState.isPaused = true;
		GameState.isRunning = false;
	}
}
