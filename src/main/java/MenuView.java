/*
 * Menu screens driven by the integer screen: 2 is the main menu, 5 the in-game menu, 3 sound
 * options, 4 help, 6 the challenge view and 7 the level list. render draws whichever is current.
 * handleKey first moves the current screen's cursor, then lets FIRE or the -6 soft key activate
 * the choice and lets -7 go back. Options and help store the caller in returnScreen so they return
 * to the main or in-game menu, and game actions are passed to GameCanvas through handleCommand.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MenuView
{
	private GameCanvas gameCanvas;
	private final byte rightKeyCode = 6;
	private int screen = 2;// 当前屏幕
	private final int screenWidth = 176;
	private final int screenHeight = 220;
	/**
	 * Shared by the main menu (6 entries) and the in-game menu (5 entries); handleCommand resets
	 * it when switching between them so it stays in range.
	 */
	private int cursor;// 游戏菜单光标位置
	private int optionIndex;// 0.开，1.关
	private boolean showingDetail= false;// 显示详细内容
	private int helpPage = 0;// 0，剧情介绍 1.游戏玩法 2.游戏操作
	private int frameIndex;// 光标动画帧
	private final String[] controlHelp = { "4/左键：左移", "6/右键：右移", "2/上键：上梯",
			"8/下键：下梯", "左软键：菜单" };
	private final String[] storyLines = {"三百六十行，行","行出状元，即便","盗贼也一样。市","井小贼终日忙碌，","却常常食不果腹；","江洋大盗为非作","恶，却常常性命","不保。不如做风","流倜傥的宫廷侠","盗，盗取绝世宝","贝，劫富济贫，","名利双收。不过","要在宫廷盗宝，","没有真本领可是","不行的哦。"};
	private final String[] rulesLines = { "玩家扮演侠盗在", "皇宫藏宝阁盗取", "宝物。碰到宫女", "玩家失去控制一", "定时间，碰到卫", "兵失去一条生命。", "收集完所有宝物", "游戏过关。游戏", "共有24关，越后", "面关次越难，盗", "取宝物加分越多，", "还等什么，快来", "展示您的侠盗风", "采，挑战高分吧。"};
	private int pageIndex = 0;
	private final int textY = 30;
	private int levelPage = 0;
	private Image helpImage;
	/**
	 * Screen that options and help go back to, set when they are entered from screen 2 or 5.
	 */
	private int returnScreen;
	private Image menuBackImage;
	private Image menuImage;
	private Image buttonImage;
	private Image mainImage;
	private Image gameImage;
	private Image setImage;

	public MenuView(GameCanvas gameCanvas)
	{
		this.gameCanvas = gameCanvas;
		mainImage = GraphicsUtil.loadImage("/images/main.png");
		gameImage = GraphicsUtil.loadImage("/images/game.png");
		setImage = GraphicsUtil.loadImage("/images/set.png");
		helpImage = GraphicsUtil.loadImage("/images/help.png");
		menuBackImage = GraphicsUtil.loadImage("/images/menuBack.png");
		menuImage = GraphicsUtil.loadImage("/images/menu.png");
		buttonImage = GraphicsUtil.loadImage("/images/button.png");
		// drawSelector animates its cursor from this shared image, so it is loaded here along with
		// the menu images.
		Runner.stayImage = GraphicsUtil.loadImage("/images/stay.png");
	}

	/**
	 * Draws num button frames spaced margin apart, overlays the highlighted frame at source y 20
	 * on row index, and puts a runner figure 28 pixels to its left.
	 */
	private void drawSelector(Graphics g, int x, int y, int margin, int num,
			int index)
	{
		drawBackground(g);
		for (int i = 0; i < num; i++)
		{
			GraphicsUtil.drawFrame(g, menuImage, x, y + margin * i - 3, 0, 0,
					menuImage.getWidth(), 20);
		}
		GraphicsUtil.drawFrame(g, menuImage, x, y + margin * index - 3, 0, 20,
				menuImage.getWidth(), 20);
		// 光标动画
		frameIndex = frameIndex == 2 ? 0 : frameIndex + 1;
		// frameIndex steps 0, 1, 2, 0 on every call and picks one of three 35-pixel cells, so the
		// cursor animates at the render rate.
		GraphicsUtil.drawFrame(g, Runner.stayImage, x - 28, y + margin * index
				- 2, frameIndex * 35, 0, 35, 33);
	}

	private void drawBackground(Graphics g)
	{
		g.drawImage(menuBackImage, 0, (screenHeight - menuBackImage.getHeight()) / 2, 0);
	}

	private void drawMainMenu(Graphics g)
	{
		// Centres the label strip and shifts it right by 7; six 21-pixel rows are centred
		// vertically, e.g. (220 - 126) / 2 = 47. Labels are 13-pixel rows of one image, with row i
		// at source y i * 13.
		int x = (screenWidth - (mainImage.getWidth())) / 2 + 7;
		int y = (screenHeight - (6 * 21)) / 2;
		drawSelector(g, x - 15, y, 21, 6, cursor);

		for (int i = 0; i < 6; i++)
		{
			GraphicsUtil.drawFrame(g, mainImage, x, y + i * 21, 0, i * 13, mainImage.getWidth(), 13);
		}
		drawArrows(g, (byte)1);
	}

	private void drawGameMenu(Graphics g)
	{
		int x = (screenWidth - (gameImage.getWidth())) / 2 + 7;
		int y = (screenHeight - (5 * 21)) / 2;
		drawSelector(g, x - 15, y, 21, 5, cursor);

		for (int i = 0; i < 5; i++)
		{
			GraphicsUtil.drawFrame(g, gameImage, x, y + i * 21, 0, i * 13, gameImage.getWidth(), 13);
		}
		drawArrows(g, (byte)1);
	}

	private void drawOptionMenu(Graphics g)
	{
		int x = (screenWidth - (setImage.getWidth())) / 2 + 7;
		int y = (screenHeight - (2 * 25)) / 2;
		drawSelector(g, x - 15, y, 25, 2, optionIndex);

		for (int i = 0; i < 2; i++)
		{
			GraphicsUtil.drawFrame(g, setImage, x, y + i * 25, 0, i * 13, setImage.getWidth(), 13);
		}
		drawArrows(g, (byte)3);
	}

	private void drawHelp(Graphics g)
	{
		if (!showingDetail)
		{
			drawHelpMenu(g);
		}
		else
		{
			drawBackground(g);
			switch (helpPage)
			{
			case 0:
				drawStory(g);
				break;
			case 1:
				drawRules(g);
				break;
			case 2:
				drawControls(g);
				break;
			}
		}
	}

	private void drawHelpMenu(Graphics g)
	{
		int x = (screenWidth - (helpImage.getWidth())) / 2 + 7;
		int y = (screenHeight - (3 * 21)) / 2;
		drawSelector(g, x - 15, y, 21, 3, helpPage);

		for (int i = 0; i < 3; i++)
		{
			GraphicsUtil.drawFrame(g, helpImage, x, y + i * 21, 0, i * 13, helpImage.getWidth(), 13);
		}
		drawArrows(g, (byte)3);
	}

	private void drawStory(Graphics g)
	{
		// Each page shows eight lines starting at pageIndex * 8; handleKey keeps pageIndex at 0 or
		// 1, which matches the total of 2 drawn below.
		switch (pageIndex)
		{
		case 0:
			GraphicsUtil.drawTextRange(g, storyLines, 0, 8, textY);
			break;
		case 1:
			GraphicsUtil.drawTextRange(g, storyLines, 8, 16, textY);
			break;
		case 2:
			GraphicsUtil.drawTextRange(g, storyLines, 16, 24, textY);
			break;
		}
		drawArrows(g, (byte)2);
		drawPageNumber(g, pageIndex + 1, 2);
	}

	private void drawPageNumber(Graphics g, int index, int total)
	{
		// Centred horizontally, two pixels above the bottom edge, e.g. "[1/2]".
		String number = "[" + index + "/" + total + "]";
		Font font = g.getFont();
		g.drawString(number,(screenWidth - font.stringWidth(number)) / 2,screenHeight - font.getHeight() - 2, 0);
	}

	private void drawRules(Graphics g)
	{
		switch (pageIndex)
		{
		case 0:
			GraphicsUtil.drawTextRange(g, rulesLines, 0, 8, textY);
			break;
		case 1:
			GraphicsUtil.drawTextRange(g, rulesLines, 8, 16, textY);
			break;
		case 2:
			GraphicsUtil.drawTextRange(g, rulesLines, 16, 24, textY);
			break;
		}
		drawArrows(g, (byte)2);
		drawPageNumber(g, pageIndex + 1, 2);
	}

	private void drawControls(Graphics g)
	{
		switch (pageIndex)
		{
		case 0:
			GraphicsUtil.drawTextRange(g, controlHelp, 0, 8, textY);
			break;
		case 1:
			GraphicsUtil.drawTextRange(g, controlHelp, 8, 16, textY);
			break;
		}
		drawArrows(g, (byte)2);
		// The controls fit on one page; handleKey ignores UP and DOWN for this help page, so
		// pageIndex stays at the 0 it was given on entry.
		drawPageNumber(g, pageIndex + 1, 1);
	}

	private void drawChallengeScreen(Graphics g)
	{
		drawBackground(g);
		// The challenge content is drawn by the GameCanvas view; this screen only adds the
		// background and the soft-key labels.
		gameCanvas.getChallengeView().drawChallenge(g, 20, 30);
		g.setColor(0xffffff);
		Font font = g.getFont();
		g.drawString("挑战", 2, screenHeight - font.getHeight() - 2, 0);
		g.drawString("返回", screenWidth - font.stringWidth("返回") - 2, screenHeight - font.getHeight() - 2, 0);
		drawPageNumber(g, 1, 1);
	}

	public void render(Graphics g)
	{
		switch (screen)
		{
		case 2:
			drawMainMenu(g);
			break;
		case 5:
			drawGameMenu(g);
			break;
		case 3:
			drawOptionMenu(g);
			break;
		case 4:
			drawHelp(g);
			break;
		case 6:
			drawChallengeScreen(g);
			break;
		case 7:
			drawLevelSelect(g);
			break;
		}
	}

	private void drawLevelSelect(Graphics g)
	{
		drawBackground(g);
		switch (levelPage)
		{
		case 0:
			GraphicsUtil.drawTextRange(g, GraphicsUtil.levelNames, 0, 8, textY);
			break;
		case 1:
			GraphicsUtil.drawTextRange(g, GraphicsUtil.levelNames, 8, 8 * 2, textY);
			break;
		}
		drawArrows(g, (byte)2);
	}

	public void handleKey(int keyCode)
	{
		// keyCode is compared with the Canvas game-action constants UP, DOWN and FIRE and with the
		// raw soft-key codes -6 and -7.
		switch (screen)
		{
		case 2:
			switch (keyCode)
			{
			case Canvas.UP:
				// Adding count - 1 instead of subtracting moves up with wrap-around and never goes
				// negative, e.g. from 0 to 5.
				cursor = (cursor + 5) % 6;
				break;
			case Canvas.DOWN:
				cursor = (cursor + 1) % 6;
				break;
			default:
				break;
			}
			break;

		case 5:
			switch (keyCode)
			{
			case Canvas.UP:
				cursor = (cursor + 4) % 5;
				break;
			case Canvas.DOWN:
				cursor = (cursor + 1) % 5;
				break;
			default:
				break;
			}
			break;
		case 3:
			switch (keyCode)
			{
			case Canvas.UP:
				optionIndex = (optionIndex + 1) % 2;
				break;
			// 上下层目前相同
			case Canvas.DOWN:
				optionIndex = (optionIndex + 1) % 2;
				break;
			default:
				break;
			}
			break;
		case 4:
			if (!showingDetail)
			{
				switch (keyCode)
				{
				case Canvas.UP:
					helpPage = (helpPage + 2) % 3;
					break;
				case Canvas.DOWN:
					helpPage = (helpPage + 1) % 3;
					break;
				default:
					break;
				}
			}
			else
			{
				switch (helpPage)
				{
				case 0:
				case 1:
					switch (keyCode)
					{
					case Canvas.UP:
						// Help text pages are clamped to 0..1 rather than wrapped.
						if (pageIndex > 0)
						{
							pageIndex--;
						}
						break;
					case Canvas.DOWN:
						if (pageIndex < 1)
						{
							pageIndex++;
						}
						break;
					default:
						break;
					}
					break;
				}
			}
			break;
		}
		// 确定键或左软键
		if (Canvas.FIRE == keyCode || keyCode == -6)
		{
			switch (screen)
			{
			case 2:
				switch (cursor)
				{
				case 0:
					handleCommand("新游戏");
					break;
				case 1:
					returnScreen = screen;// 返回原屏幕，主菜单
					screen = 3;
					break;
				case 2:
					returnScreen = screen;
					screen = 4;
					break;
				case 3:
					// The challenge and level screens always go back to screen 2, so returnScreen
					// is not set for them.
					screen = 6;
					break;
				case 4:
					levelPage = 0;
					screen = 7;
					break;
				case 5:
					handleCommand("退出游戏");
					break;
				}
				break;
			case 5:
				switch (cursor)
				{
				case 0:
					handleCommand("继续游戏");
					break;
				case 1:
					returnScreen = screen;
					screen = 3;
					break;
				case 2:
					returnScreen = screen;
					screen = 4;
					break;
				case 3:
					handleCommand("主菜单");
					break;
				case 4:
					handleCommand("退出游戏");
					break;
				}
				break;
			case 3:
				if (optionIndex == 0)
				{
					gameCanvas.soundEnabled = true;
				}
				else
				{
					gameCanvas.soundEnabled = false;
				}

				// 返回上级菜单
				screen = returnScreen;
				break;
			case 4:
				if (!showingDetail)
				{
					pageIndex = 0;
					showingDetail = true;
				}
				break;
			case 6:
				handleCommand("新游戏");
				break;

			}
		}
		// 右软键返回
		if (keyCode == -7)
		{
			switch (screen)
			{
			case 3:
				// Cancelling restores optionIndex from the actual setting, so an unconfirmed
				// toggle is not shown next time.
				if (gameCanvas.soundEnabled)
				{
					optionIndex = 0;
				}
				else
				{
					optionIndex = 1;
				}
				screen = returnScreen;
				break;
			case 4:
				// The first back press leaves a help page; the second returns to the caller and
				// resets the help selection.
				if (showingDetail)
				{
					showingDetail = false;
				}
				else
				{
					helpPage = 0;
					// 返回上级菜单
					screen = returnScreen;
				}
				break;
			case 6:
				screen = 2;// 返回主屏幕
				break;
			case 7:
				screen = 2;
				break;
			}
		}

	}

	/**
	 * Game-level commands go to gameCanvas. Menu commands switch screens here. Strings must match
	 * exactly, and unknown ones are ignored.
	 */
	public void handleCommand(String command)
	{

		if (command.equals("新游戏"))
		{
			gameCanvas.handleCommand("新游戏");
		}
		else if (command.equals("继续游戏"))
		{
			gameCanvas.handleCommand("继续游戏");
		}
		else if (command.equals("主菜单"))
		{
			cursor = 0;
			screen = 2;
		}
		else if (command.equals("游戏菜单"))
		{
			cursor = 0;
			screen = 5;
		}
		else if (command.equals("退出游戏"))
		{
			gameCanvas.handleCommand("退出游戏");
		}
		else if (command.equals("排行榜"))
		{
			cursor = 0;// 重置光标
			screen = 6;
		}
	}

	// 1.左软键图标 2.右软键图标 3.两者
	public void drawArrows(Graphics g, byte type)
	{
		// Icons are 13x14 cells of the button image, the left one at source x 0 and the right one
		// at 13, placed 2 pixels in from the bottom corners.
		switch (type)
		{
		case 1:
			GraphicsUtil.drawFrame(g, buttonImage, 2, screenHeight - 16,0, 0, 13, 14);
			break;
		case 2:
			GraphicsUtil.drawFrame(g, buttonImage, screenWidth - 13 - 2,screenHeight - 16, 13, 0, 13, 14);
			break;
		case 3:
			GraphicsUtil.drawFrame(g, buttonImage, 2, screenHeight - 16, 0,0, 13, 14);
			GraphicsUtil.drawFrame(g, buttonImage, screenWidth - 13 - 2, screenHeight - 16,13, 0, 13, 14);
			break;
		}

	}
}
