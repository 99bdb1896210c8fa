/*
 * Drives the player sprite as a numbered stage machine: 3 stands still, 1 moves 6 per tick left or
 * right with wrap-around, 2 rises while screen.onLadderUp holds, and 5 and 4 sink while
 * screen.onLadderDown or screen.onDropPoint holds, each vertical move ending one 55-pixel lane row
 * from where it began. Key presses pick the stage and direction, update advances the stage once
 * per tick, and render draws the frame for the current stage, direction and ticks. While standing
 * or running, update snapshots position, scroll and direction so that restore can put the runner
 * back after a reset, snapping the row to a lane. tickStun counts stunTimer down and costs a life
 * when it runs out, or at the landing if the runner is falling.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * offsetX, offsetY, width, height, direction, stage, ticks, active, screen and gameCanvas are not
 * declared here and come from Entity.
 */
public class Runner extends Entity{
    private Image runImage;
    private Image jumpImage;
    /**
     * Static and shared by every Runner, so it is loaded only the first time a constructor finds
     * it null.
     */
    public static Image stayImage;

    /**
     * Counted down by tickStun, and reset sets it to 1; reaching zero costs a life at once unless
     * the runner is falling, otherwise when the stage 4 fall ends.
     */
    public int stunTimer;
    /**
     * Downward speed used only by stages 4 and 5; the climb up in stage 2 ignores it.
     */
    public int velocityY;
    /**
     * While positive, render hides the sprite on values that are multiples of 5, and tickAnimation
     * lowers it by one each update; from 26 the sprite is hidden at 25, 20, 15, 10 and 5.
     */
    public int blinkTimer;

    /**
     * The snapshot is written on every stage 3 update and on most stage 1 updates, and only
     * restore reads it.
     */
    private int savedScrollX;
    private int savedX;
    private int savedY;
    private int savedDirection;

    /**
     * The last key pressed, set back to -1 by any release; a fall that ends while this holds a
     * left or right key turns straight into a run that way.
     */
    private int lastKey = -1;
    /**
     * The offsetY at which the current climb or fall began; the landing row is this value plus or
     * minus 55.
     */
    private int groundY = 0;

    /**
     * Gates only the two climbs; tryDrop does not check it.
     */
    public boolean canAct = true;
    /**
     * Set only by a press while standing, and cleared by any key release.
     */
    private boolean downHeld = false;
    private boolean upHeld = false;
    /**
     * Static, so it is shared by all runners: it blocks onKeyPressed and makes render show the
     * cooldown number, and both reset and restore clear it.
     */
    public static boolean frozen = false;

    public Runner(){
        // runImage and jumpImage are instance fields, so they are always null in a new object, and
        // every constructor calls loadImage for them; only stayImage is reused.
        if(runImage == null){
            runImage = GraphicsUtil.loadImage("/images/runr.png");
        }
        if(jumpImage == null){
            jumpImage = GraphicsUtil.loadImage("/images/jumpr.png");
        }
        if(stayImage == null){
            stayImage = GraphicsUtil.loadImage("/images/stay.png");
        }
    }

    /**
     * Puts the runner standing and facing right at x 80 on the level's top lane row, with a
     * 26-tick blink; levels outside 1 to 8 keep their old offsetX and offsetY.
     */
    public void reset(){
        blinkTimer = 26;
        velocityY = 0;
        active = true;
        stage = 3;
        switch (gameCanvas.level) {
                case 1: case 4: case 5: case 7: case 8:
                    offsetX = 80;
                    offsetY = 45;
                    break;
                case 2: case 3: case 6:
                    offsetX = 80;
                    offsetY = 57;
                    break;
            }
        // With stunTimer at 1, the next tickStun brings it to 0 and, unless the runner is then in
        // stage 4, calls loseLife.
        stunTimer = 1;
        faceRight();
        // restore overwrites this scrollX with savedScrollX.
        screen.scrollX = 47;
        frozen = false;
        resetTicks();
    }

    public void restore(){
        // reset runs first so that stage, timers and frozen are reinitialised; the lines after it
        // then overwrite position, scroll and direction with the last snapshot from update.
        this.reset();
        offsetX = savedX;
        // clampLane changes savedY, so it must run before savedY is copied into offsetY.
        clampLane();
        offsetY = savedY;
        screen.scrollX = savedScrollX;
        direction = savedDirection;
        frozen = false;
    }

