/*
 * Holds the lines of one dialog. setMessage picks fixed lines by type, and drawDialog draws them
 * centred on a black rounded box with a white border. The box stays until clearMessage; a type
 * outside 1-4 leaves the current lines unchanged.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class MessageBox {
	
	private String[] lines;
	
	
	public void setMessage(byte type){
		switch(type){
		case 1: 
			lines= new String[]{"请稍候..."};
			break;
		case 2: 
			lines= new String[]{"中了宫女的迷", "魂药"};
			break;
			
		case 3: 
			lines= new String[]{"偷盗不成反倒", "丢了一条小命"};
			break;
		case 4: 
			lines= new String[]{"时间用完！", "失去一条生命"};
			break;
		
		}
	}
	
	public void setLines(String[] l){
		lines=l;
	}
	
	public boolean hasMessage(){
		return lines!=null;
	}
	
	public void drawDialog(Graphics g){
		if(lines!=null){
			Font f = g.getFont();
			int linesLength=lines.length;
			
			// The box is one font line taller than the text and the text starts half a line down.
			// Example: two 16-pixel lines give a 48-pixel box with 8 pixels above and below.
			int messageHeight =(f.getHeight()*linesLength)+(f.getHeight());
			int messageWidth =(GraphicsUtil.maxWidth(lines,0,lines.length,f))+(20);
			int messageX =(GameCanvas.SCREEN_WIDTH-messageWidth)/2;
			int messageY =(GameCanvas.SCREEN_HEIGHT-(f.getHeight()*linesLength))/2;
			
			drawBox(g,messageX,messageY,messageWidth,messageHeight);
			drawLines(g,lines,
					messageY+((((f.getHeight()*(linesLength-lines.length+1))/2)))
			);
		}
	}
	private void drawBox(Graphics g, int x, int y, int w, int h) {
		g.setColor(0x00000000);
		g.fillRoundRect(x, y, w, h, 10, 10);
		
		g.setColor(0x00FFFFFF);
		g.drawRoundRect(x, y, w, h, 10, 10);

	}
	
	public void clearMessage(){
		lines = null;
		
	}
	
	private void drawLines(Graphics g, String[] messageLines, int y){
		Font f = GraphicsUtil.font;
		int x = (GameCanvas.SCREEN_WIDTH-(GraphicsUtil.maxWidth(messageLines,0,messageLines.length,f)))/2;
		int lineHeight = f.getHeight();

		g.setColor(0x00FFFFFF);
		int i=0;
		int yy=0;
		while(i<messageLines.length){

			// A line containing "T" loses its first character and is centred on its own. Other
			// lines share one left edge, set by the widest line.
			if(messageLines[i].indexOf("T")!=-1){
				String ns = messageLines[i].substring(1,messageLines[i].length());
				int nx = (GameCanvas.SCREEN_WIDTH-(f.stringWidth(ns)))/2;
				g.drawString(ns, nx, y+(yy*lineHeight), 0);

			}
			else{				
				g.drawString(messageLines[i], x, y+(yy*lineHeight), 0);
			}
			i++;
			yy++;
		}
	}
}
