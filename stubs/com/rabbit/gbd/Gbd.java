// Stand-in for the engine's entry point (the engine itself is not available); see README.
package com.rabbit.gbd;

public final class Gbd {
	public static Audio audio;
}
