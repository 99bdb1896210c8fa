/*
 * Wraps a Vector as an index-addressed list of objects with append, removal and clearing, for
 * subclasses to fill and walk; the static canvas field is set once and shared by every list.
 */
import java.util.Vector;

public class ItemList
{

	public ItemList()
    {
        items = new Vector();
    }

    public final int size()
    {
        return items.size();
    }

    public final boolean isEmpty()
    {
        return items == null || items.size() == 0;
    }

    public final Object itemAt(int i)
    {
        return items.elementAt(i);
    }

    public final void clear()
    {
        items.removeAllElements();
    }

    public final void removeAt(int i)
    {
        items.removeElementAt(i);
    }

    public final void add(Object obj)
    {
        items.addElement(obj);
    }

    public static void setGameCanvas(GameCanvas gc)
    {
        gameCanvas = gc;
    }

    private Vector items;
    public static GameCanvas gameCanvas;
}
