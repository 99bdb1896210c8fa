/*
 * Keeps per-level scenery and a layout table of drop points and ladders, and uses that table both
 * for drawing and for collision tests. loadLevel has to run before draw or any collision query,
 * because it picks the images, the table and levelWidth by game.level and resets the scroll. Each
 * frame, updateCamera eases scrollX toward a target taken from the player's position and direction
 * and sets scrollY. draw and drawHud then paint the view, using toViewX and toViewY to turn level
 * coordinates into screen ones. The onDropPoint, onLadderDown and onLadderUp overloads scan the
 * same table, for the runner by direction and for enemies by stage.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Draws the scrolling background, drop points, ladders, edge arrows and HUD for the current level,
 * and answers collision queries against the level's layout table.
 */
public class LevelRenderer {

    /**
     * Each row is {x, y, width, type} in level coordinates. Types 1 and 2 are drop points tested by
     * onDropPoint, and type 3 rows are ladders tested by onLadderDown and onLadderUp. Width
     * is the third column that every collision test adds to x.
     */
    private static final int[][] LEVEL2_DATA = new int[][] {
            {280, 55, 50, 1},
            {110, 110, 50, 1},
            {228, 165, 50, 1},
            {40, 60, 21, 3},
            {200, 60, 21, 3},
            {332, 60, 21, 3},
            {274, 115, 21, 3},
            {90, 115, 21, 3},
            {10, 170, 21, 3},
            {160, 170, 21, 3},
            {330, 170, 21, 3}
    };
    /**
     * loadLevel pairs LEVEL1_DATA with level 1, LEVEL2_DATA with level 2, and so on through level
     * 8. Tables with type 2 rows use 56-wide drop points at y 33, 88 and 143, and tables with type
     * 1 rows use 50-wide ones at y 55, 110 and 165.
     */
    private static final int[][] LEVEL1_DATA = new int[][] {
            {235, 33, 56, 2},
            {410, 33, 56, 2},
            {50, 143, 56, 2},
            {410, 143, 56, 2},
            {40, 48, 21, 3},
            {160, 48, 21, 3},
            {336, 48, 21, 3},
            {105, 103, 21, 3},
            {272, 103, 21, 3},
            {160, 158, 21, 3},
            {356, 158, 21, 3}
    };
    private static final int[][] LEVEL3_DATA = new int[][] {
            {280, 55, 50, 1},
            {110, 110, 50, 1},
            {370, 110, 50, 1},
            {284, 165, 50, 1},
            {446, 165, 50, 1},
            {40, 60, 21, 3},
            {200, 60, 21, 3},
            {332, 60, 21, 3},
            {248, 115, 21, 3},
            {422, 115, 21, 3},
            {476, 60, 21, 3},
            {60, 170, 21, 3},
            {160, 170, 21, 3},
            {356, 170, 21, 3},
            {500, 170, 21, 3}
    };
    private static final int[][] LEVEL4_DATA = new int[][] {
            {50, 33, 56, 2},
            {410, 88, 56, 2},
            {60, 88, 56, 2},
            {50, 143, 56, 2},
            {240, 143, 56, 2},
            {5, 48, 21, 3},
            {390, 48, 21, 3},
            {220, 103, 21, 3},
            {160, 158, 21, 3},
            {340, 158, 21, 3}
    };
    private static final int[][] LEVEL5_DATA = new int[][] {
            {160, 33, 56, 2},
            {340, 33, 56, 2},
            {60, 88, 56, 2},
            {430, 88, 56, 2},
            {165, 143, 56, 2},
            {325, 143, 56, 2},
            {245, 48, 21, 3},
            {410, 48, 21, 3},
            {105, 103, 21, 3},
            {490, 103, 21, 3},
            {410, 158, 21, 3}
    };
    private final int[][] LEVEL6_DATA = new int[][] {
            {50, 55, 50, 1},
            {245, 110, 50, 1},
            {400, 110, 50, 1},
            {60, 165, 50, 1},
            {160, 60, 21, 3},
            {340, 60, 21, 3},
            {40, 115, 21, 3},
            {455, 115, 21, 3},
            {160, 170, 21, 3},
            {340, 170, 21, 3}
    };
    private final int[][] LEVEL7_DATA = new int[][] {
            {50, 33, 56, 2},
            {335, 33, 56, 2},
            {430, 33, 56, 2},
            {250, 88, 56, 2},
            {435, 88, 56, 2},
            {65, 143, 56, 2},
            {350, 143, 56, 2},
            {0, 48, 21, 3},
            {150, 48, 21, 3},
            {410, 48, 21, 3},
            {21, 103, 21, 3},
            {190, 103, 21, 3},
            {115, 158, 21, 3},
            {255, 158, 21, 3}
    };
    private final int[][] LEVEL8_DATA = new int[][] {
            {10, 33, 56, 2},
            {230, 33, 56, 2},
            {45, 88, 56, 2},
            {390, 88, 56, 2},
            {75, 143, 56, 2},
            {250, 143, 56, 2},
            {160, 48, 21, 3},
            {500, 48, 21, 3},
            {230, 103, 21, 3},
            {445, 103, 21, 3},
            {0, 158, 21, 3},
            {165, 158, 21, 3}
    };

