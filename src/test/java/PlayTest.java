/*
 * Checks play in a new game started by FIRE on the main menu's first entry. Frames run through
 * Phone.steps and Phone.hold, each a step then a paint, as the loop would run them. Tests move the
 * runner, enemies and items directly to set up touches, then check score, lives, combo, messages
 * and positions.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;

public class PlayTest
{
	private GameCanvas canvas;
	private Runner runner;

	@Before
	public void newGame() throws InterruptedException
	{
		canvas = Phone.start();
		Phone.pressAction(Canvas.FIRE);
		runner = canvas.player;
		Phone.frame();
	}

	private Enemy enemy(int index)
	{
		return (Enemy) canvas.enemies.itemAt(index);
	}

	/**
	 * With equal offsets the next step finds the enemy touching the runner.
	 */
	private void putOnRunner(Enemy enemy)
	{
		enemy.offsetX = runner.offsetX;
		enemy.offsetY = runner.offsetY;
	}

	@Test
	public void newGameStartsRoundOneOnMapOne()
	{
		assertEquals(1, canvas.round);
		assertEquals(1, canvas.level);
		assertEquals(14, canvas.items.size());
		assertEquals(3, canvas.enemies.size());
		assertEquals(80, runner.offsetX);
		assertEquals(45, runner.offsetY);
		assertEquals(3, runner.stage);
		assertFalse(canvas.transition.isFinished());
		// The HUD: 1 digit of lives, 5 of score, 2 of level, 3 of time, 8 px apart in number.png.
		int[][] digits = Phone.frame().regions(8, 9);
		int[] shown = { 3, 0, 0, 0, 0, 0, 0, 1, 1, 0, 0 };
		assertEquals(shown.length, digits.length);
		for (int i = 0; i < shown.length; i++)
		{
			assertEquals(shown[i] * 8, digits[i][2]);
		}

		// The round's opening effect ends; then any effect runs as asked and ends: effect 5
		// draws eleven frames, effect 10 ten.
		ScreenTransition transition = canvas.transition;
		// Seven frames end the round's opening effect.
		Phone.steps(7);
		assertTrue(transition.isFinished());
		Phone g = new Phone();
		transition.start(5, (byte) 1);
		for (int i = 0; i < 11; i++)
		{
			transition.draw(g);
		}
		assertFalse(transition.isFinished());
		transition.draw(g);
		assertTrue(transition.isFinished());
		transition.start(10, (byte) 1);
		for (int i = 0; i < 11; i++)
		{
			transition.draw(g);
		}
		assertTrue(transition.isFinished());
	}

	@Test
	public void runnerRunsWrapsFallsAndClimbs()
	{
		// No enemy can touch him here. Five held frames take him from 80 to 110, 6 px a frame, and
		// he stops once the key is up.
		canvas.enemies.clear();
		Phone.hold(Canvas.RIGHT, 5);
		assertEquals(110, runner.offsetX);
		Phone.steps(6);
		assertEquals(110, runner.offsetX);
		assertTrue(Math.abs(Entity.screen.scrollX - (110 - 32)) <= 1);

		// The raw keypad code 4 reaches the runner as it is and moves him left.
		canvas.keyPressed(Canvas.KEY_NUM4);
		Phone.steps(27);
		canvas.keyReleased(Canvas.KEY_NUM4);
		// Past the left end he comes out at the right end, and the camera goes with him.
		assertEquals(450 - 43, runner.offsetX);
		assertEquals(450 - 176, Entity.screen.scrollX);
		// There he stands over a gap and falls one lane.
		Phone.steps(15);
		assertEquals(100, runner.offsetY);
		assertEquals(3, runner.stage);

		// UP, a game action, starts a climb to lane 45; keypad 8 sends him back down to lane 100.
		Phone.hold(Canvas.LEFT, 13);
		Phone.hold(Canvas.UP, 1);
		Phone.steps(15);
		assertEquals(45, runner.offsetY);
		canvas.keyPressed(Canvas.KEY_NUM8);
		Phone.steps(1);
		canvas.keyReleased(Canvas.KEY_NUM8);
		Phone.steps(15);
		assertEquals(100, runner.offsetY);
	}

	@Test
	public void treasuresScoreComboAndHeart()
	{
		// Sixteen frames right reach the first treasure: 10 points and a combo of 1.
		Phone.hold(Canvas.RIGHT, 16);
		assertEquals(10, canvas.score);
		assertEquals(13, canvas.items.size());
		assertEquals(1, canvas.combo);

		// From combo 9, the type 2 item under him adds 70, written as 20 + 50, and the combo
		// becomes 10.
		canvas.combo = 9;
		canvas.items.addEntity(runner.offsetX, 45, 2);
		Phone.steps(2);
		assertEquals(10 + 20 + 50, canvas.score);
		assertEquals(10, canvas.combo);

		// Type 6 adds a life and shows a message.
		canvas.items.addEntity(runner.offsetX, 45, 6);
		Phone.steps(2);
		assertEquals(4, canvas.lives);
		assertTrue(Phone.frame().shows("吃到红心增"));
	}

	@Test
	public void guardsWalkTurnAndTheirTouchCostsALife()
	{
		Enemy guard = enemy(0);
		Phone.steps(30);
		// From lane 100 it took the ladder at x 105 down one lane.
		assertEquals(155, guard.offsetY);

		// Placed at x 20 on his lane with direction 1, the guard turns to direction 2 on the next
		// step.
		guard.offsetX = 20;
		guard.offsetY = 45;
		guard.direction = 1;
		Phone.steps(1);
		assertEquals(2, guard.direction);

		canvas.combo = 4;
		// Its touch costs a life, clears the combo and puts the runner back at (80, 45).
		Phone.steps(15);
		assertEquals(2, canvas.lives);
		assertTrue(Phone.frame().shows("偷盗不成反倒"));
		assertEquals(0, canvas.combo);
		assertEquals(80, runner.offsetX);
		assertEquals(45, runner.offsetY);

		// FIRE only clears the message; while he blinks after the restore, a touch costs nothing.
		Phone.pressAction(Canvas.FIRE);
		putOnRunner(guard);
		Phone.steps(1);
		assertEquals(2, canvas.lives);
		assertTrue(runner.blinkTimer > 0);
	}

	@Test
	public void maidFreezesTheRunnerUntilHerCountdownEnds()
	{
		Enemy maid = enemy(2);
		// No guard comes by while he is frozen.
		canvas.enemies.removeAt(0);
		canvas.enemies.removeAt(0);
		// Out of the way on the bottom lane while he blinks after the start.
		maid.offsetY = 210;
		maid.direction = 1;
		Phone.steps(27);
		canvas.keyPressed(canvas.getKeyCode(Canvas.RIGHT));
		Phone.steps(2);
		putOnRunner(maid);
		// The maid's touch freezes the runner. Phone.start cleared Enemy.hitCooldown so that this
		// touch counts.
		Phone.steps(1);
		assertTrue(Runner.frozen);
		assertEquals(3, runner.stage);
		assertTrue(Phone.frame().shows("中了宫女的迷"));

		Phone.pressAction(Canvas.FIRE);
		int x = runner.offsetX;
		canvas.keyPressed(canvas.getKeyCode(Canvas.RIGHT));
		// Frozen, he ignores a held RIGHT, and two extra 8 x 9 digits show the countdown.
		Phone.steps(10);
		assertEquals(x, runner.offsetX);
		// The countdown over his head: two more digits than the HUD's eleven.
		assertEquals(13, Phone.frame().regions(8, 9).length);
		canvas.keyReleased(canvas.getKeyCode(Canvas.RIGHT));

		Phone.steps(35);
		assertFalse(Runner.frozen);
		// Once free, two frames move him 12 px.
		Phone.hold(Canvas.RIGHT, 2);
		assertEquals(x + 12, runner.offsetX);
	}

	@Test
	public void clockCountsDownAndItsEndCostsALife()
	{
		// Ten frames make one second.
		Phone.steps(10);
		assertEquals(99, canvas.timeLeft);
		canvas.timeLeft = 1;
		// From 1 the clock reaches 0 within ten frames: a life is lost and the clock goes back to
		// 100.
		Phone.steps(10);
		assertTrue(Phone.frame().shows("时间用完！"));
		assertEquals(2, canvas.lives);
		assertEquals(100, canvas.timeLeft);
	}

	@Test
	public void messageHoldsPlayAndTheNextKeyOnlyClearsIt()
	{
		canvas.items.addEntity(runner.offsetX, 45, 6);
		Phone.steps(2);
		assertTrue(Phone.frame().shows("吃到红心增"));
		int guardX = enemy(0).offsetX;
		// While the message shows, step returns early, so neither the clock nor the guard moves.
		Phone.steps(20);
		assertEquals(100, canvas.timeLeft);
		assertEquals(guardX, enemy(0).offsetX);

		// This key only closes the message and never reaches the runner, so he stays at 80.
		canvas.keyPressed(canvas.getKeyCode(Canvas.RIGHT));
		assertFalse(Phone.frame().shows("吃到红心增"));
		Phone.steps(3);
		assertEquals(80, runner.offsetX);
	}

	@Test
	public void inGameMenuContinuesLeadsBackAndExits()
	{
		Phone.steps(3);
		// -6 opens the five-entry in-game menu, and the clock stops while it shows.
		Phone.press(-6);
		assertEquals(5, Phone.frame().entries());
		Phone.steps(20);
		assertEquals(100, canvas.timeLeft);
		// Continuing keeps the frame count, so 3 + 7 frames complete one second.
		Phone.pressAction(Canvas.FIRE);
		Phone.steps(7);
		assertEquals(99, canvas.timeLeft);

		Phone.press(-6);
		// Entries 1 and 2 open the options and help screens; entry 3 leads to the six-entry main
		// menu.
		Phone.pressAction(Canvas.DOWN);
		Phone.pressAction(Canvas.FIRE);
		assertEquals(2, Phone.frame().entries());
		Phone.press(-7);
		assertEquals(5, Phone.frame().entries());
		Phone.pressAction(Canvas.DOWN);
		Phone.pressAction(Canvas.FIRE);
		assertEquals(3, Phone.frame().entries());
		Phone.press(-7);
		assertEquals(5, Phone.frame().entries());
		Phone.pressAction(Canvas.DOWN);
		Phone.pressAction(Canvas.FIRE);
		assertEquals(6, Phone.frame().entries());

		// A new game, then UP wraps to the in-game menu's last entry, which exits.
		Phone.pressAction(Canvas.FIRE);
		Phone.press(-6);
		Phone.pressAction(Canvas.UP);
		Phone.pressAction(Canvas.FIRE);
		assertFalse(MIDletBridge.getCurrentMIDlet() instanceof GameMIDlet);
	}

	@Test
	public void gameOverRecordsTheBestScore()
	{
		Phone.hold(Canvas.RIGHT, 16);
		Phone.steps(10);
		// Losing the last life records the score of 10 as the best.
		canvas.lives = 1;
		putOnRunner(enemy(0));
		Phone.steps(1);
		assertTrue(Phone.frame().shows("最高分：10"));

		// FIRE on the challenge screen starts a new game.
		Phone.pressAction(Canvas.FIRE);
		assertEquals(0, canvas.score);
		Phone.steps(27);
		// A later game ending at 0 leaves the best at 10.
		canvas.lives = 1;
		putOnRunner(enemy(0));
		Phone.steps(1);
		assertTrue(Phone.frame().shows("最高分：10"));
	}
}