    //restricting player movement region
    private void clampLane(){
        // Rounds savedY up to the next lane row, with rows 55 apart starting at 45 or 57 depending
        // on the level; on level 1, 120 becomes 155. Values above the last row, and levels outside
        // 1 to 8, are left unchanged.
        switch (gameCanvas.level) {
                case 1: case 4: case 5: case 7: case 8:
                    if (savedY <= 45)
                        savedY = 45;
                    else if (savedY <= 100)
                        savedY = 100;
                    else if (savedY <= 155)
                        savedY = 155;
                    else if (savedY <= 210)
                        savedY = 210;
                    break;
                case 2: case 3: case 6:
                    if (savedY <= 57)
                        savedY = 57;
                    else if (savedY <= 112)
                        savedY = 112;
                    else if (savedY <= 167)
                        savedY = 167;
                    else if (savedY <= 222)
                        savedY = 222;
                    break;
            }
    }

    /**
     * Does nothing while inactive. The stage branch runs first and tickAnimation last, so any
     * width the branch uses (as moveHorizontally does) was set for the previous tick's stage.
     */
    public void update(){
        if(active){
            switch(stage){
                case 1:
                    // All three checks run in turn, and each one that matches overwrites stage,
                    // groundY and velocityY, so a climb wins over a drop on the same spot and a
                    // climb up wins over a climb down.
                    tryDrop();
                    tryClimbDown();
                    tryClimbUp();
                    // The snapshot used by restore is skipped only when this tick started a stage
                    // 4 fall; a climb started here is still saved at its starting point.
                    if(4 != stage){
                        // savedScrollX keeps scrollX so that restore can put it back.
                        savedScrollX = screen.scrollX;
                        savedY = offsetY;
                        savedX = offsetX;
                        savedDirection = direction;
                    }
                    // Runs even on the tick a climb or fall was started.
                    moveHorizontally();
                    // render draws stage 1 frames for ticks 0 to 7, and the other stages for ticks
                    // 0 to 5, matching the 5 passed to tickOrReset for them.
                    tickOrReset(7);
                    break;
                case 2:
                    // The climb lasts only while onLadderUp holds; the first tick it fails ends
                    // the climb.
                    if(!screen.onLadderUp(this)){
                        // A climb up always ends exactly one lane row (55) above groundY, the
                        // offsetY recorded when it began, however far applyVelocity moved it.
                        offsetY = groundY - 55;
                        land();
                    } else{
                        applyVelocity();
                        tickOrReset(5);
                    }
                    break;
                case 3:
                    // Standing always refreshes the snapshot before trying a drop or climb, so
                    // restore returns to this spot even if a fall starts on this tick.
                    savedScrollX = screen.scrollX;
                    savedDirection = direction;
                    savedX = offsetX;
                    savedY = offsetY;
                    tryDrop();
                    tryClimbDown();
                    tryClimbUp();
                    tickOrReset(5);
                    break;
                case 4:
                    if(!screen.onDropPoint(this)){
                        // A fall always ends one row (55) below groundY, wherever applyVelocity
                        // left it.
                        offsetY = groundY + 55;
                        // 2 and 52 match Canvas.LEFT and KEY_NUM4, and 5 and 54 match Canvas.RIGHT
                        // and KEY_NUM6; a held direction turns the landing into a run, while
                        // anything else, including the -1 left by a release, leaves the runner
                        // standing.
                        switch (lastKey){
                            case 2: case 52: faceLeft(); stage = 1; resetTicks();break;
                            case 5: case 54: faceRight(); stage = 1; resetTicks();break;
                            default:land();break;
                        }

                        // tickStun skips loseLife while stage is 4, so a stun that ran out during
                        // the fall is charged here; the blink then lasts 10 ticks instead of the
                        // 26 set by tickStun.
                        if (stunTimer <= 0){
                            blinkTimer = 0;
                            gameCanvas.loseLife();
                            blinkTimer = 10;
                        }
                    } else{
                        applyVelocity();
                        tickOrReset(5);
                    }
                    break;
                case 5:
                    if(!screen.onLadderDown(this)){
                        // Like the fall, a climb down ends one row below groundY once onLadderDown
                        // stops holding.
                        offsetY = groundY + 55;
                        land();
                    } else{
                        applyVelocity();
                        tickOrReset(5);
                    }
                    break;
            }
            tickAnimation();
        }
    }

