/*
 * Runs black screen-wipe effects frame by frame on a fixed 176 by 220 screen through one shared
 * instance. start picks an effect number and a type, and resets the offsets, speeds and cell sizes
 * that effect reads. Each later draw call moves the offsets on, fills black through clips sized
 * from them, and sets the effect to -1 once it has run its course, which isFinished reports. Every
 * branch adds one to its speed each frame, so the wipes accelerate.
 */
import javax.microedition.lcdui.Graphics;

public class ScreenTransition
{

    private ScreenTransition()
    {
        // Starts at -1, so isFinished reports true and draw paints nothing until start is called.
        phase = -1;
    }

    /**
     * Lazily creates the instance on the first call and returns that same object on every later
     * call.
     */
    public static ScreenTransition getInstance()
    {
        if(instance == null)
            instance = new ScreenTransition();
        return instance;
    }

    public void start(int requestedPhase, byte requestedType)
    {
        setup(requestedPhase, requestedType);
    }

    private void setup(int requestedPhase, byte requestedType)
    {
        type = requestedType;
        // requestedPhase is the phase to run, 0 to 16. Any other value, such as -1, runs one of
        // phases 0, 1 and 2 at random.
        if(requestedPhase < 0 || requestedPhase > 16)
            phase = GraphicsUtil.randomInt(0, 2);
        else
            phase = requestedPhase;
        // Each case resets only the fields its draw branches read; the other fields keep whatever
        // the previous effect left in them.
        switch(phase)
        {
        case 1:
            // 220 >> 3 gives horizontal bands 27 pixels tall, and the wipe ends once offsetY
            // reaches 27.
            cellHeight = screenHeight >> 3;
            offsetY = 0;
            offsetX = 0;
            cellWidth = 0;
            speedY = 3;
            break;

        case 2:
            // 176 >> 3 = 22 and 220 >> 3 = 27, so the grid cells are 22 by 27 pixels.
            cellWidth = screenWidth >> 3;
            cellHeight = screenHeight >> 3;
            offsetX = 0;
            offsetY = 0;
            speedX = 3;
            speedY = 3;
            break;

        case 0:
            // Columns are 22 pixels wide; with speed 3, offsetX runs 3, 7, 12, 18, 25 and passes
            // 22 on the fifth frame.
            cellWidth = screenWidth >> 3;
            offsetX = 0;
            cellHeight = 0;
            offsetY = 0;
            speedX = 3;
            break;

        case 5:
        case 6:
            offsetX = 0;
            // offsetX runs 12, 25, 39, 54, ... and passes 176 on the eleventh frame, so the
            // twelfth call ends the effect.
            speedX = 12;
            break;

        case 11:
        case 12:
            offsetX = 0;
            // cellWidth is half the width, 88, which is where the bars of effects 11 and 12 stop.
            cellWidth = screenWidth >> 1;
            speedX = 8;
            break;

        case 13:
        case 14:
            offsetX = 0;
            offsetY = 0;
            // The quarters are 88 by 110, the centre lines that the cross and corner boxes of
            // effects 13 and 14 grow to.
            cellWidth = screenWidth >> 1;
            cellHeight = screenHeight >> 1;
            speedX = 11;
            speedY = 13;
            break;

        case 15:
            offsetX = 0;
            // Eight full-width strips, each 27 pixels tall, are swept across cellWidth = 176 at a
            // starting speed of 16.
            cellWidth = screenWidth;
            cellHeight = screenHeight >> 3;
            rows = 8;
            speedX = 16;
            break;

        case 16:
            offsetY = 0;
            cellHeight = screenHeight;
            // Eight full-height columns, each 22 pixels wide, are swept down cellHeight = 220 at a
            // starting speed of 16.
            cellWidth = screenWidth >> 3;
            columns = 8;
            speedY = 16;
            break;

        case 3:
        case 4:
            // With requestedType 1 the window starts at full screen and shrinks. Otherwise the
            // offsets start at 0, so drawTransitionFirst ends cases 3 and 4 on the first frame.
            if(requestedType == 1)
            {
                offsetX = screenWidth;
                offsetY = screenHeight;
            } else
            {
                offsetX = 0;
                offsetY = 0;
            }
            speedX = 4;
            speedY = 4;
            break;

        case 7:
        case 8:
            offsetY = 0;
            // At speed 16, offsetY runs 16, 33, 51, ... 205, 231 and passes 220 on the eleventh
            // frame.
            speedY = 16;
            break;

        case 9:
        case 10:
            offsetY = 0;
            speedY = 8;
            break;
        }
    }