    /**
     * Source of the level number, player, screen size, HUD values and transition state read
     * throughout.
     */
    private GameCanvas game;

    /**
     * scrollX and scrollY are the level coordinates of the screen's top-left corner. targetScroll
     * keeps the last horizontal target, so a player direction other than 1 or 2 reuses it.
     */
    public int scrollX, scrollY, targetScroll;
    private Image backImage, arrowImage, gapImage, ladderImage, elementImage, numberImage;
    /**
     * Stays 0 until loadLevel sets it. The horizontal clamps and the right-edge arrow test both
     * read it.
     */
    public int levelWidth = 0;
    /**
     * Null until loadLevel assigns one of the eight tables. The reference is shared, so writing to
     * its rows would change that table for every later load of the same level.
     */
    private int[][] layout;
    /**
     * Shared by both edge arrows. It steps 1, 2, 3, 4, 0 on each draw that shows an arrow, and its
     * parity gives a 2 px jitter.
     */
    private int animFrame;

    /**
     * Shift every HUD number together, since drawHud adds them to each field's position.
     */
    private final int hudOffsetX = 0;
    private final int hudOffsetY = 0;
    /**
     * Screen positions of the lives, score, level and time numbers drawn over the HUD panel.
     */
    private final int livesX = 36, livesY = 9;
    private final int scoreX = 72, scoreY = 7;
    private final int levelX = 115, levelY = 7;
    private final int timeX = 148, timeY = 9;

    public LevelRenderer(GameCanvas game) {
        this.game = game;
        // Entity.screen is static, so every entity reaches whichever renderer was built most
        // recently.
        Entity.screen = this;
    }

    /**
     * Converts level x to screen x. A level x of 300 with scrollX 120 is drawn at 180.
     */
    public int toViewX(int levelX) {
        return levelX - scrollX;
    }

    /**
     * Same conversion for y, using scrollY.
     */
    public int toViewY(int levelY) {
        return levelY - scrollY;
    }

    /**
     * True while the span from offsetX to offsetX + width overlaps the horizontal window
     * [scrollX, scrollX + SCREEN_WIDTH).
     */
    public final boolean isVisible(Entity object) {
        return (object.offsetX + object.width > scrollX)
                && (object.offsetX < scrollX + game.SCREEN_WIDTH);
    }

