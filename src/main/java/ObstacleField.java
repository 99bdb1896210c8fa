/*
 * Keeps the enemies of the current level. spawnObstacles clears the list, loads enemy images and
 * adds one Enemy per row of a layout picked from the level number. Each frame, updateItems
 * advances every enemy, checks it against the player and drops any that went inactive, and
 * paintAll renders the rest. Both loops cast every item to Enemy, so the list must hold nothing
 * else.
 */
import javax.microedition.lcdui.Graphics;

public class ObstacleField extends ItemList
{

    public void reset()
    {
        clear();
    }

    public void spawnObstacles()
    {
        reset();
        Enemy.loadImages();
        // Stays null when no case matches, and the guard below then adds nothing, leaving the
        // field empty.
        int spawns[][] = null;
        // The layout repeats every 8 levels. A negative level gives a negative remainder,
        // which hits default and spawns nothing.
        switch(gameCanvas.level % 8)
        {
        default:
            break;

        case 0:
            // Each row holds the four Enemy constructor arguments in order; the last one, 176 * 5
            // / 2 - 37, is 880 / 2 - 37 = 403 in integer arithmetic.
            spawns = (new int[][] {
        	    new int[] { 45, 3, -50, 176 * 5 / 2 - 37 },
        	    new int[] { 100, 1, -50, 176 * 5 / 2 - 37 },
        	    new int[] { 155, 1, -50, 176 * 5 / 2 - 37},
        	    new int[] { 210, 2, -50, 176 * 5 / 2 - 37}
        	});
            break;

        case 1:
        	spawns = (new int[][] { 
        	    new int[] { 100, 1, -50, 176 * 5 / 2 - 37 },
        	    new int[] { 100, 2, -50, 176 * 5 / 2 - 37},
        	    new int[] { 155, 4, -50, 176 * 5 / 2 - 37}
        	});
            break;

        case 4:
        	spawns = (new int[][] { 
        	    new int[] { 100, 1, -50, 176 * 5 / 2 - 37 }, 
        	    new int[] { 210, 2, -50, 176 * 5 / 2 - 37 }, 
        	    new int[] { 45, 3, -50, 176 * 5 / 2 - 37 }, 
        	    new int[] { 155, 2, -50, 176 * 5 / 2 - 37 }
        	});
            break;

        case 5:
        	spawns = (new int[][] { 
        	    new int[] { 45, 3, -50, 176 * 5 / 2 - 37 }, 
        	    new int[] { 100, 1, -50, 176 * 5 / 2 - 37 }, 
        	    new int[] { 210, 1, -50, 176 * 5 / 2 - 37 }, 
        	    new int[] { 155, 2, -50, 176 * 5 / 2 - 37 } });
            break;

        case 2:
        	// Layouts 2, 3 and 6 use 176 * 2 - 37 = 315 or 176 * 3 - 37 = 491 as the last argument
        	// instead of the 403 used by the other layouts.
        	spawns = (new int[][] {
        		new int[] { 165, 1,   -50, 176 * 2 - 37 }, 
        		new int[] { 168, 2, -50, 176 * 2 - 37 }, 
        		new int[] { 168, 3,   -50, 176 * 2 - 37 } 
        	});
            break;

        case 3:
            spawns = (new int[][] {
        	    new int[] { 165, 1, -50, 176 * 3 - 37 },
        	    new int[] { 168, 2, -50, 176 * 3 - 37 },
        	    new int[] { 165, 4, -50, 176 * 3 - 37 } 
            });
            break;

        case 6:
        	spawns = (new int[][] {
        		new int[] { 165, 1, -50, 176 * 3 - 37 }, 
        		new int[] { 168, 2, -50, 176 * 3 - 37 }, 
        		new int[] { 223, 2, -50, 176 * 3 - 37 }, 
        		new int[] { 165, 4, -50, 176 * 3 - 37 }
        	});
            break;

        case 7:
            spawns = (new int[][] {
        	    new int[] { 45, 3, -50, 176 * 5 / 2 - 37 },
        	    new int[] { 100, 2, -50, 176 * 5 / 2 - 37 },
        	    new int[] { 155, 1, -50, 176 * 5 / 2 - 37 },
        	    new int[] { 210, 2, -50, 176 * 5 / 2 - 37 } 
        	});
            break;
        }
        if(spawns != null && spawns.length > 0)
        {
            for(int i = 0; i < spawns.length; i++)
                add(new Enemy(spawns[i][0], spawns[i][1], spawns[i][2], spawns[i][3]));

        }
    }

    public void paintAll(Graphics graphics)
    {
        for(int i = 0; i < size(); i++)
            ((Enemy)itemAt(i)).render(graphics);

    }

    public void updateItems()
    {
    	int i = 0;
        // The index advances only while the enemy stays active; after removeAt the next enemy
        // shifts into slot i, so incrementing there would skip it. size() is re-read on each pass
        // because removal shrinks the list.
        while(i < size()) 
        {
            Enemy enemy = (Enemy)itemAt(i);
            enemy.update();
            enemy.checkPlayerOverlap();
            if(enemy.active)
            	i++;
            else
                removeAt(i);
        }
    }
}
