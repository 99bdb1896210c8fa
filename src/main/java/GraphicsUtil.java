import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Image loading, region drawing and text helpers shared by every screen.
 */
public class GraphicsUtil
{
	public static final Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);

	/**
	 * One line per map, shown by the level list.
	 */
	public static final String[] levelNames = { "第一关", "第二关", "第三关", "第四关", "第五关", "第六关",
			"第七关", "第八关" };

	private static final Random random = new Random();

	/**
	 * Null when the resource cannot be read.
	 */
	public static Image loadImage(String path)
	{
		try
		{
			return Image.createImage(path);
		}
		catch (IOException e)
		{
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Draws the w x h region at (srcX, srcY) of image with its top left corner at (x, y).
	 */
	public static void drawFrame(Graphics g, Image image, int x, int y, int srcX, int srcY, int w,
			int h)
	{
		g.drawRegion(image, srcX, srcY, w, h, Sprite.TRANS_NONE, x, y, Graphics.TOP | Graphics.LEFT);
	}

	/**
	 * drawFrame mirrored left to right.
	 */
	public static void drawFrameFlipped(Graphics g, Image image, int x, int y, int srcX, int srcY,
			int w, int h)
	{
		g.drawRegion(image, srcX, srcY, w, h, Sprite.TRANS_MIRROR, x, y, Graphics.TOP | Graphics.LEFT);
	}

	/**
	 * The widest of lines[from] to lines[to - 1]; to may pass the array's end.
	 */
	public static int maxWidth(String[] lines, int from, int to, Font f)
	{
		int max = 0;
		for (int i = from; i < to && i < lines.length; i++)
		{
			max = Math.max(max, f.stringWidth(lines[i]));
		}
		return max;
	}

	/**
	 * Draws lines[from] to lines[to - 1] in white, one under another from y, sharing the left edge
	 * that centres the widest of them on the 176 px screen.
	 */
	public static void drawTextRange(Graphics g, String[] lines, int from, int to, int y)
	{
		int x = (GameCanvas.SCREEN_WIDTH - maxWidth(lines, from, to, font)) / 2;
		g.setColor(0xFFFFFF);
		for (int i = from; i < to && i < lines.length; i++)
		{
			g.drawString(lines[i], x, y + (i - from) * font.getHeight(), 0);
		}
	}

	/**
	 * A random number from min to max, both included.
	 */
	public static int randomInt(int min, int max)
	{
		return min + Math.abs(random.nextInt() % (max - min + 1));
	}
}