    public final void loadLevel() {
        // 1. Define as imagens do cenário
        backImage = null;
        gapImage = null;
        ladderImage = null;
        // Because the three images were cleared just above, a level outside 1 to 8 gets no scenery
        // instead of keeping the previous level's.
        switch (game.level) {
            case 1: {
                backImage = GraphicsUtil.loadImage("/images/back2.png");
                gapImage = GraphicsUtil.loadImage("/images/gap2.png");
                ladderImage = GraphicsUtil.loadImage("/images/ladder.png");
                break;
            }
            case 2: {
                backImage = GraphicsUtil.loadImage("/images/back1.png");
                gapImage = GraphicsUtil.loadImage("/images/gap1.png");
                ladderImage = GraphicsUtil.loadImage("/images/ladder.png");
                break;
            }
            case 3: {
                backImage = GraphicsUtil.loadImage("/images/back5.png");
                gapImage = GraphicsUtil.loadImage("/images/gap5.png");
                ladderImage = GraphicsUtil.loadImage("/images/ladder4-5.png");
                break;
            }
            case 4: {
                backImage = GraphicsUtil.loadImage("/images/back4.png");
                gapImage = GraphicsUtil.loadImage("/images/gap4.png");
                ladderImage = GraphicsUtil.loadImage("/images/ladder4-5.png");
                break;
            }
            case 5: {
                backImage = GraphicsUtil.loadImage("/images/back3.png");
                gapImage = GraphicsUtil.loadImage("/images/gap3.png");
                ladderImage = GraphicsUtil.loadImage("/images/ladder3.png");
                break;
            }
            case 6: {
                backImage = GraphicsUtil.loadImage("/images/back6.png");
                gapImage = GraphicsUtil.loadImage("/images/gap6.png");
                ladderImage = GraphicsUtil.loadImage("/images/ladder6.png");
                break;
            }
            case 7: {
                backImage = GraphicsUtil.loadImage("/images/back2.png");
                gapImage = GraphicsUtil.loadImage("/images/gap2.png");
                ladderImage = GraphicsUtil.loadImage("/images/ladder.png");
                break;
            }
            case 8: {
                backImage = GraphicsUtil.loadImage("/images/back3.png");
                gapImage = GraphicsUtil.loadImage("/images/gap3.png");
                ladderImage = GraphicsUtil.loadImage("/images/ladder.png");
                break;
            }
        }

        // 2. Carrega as imagens fixas (se não estiverem carregadas)
        if (elementImage == null) {
            elementImage = GraphicsUtil.loadImage("/images/element.png");
        }
        if (numberImage == null) {
            numberImage = GraphicsUtil.loadImage("/images/number.png");
        }
        if (arrowImage == null) {
            arrowImage = GraphicsUtil.loadImage("/images/arrow.png");
        }

        // 3. Define o layout e a câmera
        scrollX = 0;
        scrollY = 0;
        // layout and levelWidth are not reset beforehand, so for a level outside 1 to 8 they keep
        // the previous level's values while the scroll still goes back to 0.
        switch (game.level) {
            case 1: {
                layout = LEVEL1_DATA;
                levelWidth = 450;
                break;
            }
            case 2: {
                layout = LEVEL2_DATA;
                levelWidth = 362;
                break;
            }
            case 3: {
                layout = LEVEL3_DATA;
                levelWidth = 538;
                break;
            }
            case 4: {
                layout = LEVEL4_DATA;
                levelWidth = 520;
                break;
            }
            case 5: {
                layout = LEVEL5_DATA;
                levelWidth = 520;
                break;
            }
            case 6: {
                layout = LEVEL6_DATA;
                levelWidth = 520;
                break;
            }
            case 7: {
                layout = LEVEL7_DATA;
                levelWidth = 520;
                break;
            }
            case 8: {
                layout = LEVEL8_DATA;
                levelWidth = 520;
                break;
            }
        }
    }

    public void draw(Graphics g) {
        // The background repeats every screen width and height. With a 240-wide screen and scrollX
        // 300, scX is 60 and the two horizontal copies start at x -60 and 180, which together
        // cover the screen.
        int scX = scrollX % game.SCREEN_WIDTH;
        int scY = scrollY % game.SCREEN_HEIGHT;
        g.setClip(0, 0, game.SCREEN_WIDTH, game.SCREEN_HEIGHT);
         // Each copy is drawn as five rows 55 px apart, and the whole set is repeated one screen
         // height lower so that rows shifted up by scY are followed by more below.
         for (int i = 0; i < 5; i++) {
            g.drawImage(backImage, -scX, (i * 55) - scY, 0);
                g.drawImage(backImage, game.SCREEN_WIDTH - scX, (i * 55) - scY, 0);
                g.drawImage(backImage, -scX, (i * 55) - scY + game.SCREEN_HEIGHT, 0);
                g.drawImage(backImage, game.SCREEN_WIDTH - scX, (i * 55) - scY + game.SCREEN_HEIGHT, 0);
        }
        
        // Drop points and ladders go after the background so they are painted over it.
        drawLayout(g);
        // Only one arrow shows at a time, and the left test wins if both hold. With levelWidth 520
        // the right arrow appears once offsetX exceeds 460.
        if (game.player.offsetX < 20) { // lado esquerdo
            animFrame = (animFrame >= 4) ? 0 : (animFrame + 1);
            // animFrame % 2 moves the arrow between x 2 and 4 on alternate frames. It sits 20 px
            // above the player's screen y.
            g.drawImage(arrowImage, 2 + (animFrame % 2) * 2, toViewY(game.player.offsetY) - 20, 0);
        } else if (game.player.offsetX > levelWidth - 60) { // lado direito
            animFrame = (animFrame >= 4) ? 0 : (animFrame + 1);
            // The right arrow keeps its right edge 2 to 4 px in from the screen edge and uses the
            // whole image as its frame.
            GraphicsUtil.drawFrame(g, arrowImage,
                    game.SCREEN_WIDTH -  2 - arrowImage.getWidth() - (animFrame % 2) * 2, toViewY(game.player.offsetY) - 20, 
                    0, 0,
                    arrowImage.getWidth(), arrowImage.getHeight()
            );
        }
    }

