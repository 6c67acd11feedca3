// Stand-in for the engine's renderer (the engine itself is not available); see README. Frames come from
// the frame table (image/iphone.act): each is drawn as its placeholder, one solid shape with its word.
// Textures are drawn as the screen's background. A frame or texture that is missing throws.
package com.rabbit.gbd;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.rabbit.gbd.graphics.listener.LifecycleListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Graphics {
	public static final class Frame {
		public int width, height, anchorX, anchorY, color;
		boolean oval;
		String word;
	}

	private static final class Sprite {
		Frame frame;
		float x, y, scaleX, scaleY, red, green, blue, alpha, rotation;
		int layer;
	}

	private final Map<Integer, Frame> frames = new HashMap<>();
	private List<Sprite> queued = new ArrayList<>();
	private List<Sprite> shown = new ArrayList<>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Bitmap texture;
	private float textureAlpha = 1;
	private com.rabbit.gbd.graphics.b.b fade;
	private float fadeSeconds, fadeElapsed;
	public LifecycleListener listener;

	/** Queues a frame at (x, y) on a layer; higher layers are drawn on top. */
	public void a(int frame, float x, float y, int layer) {
		a(frame, x, y, layer, 1, 1, 1, 1, 1, 1, 0, false, false);
	}

	/** Queues a frame with scale, colour, alpha and rotation in degrees (a flip changes no solid shape). */
	public void a(int frame, float x, float y, int layer, float scaleX, float scaleY, float red, float green, float blue,
			float alpha, float rotation, boolean flipX, boolean flipY) {
		Sprite s = new Sprite();
		s.frame = frame(frame);
		s.x = x;
		s.y = y;
		s.layer = layer;
		s.scaleX = scaleX;
		s.scaleY = scaleY;
		s.red = red;
		s.green = green;
		s.blue = blue;
		s.alpha = alpha;
		s.rotation = rotation;
		queued.add(s);
	}

	public Frame frame(int id) {
		Frame f = frames.get(id);
		if (f == null) {
			throw new IllegalStateException("frame " + id + " is not in the frame table");
		}
		return f;
	}

	/** Loads the frame table: "id width height anchorX anchorY shape(r|o) #rrggbb [word]" a line. */
	public void b(String actFile) {
		try (BufferedReader in = new BufferedReader(new InputStreamReader(b_2.a.getAssets().open(actFile)))) {
			for (String line; (line = in.readLine()) != null;) {
				String[] part = line.trim().split("\\s+", 8);
				if (part.length < 7 || part[0].startsWith("#")) {
					continue;
				}
				Frame f = new Frame();
				f.width = Integer.parseInt(part[1]);
				f.height = Integer.parseInt(part[2]);
				f.anchorX = Integer.parseInt(part[3]);
				f.anchorY = Integer.parseInt(part[4]);
				f.oval = part[5].equals("o");
				f.color = Color.parseColor(part[6]);
				f.word = part.length > 7 ? part[7] : null;
				frames.put(Integer.parseInt(part[0]), f);
			}
		} catch (IOException e) {
			throw new IllegalStateException("missing frame table " + actFile, e);
		}
	}

	/** Loads a screen texture from image/. */
	public void c(String name) {
		try (InputStream in = b_2.a.getAssets().open("image/" + name)) {
			texture = BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			throw new IllegalStateException("missing texture " + name, e);
		}
		textureAlpha = 1;
	}

	public void a(com.rabbit.gbd.graphics.b.b type, float seconds) {
		fade = type;
		fadeSeconds = seconds;
		fadeElapsed = 0;
	}

	public boolean fadeDone() {
		return fadeElapsed >= fadeSeconds;
	}

	/** One step, 0 to 33, of the logo fading in. */
	public void a(int step) {
		textureAlpha = step / 33f;
	}

	/** Ends the logo fade. */
	public void h() {
		textureAlpha = 1;
	}

	/** Called before a fade-out: the screen being left stays as it is while it darkens. */
	public void i() {
		queued = new ArrayList<>(shown);
	}

	public void a(LifecycleListener l) {
		listener = l;
	}

	/** Ends a frame: what was queued becomes what is shown, and the fade moves on. */
	public void endFrame(float seconds) {
		Collections.sort(queued, (p, q) -> p.layer - q.layer);
		shown = queued;
		queued = new ArrayList<>();
		fadeElapsed += seconds;
	}

	/** Draws the shown frame in the game's 320x480 coordinates. */
	public void render(Canvas canvas) {
		canvas.drawColor(Color.BLACK);
		if (texture != null) {
			paint.setAlpha((int) (255 * textureAlpha));
			canvas.drawBitmap(texture, null, new RectF(0, 0, 320, 480), paint);
		}
		for (Sprite s : shown) {
			Frame f = s.frame;
			int c = f.color;
			paint.setColor(Color.argb((int) (255 * s.alpha), (int) (Color.red(c) * s.red), (int) (Color.green(c) * s.green),
					(int) (Color.blue(c) * s.blue)));
			canvas.save();
			canvas.rotate(s.rotation, s.x, s.y);
			RectF r = new RectF(s.x - f.anchorX * s.scaleX, s.y - f.anchorY * s.scaleY, 0, 0);
			r.right = r.left + f.width * s.scaleX;
			r.bottom = r.top + f.height * s.scaleY;
			if (f.oval) {
				canvas.drawOval(r, paint);
			} else {
				canvas.drawRect(r, paint);
			}
			if (f.word != null) {
				boolean light = Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114 > 128000;
				paint.setColor(light ? Color.BLACK : Color.WHITE);
				paint.setAlpha((int) (255 * s.alpha));
				paint.setTextAlign(Paint.Align.CENTER);
				paint.setTextSize(Math.min(Math.min(r.height() * 0.7f, 14), r.width() * 1.7f / f.word.length()));
				canvas.drawText(f.word, r.centerX(), r.centerY() + paint.getTextSize() / 3, paint);
			}
			canvas.restore();
		}
		if (fade != null) {
			float done = fadeSeconds <= 0 ? 1 : Math.min(1, fadeElapsed / fadeSeconds);
			float dark = fade == com.rabbit.gbd.graphics.b.b.FadeOutToBlack ? done : 1 - done;
			canvas.drawColor(Color.argb((int) (255 * dark), 0, 0, 0));
		}
	}
}
