/**
 * Holds a game object's offsets, size, active flag, tick counter, stage and facing, with final
 * helpers that change them and an overridable tick; the canvas and renderer fields are static, so
 * all entities share one of each.
 */
public abstract class Entity
{

    public Entity()
    {
    }

    public final void faceLeft()
    {
        direction = 1;
    }

    public final void moveY(int i)
    {
        offsetY += i;
    }

    public final void moveX(int i)
    {
        offsetX += i;
    }

    public final void resetTicks()
    {
        ticks = 0;
    }

    public final void deactivate()
    {
        active = false;
    }

    public final void faceRight()
    {
        direction = 2;
    }

    // Counts ticks up to the given limit, then starts over
    public final void tickOrReset(int i)
    {
        // With a limit of 3 the counter reaches 3 over three calls and the fourth call resets it,
        // so one cycle takes limit + 1 calls.
        if(ticks >= i)
            resetTicks();
        else
            tick();
    }

    public void tick()
    {
        ticks++;
    }

    public final void activate()
    {
        active = true;
    }

    public static void setGameCanvas(GameCanvas gameCanvas)
    {
        Entity.gameCanvas = gameCanvas;
    }

    public int offsetX;
    public int offsetY;
    public int width;
    public int height;
    public boolean active;
    public int ticks;
    public int stage;
    public int direction;
    public static GameCanvas gameCanvas;
    public static LevelRenderer screen;
}
