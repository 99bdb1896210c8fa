/*
 * Checks the purchase prompts. Key 7 offers a life, and emptying a round's treasures offers the
 * next round. FIRE shows a wait message, and the next step sends; here the send comes back unpaid.
 * An unpaid or closed next-round prompt ends the game, and an unpaid life leaves the lives
 * unchanged.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Before;
import org.junit.Test;

public class PurchaseTest
{
	private GameCanvas canvas;

	@Before
	public void newGame() throws InterruptedException
	{
		canvas = Phone.start();
		Phone.pressAction(Canvas.FIRE);
		Phone.frame();
	}

	/** Leaves one treasure, under the runner, and lets him pick it up. */
	private void collectTheLastTreasure()
	{
		// Two steps pick up the last treasure, and the step after finds the items empty and opens
		// the next-round prompt.
		canvas.items.clear();
		canvas.items.addEntity(canvas.player.offsetX, canvas.player.offsetY, 1);
		Phone.steps(2);
	}

	@Test
	public void aLifeIsSoldOnlyForAPaidSms()
	{
		assertTrue(Phone.frame().shows("按7键增加生命"));
		Phone.press(Canvas.KEY_NUM7);
		assertTrue(Phone.frame().shows("发送短信买命"));
		// Play holds while the prompt shows; after -6 closes it, ten frames take one second.
		Phone.steps(10);
		assertEquals(100, canvas.timeLeft);
		Phone.press(-6);
		assertFalse(Phone.frame().shows("发送短信买命"));
		Phone.steps(10);
		assertEquals(99, canvas.timeLeft);

		// Key # opens a prompt too, and -7 closes it as -6 did.
		Phone.press(Canvas.KEY_POUND);
		Phone.press(-7);
		assertFalse(Phone.frame().shows("发送短信买命"));

		Phone.press(Canvas.KEY_POUND);
		Phone.pressAction(Canvas.FIRE);
		assertTrue(Phone.frame().shows("请稍候..."));
		// The step sends and closes the prompt; unpaid, the lives stay at 3.
		Phone.steps(1);
		Phone frame = Phone.frame();
		assertFalse(frame.shows("请稍候..."));
		assertFalse(frame.shows("发送短信买命"));
		assertEquals(3, canvas.lives);
	}

	@Test
	public void theNextRoundIsSoldAndAnUnpaidOrClosedPromptEndsTheGame()
	{
		collectTheLastTreasure();
		assertTrue(Phone.frame().shows("进入精彩下一关"));
		// Closing the next-round prompt ends the game, and the challenge screen shows the 10
		// points.
		Phone.press(-7);
		assertTrue(Phone.frame().shows("最高分：10"));

		Phone.pressAction(Canvas.FIRE);
		collectTheLastTreasure();
		Phone.pressAction(Canvas.FIRE);
		assertTrue(Phone.frame().shows("请稍候..."));
		Phone.steps(1);
		assertEquals(1, canvas.round);
		assertTrue(Phone.frame().shows("最高分：10"));
	}

	@Test
	public void roundsCycleTheEightMapsAndEnemiesSpeedUp()
	{
		int[] treasures = { 14, 11, 18, 19, 22, 15, 20, 18 };
		int[] enemies = { 3, 3, 3, 4, 4, 4, 4, 4 };
		// The map repeats every eight rounds, (round - 1) % 8 + 1, so round 9 plays map 1 again.
		for (int round = 1; round <= 24; round++)
		{
			if (round > 1)
			{
				canvas.nextRound();
			}
			int map = (round - 1) % 8 + 1;
			assertEquals(round, canvas.round);
			assertEquals(map, canvas.level);
			assertEquals(treasures[map - 1], canvas.items.size());
			assertEquals(enemies[map - 1], canvas.enemies.size());
			assertEquals(map == 2 || map == 3 || map == 6 ? 57 : 45, canvas.player.offsetY);

			// The last enemy whose stage is 1 is used as the guard.
			Enemy guard = null;
			for (int i = 0; i < canvas.enemies.size(); i++)
			{
				Enemy enemy = (Enemy) canvas.enemies.itemAt(i);
				if (enemy.stage == 1)
				{
					guard = enemy;
				}
			}
			int x = guard.offsetX;
			Phone.steps(1);
			// Each step moves the guard 4 px plus a bonus that starts in round 9, so round 13
			// moves 6.
			int bonus = round >= 19 ? 3 : round >= 13 ? 2 : round >= 9 ? 1 : 0;
			assertEquals(4 + bonus, x - guard.offsetX);
			for (int i = 0; i < canvas.enemies.size(); i++)
			{
				// Every enemy, maids of both types too, is one frame into its run.
				assertEquals(1, ((Enemy) canvas.enemies.itemAt(i)).ticks);
			}
		}
		// Round 25 passes the last round and ends the game.
		canvas.nextRound();
		assertTrue(Phone.frame().shows("最高分："));
	}
}