    /**
     * Draw routine for every type except 2. Each branch first tests whether its offset has reached
     * its end: if not, it moves the offset on and paints; if so, it sets phase to -1 and paints
     * nothing. It has branches only for phases 0 to 10, and any other phase draws nothing.
     */
    private void drawTransitionFirst(Graphics g)
    {
        switch(phase)
        {
        case 0:
            if(offsetX < cellWidth)
            {
                offsetX += speedX;
                speedX++;
                // col runs from 176 / 22 = 8 down to 0. Each clip keeps the left cellWidth -
                // offsetX pixels of its column, so the black strips narrow as offsetX grows.
                for(int col = screenWidth / cellWidth; col >= 0; col--)
                {
                    g.setClip(col * cellWidth, 0, cellWidth - offsetX, screenHeight);
                    fillBlack(g);
                }
            } else
            {
                phase = -1;
            }
            break;

        case 1:
            if(offsetY < cellHeight)
            {
            	offsetY += speedY;
                speedY++;
                // 220 / 27 = 8, so bands 0 to 8 are drawn, each keeping its top cellHeight -
                // offsetY pixels.
                int row = screenHeight / cellHeight;
                while(row >= 0)
                {
                	g.setClip(0, row * cellHeight, screenWidth, cellHeight - offsetY);
                    fillBlack(g);
                    row--;
                }
            } else
            {
                phase = -1;
            }
            break;

        case 2:
            // Only offsetY is tested. Both offsets start at 0 with speed 3, so they grow by equal
            // steps each frame.
            if(offsetY < cellHeight)
            {
                offsetY += speedY;
                speedY++;
            	offsetX += speedX;
                speedX++;
                for(int col = screenWidth / cellWidth; col >= 0; col--)
                {
                    for(int row = screenHeight / cellHeight; row >= 0; row--)
                    {
                    	// The loop named row steps x and the one named col steps y; both bounds
                    	// are 8, because 176 / 22 and 220 / 27 both give 8, so all 9 by 9 cells
                    	// are visited.
                    	g.setClip(row * cellWidth, col * cellHeight, cellWidth - offsetX, cellHeight - offsetY);
                        fillBlack(g);
                    }

                }

            } else
            {
                phase = -1;
            }
            break;

        case 3:
            if(offsetX > 0)
            {
            	offsetX -= speedX;
                speedX++;
                // Keeps the window at the screen's aspect ratio: from a full-screen start the
                // first frame gives offsetX 172 and offsetY 172 * 220 / 176 = 215.
                offsetY = offsetX * screenHeight / screenWidth;
                // Shift binds looser than minus, so this is (176 - offsetX) >> 1: offsetX 172
                // gives a margin of 2. The four clips black out the strips around a centred
                // offsetX by offsetY window, which grow as the window shrinks.
                int marginX = screenWidth - offsetX >> 1;
                int marginY = screenHeight - offsetY >> 1;
                g.setClip(0, 0, marginX, screenHeight);
                fillBlack(g);
                g.setClip(screenWidth - marginX, 0, marginX, screenHeight);
                fillBlack(g);
                g.setClip(0, 0, screenWidth, marginY);
                fillBlack(g);
                g.setClip(0, screenHeight - marginY, screenWidth, marginY);
                fillBlack(g);
            } else
            {
                phase = -1;
            }
            break;

        case 4:
            if(offsetX > 0)
            {
                offsetX -= speedX;
                speedX++;
                offsetY = offsetX * screenHeight / screenWidth;
                // Blacks out only the centred window itself, so the black box shrinks toward the
                // middle of the screen.
                g.setClip(screenWidth - offsetX >> 1, screenHeight - offsetY >> 1, offsetX, offsetY);
                fillBlack(g);
            } else
            {
                phase = -1;
            }
            break;

        case 5:
            if(offsetX < screenWidth)
            {
            	offsetX += speedX;
                speedX++;
                // Black covers from offsetX to the right edge, so the scene is uncovered from left
                // to right.
                g.setClip(offsetX, 0, screenWidth - offsetX, screenHeight);
                fillBlack(g);
            } else
            {
                phase = -1;
            }
            break;

        case 6:
            if(offsetX < screenWidth)
            {
            	offsetX += speedX;
                speedX++;
                // Black keeps the left screenWidth - offsetX pixels, so the scene is uncovered
                // from right to left.
                g.setClip(0, 0, screenWidth - offsetX, screenHeight);
                fillBlack(g);
            } else
            {
                phase = -1;
            }
            break;

        case 7:
            if(offsetY < screenHeight)
            {
            	offsetY += speedY;
                speedY++;
                // Black covers from offsetY down, so the scene is uncovered from the top down;
                // effect 8 below mirrors this from the bottom.
                g.setClip(0, offsetY, screenWidth, screenHeight - offsetY);
                fillBlack(g);
            } else
            {
                phase = -1;
            }
            break;

        case 8:
            if(offsetY < screenHeight)
            {
                offsetY += speedY;
                speedY++;
                g.setClip(0, 0, screenWidth, screenHeight - offsetY);
                fillBlack(g);
            } else
            {
                phase = -1;
            }
            break;

        case 9:
            // Runs until offsetY reaches half the height, 110; at speed 8 it goes 8, 17, ... 108,
            // 125, so it passes 110 on the tenth frame. The black band between offsetY and
            // screenHeight - offsetY closes toward the middle.
            if(offsetY < (screenHeight >> 1))
            {
                offsetY += speedY;
                speedY++;
                g.setClip(0, offsetY, screenWidth, screenHeight - (offsetY << 1));
                fillBlack(g);
            } else
            {
                phase = -1;
            }
            break;

        case 10:
            if(offsetY < (screenHeight >> 1))
            {
                offsetY += speedY;
                speedY++;
                // Two bands, each offsetY tall, grow from the top and bottom edges toward the
                // middle.
                g.setClip(0, 0, screenWidth, offsetY);
                fillBlack(g);
                g.setClip(0, screenHeight - offsetY, screenWidth, offsetY);
                fillBlack(g);
            } else
            {
                phase = -1;
            }
            break;

        default:
            break;
        }
    }

