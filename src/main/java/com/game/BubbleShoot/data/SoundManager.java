/*
 * Batches sound effects: queueSound marks one of 24 slots, and playQueuedSounds plays each marked
 * slot in slot order through soundResIds on a rotating channel, then clears every mark. The other
 * methods pass straight through to Gbd.audio.
 */
package com.game.BubbleShoot.data;

import com.rabbit.gbd.Gbd;

public final class SoundManager
{
	private static int soundCounter = 0;
	private static int[] soundIds = new int[]{0,1,0,2,9,2,9,0,0,3,4,0,0,1,0,5,6,1,1,7,8,1,1,1};
	private static boolean[] queuedSounds = new boolean[24];
	private static final int[] soundResIds = new int[]{
		1,0,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20,22,22,23
	};
	private static int nextChannel;
	private static int pendingCount;

	public static void loadSoundConfig()
	{
		Gbd.audio.loadSounds("audio/sound.cfg");
	}

	/**
	 * sound must be 0 to 23. Queuing the same index twice before playQueuedSounds plays it once.
	 */
	public static void queueSound(int sound)
	{
		queuedSounds[sound] = true;
	}

	public static void stopSound()
	{
		Gbd.audio.stop();
	}

	public static void playMusic()
	{
		Gbd.audio.playMusic("audio/bg_music.ogg");
	}

	public static void playQueuedSounds()
	{
		for (int sound = 0; sound < 24; sound++)
		{
			if (queuedSounds[sound])
			{
				// Rotate through 12 playback channels.
				nextChannel = ++nextChannel % 12;
				Gbd.audio.playSound(nextChannel, soundResIds[sound]);
			}
		}
		for (int sound = 0; sound < 24; sound++)
		{
			queuedSounds[sound] = false;
		}
	}
}