    /**
     * Draws nothing while inactive. Direction 1, which moveHorizontally moves left, uses the
     * flipped draw and direction 2 uses the plain one; any other direction value draws no sprite.
     */
    public void render(Graphics g){
        if(active){
            // The sprite is skipped only while blinking on a multiple of 5; once blinkTimer
            // reaches 0 it is always drawn.
            if ((blinkTimer % 5 > 0) || (blinkTimer <= 0)){
                switch(stage){
                    case 1:
                        switch(direction){
                            case 1:
                                switch(ticks){
                                    // Ticks 0 to 7 show frames 0, 1, 2, 1 for two ticks each.
                                    // Frames lie width apart in the strip and are drawn
                                    // height above offsetY. Flipped sprites are shifted 8 to the
                                    // right.
                                    case 0: case 1: GraphicsUtil.drawFrameFlipped(g, runImage, screen.toViewX(offsetX) + 8, screen.toViewY(offsetY) - height, 0*width, 0, width, height);break;
                                    case 2: case 3: GraphicsUtil.drawFrameFlipped(g, runImage, screen.toViewX(offsetX) + 8, screen.toViewY(offsetY) - height, 1*width, 0, width, height);break;
                                    case 4: case 5: GraphicsUtil.drawFrameFlipped(g, runImage, screen.toViewX(offsetX) + 8, screen.toViewY(offsetY) - height, 2*width, 0, width, height);break;
                                    case 6: case 7: GraphicsUtil.drawFrameFlipped(g, runImage, screen.toViewX(offsetX) + 8, screen.toViewY(offsetY) - height, 1*width, 0, width, height);break;
                                }
                                break;
                            case 2:
                                switch(ticks){
                                    case 0: case 1: GraphicsUtil.drawFrame(g, runImage, screen.toViewX(offsetX), screen.toViewY(offsetY) - height, 0*width, 0, width, height);break;
                                    case 2: case 3: GraphicsUtil.drawFrame(g, runImage, screen.toViewX(offsetX), screen.toViewY(offsetY) - height, 1*width, 0, width, height);break;
                                    case 4: case 5: GraphicsUtil.drawFrame(g, runImage, screen.toViewX(offsetX), screen.toViewY(offsetY) - height, 2*width, 0, width, height);break;
                                    case 6: case 7: GraphicsUtil.drawFrame(g, runImage, screen.toViewX(offsetX), screen.toViewY(offsetY) - height, 1*width, 0, width, height);break;
                                }
                                break;
                        }
                        break;
                    case 2:
                        switch(direction){
                            case 1:
                                switch(ticks){
                                    // Climb frames play 2, 1, 0 over ticks 0 to 5, the reverse of
                                    // their order in the strip, and the flipped climb is shifted
                                    // 10 rather than 8.
                                    case 0: case 1: GraphicsUtil.drawFrameFlipped(g, jumpImage, screen.toViewX(offsetX) + 10, screen.toViewY(offsetY) - height, 2*width, 0, width, height);break;
                                    case 2: case 3: GraphicsUtil.drawFrameFlipped(g, jumpImage, screen.toViewX(offsetX) + 10, screen.toViewY(offsetY) - height, 1*width, 0, width, height);break;
                                    case 4: case 5: GraphicsUtil.drawFrameFlipped(g, jumpImage, screen.toViewX(offsetX) + 10, screen.toViewY(offsetY) - height, 0*width, 0, width, height);break;
                                }
                                break;
                            case 2:
                                switch(ticks){
                                    case 0: case 1: GraphicsUtil.drawFrame(g, jumpImage, screen.toViewX(offsetX), screen.toViewY(offsetY) - height, 2*width, 0, width, height);break;
                                    case 2: case 3: GraphicsUtil.drawFrame(g, jumpImage, screen.toViewX(offsetX), screen.toViewY(offsetY) - height, 1*width, 0, width, height);break;
                                    case 4: case 5: GraphicsUtil.drawFrame(g, jumpImage, screen.toViewX(offsetX), screen.toViewY(offsetY) - height, 0*width, 0, width, height);break;
                                }
                                break;
                        }
                        break;
                    case 3:
                        switch(direction){
                            case 1:
                                switch(ticks){
                                    // Standing uses stayImage, and here the plain draw is shifted
                                    // 8 as well as the flipped one; in the other stages only the
                                    // flipped draw is shifted.
                                    case 0: case 1: GraphicsUtil.drawFrameFlipped(g, stayImage, screen.toViewX(offsetX) + 8, screen.toViewY(offsetY) - height, 2*width, 0, width, height);break;
                                    case 2: case 3: GraphicsUtil.drawFrameFlipped(g, stayImage, screen.toViewX(offsetX) + 8, screen.toViewY(offsetY) - height, 1*width, 0, width, height);break;
                                    case 4: case 5: GraphicsUtil.drawFrameFlipped(g, stayImage, screen.toViewX(offsetX) + 8, screen.toViewY(offsetY) - height, 0*width, 0, width, height);break;
                                }
                                break;
                            case 2:
                                switch(ticks){
                                    case 0: case 1: GraphicsUtil.drawFrame(g, stayImage, screen.toViewX(offsetX) + 8, screen.toViewY(offsetY) - height, 2*width, 0, width, height);break;
                                    case 2: case 3: GraphicsUtil.drawFrame(g, stayImage, screen.toViewX(offsetX) + 8, screen.toViewY(offsetY) - height, 1*width, 0, width, height);break;
                                    case 4: case 5: GraphicsUtil.drawFrame(g, stayImage, screen.toViewX(offsetX) + 8, screen.toViewY(offsetY) - height, 0*width, 0, width, height);break;
                                }
                                break;
                        }
                        break;
                    case 4:
                        switch(direction){
                            case 1:
                                switch(ticks){
                                    // A fall uses the climb strip in the same 2, 1, 0 order, but
                                    // its flipped draw is shifted 8 like the run.
                                    case 0: case 1: GraphicsUtil.drawFrameFlipped(g, jumpImage, screen.toViewX(offsetX) + 8, screen.toViewY(offsetY) - height, 2*width, 0, width, height);break;
                                    case 2: case 3: GraphicsUtil.drawFrameFlipped(g, jumpImage, screen.toViewX(offsetX) + 8, screen.toViewY(offsetY) - height, 1*width, 0, width, height);break;
                                    case 4: case 5: GraphicsUtil.drawFrameFlipped(g, jumpImage, screen.toViewX(offsetX) + 8, screen.toViewY(offsetY) - height, 0*width, 0, width, height);break;
                                }
                                break;
                            case 2:
                                switch(ticks){
                                    case 0: case 1: GraphicsUtil.drawFrame(g, jumpImage, screen.toViewX(offsetX), screen.toViewY(offsetY) - height, 2*width, 0, width, height);break;
                                    case 2: case 3: GraphicsUtil.drawFrame(g, jumpImage, screen.toViewX(offsetX), screen.toViewY(offsetY) - height, 1*width, 0, width, height);break;
                                    case 4: case 5: GraphicsUtil.drawFrame(g, jumpImage, screen.toViewX(offsetX), screen.toViewY(offsetY) - height, 0*width, 0, width, height);break;
                                }
                                break;
                        }
                        break;
                    case 5:
                        switch(direction){
                            case 1:
                                switch(ticks){
                                    case 0: case 1: GraphicsUtil.drawFrameFlipped(g, jumpImage, screen.toViewX(offsetX) + 10, screen.toViewY(offsetY) - height, 2*width, 0, width, height);break;
                                    case 2: case 3: GraphicsUtil.drawFrameFlipped(g, jumpImage, screen.toViewX(offsetX) + 10, screen.toViewY(offsetY) - height, 1*width, 0, width, height);break;
                                    case 4: case 5: GraphicsUtil.drawFrameFlipped(g, jumpImage, screen.toViewX(offsetX) + 10, screen.toViewY(offsetY) - height, 0*width, 0, width, height);break;
                                }
                                break;
                            case 2:
                                switch(ticks){
                                    case 0: case 1: GraphicsUtil.drawFrame(g, jumpImage, screen.toViewX(offsetX), screen.toViewY(offsetY) - height, 2*width, 0, width, height);break;
                                    case 2: case 3: GraphicsUtil.drawFrame(g, jumpImage, screen.toViewX(offsetX), screen.toViewY(offsetY) - height, 1*width, 0, width, height);break;
                                    case 4: case 5: GraphicsUtil.drawFrame(g, jumpImage, screen.toViewX(offsetX), screen.toViewY(offsetY) - height, 0*width, 0, width, height);break;
                                }
                                break;
                        }
                        break;
                }
            }

            // While frozen, Enemy.hitCooldown minus 80 is drawn 12 right of the sprite and 6 above
            // its top, even on hidden blink ticks; a cooldown of 95 shows 15, and nothing is drawn
            // once the value goes negative.
            if (frozen) {

                int remaining = Enemy.hitCooldown - 80;
                if (remaining >= 0) {
                    screen.drawNumber(g, remaining, 2, screen.toViewX(offsetX) + 12, screen.toViewY(offsetY) - height - 6);
                }
            }
        }
    }