    /**
     * Draw routine for type 2, with branches for phases 0 to 16. It follows the same test,
     * advance, paint or finish pattern as drawTransitionFirst; a phase of -1 matches no case, so
     * draws after the end paint nothing.
     */
    private void drawTransitionSecond(Graphics g)
    {
        switch (phase)
        {
        case 0:
            if (offsetX < cellWidth) {
            	offsetX += speedX;
                speedX++;
                for (int col = screenWidth / cellWidth; col >= 0; col--) {
                    g.setClip(col * cellWidth, 0, offsetX, screenHeight);
                    fillBlack(g);
                }
            } else {
                phase = -1;
            }
            break;

        case 1:
            if (offsetY < cellHeight) {
            	offsetY += speedY;
                speedY++;
                for (int row = screenHeight / cellHeight; row >= 0; row--) {
                    g.setClip(0, row * cellHeight, screenWidth, offsetY);
                    fillBlack(g);
                }
            } else {
                phase = -1;
            }
            break;

        case 2:
            if (offsetY < cellHeight) {
            	offsetY += speedY;
                speedY++;
            	offsetX += speedX;
                speedX++;
                for (int col = screenWidth / cellWidth; col >= 0; col--) {
                    for (int row = screenHeight / cellHeight; row >= 0; row--) {
                        g.setClip(row * cellWidth, col * cellHeight, offsetX, offsetY);
                        fillBlack(g);
                    }
                }
            } else {
                phase = -1;
            }
            break;

        case 3:
            if (offsetX <= screenWidth) {
            	offsetX += speedX;
                speedX++;
                // With type 2, setup leaves offsetX at 0, so the centred box grows from nothing:
                // the first frame gives 4 by 4 * 220 / 176 = 5. The test here is <=, so a frame
                // that lands on exactly 176 still draws.
                offsetY = offsetX * screenHeight / screenWidth;
                g.setClip(screenWidth - offsetX >> 1, screenHeight - offsetY >> 1, offsetX, offsetY);
                fillBlack(g);
            } else {
                phase = -1;
            }
            break;

        case 4:
            if (offsetX < screenWidth) {
            	offsetX += speedX;
                speedX++;
                offsetY = offsetX * screenHeight / screenWidth;
                // The margins shrink as offsetX grows: offsetX 4 and offsetY 5 give marginX 86 and
                // marginY (220 - 5) >> 1 = 107.
                int marginX = screenWidth - offsetX >> 1;
                int marginY = screenHeight - offsetY >> 1;
                g.setClip(0, 0, marginX, screenHeight);
                fillBlack(g);
                g.setClip(screenWidth - marginX, 0, marginX, screenHeight);
                fillBlack(g);
                g.setClip(0, 0, screenWidth, marginY);
                fillBlack(g);
                g.setClip(0, screenHeight - marginY, screenWidth, marginY);
                fillBlack(g);
            } else {
                phase = -1;
            }
            break;

        case 5:
            if (offsetX < screenWidth) {
            	offsetX += speedX;
                speedX++;
                g.setClip(0, 0, offsetX, screenHeight);
                fillBlack(g);
            } else {
                phase = -1;
            }
            break;

        case 6:
            if (offsetX < screenWidth) {
            	offsetX += speedX;
                speedX++;
                g.setClip(offsetX, 0, screenWidth - offsetX, screenHeight);
                fillBlack(g);
            } else {
                phase = -1;
            }
            break;

        case 7:
            if (offsetY < screenHeight) {
            	offsetY += speedY;
                speedY++;
                g.setClip(0, 0, screenWidth, offsetY);
                fillBlack(g);
            } else {
                phase = -1;
            }
            break;

        case 8:
            if (offsetY < screenHeight) {
            	offsetY += speedY;
                speedY++;
                g.setClip(0, screenHeight - offsetY, screenWidth, offsetY);
                fillBlack(g);
            } else {
                phase = -1;
            }
            break;

        case 9:
            if (offsetY < (screenHeight >> 1)) {
            	offsetY += speedY;
                speedY++;
                g.setClip(0, 0, screenWidth, offsetY);
                fillBlack(g);
                g.setClip(0, screenHeight - offsetY, screenWidth, offsetY);
                fillBlack(g);
            } else {
                phase = -1;
            }
            break;

        case 10:
            if (offsetY < (screenHeight >> 1)) {
            	offsetY += speedY;
                speedY++;
                g.setClip(0, (screenHeight >> 1) - offsetY, screenWidth, offsetY << 1);
                fillBlack(g);
            } else {
                phase = -1;
            }
            break;

        case 11:
            if (offsetX < cellWidth) {
            	offsetX += speedX;
                speedX++;
                // Two bars, each offsetX wide, grow from the left and right edges and meet once
                // offsetX passes 88.
                g.setClip(0, 0, offsetX, screenHeight);
                fillBlack(g);
                g.setClip(screenWidth - offsetX, 0, offsetX, screenHeight);
                fillBlack(g);
            } else {
                phase = -1;
            }
            break;

        case 12:
            if (offsetX < cellWidth) {
            	offsetX += speedX;
                speedX++;
                // One bar 2 * offsetX wide, centred at x = 88, grows outward to both edges.
                g.setClip(cellWidth - offsetX, 0, offsetX << 1, screenHeight);
                fillBlack(g);
            } else {
                phase = -1;
            }
            break;

        case 13:
            // Only offsetY is tested. The clips paint a band 2 * offsetY tall around y = 110, plus
            // a bar 2 * offsetX wide around x = 88 above and below it, forming a growing cross.
            // With speeds 11 and 13, the seventh frame brings offsetX to 98 and offsetY to 112,
            // and the eighth call ends the effect.
            if (offsetY < cellHeight) {
            	offsetY += speedY;
                speedY++;
            	offsetX += speedX;
                speedX++;
                g.setClip(0, cellHeight - offsetY, screenWidth, offsetY << 1);
                fillBlack(g);
                g.setClip(cellWidth - offsetX, 0, offsetX << 1, cellHeight - offsetY);
                fillBlack(g);
                g.setClip(cellWidth - offsetX, cellHeight + offsetY, offsetX << 1, cellHeight - offsetY);
                fillBlack(g);
            } else {
                phase = -1;
            }
            break;

        case 14:
            // Only offsetX is tested. Four offsetX by offsetY boxes grow from the corners toward
            // the centre.
            if (offsetX < cellWidth) {
            	offsetY += speedY;
                speedY++;
            	offsetX += speedX;
                speedX++;
                g.setClip(0, 0, offsetX, offsetY);
                fillBlack(g);
                g.setClip(0, screenHeight - offsetY, offsetX, offsetY);
                fillBlack(g);
                g.setClip(screenWidth - offsetX, 0, offsetX, offsetY);
                fillBlack(g);
                g.setClip(screenWidth - offsetX, screenHeight - offsetY, offsetX, offsetY);
                fillBlack(g);
            } else {
                phase = -1;
            }
            break;

        case 15:
            if (offsetX < cellWidth) {
            	offsetX += speedX;
                speedX++;
                // Even rows grow from the left edge, odd rows from the right edge
                for (int row = rows; --row >= 0;) {
                    if ((row & 1) == 0) {
                        g.setClip(0, row * cellHeight, offsetX, cellHeight);
                        fillBlack(g);
                      continue;
                    }
                        g.setClip(screenWidth - offsetX, row * cellHeight, offsetX, cellHeight);
                        fillBlack(g);
                }
            } else {
                phase = -1;
            }
            break;

        case 16:
            if (offsetY < cellHeight) {
            	offsetY += speedY;
                speedY++;
                // Even columns grow from the top, odd columns from the bottom
                for (int col = columns; --col >= 0;) {
                    if ((col & 1) == 0) {
                        g.setClip(col * cellWidth, 0, cellWidth, offsetY);
                        fillBlack(g);
                    } else {
                        g.setClip(col * cellWidth, cellHeight - offsetY, cellWidth, offsetY);
                        fillBlack(g);
                    }
                }
            } else {
                phase = -1;
            }
            break;
        }
    }

