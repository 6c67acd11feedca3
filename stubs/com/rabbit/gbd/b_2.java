// Stand-in for the engine's globals (the engine itself is not available); see README.
package com.rabbit.gbd;

import android.content.Context;

public final class b_2 {
	/** The Activity the engine runs in. */
	public static Context a;
	/** Sound effects switch; the same object as Gbd.audio. */
	public static Audio e;
	/** The renderer. */
	public static Graphics f;
}
