package com.game.BubbleShoot.data;

import com.rabbit.gbd.b_2;

/**
 * One pooled sprite: a board bubble, the shot, or an effect or screen element. setState picks what
 * update does each frame: 1 attached to the board, 2 pop (or sink on a lost level), 3 fall, 4 the
 * shot, 5 the GO banner, 7 the colour-27 effect, 8 the colour-28 explosion, 9 colour 29 leaving, 11
 * a score popup, 16 the result banner, 17 the level map, 18 a sparkle, 21 the world select.
 */
public final class Bubble {
	public float posX, posY, velX, velY, accelX, accelY, offsetX, offsetY, scaleX, scaleY, startX, spin, delay;
	public boolean active;
	public int category, cell, color, layer, slot, visible, phase, attached, jokerColor, comboIndex, chain, dropCount,
			landY, sinking;
	public int[] sprite;
	public int[][] sheet;
	public LevelData animator;
	private int state;

	/** Takes the slot into use at (x, y); colour, cell and sprite are the caller's. */
	public void place(float x, float y) {
		active = true;
		posX = x;
		posY = y;
		velX = velY = accelX = accelY = offsetX = offsetY = startX = spin = delay = 0;
		scaleX = scaleY = 1;
		state = category = phase = jokerColor = comboIndex = chain = dropCount = landY = sinking = 0;
		attached = 1;
	}

	public void remove() {
		if (state == 4) {
			GameState.needNextBubble = 1;
		}
		active = false;
		visible = 0;
		state = category = 0;
	}

	/**
	 * Categories follow the states, with the colour-27, 28 and 29 effects (7-9) as category 10. A
	 * shot that leaves state 4 asks for the next one. No state uses param.
	 */
	public void setState(int newState, int param) {
		if (state == 4 && newState != 4) {
			GameState.needNextBubble = 1;
		}
		state = newState;
		category = newState >= 7 && newState <= 9 ? 10 : newState;
		phase = 0;
	}

	private static void addScore(int points) {
		GameState.score += points;
		GameState.displayedScore = GameState.score;
	}

	/** Empties this bubble's cell, unless another bubble has taken it; true if it held one. */
	private boolean releaseCell() {
		int value = GameState.levelCells[cell];
		if (value == 3 || (value & 0xf) != 0 && (value & 0xfff000) >> 12 == slot) {
			GameState.levelCells[cell] = 0;
			return true;
		}
		return false;
	}

	/** Moves and draws the bubble; delta is 0 while the game is paused. */
	public void update(float delta) {
		if (!active) {
			return;
		}
		// About 1 a frame at 60 fps.
		float tick = 30.0F * delta * 2.0F;
		switch (state) {
			case 1:
				if ((delay -= tick) <= 0 && animator.advance(tick * 0.25F)) {
					delay = 60 + com.rabbit.gbd.math.e.a(100);
				}
				animator.draw(1);
				break;
			case 2:
				if (delay > 0) {
					delay -= tick;
				} else if (phase == 0) {
					phase = 1;
					boolean held = releaseCell();
					if (sinking == 0) {
						if (held) {
							addScore(LevelData.comboPoints[Math.min(comboIndex, 10)]);
							GameState.clearedCount++;
						}
						if (chain >= 2) {
							GameScreen.showChainBonus(slot);
						}
						sprite = sheet[color >= 1 && color <= 8 ? color + 7 : 15];
						animator.frame = 0;
						SoundManager.queueSound(1);
					}
				} else if (sinking == 1) {
					velY += 0.4F * tick;
					posY += velY * tick;
					if (posY > 520) {
						remove();
					}
				} else if (animator.advance(tick * 0.5F)) {
					remove();
					break;
				}
				if (color == 10) {
					spin += 24 * tick;
				}
				animator.draw(1);
				break;
			case 3:
				if (delay > 0) {
					delay -= tick;
				} else {
					if (phase == 0) {
						phase = 1;
						releaseCell();
						addScore(LevelData.comboPoints[Math.min(comboIndex, 10)]);
						GameState.clearedCount++;
						if (dropCount > 0) {
							GameScreen.showDropBonus(slot);
						}
						velX = com.rabbit.gbd.math.e.a(4) - 2;
						velY = -2;
						SoundManager.queueSound(15);
					}
					velY += 0.5F * tick;
					posX += velX * tick;
					posY += velY * tick;
					if (posY > 520) {
						remove();
						break;
					}
				}
				animator.draw(1);
				break;
			case 4:
				updateShot(delta, tick);
				break;
			case 5:
				if (scaleX < 1) {
					scaleX = scaleY = Math.min(1, scaleX + 0.08F * tick);
				} else if ((delay += tick) >= 45) {
					GameState.playPhase = 2;
					remove();
					break;
				}
				animator.draw(1);
				break;
			case 7:
				scaleX = scaleY = 1 + (delay += tick) / 20;
				if (delay >= 40) {
					// Arms the three automatic fire shots that autoShotsLeft counts.
					GameState.autoShotsArmed = 1;
					remove();
					break;
				}
				animator.draw(1 - delay / 40);
				break;
			case 8:
				posX = startX + com.rabbit.gbd.math.e.a(4) - 2;
				if (animator.advance(tick * 0.25F)) {
					explode();
					remove();
					break;
				}
				animator.draw(1);
				break;
			case 9:
				posY -= 6 * tick;
				if (posY < -30) {
					remove();
					break;
				}
				animator.draw(0.6F);
				break;
			case 11:
				if (phase == 0) {
					phase = 1;
					// A drop bonus (colour 1-5) scores here; showChainBonus scored the chain popup.
					addScore(color > 0 ? LevelData.comboPoints[color] * 10 : 0);
				}
				if (scaleX < 1) {
					scaleX = scaleY = Math.min(1, scaleX + 0.08F * tick);
				} else if ((delay -= tick) <= -30) {
					remove();
					break;
				} else if (delay <= 0) {
					posY -= tick;
				}
				animator.draw(1);
				if (color == 0) {
					LevelData.drawNumber(comboIndex + 1, posX + 50, posY, GameState.yellowFrames, 12, layer);
				}
				break;
			case 16:
				animator.showResult(delta);
				break;
			case 17:
				animator.showMap(tick);
				break;
			case 18:
				if (animator.advance(tick * 0.3F)) {
					remove();
					break;
				}
				animator.draw(1);
				break;
			case 21:
				animator.showWorlds(tick);
				break;
			default:
				break;
		}
	}

