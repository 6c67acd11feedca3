// Stand-in for the engine's audio (the engine itself is not available); see README. It checks that
// every sound and the music exist in the assets and keeps what it was asked to play; it plays nothing.
package com.rabbit.gbd;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public final class Audio {
	public boolean effectsOn = true;
	/** The music asked for and not stopped, or null. */
	public String music;
	/** How often each sound id was played. */
	public int[] plays = new int[0];

	/** Loads the sound table: one "id file" line a sound. */
	public void loadSounds(String cfg) {
		try (BufferedReader in = new BufferedReader(new InputStreamReader(b_2.a.getAssets().open(cfg)))) {
			for (String line; (line = in.readLine()) != null;) {
				String[] part = line.trim().split("\\s+");
				if (part.length == 2) {
					b_2.a.getAssets().open(part[1]).close();
					int id = Integer.parseInt(part[0]);
					if (id >= plays.length) {
						plays = java.util.Arrays.copyOf(plays, id + 1);
					}
				}
			}
		} catch (IOException e) {
			throw new IllegalStateException("missing sound asset: " + e.getMessage(), e);
		}
	}

	public void playMusic(String file) {
		try {
			b_2.a.getAssets().open(file).close();
		} catch (IOException e) {
			throw new IllegalStateException("missing music asset: " + file, e);
		}
		music = file;
	}

	public void stop() {
		music = null;
	}

	/** A sound that is not in the table plays nothing. */
	public void playSound(int channel, int id) {
		if (effectsOn && id < plays.length) {
			plays[id]++;
		}
	}

	/** Sound effects on or off. */
	public void a(boolean on) {
		effectsOn = on;
	}
}