    /**
     * Snaps the camera straight to the target with no easing. Direction 1 puts the player 96 px
     * from the left edge and direction 2 puts the player 32 px from it. Any other direction keeps
     * the previous targetScroll.
     */
    public void followPlayer(Runner target) {
        switch(target.direction)
        {
           case 1:
            targetScroll = game.player.offsetX - 96;
               break;
           case 2:
           	targetScroll = game.player.offsetX - 32;
              	break;
        }
        scrollX = targetScroll;
        // Clamps to [0, levelWidth - SCREEN_WIDTH]. The upper bound is checked first, so for a
        // level narrower than the screen the result is negative and the else branch does not raise
        // it to 0.
        if (scrollX > levelWidth - game.SCREEN_WIDTH) {
            scrollX = levelWidth - game.SCREEN_WIDTH;
        } else if (scrollX < 0) {
            scrollX = 0;
        }
    }

    /**
     * Per-frame camera step. The horizontal target matches followPlayer's, but scrollX is eased
     * toward it, and then the vertical clamp is chosen by level.
     */
    public void updateCamera() {
        switch(game.player.direction)
        {
           case 1:
            targetScroll = game.player.offsetX - 96;
               break;
           case 2:
           	targetScroll = game.player.offsetX - 32;
              	break;
        }   
        
        // Moves halfway to the target on each call. From 0 toward 100 it goes 50, 75, 87, 93 and
        // finally stops at 99, because (99 + 100) >> 1 is 99. On a negative sum, >> 1 rounds down,
        // and the clamp below lifts the result to 0.
        scrollX = (scrollX + targetScroll) >> 1;
        if (scrollX > levelWidth - game.SCREEN_WIDTH) {
            scrollX = levelWidth - game.SCREEN_WIDTH;
        } else if (scrollX < 0) {
            scrollX = 0;
        }
        // Levels 2, 3 and 6 use a wrap height of 233 and the other levels 220. A level outside 1
        // to 8 leaves scrollY unchanged.
        switch (game.level) {
            case 1:
            case 4:
            case 5:
            case 7:
            case 8:
                clampVerticalScroll(game.player, 220);
                break;
            case 2:
            case 3:
            case 6:
                clampVerticalScroll(game.player, 233);
        }
    }

    /**
     * Three bands. In the top half of the screen, scrollY is 0. In the middle, the player stays
     * vertically centred. Within half a screen of wrapHeight, the view is pinned so its bottom
     * edge sits at wrapHeight. Above the runner's height or below wrapHeight, scrollY is left as
     * it was.
     */
    private void clampVerticalScroll(Runner target, int wrapHeight) {
        // With a screen height of 160 and wrapHeight 220, offsetY 60 gives scrollY 0, 120 gives
        // 40, and 150 gives 60. The middle band ends at 140, where it also gives 60, so the view
        // does not jump between the bands.
        if (target.offsetY <= game.SCREEN_HEIGHT / 2 && target.offsetY >= target.height) {
            scrollY = 0;
        } else if (target.offsetY > game.SCREEN_HEIGHT / 2 && target.offsetY < wrapHeight - game.SCREEN_HEIGHT / 2) {
            scrollY = target.offsetY - game.SCREEN_HEIGHT / 2;
        } else if (target.offsetY >= wrapHeight - game.SCREEN_HEIGHT / 2 && target.offsetY <= wrapHeight) {
            scrollY = wrapHeight - game.SCREEN_HEIGHT;
        }
    }

