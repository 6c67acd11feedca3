package com.game.BubbleShoot;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.game.BubbleShoot.banner.BannerControl;
import com.game.BubbleShoot.data.GameScreen;
import com.game.BubbleShoot.data.GameState;
import com.game.BubbleShoot.data.Progress;
import com.rabbit.gbd.Audio;
import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.Graphics;
import com.rabbit.gbd.b_2;

/**
 * The Activity: sets up the engine with itself as context, runs the one GameScreen a frame every
 * 16 ms and hands it touches (in the game's 320x480 coordinates), keys and lifecycle events.
 */
public class MainBridge extends Activity {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private GameScreen screen;
	private View view;
	private final Runnable frame = new Runnable() {
		@Override
		public void run() {
			screen.update();
			b_2.f.endFrame(1 / 60f);
			// GameScreen waits for these after it starts a fade-out.
			if (GameState.fading && b_2.f.fadeDone()) {
				GameState.fadeFinished = true;
				GameState.fading = false;
			}
			view.invalidate();
			handler.postDelayed(this, 16);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		b_2.a = this;
		b_2.f = new Graphics();
		b_2.e = Gbd.audio = new Audio();
		view = new GameView(this);
		view.setOnTouchListener((v, event) -> {
			MotionEvent scaled = MotionEvent.obtain(event);
			scaled.setLocation(event.getX() * 320 / v.getWidth(), event.getY() * 480 / v.getHeight());
			GameScreen.onTouch(scaled);
			scaled.recycle();
			return true;
		});
		TextView strip = new TextView(this);
		strip.setText("Ad");
		strip.setGravity(Gravity.CENTER);
		strip.setTextColor(Color.BLACK);
		strip.setBackgroundColor(Color.LTGRAY);
		BannerControl.strip = strip;
		FrameLayout root = new FrameLayout(this);
		root.addView(view);
		root.addView(strip, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 40, Gravity.BOTTOM));
		setContentView(root);
		screen = new GameScreen();
	}

	@Override
	protected void onResume() {
		super.onResume();
		screen.onResume();
		if (b_2.f.listener != null) {
			b_2.f.listener.onResume();
		}
		handler.post(frame);
	}

	@Override
	protected void onPause() {
		super.onPause();
		handler.removeCallbacks(frame);
		// The listener is registered right after the progress is loaded, so nothing unloaded is saved.
		if (b_2.f.listener != null) {
			b_2.f.listener.onPause();
			Progress.save();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return screen.onKeyDown(keyCode) || super.onKeyDown(keyCode, event);
	}

	/** The main menu's third button: the more-games page. */
	public static void onMenuOption() {
		com.MoreGames.API.a.show((Activity) b_2.a);
	}

	private static final class GameView extends View {
		GameView(Context context) {
			super(context);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			canvas.scale(getWidth() / 320f, getHeight() / 480f);
			b_2.f.render(canvas);
		}
	}
}
