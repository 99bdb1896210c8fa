import javax.microedition.lcdui.Graphics;

/**
 * The challenge of the challenge screen: the best score reached so far.
 */
public class ChallengeView
{
	private int bestScore;

	/**
	 * Called when a game ends; keeps the higher of the two scores.
	 */
	public void record(int score)
	{
		if (score > bestScore)
		{
			bestScore = score;
		}
	}

	public void drawChallenge(Graphics g, int x, int y)
	{
		g.setColor(0xFFFFFF);
		g.drawString("最高分：" + bestScore, x, y, 0);
	}
}