    /**
     * Sets the sprite box for the stage that update has just settled on; render and the next
     * update's movement use it.
     */
    private void tickAnimation(){
        switch(stage){
            case 1:
                width = 43;
                height = 38;
                break;
            case 2:
                width = 44;
                height = 37;
                break;
            case 3:
                width = 35;
                height = 33;
                break;
            case 4:
                width = 44;
                height = 37;
                // Falls keep ticks within 0 to 5 here, the range that render draws for stage 4.
                if (ticks > 5){
                    ticks = 0;
                }
                break;
            case 5:
                width = 44;
                height = 37;
                break;
        }
        if(blinkTimer > 0){
            blinkTimer--;
        }
    }

    private void tryDrop() {
            // Needs no key and does not check canAct: standing or running onto a drop point starts
            // a fall, unless a climb check after it in update replaces the stage.
            if (screen.onDropPoint(this)) {
                groundY = offsetY;
                stage = 4;
                velocityY = 2;
            }
    }

    private void tryClimbDown(){
            if(canAct && downHeld){
                if (screen.onLadderDown(this)){
                    groundY = offsetY;
                    stage = 5;
                    velocityY = 2;
                }
            }
    }

    private void tryClimbUp(){
            if(canAct && upHeld){
                if (screen.onLadderUp(this)){
                    // Records the start row; the climb's end row is computed from groundY, not
                    // from how far the runner actually moved.
                    groundY = offsetY;
                    stage = 2;
                    velocityY = -16;
                }
            }
    }