    /**
     * Type 2 selects drawTransitionSecond and any other value drawTransitionFirst. Phases 11 to 16
     * are drawn only by drawTransitionSecond.
     */
    public void draw(Graphics g)
    {
        if(type == 2)
            drawTransitionSecond(g);
        else
            drawTransitionFirst(g);
    }

    public boolean isFinished()
    {
        return phase == -1;
    }

    /**
     * Colour 0 is black in the 0xRRGGBB form that setColor takes. The rectangle covers the whole
     * screen, so the clip set just before decides what is painted, and that clip stays on the
     * Graphics after this returns.
     */
    private void fillBlack(Graphics g)
    {
        g.setColor(0);
        g.fillRect(0, 0, screenWidth, screenHeight);
    }

    /**
     * Every cell size, start offset and stopping point is derived from these two fixed dimensions.
     */
    private final int screenWidth = 176;
    private final int screenHeight = 220;
    /**
     * -1 while no effect is running; otherwise the effect number 0 to 16 chosen by setup.
     */
    private int phase;
    /**
     * Decides which draw routine runs: 2 selects drawTransitionSecond. For effects 3 and 4, setup
     * also reads it, where 1 starts the window at full screen.
     */
    private byte type;
    private int offsetX;
    private int offsetY;
    private int speedX;
    private int speedY;
    private int cellWidth;
    private int cellHeight;
    private static ScreenTransition instance;
    private int rows;
    private int columns;
}