    private void drawLayout(Graphics g) {
        for (int i = 0; i < layout.length; i++) {
            final int x = toViewX(layout[i][0]),
                    y = toViewY(layout[i][1]);
            // Culls by the row's top-left corner only. The 56 px left margin equals the widest row
            // width in the tables, so a partly visible drop point is still drawn; 40 px is the
            // margin above.
            if ((x <= -56) || (x >= game.SCREEN_WIDTH) || (y <= -40) || (y >= game.SCREEN_HEIGHT)) {
                continue;
            }
            // Both drop-point types draw gapImage, and a type other than 1, 2 or 3 draws nothing.
            switch (layout[i][3]) {
                case 1:
                    g.drawImage(gapImage, x, y, 0);
                    break;
                case 2:
                    g.drawImage(gapImage, x, y, 0);
                    break;
                case 3:
                    g.drawImage(ladderImage, x, y, 0);
            }
        }
    }

    public boolean isTransitionFinished() {
        return game.transition.isFinished();
    }

    public void drawHud(Graphics g) {
        // 1. Desenha o "elemento" (o painel de fundo)
        g.drawImage(elementImage, 0, 0, 0);

        // 2. Desenha os números por cima
        drawNumber(g, game.lives,  1,       hudOffsetX + livesX,              hudOffsetY + livesY);
        // Fields are padded to fixed widths of 1, 5, 2 and 3 digits for lives, score, level and
        // time. A score of 123456 shows 23456, and 10 lives show 0.
        drawNumber(g, game.score,  5,       hudOffsetX + scoreX,              hudOffsetY + scoreY);
        drawNumber(g, game.level,  2,       hudOffsetX + levelX,              hudOffsetY + levelY);
        drawNumber(g, game.timeLeft,  3,       hudOffsetX + timeX,              hudOffsetY + timeY);

    }



    /**
     * True if the runner stands in any type 1 or 2 row. Every row is scanned with no early exit,
     * and ladder rows match neither case.
     */
    public boolean onDropPoint(Runner runner) {
        boolean status = false;
        for (int i = 0; i < layout.length; i++) {
            switch (layout[i][3]) // tipo de plataforma
            {
                case 1: { // verifica existencia de colisão
                    final int dropX = layout[i][0],
                            dropY = layout[i][1];
                    // The runner's footprint, from offsetX + 10 to offsetX + 43, must lie strictly
                    // inside the row. For row {280, 55, 50, 1}, offsetX must be 271 to 286 and
                    // offsetY 51 to 99.
                    if ((runner.offsetX + 10 > dropX)
                            && (runner.offsetX + 43 < dropX + layout[i][2])
                            && (runner.offsetY > dropY - 5)
                            && (runner.offsetY - 40 < dropY + 5)) {
                        status = true;
                    }
                    break;
                }
                case 2: { // verifica existencia de colisão
                    final int dropX = layout[i][0],
                            dropY = layout[i][1];
                    // Type 2 rows use a footprint 2 px wider on the right. For row {235, 33, 56,
                    // 2}, offsetX must be 226 to 245 and offsetY 29 to 77.
                    if ((runner.offsetX + 10 > dropX)
                            && (runner.offsetX + 45 < dropX + layout[i][2])
                            && (runner.offsetY > dropY - 5)
                            && (runner.offsetY - 40 < dropY + 5)) {
                        status = true;
                    }
                }
            }
        }
        return status;
    }

    /**
     * Enemy version of onDropPoint. The horizontal window depends on stage, and a stage
     * outside 1..4 never matches.
     */
    public boolean onDropPoint(Enemy target) {
        boolean status = false;
        for (int i = 0; i < layout.length; i++) {
            // Ladder rows are skipped before the stage switch, so each stage tests both drop-point
            // types with the same rule.
            if ((layout[i][3] != 1) && (layout[i][3] != 2)) {
                continue;
            }
            switch (target.stage)
            {
                case 1: { // verifica existencia de colisão
                    final int dropX = layout[i][0],
                            dropY = layout[i][1];
                    // Stage 1 uses the enemy's own width. For a 50-wide row at x 280 and an enemy
                    // 30 wide, offsetX must be 276 to 299.
                    if ((target.offsetX + 5 > dropX)
                            && (target.offsetX + target.width < dropX + layout[i][2])
                            && (target.offsetY > dropY - 5)
                            && (target.offsetY - 40 < dropY + 5)) {
                        status = true;
                    }
                    break;
                }
                case 2: { // verifica existencia de colisão
                    final int dropX = layout[i][0],
                            dropY = layout[i][1];
                    // Stage 2 starts the footprint at offsetX itself and needs 3 px of slack after
                    // width before the row's right edge.
                    if ((target.offsetX > dropX)
                            && (target.offsetX + target.width + 3 < dropX + layout[i][2])
                            && (target.offsetY > dropY - 5)
                            && (target.offsetY - 40 < dropY + 5)) {
                        status = true;
                    }
                    break;
                }
                case 3:
                case 4:
                    final int dropX = layout[i][0],
                            dropY = layout[i][1];
                    // Stages 3 and 4 use a fixed 26 px footprint starting at offsetX. For a
                    // 56-wide row at x 235, offsetX must be 236 to 264.
                    if ((target.offsetX > dropX)
                            && (target.offsetX + 26 < dropX + layout[i][2])
                            && (target.offsetY > dropY - 5)
                            && (target.offsetY - 40 < dropY + 5)) {
                        status = true;
                    }
            }
        }
        return status;
    }

