import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.app.Headless;

/**
 * Starts the real MIDlet in MicroEmulator without a window, drives its GameCanvas through the
 * canvas's own key handling and frame step, and, as a Graphics, records the text and regions that
 * one frame draws while it draws them for real on a 176 x 220 image.
 */
public class Phone extends Graphics
{
	static GameCanvas canvas;

	private final Graphics screen = Image.createImage(176, 220).getGraphics();
	private final StringBuffer text = new StringBuffer();
	/** Each drawn region as {x, y, srcX, srcY, w, h}. */
	private final Vector regions = new Vector();

	/** A fresh start of the game, with its frame loop stopped so that tests step it. */
	static GameCanvas start() throws InterruptedException
	{
		if (canvas != null)
		{
			canvas.stop();
		}
		Headless.main(new String[] { "--appclassloader", "system", "GameMIDlet" });
		canvas = Entity.gameCanvas;
		canvas.stop();
		Thread.sleep(300);
		// As in a new program: no maid's freeze left over from an earlier test.
		Enemy.hitCooldown = 0;
		return canvas;
	}

	static void press(int keyCode)
	{
		canvas.keyPressed(keyCode);
		canvas.keyReleased(keyCode);
	}

	static void pressAction(int gameAction)
	{
		press(canvas.getKeyCode(gameAction));
	}

	/** Holds a game action's key down for some frames, then lets it go. */
	static void hold(int gameAction, int frames)
	{
		int keyCode = canvas.getKeyCode(gameAction);
		canvas.keyPressed(keyCode);
		steps(frames);
		canvas.keyReleased(keyCode);
	}

	/** Frames as the loop runs them: a step, then a paint. */
	static void steps(int frames)
	{
		for (int i = 0; i < frames; i++)
		{
			canvas.step();
			frame();
		}
	}

	static Phone frame()
	{
		Phone g = new Phone();
		canvas.paint(g);
		return g;
	}

	boolean shows(String s)
	{
		return text.toString().indexOf(s) >= 0;
	}

	/** The drawn regions of size w x h. */
	int[][] regions(int w, int h)
	{
		Vector found = new Vector();
		for (int i = 0; i < regions.size(); i++)
		{
			int[] r = (int[]) regions.elementAt(i);
			if (r[4] == w && r[5] == h)
			{
				found.addElement(r);
			}
		}
		int[][] result = new int[found.size()][];
		found.copyInto(result);
		return result;
	}

	/** The number of menu entries drawn: plain 20 px slots of menu.png. */
	int entries()
	{
		int n = 0;
		int[][] slots = regions(slotWidth(), 20);
		for (int i = 0; i < slots.length; i++)
		{
			if (slots[i][3] == 0)
			{
				n++;
			}
		}
		return n;
	}

	/** The index of the highlighted entry, the slot drawn from menu.png's second row. */
	int highlighted()
	{
		int[][] slots = regions(slotWidth(), 20);
		int y = -1;
		for (int i = 0; i < slots.length; i++)
		{
			if (slots[i][3] == 20)
			{
				y = slots[i][1];
			}
		}
		for (int i = 0; i < slots.length; i++)
		{
			if (slots[i][1] == y)
			{
				return i;
			}
		}
		return -1;
	}

	private int slotWidth()
	{
		return GraphicsUtil.loadImage("/images/menu.png").getWidth();
	}

	public void setFont(Font f)
	{
		screen.setFont(f);
	}

	public Font getFont()
	{
		return screen.getFont();
	}

	public void setColor(int rgb)
	{
		screen.setColor(rgb);
	}

	public void setClip(int x, int y, int w, int h)
	{
		screen.setClip(x, y, w, h);
	}

	public void fillRect(int x, int y, int w, int h)
	{
		screen.fillRect(x, y, w, h);
	}

	public void fillRoundRect(int x, int y, int w, int h, int arcW, int arcH)
	{
		screen.fillRoundRect(x, y, w, h, arcW, arcH);
	}

	public void drawRoundRect(int x, int y, int w, int h, int arcW, int arcH)
	{
		screen.drawRoundRect(x, y, w, h, arcW, arcH);
	}

	public void drawRGB(int[] rgb, int offset, int scanLength, int x, int y, int w, int h,
			boolean alpha)
	{
		screen.drawRGB(rgb, offset, scanLength, x, y, w, h, alpha);
	}

	public void drawImage(Image image, int x, int y, int anchor)
	{
		screen.drawImage(image, x, y, anchor);
	}

	public void drawString(String s, int x, int y, int anchor)
	{
		screen.drawString(s, x, y, anchor);
		text.append(s).append('\n');
	}

	public void drawRegion(Image image, int srcX, int srcY, int w, int h, int transform, int x,
			int y, int anchor)
	{
		screen.drawRegion(image, srcX, srcY, w, h, transform, x, y, anchor);
		regions.addElement(new int[] { x, y, srcX, srcY, w, h });
	}
}