	/** The shot: waits at the launcher, then flies, bounces off the side walls and slides into its cell. */
	private void updateShot(float delta, float tick) {
		GameState.shotSlot = slot;
		boolean over = GameState.clearPhase != 0 || GameState.levelLost != 0;
		if (GameState.shotFlying == 0) {
			if (GameState.autoShotsArmed == 1 && GameState.autoShotsLeft > 0) {
				setColor(30);
			}
			if (GameState.playPhase >= 2 && !over) {
				GameScreen.updateShooter(slot, delta);
			} else {
				GameScreen.clearTouchFlags();
			}
			if (GameState.swapRequested == 1) {
				// Swaps with the next colour.
				GameState.swapRequested = 0;
				if (color != 30) {
					int next = GameState.previewColor;
					GameState.previewColor = color;
					setColor(next);
				}
			}
			if (GameState.shotFlying == 0) {
				if (!over) {
					float angle = GameState.aimAngle / 57.29578F;
					for (int dot = 1; GameState.aimAngle < 0 && dot <= 6; dot++) {
						b_2.f.a(LevelData.aimDot, posX + com.rabbit.gbd.math.e.b(angle) * 30 * dot, posY + com.rabbit.gbd.math.e.a(angle) * 30 * dot, 2);
					}
					animator.draw(1);
					b_2.f.a(frames(GameState.previewColor)[0], 267, 462, layer, 0.6F, 0.6F, 1, 1, 1, 1, 0, false, false);
				}
				return;
			}
			if (GameState.puzzleMode == 0) {
				// Seven shots make the board drop (the normal-mode quake).
				GameState.quakeShots++;
			}
		}
		if (color != 30) {
			GameScreen.moveShot(delta);
			if (!active || state != 4) {
				return;
			}
		}
		if (GameState.shotPhase == 1) {
			// A cell was picked: slide into it over a few frames; moveShot settles it.
			velX = (GameState.targetX - posX) / 3;
			velY = (posY - GameState.targetY - GameState.boardY) / 3;
			GameState.shotPhase = 2;
		}
		if (GameState.shotPhase == 2) {
			posX += velX * tick;
			posY -= velY * tick;
		} else {
			float angle = GameState.aimAngle / 57.29578F;
			posX += com.rabbit.gbd.math.e.b(angle) * (350.0F * delta * 2.0F + 40.0F * delta * delta * 2.0F);
			posY += com.rabbit.gbd.math.e.a(angle) * (350.0F * delta * 2.0F + 40.0F * delta * delta * 2.0F);
			if (posX < 25 || posX > 295) {
				posX = posX < 25 ? 50 - posX : 590 - posX;
				GameState.aimAngle = -180 - GameState.aimAngle;
				SoundManager.queueSound(8);
			}
			if (posY < -40) {
				GameState.shotFlying = 0;
				remove();
				return;
			}
		}
		animator.draw(1);
	}

	/** A colour's frames in the chosen skin. */
	private static int[] frames(int color) {
		return (Progress.skin == 0 ? LevelData.bubbleFrames : LevelData.altBubbleFrames)[color];
	}

	private void setColor(int newColor) {
		color = newColor;
		sprite = frames(color);
		animator.frame = 0;
	}

	/** The colour-28 blast pops every attached bubble within 45 px. */
	private void explode() {
		int popped = 0;
		for (Bubble other : GameScreen.bubbles) {
			if (other.active && other.category == 1 && (GameState.levelCells[other.cell] & 0xf) == 1
					&& Math.hypot(other.posX - startX, other.posY - posY) < 45) {
				GameState.levelCells[other.cell]++;
				other.setState(2, 0);
				other.delay = 1 + popped * 2;
				other.comboIndex = popped++;
			}
		}
		GameState.checkFloating = 1;
	}
}