    /**
     * On the first ladder the runner overlaps in table order, pushes it left of the ladder and
     * returns at once. Direction 1 places it at ladderX - 20 and direction 2 at ladderX - 10.
     * Vertical window: offsetY in (ladderY - 10, ladderY + 45).
     */
    public boolean onLadderDown(Runner runner) {
        for (int j = 0; j < layout.length; j++) {
            final int ladderX = layout[j][0],
                    ladderY = layout[j][1];
            if (layout[j][3] == 3) { //verifica dependendo da escada 
                switch (runner.direction) {
                    case 1: {
                        // For ladder {40, 60, 21, 3} facing direction 1, offsetX + 25 must stay
                        // below 61, so offsetX must be under 36 while offsetX + width is above 40.
                        if ((runner.offsetX + runner.width > ladderX)
                                && (runner.offsetX + 25 < ladderX + layout[j][2])
                                && (runner.offsetY > ladderY - 10)
                                && (runner.offsetY - 40 < ladderY + 5)) {
                            // Snapping offsetX is a side effect of the query, so calling this only
                            // to test still moves the runner.
                            runner.offsetX = ladderX - 20;
                            return true;
                        }
                        break;
                    }
                    case 2: {
                        // Direction 2 narrows the runner's box by 15 px on each side, so for the
                        // same ladder offsetX must be under 46. Any other direction matches no
                        // ladder.
                        if ((runner.offsetX + runner.width - 15 > ladderX)
                                && (runner.offsetX + 15 < ladderX + layout[j][2])
                                && (runner.offsetY > ladderY - 10)
                                && (runner.offsetY - 40 < ladderY + 5)) {
                            runner.offsetX = ladderX - 10;
                            return true;
                        }
                    }

                }
            }
        }
        return false;
    }

    /**
     * Enemy version of onLadderDown. It reports overlap with the first ladder found and does not
     * move the enemy.
     */
    public boolean onLadderDown(Enemy enemy) {
        for (int j = 0; j < layout.length; j++) {
            final int ladderX = layout[j][0],
                    ladderY = layout[j][1];
            if (layout[j][3] != 3) {
                continue;
            }
            // Each stage has its own footprint. For a 21-wide ladder at x, stage 1 needs offsetX
            // in (x - 20, x - 11), stage 2 in (x - 20, x - 14), and stages 3 and 4 in (x - 8, x -
            // 3). Any other stage matches nothing.
            switch (enemy.stage) {
                case 1: {
                    if ((enemy.offsetX + 20 > ladderX)
                            && (enemy.offsetX + 32 < ladderX + layout[j][2])
                            && (enemy.offsetY > ladderY - 10)
                            && (enemy.offsetY - 40 < ladderY + 5)) {
                        return true;
                    }
                    break;
                }
                case 2: {
                    if ((enemy.offsetX + 20 > ladderX)
                            && (enemy.offsetX + 35 < ladderX + layout[j][2])
                            && (enemy.offsetY > ladderY - 10)
                            && (enemy.offsetY - 40 < ladderY + 5)) {
                        return true;
                    }
                    break;
                }
                case 3:
                case 4: {
                    if ((enemy.offsetX + 8 > ladderX)
                            && (enemy.offsetX + 24 < ladderX + layout[j][2])
                            && (enemy.offsetY > ladderY - 10)
                            && (enemy.offsetY - 40 < ladderY + 5)) {
                        return true;
                    }
                    break;
                }
            }
        }
        return false;
    }

