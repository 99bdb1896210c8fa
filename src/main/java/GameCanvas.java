import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The full-screen canvas: it creates and joins every part, runs the frame loop and drives the
 * flow from the main menu through the rounds to the challenge screen.
 */
public class GameCanvas extends Canvas implements Runnable
{
	public static final int SCREEN_WIDTH = 176;
	public static final int SCREEN_HEIGHT = 220;
	private static final int FRAME_MILLIS = 100;
	private static final int FRAMES_PER_SECOND = 1000 / FRAME_MILLIS;
	private static final int ROUND_SECONDS = 100;
	private static final int LAST_ROUND = 24;

	/**
	 * The map, 1 to 8, that round plays.
	 */
	public int level;
	public int round;
	public int score;
	public int combo;
	public int lives;
	public int timeLeft;
	public boolean soundEnabled = true;
	public Runner player;
	public MessageBox messageBox;
	public ScreenTransition transition;

	final GameMIDlet midlet;
	private final LevelRenderer levelRenderer;
	final EntityLevel items;
	final ObstacleField enemies;
	private final MenuView menu;
	private final ChallengeView challengeView;
	private final SmsPurchase sms;
	private boolean playing;
	private boolean sending;
	private int frame;
	private volatile Thread loop;

	public GameCanvas(GameMIDlet midlet)
	{
		this.midlet = midlet;
		setFullScreenMode(true);
		Entity.setGameCanvas(this);
		ItemList.setGameCanvas(this);
		levelRenderer = new LevelRenderer(this);
		player = new Runner();
		items = new EntityLevel();
		enemies = new ObstacleField();
		messageBox = new MessageBox();
		menu = new MenuView(this);
		challengeView = new ChallengeView();
		transition = ScreenTransition.getInstance();
		sms = SmsPurchase.getInstance();
	}

	public void start()
	{
		loop = new Thread(this);
		loop.start();
	}

	public void stop()
	{
		loop = null;
	}

	public void run()
	{
		Thread self = Thread.currentThread();
		while (loop == self)
		{
			step();
			repaint();
			serviceRepaints();
			try
			{
				Thread.sleep(FRAME_MILLIS);
			}
			catch (InterruptedException e)
			{
			}
		}
	}

	/**
	 * One frame of play. A shown message or purchase prompt holds play; a purchase whose send was
	 * asked for is made here, so its "please wait" message is drawn first.
	 */
	public synchronized void step()
	{
		if (sending)
		{
			purchase();
			return;
		}
		if (!playing || messageBox.hasMessage() || sms.isPromptVisible())
		{
			return;
		}
		player.update();
		levelRenderer.updateCamera();
		items.updateEntities();
		enemies.updateItems();
		if (!playing)
		{
			return;
		}
		if (items.isEmpty())
		{
			sms.openPrompt("01");
		}
		else if (++frame % FRAMES_PER_SECOND == 0 && --timeLeft <= 0)
		{
			timeLeft = ROUND_SECONDS;
			loseLife();
			messageBox.setMessage((byte) 4);
		}
	}

	private void purchase()
	{
		sending = false;
		boolean paid = sms.sendPurchase();
		messageBox.clearMessage();
		// Either soft key closes the prompt.
		sms.handleKey(-7);
		if (sms.getProductCode().equals("07"))
		{
			if (paid)
			{
				lives++;
			}
		}
		else if (paid)
		{
			nextRound();
		}
		else
		{
			gameOver();
		}
	}

	private void newGame()
	{
		score = 0;
		lives = 3;
		round = 1;
		messageBox.clearMessage();
		startRound();
	}

	/**
	 * The round after a paid "01" purchase; after the last round the game ends.
	 */
	void nextRound()
	{
		round++;
		if (round > LAST_ROUND)
		{
			gameOver();
		}
		else
		{
			startRound();
		}
	}

	private void startRound()
	{
		level = (round - 1) % 8 + 1;
		combo = 0;
		timeLeft = ROUND_SECONDS;
		frame = 0;
		levelRenderer.loadLevel();
		items.populateLevel();
		enemies.spawnObstacles();
		player.reset();
		transition.start(-1, (byte) 1);
		playing = true;
	}

	public void loseLife()
	{
		lives--;
		combo = 0;
		messageBox.setMessage((byte) 3);
		if (lives <= 0)
		{
			gameOver();
		}
		else
		{
			player.restore();
		}
	}

	private void gameOver()
	{
		playing = false;
		challengeView.record(score);
		menu.handleCommand("排行榜");
	}

	public void handleCommand(String command)
	{
		if (command.equals("新游戏"))
		{
			newGame();
		}
		else if (command.equals("继续游戏"))
		{
			playing = true;
		}
		else if (command.equals("退出游戏"))
		{
			midlet.exit();
		}
	}

	public ChallengeView getChallengeView()
	{
		return challengeView;
	}

	/**
	 * Menus get the game action, or the raw code of a soft key (-6 left, -7 right). In play a
	 * message takes the key only to close; a prompt takes FIRE to send and its own raw codes;
	 * otherwise the left soft key opens the in-game menu and the runner gets the keypad code, or
	 * the game action of an arrow key.
	 */
	protected synchronized void keyPressed(int keyCode)
	{
		int action = keyCode == -6 || keyCode == -7 ? keyCode : getGameAction(keyCode);
		if (!playing)
		{
			menu.handleKey(action);
		}
		else if (sending)
		{
			return;
		}
		else if (messageBox.hasMessage())
		{
			messageBox.clearMessage();
		}
		else if (sms.isPromptVisible())
		{
			if (action == FIRE)
			{
				sending = true;
				messageBox.setMessage((byte) 1);
			}
			else
			{
				sms.handleKey(keyCode);
				if (!sms.isPromptVisible() && sms.getProductCode().equals("01"))
				{
					gameOver();
				}
			}
		}
		else if (keyCode == -6)
		{
			playing = false;
			menu.handleCommand("游戏菜单");
		}
		else
		{
			sms.handleKey(keyCode);
			player.onKeyPressed(keyCode > 0 ? keyCode : action);
		}
	}

	protected synchronized void keyReleased(int keyCode)
	{
		if (playing)
		{
			player.onKeyReleased(keyCode);
		}
	}

	protected void paint(Graphics g)
	{
		g.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
		g.setFont(GraphicsUtil.font);
		if (!playing)
		{
			menu.render(g);
			return;
		}
		levelRenderer.draw(g);
		items.drawEntities(g);
		enemies.paintAll(g);
		player.render(g);
		levelRenderer.drawHud(g);
		sms.drawTipBox(g);
		messageBox.drawDialog(g);
		if (sms.isPromptVisible())
		{
			sms.drawPrompt(g);
		}
		if (!levelRenderer.isTransitionFinished())
		{
			transition.draw(g);
		}
	}
}
