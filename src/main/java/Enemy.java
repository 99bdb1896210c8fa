/*
 * Runs one enemy of four types through a per-update cycle. update first tests for a hit on the
 * player. It then walks and chases in state 4, or climbs down, climbs up or drops in states 1-3
 * for as long as the screen keeps reporting a ladder or drop point. Last, updateSize sets the
 * frame size that render uses. Types 3 and 4 can instead freeze the player and stand in state 5;
 * the static hitCooldown and Runner.frozen carry that freeze across all enemies.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Enemy  extends Entity{
	/**
	 * Shared by every enemy and set to 120 when a freeze starts. While it is above zero, no enemy
	 * turns to chase and no new freeze starts. Each type-3 or type-4 enemy in states 3-5 lowers it
	 * on its own update, so two such enemies lower it by two per frame.
	 */
	public static int hitCooldown=0;
	/**
	 * 1 climbing down, 2 climbing up, 3 dropping, 4 walking, 5 standing after a freeze (types 3
	 * and 4 only); update moves the enemy only in states 1-4.
	 */
	private int state;
	private static Image enemy1RunImage;
	private static Image enemy1ClimbImage;
	private static Image enemy2ClimbImage;
	private static Image enemy2RunImage;
	private static Image enemy3RunImage;
	private static Image enemy3ClimbImage;
	private static Image enemy3LakeImage;
	private static Image enemy4RunImage;
	private static Image enemy4ClimbImage;
	private static Image enemy4LakeImage;
	/**
	 * Set just before each draw; being static, it holds whatever image the last drawn enemy used.
	 */
	private static Image currentImage;
	/**
	 * offsetY where the current climb or drop began; the move always ends exactly 55 pixels from
	 * it, however far the steps got.
	 */
	private int anchorY=0;
	/**
	 * Pixels per update in states 1-3: 4 down, -4 up, 6 when dropping.
	 */
	private int climbStep;
	/**
	 * Updates left before tryClimbDown may run again in state 4; the next two fields do the same
	 * for tryClimbUp and tryDrop.
	 */
	private int climbDownTimer;
	private int climbUpTimer;
	private int dropTimer;
	private int speedX;
	private int speedY;

	
	/**
	 * Leaves stage and state at 0, which update, checkHitPlayer, updateSize and render match in no
	 * case.
	 */
	public Enemy(){
		
	}
	
	/**
	 * Loads only the images that are still null, so calls after the first load nothing; types 1
	 * and 2 need no lake image because only types 3 and 4 enter state 5.
	 */
	public static void loadImages() {
		if(enemy1RunImage==null) {
			enemy1RunImage=GraphicsUtil.loadImage("/images/enemy1_runr.png");
		}
		if(enemy1ClimbImage==null) {
			enemy1ClimbImage=GraphicsUtil.loadImage("/images/enemy1_climb.png");
		}
		if(enemy2RunImage==null) {
			enemy2RunImage=GraphicsUtil.loadImage("/images/enemy2_runr.png");
		}
		if(enemy2ClimbImage==null) {
			enemy2ClimbImage=GraphicsUtil.loadImage("/images/enemy2_climb.png");
		}
		if(enemy4RunImage==null) {
			enemy4RunImage=GraphicsUtil.loadImage("/images/enemy4_runr.png");
		}
		if(enemy4ClimbImage==null) {
			enemy4ClimbImage=GraphicsUtil.loadImage("/images/enemy4_climb.png");
		}
		if(enemy4LakeImage==null) {
			enemy4LakeImage=GraphicsUtil.loadImage("/images/enemy4_lake.png");
		}
		if(enemy3RunImage==null) {
			enemy3RunImage=GraphicsUtil.loadImage("/images/enemy3_runr.png");
		}
		if(enemy3ClimbImage==null) {
			enemy3ClimbImage=GraphicsUtil.loadImage("/images/enemy3_climb.png");
		}
		if(enemy3LakeImage==null) {
			enemy3LakeImage=GraphicsUtil.loadImage("/images/enemy3_lake.png");
		}
	}
	
	/**
	 * stageLeft and stageRight are not read. A type outside 1-4 matches no case,
	 * so speedX gets only the round bonus.
	 */
	public Enemy(int y,int type,int stageLeft,int stageRight){
		activate();
		this.offsetY=y;
		resetTicks();
		this.stage=type;
		
		// Every type starts in state 4; types 2 and 4 start with direction 2, which walks right.
		switch(this.stage){
		case 1:
			speedX=4;
			speedY=0;
			offsetX=140;
			faceLeft();
			state=4;
			direction=1;
			break;
		case 2:
			speedX=3;
			speedY=0;
			offsetX=430;
			faceLeft();
			state=4;
			direction=2;
			break;
		case 3:
			speedX=2;
			speedY=0;
			offsetX=30;
			faceLeft();
			state=4;
			direction=1;
			break;
		case 4:
			speedX=2;
			speedY=0;
			this.offsetX=100;
			faceLeft();
			state=4;
			direction=2;
			break;
		}
		// The round bonus stacks on the base speed: type 1 walks 4+3=7 pixels per update in round
		// 20, 4+1=5 in round 10, and stays at 4 in round 8.
		if(gameCanvas.round>18){
			speedX+=3;
		}
		else if(gameCanvas.round>12){
			speedX+=2;
		}
		else if(gameCanvas.round>8){
			speedX+=1;
		}

	}

	/**
	 * Reads the state being left, so callers must run it before reassigning state. Leaving state 1
	 * arms only climbUpTimer, leaving 2 arms only climbDownTimer, and leaving 3 arms only
	 * dropTimer. From state 4 both ladder timers get 4 updates.
	 */
	private void resetTimers(){
		switch(state){
		case 1:
			climbUpTimer=4;
			break;
		case 2:
			climbDownTimer=4;
			break;
		case 3:
			dropTimer=4;
			break;
		case 4:
			climbUpTimer=4;
			climbDownTimer=4;
			break;
		}
	}

	/**
	 * Each try method records the start height and switches state; update then applies climbStep
	 * until the same screen test fails.
	 */
	private void tryClimbDown(){
		if(screen.onLadderDown(this)){
			anchorY=offsetY;
			state=1;
			climbStep=4;
		}
	}

	private void tryClimbUp(){
		if(screen.onLadderUp(this)){
			anchorY=offsetY;
			state=2;
			climbStep=-4;
		}
	}

	private void tryDrop(){
		if(screen.onDropPoint(this)){
			anchorY=offsetY;
			state=3;
			climbStep=6;
		}
	}

	public void update(){
	    
		// The hit test runs before movement, so a freeze it starts (state 5) matches no movement
		// case and stops the enemy in this same update.
		if(gameCanvas.lives>0)
		    checkHitPlayer(gameCanvas.player);
				
		switch(stage){
		case 1:
		case 2:
		case 3:
		case 4:
		switch(state){
		case 1:
		if(screen.onLadderDown(this)){
			moveY(climbStep);
		}
		else{
			// resetTimers must see state 1 still, so that it arms climbUpTimer; then offsetY snaps
			// 55 below the start. Example: from 200, steps that reached 252 still end at 255.
			resetTimers();
			offsetY=anchorY+55;
			state=4;
			break;
		}
		break;
		case 2:
		if(screen.onLadderUp(this)){
			moveY(climbStep);
		}
		else{
			resetTimers();
			// Mirror of the down case: leaving state 2 arms climbDownTimer, and offsetY lands 55
			// above the start.
			offsetY=anchorY-55;
			state=4;
			break;
		}
		break;
		case 3:
		if(screen.onDropPoint(this)){
			moveY(climbStep);
		}
		else{
			resetTimers();
			// A drop ends 55 below its start like a climb down, though its steps are 6 pixels.
			offsetY=anchorY+55;
			state=4;
			break;
		}
		break;
		case 4:
		// The walk comes first, so the ladder and drop tests below see the new position.
		moveAndTrack();

		// All three tests can run in one update. If more than one succeeds, the later call
		// overwrites state and climbStep, so a drop wins over a climb up, which wins over a climb
		// down.
		if(climbDownTimer<=0){
			tryClimbDown();
		}
		else
			climbDownTimer--;
		if(climbUpTimer<=0){
			tryClimbUp();
		}
		else
			climbUpTimer--;
		if(dropTimer<=0){
			tryDrop();
		}
		else
			dropTimer--;
		
		break;
		}
		break;
		}
		
		// Runs after any state change of this update, so render sees the size of the new state.
		updateSize();

	}

	/**
	 * Direction 1 moves left and 2 moves right. Fully off the left edge (offsetX+width<0) the enemy
	 * reappears at levelWidth-1. Beyond levelWidth it reappears at -width+1.
	 */
	private void moveAndTrack(){
		switch(direction){
		case 1://向左走
			moveX(-speedX);

			if(offsetX+width<0){
					offsetX=screen.levelWidth-1;

			}

			// While a freeze count runs, or the player blinks or has no lives, the enemy only
			// walks and wraps.
			if(hitCooldown>0){
				return;
			}
			if(gameCanvas.player.blinkTimer>0 || gameCanvas.lives <= 0){
				return;
			}
			
			// Tracking needs the enemy's offsetY within 10 above the player's. A player whose stage
			// is not 3 is chased at any distance, and a stage-3 player only within 100 pixels.
			if(gameCanvas.player.stage!=3 && offsetX<gameCanvas.player.offsetX && offsetX<gameCanvas.player.offsetX && offsetY<=gameCanvas.player.offsetY && offsetY>=gameCanvas.player.offsetY-10){
				// moveAndTrack runs only in state 4, so resetTimers arms both ladder timers here.
				// Any update in which a chase test matches, even without a turn, puts off climbing
				// by four more updates. An enemy that stays level with the player therefore takes
				// no ladder, though tryDrop is unaffected.
				resetTimers();
				direction=2;
			}
			else if(gameCanvas.player.stage!=3 && offsetX>=gameCanvas.player.offsetX && offsetY<=gameCanvas.player.offsetY && offsetY>=gameCanvas.player.offsetY-10) {
				resetTimers();
				direction=1;
			}

		    else if(gameCanvas.player.offsetX-offsetX>0 && gameCanvas.player.offsetX-offsetX<100 && offsetY<=gameCanvas.player.offsetY && offsetY>=gameCanvas.player.offsetY-10){
		    	resetTimers();
		    	direction=2;
		    }
		    else if(offsetX-gameCanvas.player.offsetX>0 && offsetX-gameCanvas.player.offsetX<100 && offsetY<=gameCanvas.player.offsetY && offsetY>=gameCanvas.player.offsetY-10){
		    	resetTimers();
		    	direction=1;
		    }
			break;
		case 2://向右走
			moveX(speedX);
			// Places the enemy with its right edge at x 1; for a 47-wide sprite offsetX becomes
			// -46.
			if(offsetX>screen.levelWidth){
				offsetX=-width+1;
			}

			if(hitCooldown>0){
				return;
			}
			if(gameCanvas.player.blinkTimer>0 || gameCanvas.lives <= 0){
				return;
			}

		if(gameCanvas.player.stage!=3 && offsetX<gameCanvas.player.offsetX && offsetY<=gameCanvas.player.offsetY && offsetY>=gameCanvas.player.offsetY-10){
				resetTimers();
				direction=2;
		}
		else if(gameCanvas.player.stage!=3 && offsetX>=gameCanvas.player.offsetX && offsetY<=gameCanvas.player.offsetY && offsetY>=gameCanvas.player.offsetY-10){
				resetTimers();
				direction=1;
		}
	    else if(gameCanvas.player.offsetX-offsetX>0 && gameCanvas.player.offsetX-offsetX<100 && offsetY<=gameCanvas.player.offsetY && offsetY>=gameCanvas.player.offsetY-10){
	    	resetTimers();
	    	direction=2;
	    }
	    else if(offsetX-gameCanvas.player.offsetX>0 && offsetX-gameCanvas.player.offsetX<100 && offsetY<=gameCanvas.player.offsetY && offsetY>=gameCanvas.player.offsetY-10){
	    	resetTimers();
	    	direction=1;
	    }
			break;
		}
	}

	/**
	 * Each frame is drawn height pixels above toViewY(offsetY), so offsetY is the sprite's bottom
	 * edge. State 3 uses the walking strip.
	 */
	public void render(Graphics g){
		switch(stage){
		case 1://怪物1开始
			switch(state){
			case 1://爬楼动画
			case 2:
				currentImage=enemy1ClimbImage;
				
				if(screen.isVisible(this)){
					// ticks picks a frame from a horizontal strip: 0-1 the third frame (source x
					// width*2), 2-3 the second, 4-5 the first. Any other value draws nothing.
					// Example: for the 22-wide climb frame, ticks 3 reads from x 22.
					switch(ticks){
					case 0:
					case 1:
						GraphicsUtil.drawFrame(g, currentImage, screen.toViewX(offsetX)+13, screen.toViewY(offsetY)-height, width*2, 0, width, height);
						break;

					case 2:
					case 3:
						GraphicsUtil.drawFrame(g, currentImage, screen.toViewX(offsetX)+13, screen.toViewY(offsetY)-height, width*1, 0, width, height);
						break;

					case 4:
					case 5:
						GraphicsUtil.drawFrame(g, currentImage, screen.toViewX(offsetX)+13, screen.toViewY(offsetY)-height, width*0, 0, width, height);
						break;

					}
				}
			
				break;
			case 3:
			case 4:
				if(screen.isVisible(this)){

					currentImage=enemy1RunImage;
					// Direction 1 draws the run strip flipped and direction 2 unflipped.
					switch(direction){
					case 1:
						switch(ticks){
						case 0:
						case 1:
							GraphicsUtil.drawFrameFlipped(g, currentImage, screen.toViewX(offsetX), screen.toViewY(offsetY)-height, width*2, 0, width, height);
							break;

						case 2:
						case 3:
							GraphicsUtil.drawFrameFlipped(g, currentImage, screen.toViewX(offsetX), screen.toViewY(offsetY)-height, width*1, 0, width, height);
							break;

						case 4:
						case 5:
							GraphicsUtil.drawFrameFlipped(g, currentImage, screen.toViewX(offsetX)-4, screen.toViewY(offsetY)-height, width*0, 0, width, height);
							break;
						}
						break;

					case 2:
						switch(ticks){
						case 0:
						case 1:
							GraphicsUtil.drawFrame(g, currentImage, screen.toViewX(offsetX), screen.toViewY(offsetY)-height, width*2, 0, width, height);
							break;

						case 2:
						case 3:
							GraphicsUtil.drawFrame(g, currentImage, screen.toViewX(offsetX), screen.toViewY(offsetY)-height, width*1, 0, width, height);
							break;

						case 4:
						case 5:
							GraphicsUtil.drawFrame(g, currentImage, screen.toViewX(offsetX), screen.toViewY(offsetY)-height, width*0, 0, width, height);
							break;
						}
						break;
					}
				}
				break;
			}
			break;
		//怪物1结束
		case 2://怪物2开始
			switch(state){
			case 1:
			case 2:
				currentImage=enemy2ClimbImage;
			
				if(screen.isVisible(this)){
					switch(ticks){
					case 0:
					case 1:
						GraphicsUtil.drawFrame(g, currentImage, screen.toViewX(offsetX)+6, screen.toViewY(offsetY)-height, width*2, 0, width, height);
						break;

					case 2:
					case 3:
						GraphicsUtil.drawFrame(g, currentImage, screen.toViewX(offsetX)+6, screen.toViewY(offsetY)-height, width*1, 0, width, height);
						break;

					case 4:
					case 5:
						GraphicsUtil.drawFrame(g, currentImage, screen.toViewX(offsetX)+6, screen.toViewY(offsetY)-height, width*0, 0, width, height);
						break;
					}
				}
			
				break;

			case 3:
			case 4:
				if(screen.isVisible(this)){

					currentImage=enemy2RunImage;
					switch(direction){
					case 1:
						switch(ticks){
						case 0:
						case 1:
							GraphicsUtil.drawFrameFlipped(g, currentImage, screen.toViewX(offsetX)-2, screen.toViewY(offsetY)-height, width*2, 0, width, height);
							break;

						case 2:
						case 3:
							GraphicsUtil.drawFrameFlipped(g, currentImage, screen.toViewX(offsetX), screen.toViewY(offsetY)-height, width*1, 0, width, height);
							break;

						case 4:
						case 5:
							GraphicsUtil.drawFrameFlipped(g, currentImage, screen.toViewX(offsetX), screen.toViewY(offsetY)-height, width*0, 0, width, height);
							break;
						}
						break;

					case 2:
						switch(ticks){
						case 0:
						case 1:
							GraphicsUtil.drawFrame(g, currentImage, screen.toViewX(offsetX), screen.toViewY(offsetY)-height, width*2, 0, width, height);
							break;

						case 2:
						case 3:
							GraphicsUtil.drawFrame(g, currentImage, screen.toViewX(offsetX), screen.toViewY(offsetY)-height, width*1, 0, width, height);
							break;

						case 4:
						case 5:
							GraphicsUtil.drawFrame(g, currentImage, screen.toViewX(offsetX), screen.toViewY(offsetY)-height, width*0, 0, width, height);
							break;
						}
						break;
					}
				}
				break;
			}
			break;
		//怪物2结束
		case 3: //怪物3开始
			switch(state){
			case 1:
			case 2:
				currentImage=enemy3ClimbImage;
			
				if(screen.isVisible(this)){
					switch(ticks){
					case 0:
					case 1:
						GraphicsUtil.drawFrame(g, currentImage, screen.toViewX(offsetX)+6, screen.toViewY(offsetY)-height, width*2, 0, width, height);
						break;

					case 2:
					case 3:
						GraphicsUtil.drawFrame(g, currentImage, screen.toViewX(offsetX)+6, screen.toViewY(offsetY)-height, width*1, 0, width, height);
						break;

					case 4:
					case 5:
						GraphicsUtil.drawFrame(g, currentImage, screen.toViewX(offsetX)+6, screen.toViewY(offsetY)-height, width*0, 0, width, height);
						break;
					}
				}
			
				break;

			case 3:
			case 4:
				if(screen.isVisible(this)){

					currentImage=enemy3RunImage;
					switch(direction){
					case 1:
						switch(ticks){
						case 0:
						case 1:
							GraphicsUtil.drawFrameFlipped(g, currentImage, screen.toViewX(offsetX), screen.toViewY(offsetY)-height, width*2, 0, width, height);
							break;

						case 2:
						case 3:
							GraphicsUtil.drawFrameFlipped(g, currentImage, screen.toViewX(offsetX), screen.toViewY(offsetY)-height, width*1, 0, width, height);
							break;

						case 4:
						case 5:
							GraphicsUtil.drawFrameFlipped(g, currentImage, screen.toViewX(offsetX), screen.toViewY(offsetY)-height, width*0, 0, width, height);
							break;
						}
						break;

					case 2:
						switch(ticks){
						case 0:
						case 1:
							GraphicsUtil.drawFrame(g, currentImage, screen.toViewX(offsetX), screen.toViewY(offsetY)-height, width*2, 0, width, height);
							break;

						case 2:
						case 3:
							GraphicsUtil.drawFrame(g, currentImage, screen.toViewX(offsetX), screen.toViewY(offsetY)-height, width*1, 0, width, height);
							break;

						case 4:
						case 5:
							GraphicsUtil.drawFrame(g, currentImage, screen.toViewX(offsetX), screen.toViewY(offsetY)-height, width*0, 0, width, height);
							break;
						}
						break;
					}
				}
				break;
			case 5://落水状态
				currentImage=enemy3LakeImage;
				if(screen.isVisible(this)){
					// A single frame from source x 0; here direction 2 is the flipped one, the
					// reverse of the run strip.
					switch(direction){
					case 1:
						GraphicsUtil.drawFrame(g, currentImage, screen.toViewX(offsetX), screen.toViewY(offsetY)-height, 0, 0, width, height);
						break;
					case 2:
						GraphicsUtil.drawFrameFlipped(g, currentImage, screen.toViewX(offsetX), screen.toViewY(offsetY)-height, 0, 0, width, height);
						break;
					}
				}
				break;
			}
			break;
		//怪物3结束
		case 4: //怪物4开始
			switch(state){
			case 1:
			case 2:
				currentImage=enemy4ClimbImage;
			
				if(screen.isVisible(this)){
					switch(ticks){
					case 0:
					case 1:
						GraphicsUtil.drawFrame(g, currentImage, screen.toViewX(offsetX)+6, screen.toViewY(offsetY)-height, width*2, 0, width, height);
						break;

					case 2:
					case 3:
						GraphicsUtil.drawFrame(g, currentImage, screen.toViewX(offsetX)+6, screen.toViewY(offsetY)-height, width*1, 0, width, height);
						break;

					case 4:
					case 5:
						GraphicsUtil.drawFrame(g, currentImage, screen.toViewX(offsetX)+6, screen.toViewY(offsetY)-height, width*0, 0, width, height);
						break;
					}
				}
			
				break;

			case 3:
			case 4:
				if(screen.isVisible(this)){

					currentImage=enemy4RunImage;
					switch(direction){
					case 1:
						switch(ticks){
						case 0:
						case 1:
							GraphicsUtil.drawFrameFlipped(g, currentImage, screen.toViewX(offsetX), screen.toViewY(offsetY)-height, width*2, 0, width, height);
							break;

						case 2:
						case 3:
							GraphicsUtil.drawFrameFlipped(g, currentImage, screen.toViewX(offsetX), screen.toViewY(offsetY)-height, width*1, 0, width, height);
							break;

						case 4:
						case 5:
							GraphicsUtil.drawFrameFlipped(g, currentImage, screen.toViewX(offsetX), screen.toViewY(offsetY)-height, width*0, 0, width, height);
							break;
						}
						break;

					case 2:
						switch(ticks){
						case 0:
						case 1:
							GraphicsUtil.drawFrame(g, currentImage, screen.toViewX(offsetX), screen.toViewY(offsetY)-height, width*2, 0, width, height);
							break;

						case 2:
						case 3:
							GraphicsUtil.drawFrame(g, currentImage, screen.toViewX(offsetX), screen.toViewY(offsetY)-height, width*1, 0, width, height);
							break;

						case 4:
						case 5:
							GraphicsUtil.drawFrame(g, currentImage, screen.toViewX(offsetX), screen.toViewY(offsetY)-height, width*0, 0, width, height);
							break;
						}
						break;
					}
				}
				break;
			case 5://落水状态
				currentImage=enemy4LakeImage;
				if(screen.isVisible(this)){
					switch(direction){
					case 1:
						GraphicsUtil.drawFrame(g, currentImage, screen.toViewX(offsetX), screen.toViewY(offsetY)-height, 0, 0, width, height);
						break;
					case 2:
						GraphicsUtil.drawFrameFlipped(g, currentImage, screen.toViewX(offsetX), screen.toViewY(offsetY)-height, 0, 0, width, height);
						break;
					}
				}
				break;
			}
			break;
		//怪物4结束
		}

		
	}	

	/**
	 * render uses width both as the frame width and as the step between frames in a strip, so
	 * these sizes must match the images. tickOrReset(5) is called in states 1-4, never in state 5.
	 */
	private void updateSize(){
		switch(stage){
		case 1:
			switch(state){
			case 1:
			case 2:
				width=22;
				height=34;
				tickOrReset(5);
				break;
			case 3:
			case 4:
				width=47;
				height=40;
				tickOrReset(5);
				break;
			}
			break;
		case 2:
			switch(state){
			case 1:
			case 2:
				width=37;
				height=36;
				tickOrReset(5);
				break;
			case 3:
			case 4:
				width=43;
				height=37;
				tickOrReset(5);
				break;
			}
			break;
		case 3:
			switch(state){
			case 1:
			case 2:
				width=19;
				height=33;
				tickOrReset(5);
				break;
			case 3:
			case 4:
				width=22;
				height=33;				
				// Once the shared count is down to 80 the player is released. The count keeps
				// falling to 0, and until then it blocks chasing and another freeze.
				if(hitCooldown<=80){
					Runner.frozen=false;
				}
				if(hitCooldown>0){
					hitCooldown--;
				}
				tickOrReset(5);
				break;	
			case 5:
				width=30;
				height=27;
				// From 120, the enemy stands for about 40 of its own updates, or fewer if other
				// type-3 or type-4 enemies also lower the count.
				if(hitCooldown<=80){
					state=4;
				}
				hitCooldown--;
				break;
			}
			break;
		case 4:
			switch(state){
			case 1:
			case 2:
				width=19;
				height=33;
				tickOrReset(5);
				break;
			case 3:
			case 4:
				width=22;
				height=33;				
				if(hitCooldown<=80){
					Runner.frozen=false;
				}
				if(hitCooldown>0){
					hitCooldown--;
				}
				tickOrReset(5);
				break;	
			case 5:
				width=30;
				height=27;
				if(hitCooldown<=80){
					state=4;
				}
				hitCooldown--;
				break;
			}
			break;
		}
	}

	/**
	 * Clears canAct only while overlapping a climbing enemy. Overlap with an enemy in any
	 * other state leaves it as it was.
	 */
	public void checkPlayerOverlap(){
		// The enemy counts as a 10-pixel strip from offsetX. Vertically it must overlap the
		// player's box trimmed by 10 at top and bottom.
		if(offsetX<gameCanvas.player.offsetX+gameCanvas.player.width && offsetX+10>gameCanvas.player.offsetX && offsetY>gameCanvas.player.offsetY-gameCanvas.player.height+10 && offsetY-height<gameCanvas.player.offsetY-10){
			if(state==1 || state==2)
				gameCanvas.player.canAct=false;
		}

		else{
			gameCanvas.player.canAct=true;	
		}
	}

	public void checkHitPlayer(Runner player){  
		if(player.blinkTimer>0 || !player.active){
			return;
		}
		// No hit unless the span from offsetY-height to offsetY overlaps the player's box trimmed
		// by 10 at top and bottom.
		if(offsetY<=player.offsetY-player.height+10 || offsetY-height>=player.offsetY-10){
			return;
		}
		switch(stage){
		case 1:
			// Type 1 hits with the strip from offsetX+16 to offsetX+26. Example: an enemy at 100
			// and a 20-wide player at 120 give 116<140 and 126>120, a hit.
			if(offsetX+16 < player.offsetX+player.width && offsetX+26 > player.offsetX){
				player.tickStun();
			}
			break;
		case 2:
			// Type 2's strip starts further left, at offsetX+13.
			if(offsetX+13 < player.offsetX+player.width && offsetX+26 > player.offsetX){
				player.tickStun();
			}
			break;
		case 3:
		case 4:
			// Types 3 and 4 never call tickStun(). Instead, the point x+10 inside the player
			// freezes the player. This only happens from state 4, with the counter spent, and never
			// for player stages 2, 4 and 5.
			if(offsetX+10 < player.offsetX+player.width && offsetX+10 > player.offsetX){
				if(state==4&& hitCooldown<=0 && Runner.frozen==false &&
						    player.stage!=4 && player.stage!=5 && player.stage!=2){
					// An enemy walking the same way as a player who is not in stage 3 turns round
					// before the freeze starts.
					if(direction==player.direction && player.stage!=3){//与冲过来的人会撞在一起
						switch(direction){
						case 1:
							direction=2;
							break;
						case 2:
							direction=1;
							break;
						}
					}
					// The frozen flag, the ended run, state 5 and the count of 120 together start
					// the freeze that updateSize ends at 80.
					Runner.frozen=true;
					player.onKeyReleased(0);
					state=5;
					hitCooldown=120;
					gameCanvas.messageBox.setMessage((byte) 2);
				}
			}
			break;
		}


	}



}
