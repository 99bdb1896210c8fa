/*
 * Checks the menu screens on a fresh start of the real MIDlet. Each test drives keys through
 * Phone, then paints one frame and reads back the count of plain menu.png slots, the highlighted
 * slot and the drawn text. Entries are reached by counting UP or DOWN presses from entry 0, so the
 * tests depend on the order of the six main entries.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;

public class MenuTest
{
	private GameCanvas canvas;

	@Before
	public void startGame() throws InterruptedException
	{
		canvas = Phone.start();
	}

	@Test
	public void startShowsTheMainMenuFullScreen()
	{
		assertSame(canvas, Display.getDisplay(canvas.midlet).getCurrent());
		assertEquals(176, canvas.getWidth());
		assertEquals(220, canvas.getHeight());
		Phone frame = Phone.frame();
		assertEquals(6, frame.entries());
		assertEquals(0, frame.highlighted());
		// The 100 x 20 regions are slots and the 35 x 33 one the cursor, one pixel below the first
		// slot; a second paint draws another cursor frame.
		int[] slot = frame.regions(100, 20)[0];
		int[] cursor = frame.regions(35, 33)[0];
		assertEquals(slot[1] + 1, cursor[1]);
		assertTrue(cursor[2] != Phone.frame().regions(35, 33)[0][2]);
		// The left soft key's label comes from srcX 0 at x 2.
		int[] leftSoftKey = frame.regions(13, 14)[0];
		assertEquals(2, leftSoftKey[0]);
		assertEquals(0, leftSoftKey[2]);
	}

	@Test
	public void upAndDownWrapAndFireOrLeftSoftKeyChooses()
	{
		// UP from entry 0 wraps to 5. Entry 1 opens a two-entry screen, which -7 leaves and -6,
		// like FIRE, reopens.
		Phone.pressAction(Canvas.UP);
		assertEquals(5, Phone.frame().highlighted());
		Phone.pressAction(Canvas.DOWN);
		assertEquals(0, Phone.frame().highlighted());
		Phone.pressAction(Canvas.DOWN);
		Phone.pressAction(Canvas.FIRE);
		assertEquals(2, Phone.frame().entries());
		Phone.press(-7);
		assertEquals(6, Phone.frame().entries());
		Phone.press(-6);
		assertEquals(2, Phone.frame().entries());
	}

	@Test
	public void optionsSetSoundAndRightSoftKeyKeepsIt()
	{
		// Options open on the current sound setting; choosing entry 1 turns sound off and returns
		// with entry 1 highlighted.
		Phone.pressAction(Canvas.DOWN);
		Phone.pressAction(Canvas.FIRE);
		assertEquals(0, Phone.frame().highlighted());
		Phone.pressAction(Canvas.DOWN);
		Phone.pressAction(Canvas.FIRE);
		assertFalse(canvas.soundEnabled);
		assertEquals(6, Phone.frame().entries());
		assertEquals(1, Phone.frame().highlighted());

		// Moving up and leaving with -7 keeps sound off, so the screen reopens on entry 1.
		Phone.pressAction(Canvas.FIRE);
		Phone.pressAction(Canvas.UP);
		Phone.press(-7);
		assertFalse(canvas.soundEnabled);
		assertEquals(6, Phone.frame().entries());
		Phone.pressAction(Canvas.FIRE);
		assertEquals(1, Phone.frame().highlighted());
	}

	@Test
	public void helpPagesThroughItsThreeTexts()
	{
		// Entry 2 lists three help texts; DOWN and UP page within one, and DOWN on the last page
		// stays there.
		Phone.pressAction(Canvas.DOWN);
		Phone.pressAction(Canvas.DOWN);
		Phone.pressAction(Canvas.FIRE);
		assertEquals(3, Phone.frame().entries());

		Phone.pressAction(Canvas.FIRE);
		assertTrue(Phone.frame().shows("[1/2]\n"));
		assertTrue(Phone.frame().shows("三百六十行，行"));
		Phone.pressAction(Canvas.DOWN);
		Phone.pressAction(Canvas.DOWN);
		Phone frame = Phone.frame();
		assertTrue(frame.shows("[2/2]\n"));
		assertTrue(frame.shows("不行的哦。"));
		assertFalse(frame.shows("三百六十行，行"));
		Phone.pressAction(Canvas.UP);
		assertTrue(Phone.frame().shows("[1/2]\n"));
		Phone.press(-7);
		assertEquals(3, Phone.frame().entries());

		// The third text has one page; each -7 goes back one screen.
		Phone.pressAction(Canvas.DOWN);
		Phone.pressAction(Canvas.FIRE);
		assertTrue(Phone.frame().shows("玩家扮演侠盗在"));
		Phone.pressAction(Canvas.DOWN);
		assertTrue(Phone.frame().shows("采，挑战高分吧。"));
		Phone.press(-7);

		Phone.pressAction(Canvas.DOWN);
		Phone.pressAction(Canvas.FIRE);
		Phone.pressAction(Canvas.DOWN);
		frame = Phone.frame();
		assertTrue(frame.shows("[1/1]\n"));
		assertTrue(frame.shows("左软键：菜单"));
		Phone.press(-7);
		assertEquals(3, Phone.frame().entries());
		Phone.press(-7);
		assertEquals(6, Phone.frame().entries());
	}

	@Test
	public void challengeShowsTheBestScoreAndStartsAGame()
	{
		// Three DOWNs reach entry 3, the best score, 0 after a fresh start; there -6 starts round
		// 1, whose tip box shows.
		for (int i = 0; i < 3; i++)
		{
			Phone.pressAction(Canvas.DOWN);
		}
		Phone.pressAction(Canvas.FIRE);
		assertTrue(Phone.frame().shows("最高分：0"));
		Phone.press(-7);
		assertEquals(6, Phone.frame().entries());
		Phone.pressAction(Canvas.FIRE);
		assertTrue(Phone.frame().shows("最高分：0"));
		Phone.press(-6);
		assertTrue(Phone.frame().shows("按7键增加生命"));
		assertEquals(1, canvas.round);
	}

	@Test
	public void levelListShowsTheLevelNames()
	{
		// Two UPs wrap from entry 0 to entry 4, the map names.
		Phone.pressAction(Canvas.UP);
		Phone.pressAction(Canvas.UP);
		Phone.pressAction(Canvas.FIRE);
		Phone frame = Phone.frame();
		for (int i = 0; i < GraphicsUtil.levelNames.length; i++)
		{
			assertTrue(frame.shows(GraphicsUtil.levelNames[i]));
		}
		Phone.press(-7);
		assertEquals(6, Phone.frame().entries());
	}

	@Test
	public void exitEndsTheProgram()
	{
		// One UP reaches entry 5, which ends the MIDlet.
		Phone.pressAction(Canvas.UP);
		Phone.pressAction(Canvas.FIRE);
		assertFalse(MIDletBridge.getCurrentMIDlet() instanceof GameMIDlet);
	}
}
