// Stand-in for the engine's maths helpers (the engine itself is not available); see README.
package com.rabbit.gbd.math;

import java.util.Random;

public final class e {
	public static Random random = new Random();

	/** A random int from 0 to n inclusive. */
	public static int a(int n) {
		return random.nextInt(n + 1);
	}

	/** Sine of an angle in radians. */
	public static float a(float radians) {
		return (float) Math.sin(radians);
	}

	/** Cosine of an angle in radians. */
	public static float b(float radians) {
		return (float) Math.cos(radians);
	}
}
