/*
 * An item entity that bobs in place, is drawn from a shared sprite strip and is collected when it
 * overlaps the player. setItem activates it and stores its type in stage. Each update moves it one
 * pixel by a five-step cycle and then tests the player's box. Types 1 to 5 add score and combo,
 * and type 6 adds a life and shows a message.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Item extends Entity
{

	private static Image goodImage = GraphicsUtil.loadImage("/images/good.png");

	/**
	 * Runs from 0 to 4; update increments it and wraps it with modulo 5.
	 */
	private int frame = 0;

	public Item()
	{

	}

	public Item(int x, int y, int type)
	{
		setItem(x,y,type);
	}

	public void setItem(int x, int y, int type)
	{
		activate();
		this.offsetX = x;
		this.offsetY = y;
		this.stage = type;
	}

	public void update()
	{
		// Each type steps down one pixel on one frame and back up on another, so it returns to its
		// start every cycle; only the frames chosen differ between types.
		switch (stage)
		{
		case 1:
			if (frame == 0)
			{
				moveY(1);
			}
			else if (frame == 3)
			{
				moveY(-1);
			}
			break;
		case 2:
			if (frame == 1)
			{
				moveY(1);
			}
			else if (frame == 2)
			{
				moveY(-1);
			}
			break;
		case 3:
			if (frame == 0)
			{
				moveY(1);
			}
			else if (frame == 2)
			{
				moveY(-1);
			}
			break;
		case 4:
			if (frame == 2)
			{
				moveY(1);
			}
			else if (frame == 4)
			{
				moveY(-1);
			}
			break;
		case 5:
			if (frame == 1)
			{
				moveY(1);
			}
			else if (frame == 4)
			{
				moveY(-1);
			}
			break;
		case 6:
			if (frame == 1)
			{
				moveY(1);
			}
			else if (frame == 3)
			{
				moveY(-1);
			}
			break;
		}

		frame++;
		frame %= 5;
		checkCollision(gameCanvas.player);
	}

	public void render(Graphics g)
	{
		// Type n reads the 21x21 cell at source x (n - 1) * 21, e.g. type 4 reads x 63. offsetY is
		// the bottom edge, and the width and height set here are the ones checkCollision later
		// uses.
		if (screen.isVisible(this))
		{
			switch (stage)
			{
			case 1:
				width = 21;
				height = 21;
				GraphicsUtil.drawFrame(g, goodImage, screen.toViewX(offsetX), screen.toViewY(offsetY) - height, 0, 0,
						width, height);
				break;
			case 2:
				width = 21;
				height = 21;
				GraphicsUtil.drawFrame(g, goodImage, screen.toViewX(offsetX), screen.toViewY(offsetY) - height, 21, 0,
						width, height);
				break;
			case 3:
				width = 21;
				height = 21;
				GraphicsUtil.drawFrame(g, goodImage, screen.toViewX(offsetX), screen.toViewY(offsetY) - height, 42, 0,
						width, height);
				break;
			case 4:
				width = 21;
				height = 21;
				GraphicsUtil.drawFrame(g, goodImage, screen.toViewX(offsetX), screen.toViewY(offsetY) - height, 63, 0,
						width, height);
				break;
			case 5:
				width = 21;
				height = 21;
				GraphicsUtil.drawFrame(g, goodImage, screen.toViewX(offsetX), screen.toViewY(offsetY) - height, 84, 0,
						width, height);
				break;
			case 6:
				width = 21;
				height =21;
				GraphicsUtil.drawFrame(g, goodImage, screen.toViewX(offsetX), screen.toViewY(offsetY) - height, 105, 0,
						width, height);
				break;
			default:

				break;
			}
		}
	}

	private void checkCollision(Runner runner)
	{
		if (runner.active && runner.stunTimer > 0)
		{
			// The runner's box is shrunk by 8 pixels on each side and by 10 at top and bottom
			// before the overlap test.
			if ((offsetX < runner.offsetX + runner.width - 8) && (offsetX + width > runner.offsetX + 8) && (offsetY - height < runner.offsetY - 10) && (offsetY > runner.offsetY - runner.height +10))
			{
				switch (stage)
				{
				case 1:
				case 2:
				case 3:
				case 4:
				case 5:
					deactivate();
					// Type 3 gives 30. A combo above 12 adds 100 more, and a combo of 9 to 12 adds
					// 50.
					gameCanvas.score += 10 * stage;

					// Compares the combo count from before this pickup raises it.
					if (gameCanvas.combo > 12)
					{
						gameCanvas.score += 100;
					}
					else if (gameCanvas.combo > 8)
					{
						gameCanvas.score += 50;
					}
					gameCanvas.combo++;

					break;
				case 6:
					deactivate();
					String[] message={"吃到红心增","加一条生命"};
					gameCanvas.messageBox.setLines(message);
					gameCanvas.lives++;
					break;
				}
			}
		}
	}
}