    private void moveHorizontally(){
        switch(direction){
            case 1:
                // Wraps once the sprite is wholly past the left edge and reappears at levelWidth -
                // width. The camera is moved at once because the position jumped.
                if ((this.offsetX + width) < 0){
                    this.offsetX = screen.levelWidth - width;
                    screen.followPlayer(this);
                } else{
                    this.moveX(-6);
                }
                break;
            case 2:
                // Wraps only after offsetX has passed levelWidth, then reappears at 0, with the
                // camera following at once.
                if (this.offsetX > screen.levelWidth){
                    this.offsetX = 0;
                    screen.followPlayer(this);
                } else{
                    this.moveX(6);
                }
                break;
        }
    }

    /**
     * Moves only in stages 2, 4 and 5; in any other stage the call has no effect.
     */
    public void applyVelocity(){
        switch(stage){
            case 2:
                // Climbs a fixed 5 per tick; the -16 tryClimbUp puts in velocityY is not read here.
                moveY(-5);
                break;
            case 4:
                // Starts at 2 from tryDrop or tryClimbDown and grows to 5, then 8, then stays 8,
                // so the runner moves 5, 8, 8, ... per tick.
                if (velocityY < 8){
                    velocityY += 3;
                }
                moveY(velocityY);
                break;
            case 5:
                // Same speed-up as a fall: tryClimbDown sets 2, so the runner moves 5, then 8, 8,
                // ... per tick.
                if (velocityY < 8){
                    velocityY += 3;
                }
                moveY(velocityY);
                break;
        }
    }

    public void tickStun() {
        // Does nothing while inactive or once stunTimer is 0. Each call lowers it by one; while it
        // is still positive the blink is held at 26, and reaching 0 costs a life unless the runner
        // is falling.
        if (active && stunTimer > 0) {
            stunTimer--;
            if (stunTimer <= 0) {
                if (stage != 4) {
                    gameCanvas.loseLife();
                    blinkTimer = 26;
                }
            } else {
                blinkTimer = 26;
            }
        }
    }

    /**
     * Only switches to standing; callers set offsetY to the landing row first.
     */
    private void land(){
          stage = 3;
    }

    /**
     * Ignored while inactive or frozen. Every accepted key is recorded in lastKey, but only stages
     * 2 and 3 react at once: a climb up can only turn, while a standing runner starts a run on
     * left or right, or arms a climb on 6/56 or 1/50 (Canvas.DOWN/KEY_NUM8 and
     * Canvas.UP/KEY_NUM2).
     */
    public void onKeyPressed(int key){
        if(active && !frozen){
            lastKey = key;
            switch(stage){
                case 2:
                    switch(key){
                        case 5: case 54:faceRight();break;
                        case 2: case 52:faceLeft();break;
                    }
                    break;
                case 3:
                    switch (key) {
                        case 5: case 54:faceRight();stage = 1;resetTicks();break;
                        case 2: case 52:faceLeft();stage = 1;resetTicks();break;
                        // The held flags are acted on only by tryClimbDown and tryClimbUp in a later
                        // stage 1 or 3 update, and only while canAct is true.
                        case 6: case 56:downHeld = true;break;
                        case 1: case 50:upHeld = true;break;
                    }
                    break;
            }
        }
    }

    /**
     * Any release, whatever the key, stops a run and clears both held flags and lastKey; unlike
     * presses, releases are still handled while frozen.
     */
    public final void onKeyReleased(int key){
        if (!active){
            return;
        }
        switch(stage){
            case 1:
                stage = 3;
                resetTicks();
                break;
        }
        this.downHeld = false;
        this.upHeld = false;
        this.lastKey = -1;
    }
}
