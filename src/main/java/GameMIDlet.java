import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet the phone starts: it shows the game canvas and runs its frame loop while active.
 */
public class GameMIDlet extends MIDlet
{
	private GameCanvas canvas;

	protected void startApp()
	{
		if (canvas == null)
		{
			canvas = new GameCanvas(this);
		}
		Display.getDisplay(this).setCurrent(canvas);
		canvas.start();
	}

	protected void pauseApp()
	{
		canvas.stop();
	}

	protected void destroyApp(boolean unconditional)
	{
		canvas.stop();
	}

	public void exit()
	{
		destroyApp(true);
		notifyDestroyed();
	}
}
