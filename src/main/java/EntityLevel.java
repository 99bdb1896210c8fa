/*
 * Builds and maintains the item list for the current level. populateLevel clears the list, picks
 * one of eight fixed layouts by the canvas level modulo 8 and adds one Item per row through
 * addEntity. drawEntities then renders the items in list order, and updateEntities advances each
 * one and drops any that are no longer active. The list is the only shared state: both per-frame
 * methods see only what the last populateLevel or addEntity calls put there.
 */
import javax.microedition.lcdui.Graphics;

/**
 * Relies on the inherited list operations clear, add, size, itemAt and removeAt, and on the
 * inherited gameCanvas reference for the level number.
 */
public class EntityLevel extends ItemList {

    public void populateLevel() {
        // Clearing first means a repeat call replaces the level's items instead of appending a
        // second copy of the layout.
        clear();
        // cada linha: x, y, tipo do item
        int[][] layout = null;
        // level % 8 maps levels 1 to 7 onto cases 1 to 7 and level 8 onto case 0, so level 9
        // reuses the level 1 layout. A negative level gives a negative remainder, matches no case
        // and leaves the list empty.
        switch (gameCanvas.level % 8) {
            case 0:
                layout = new int[][]{
                    {340, 45, 1},
                    {30, 100, 1},
                    {170, 155, 1},
                    {280, 210, 1},
                    {370, 100, 2},
                    {60, 155, 2},
                    {390, 210, 2},
                    {405, 155, 3},
                    {410, 45, 4},
                    {270, 100, 4},
                    {40, 155, 4},
                    {0, 45, 5},
                    {425, 155, 5},
                    {210, 210, 5},
                    {300, 45, 6},
                    {100, 100, 6},
                    {335, 155, 6},
                    {110, 210, 6}
                };
                break;
            case 1:
                layout = new int[][]{
                    {200, 45, 1},
                    {80, 100, 1},
                    {350, 155, 1},
                    {250, 100, 2},
                    {90, 155, 2},
                    {260, 210, 2},
                    {330, 45, 3},
                    {370, 100, 3},
                    {60, 210, 3},
                    {30, 45, 4},
                    {180, 100, 4},
                    {310, 155, 4},
                    {400, 210, 4},
                    {320, 45, 5}
                };
                break;
            case 2:
                layout = new int[][]{
                    {200, 55, 1},
                    {80, 110, 1},
                    {250, 110, 2},
                    {60, 165, 2},
                    {260, 220, 2},
                    {330, 55, 3},
                    {60, 220, 3},
                    {30, 55, 4},
                    {180, 110, 4},
                    {330, 165, 4},
                    {320, 55, 5}
                };
                break;
            case 3:
                layout = new int[][]{
                    {200, 55, 1},
                    {80, 110, 1},
                    {350, 165, 1},
                    {430, 220, 1},
                    {430, 55, 2},
                    {250, 110, 2},
                    {60, 165, 2},
                    {260, 220, 2},
                    {330, 55, 3},
                    {350, 110, 3},
                    {410, 165, 3},
                    {60, 220, 3},
                    {30, 55, 4},
                    {180, 110, 4},
                    {330, 165, 4},
                    {400, 220, 4},
                    {320, 55, 5},
                    {450, 110, 6}
                };
                break;
            case 4:
                layout = new int[][]{
                    {145, 45, 1},
                    {435, 45, 1},
                    {350, 100, 1},
                    {30, 155, 1},
                    {300, 155, 1},
                    {460, 210, 1},
                    {300, 45, 2},
                    {35, 100, 2},
                    {10, 155, 2},
                    {180, 155, 2},
                    {380, 210, 2},
                    {40, 45, 3},
                    {440, 155, 3},
                    {20, 45, 4},
                    {230, 210, 4},
                    {490, 210, 4},
                    {285, 45, 5},
                    {215, 210, 5},
                    {5, 210, 6}
                };
                break;
            case 5:
                layout = new int[][]{
                    {315, 45, 1},
                    {200, 100, 1},
                    {40, 155, 1},
                    {370, 210, 1},
                    {490, 45, 2},
                    {290, 100, 2},
                    {375, 155, 2},
                    {210, 210, 2},
                    {30, 45, 3},
                    {475, 100, 3},
                    {150, 155, 3},
                    {40, 210, 3},
                    {280, 45, 4},
                    {480, 210, 4},
                    {0, 100, 5},
                    {135, 155, 5},
                    {50, 45, 6},
                    {385, 45, 6},
                    {15, 100, 6},
                    {265, 100, 6},
                    {450, 155, 6},
                    {120, 210, 6}
                };
                break;
            case 6:
                layout = new int[][]{
                    {0, 110, 1},
                    {60, 220, 1},
                    {290, 55, 2},
                    {210, 55, 3},
                    {110, 55, 4},
                    {300, 110, 4},
                    {410, 165, 4},
                    {225, 55, 5},
                    {390, 110, 5},
                    {120, 165, 5},
                    {80, 220, 5},
                    {500, 55, 6},
                    {320, 110, 6},
                    {5, 165, 6},
                    {390, 220, 6}
                };
                break;
            case 7:
                layout = new int[][]{
                    {390, 45, 1},
                    {235, 100, 1},
                    {235, 210, 1},
                    {190, 45, 2},
                    {480, 100, 2},
                    {160, 155, 2},
                    {425, 210, 2},
                    {105, 45, 3},
                    {500, 45, 3},
                    {45, 155, 3},
                    {140, 210, 3},
                    {320, 45, 4},
                    {490, 155, 4},
                    {200, 210, 4},
                    {120, 45, 5},
                    {220, 100, 5},
                    {105, 155, 5},
                    {410, 210, 5},
                    {0, 45, 6},
                    {15, 100, 6}
                };
                break;
        }

        if (layout != null) {
            for (int i = 0; i < layout.length; i++) {
                // Rows are added in table order, which is also the order drawEntities paints them,
                // so where two items overlap the later row ends up on top.
                addEntity(layout[i][0], layout[i][1], layout[i][2]);
            }
        }
    }

    /**
     * Appends one Item at the given level coordinates and passes the type through unchanged;
     * populateLevel uses it for every row.
     */
    public void addEntity(int offsetX, int offsetY, int type) {
        add(new Item(offsetX, offsetY, type));
    }

    public void drawEntities(Graphics g) {
        // Renders by index from first to last, so later items are painted over earlier ones.
        // Nothing is updated or removed here.
        for (int i = 0; i < size(); i++) {
            Item entity = (Item) itemAt(i);
            entity.render(g);
        }
    }

    /**
     * In one pass, calls update on every item once and removes those whose active flag is false
     * after that update.
     */
    public void updateEntities() {
        int i = 0;
        // size() is read again on every pass because removals shrink the list during the loop.
        while (i < size()) {
            Item item = (Item) itemAt(i);
            item.update();
            // The index advances only past kept items. After removeAt the same index is read
            // again, relying on removeAt moving the following items down so none is skipped. With
            // A, B, C where B turns inactive, A stays at 0, B is removed at 1, and C, now at 1, is
            // updated next.
            if (item.active) {
                i++;
            } else {
                removeAt(i);
            }
        }
    }
}