    /**
     * Same push-back as onLadderDown, but with the vertical window offsetY in (ladderY, ladderY +
     * 62), the region under the ladder's top.
     */
    public boolean onLadderUp(Runner runner) {
        for (int j = 0; j < layout.length; j++) {
            final int ladderX = layout[j][0],
                    ladderY = layout[j][1];
            if (layout[j][3] != 3) {
                continue;
            }
            switch (runner.direction) {
                case 1: {
                    // The vertical test is offsetY > ladderY and offsetY - 10 < ladderY + 52. For
                    // ladder {40, 60, 21, 3} that means offsetY 61 to 121.
                    if ((runner.offsetX + runner.width > ladderX)
                            && (runner.offsetX + 25 < ladderX + layout[j][2])
                            && (runner.offsetY - 10 < ladderY + 52)
                            && (runner.offsetY > ladderY)) {
                        runner.offsetX = ladderX - 20;
                        return true;
                    }
                    break;
                }
                case 2: {
                    // Direction 2 uses a 12 px inset and +17 here, not the 15 px of onLadderDown,
                    // so for a 21-wide ladder at x it needs offsetX below x + 4.
                    if ((runner.offsetX + runner.width - 12 > ladderX)
                            && (runner.offsetX + 17 < ladderX + layout[j][2])
                            && (runner.offsetY - 10 < ladderY + 52)
                            && (runner.offsetY > ladderY)) {
                        runner.offsetX = ladderX - 10;
                        return true;
                    }
                    break;
                }
            }
        }
        return false;
    }

    /**
     * Enemy version of onLadderUp. It reports only and does not move the enemy.
     */
    public boolean onLadderUp(Enemy enemy) {
        for (int j = 0; j < layout.length; j++) {
            final int ladderX = layout[j][0],
                    ladderY = layout[j][1];
            if (layout[j][3] != 3) {
                continue;
            }
            // Stage 1 needs offsetX in (x - 18, x - 9) for a 21-wide ladder at x. Stages 2 to 4
            // use the same footprints as the enemy version of onLadderDown, and any other stage
            // matches nothing.
            switch (enemy.stage) {
                case 1: {
                    if ((enemy.offsetX + 18 > ladderX)
                            && (enemy.offsetX + 30 < ladderX + layout[j][2])
                            && (enemy.offsetY - 10 < ladderY + 52)
                            && (enemy.offsetY > ladderY)) {
                        return true;
                    }
                    break;
                }
                case 2: {
                    if ((enemy.offsetX + 20 > ladderX)
                            && (enemy.offsetX + 35 < ladderX + layout[j][2])
                            && (enemy.offsetY - 10 < ladderY + 52)
                            && (enemy.offsetY > ladderY)) {
                        return true;
                    }
                    break;
                }
                case 3:
                case 4: {
                    if ((enemy.offsetX + 8 > ladderX)
                            && (enemy.offsetX + 24 < ladderX + layout[j][2])
                            && (enemy.offsetY - 10 < ladderY + 52)
                            && (enemy.offsetY > ladderY)) {
                        return true;
                    }
                    break;
                }
            }
        }
        return false;
    }
     /**
      * Digit d is the 8 x 9 cell starting at x = d * 8 in the number strip, so 3 is taken from x
      * 24.
      */
     private void drawDigit (Graphics g, int x, int y, int digit) {
         GraphicsUtil.drawFrame(  g,  numberImage,   x,   y,   digit * 8,  0,   8, 9);
     }

    /**
     * Draws value zero-padded to exactly digitCount digits, most significant on the left, 8 px
     * apart. For value 42 and digitCount 3 it shows 042. Extra high digits are dropped, so 123456
     * with digitCount 5 shows 23456. A value of 0 draws all zeros.
     */
    public void drawNumber(Graphics g, int value, int digitCount, int x, int y) {
        final int[] digits = new int[digitCount];
        for (int i = digits.length - 1; i >= 0; i--) {
            digits[i] = 0;
        }
        int n = value;
        int i = 0;
        // Fills from the least significant digit, digits[0] being the units. The loop stops
        // early once n reaches 0, leaving the zeros that pad the number.
        while ((n != 0) && (i < digits.length)) {
            digits[i++] = n % 10;
            n /= 10;
        }
        for (int j = digits.length - 1; j >= 0; j--) {
            // Walks from the last array slot down, so the most significant digit lands at x. For
            // 042, digits is {2, 4, 0}, and 0, 4 and 2 go to x, x + 8 and x + 16.
            drawDigit(g, x + 8 * (digits.length - 1 - j), y, digits[j]);
        }
    }

}
