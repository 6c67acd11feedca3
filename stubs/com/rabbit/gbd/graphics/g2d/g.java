// Stand-in for the engine's hit tests (the engine itself is not available); see README.
package com.rabbit.gbd.graphics.g2d;

import com.rabbit.gbd.Graphics;
import com.rabbit.gbd.b_2;

public final class g {
	/** Whether the box (x1, y1)-(x2, y2) overlaps the frame drawn at (fx, fy). */
	public static boolean a(int x1, int y1, int x2, int y2, int frame, float fx, float fy) {
		Graphics.Frame f = b_2.f.frame(frame);
		float left = fx - f.anchorX;
		float top = fy - f.anchorY;
		return x2 >= left && x1 <= left + f.width && y2 >= top && y1 <= top + f.height;
	}

	/** Whether a bubble (radius 15) centred at (x, y) reaches the line at lineY. */
	public static boolean a(int x, int y, int lineY) {
		return y - 15 <= lineY;
	}
}
