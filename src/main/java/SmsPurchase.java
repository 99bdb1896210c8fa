/*
 * A single shared instance that handles buying by text message. Its constructor reads three
 * integers from the resource w.w into a code string, or uses NOFILE when that yields nothing.
 * openPrompt records a product code and shows the prompt, drawPrompt dims the screen and shows
 * that product's text, handleKey closes or reopens it, and sendPurchase builds the message from
 * code and product and sends it through the Wireless Messaging API.
 */
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

public class SmsPurchase
{

	/**
	 * 是否可见
	 */
	private boolean promptVisible = false;
	/**
	 * 道具编号
	 */
	private String productCode;
	/**
	 * 游戏编号
	 */
	private String gameId = null;
	/**
	 * 代码
	 */
	private String code = null;

	/**
	 * 道具说明
	 */
	private final String[] tipLines = { "按7键增加生命" };
	/**
	 * 道具菜单
	 */
	private final String[] purchaseMenu = { "发送短信买命", "", "资费:1元", "确定键:发送", "右软键:返回" };

	private final String[] nextStageMenu = { "进入精彩下一关", "", "资费:1元", "确定键:发送", "右软键:返回" };

	public boolean isPromptVisible()
	{
		return promptVisible;
	}

	public String getProductCode()
	{
		return productCode;
	}

	/**
	 * 单例类
	 */
	private SmsPurchase()
	{
		loadCode();
	}

	private String readCode()
	{
		String code = null;
		InputStream is = getClass().getResourceAsStream("w.w");
		// 不用缓存
		// 对数据流进行打包
		DataInputStream inputStream = new DataInputStream(is);
		if (is != null)
		{
			try
			{
				// The three ints are joined as G, id, W, second value, PS, third value, e.g. 1, 2,
				// 3 gives G1W2PS3; gameId is set even if a later read fails, and loadCode then
				// replaces it.
				gameId = String.valueOf(inputStream.readInt());
				String SN = String.valueOf(inputStream.readInt());
				String SP = String.valueOf(inputStream.readInt());
				code = "G" + gameId + "W" + SN + "PS" + SP;
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			finally
			{
				try
				{
					inputStream.close();
					is = null;
					inputStream = null;
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}
		return code;
	}

	private void loadCode()
	{
		String temp = readCode();
		if (temp != null)
		{
			code = temp;
		}
		else
		{
			gameId = "NOFILE";
			code = "NOFILE";
		}
	}

	public static SmsPurchase getInstance()
	{
		if (instance == null)
		{
			instance = new SmsPurchase();
		}
		return instance;
	}

	/**
	 * @return 短信是否发送成功
	 */
	public boolean sendPurchase()
	{
		String wirelessMsg = null;
		String destPor = "66550";
		String smsContent = code;
		// Product 01 ends the text with PM10; 07 and any other value, null included, end it with
		// PM12, e.g. code G1W2PS3 with 01 gives YXG1W2PS3PM10.
		if (productCode != null && productCode.equals("07"))
		{
			wirelessMsg = "YX" + smsContent;
			wirelessMsg += "PM12";
		}
		else if (productCode != null && productCode.equals("01"))
		{
			wirelessMsg = "YX" + smsContent;
			wirelessMsg += "PM10";
		}
		else
		{
			wirelessMsg = "YX" + smsContent;
			wirelessMsg += "PM12";
		}
		return sendSms(destPor, wirelessMsg);
	}

	private boolean sendSms(String destPor, String smsContent)
	{
		boolean flag = true;
		MessageConnection mc = null;
		TextMessage tm = null;
		String cont = "";
		try
		{
			cont = smsContent;
			String str2 = "sms://" + destPor;
			mc = (MessageConnection)Connector.open(str2);
			// A null message or an IOException makes the method call itself again with the same
			// arguments; other throwables give false, as does a failed close.
			if (mc.newMessage("text") == null)
			{
				return sendSms(destPor, smsContent);
			}
			tm = (TextMessage)mc.newMessage("text");
			tm.setAddress(str2);
			tm.setPayloadText("" + cont);
			mc.send(tm);
		}
		catch (IOException e)
		{
			return sendSms(destPor, smsContent);
		}
		catch (Throwable e)
		{
			flag = false;
		}
		if (mc != null)
		{
			try
			{
				mc.close();
				mc = null;
			}
			catch (Exception e)
			{
				return false;
			}
		}
		else
		{
			return false;
		}
		return flag;

	}

	public void openPrompt(String productCode)
	{
		this.productCode = productCode;
		promptVisible = true;
	}

	public void drawPrompt(Graphics g)
	{
		fillTranslucentRect(g, 0, 0,176,220, 0x88000000);
		drawMenuText(g);

		// 绘制软键
		g.setColor(0xffffff);
		g.drawString("确定", 0,
				220 - GraphicsUtil.font.getHeight(), 0);
		g.drawString("返回",
				176 - GraphicsUtil.font.stringWidth("返回"), 220
						- GraphicsUtil.font.getHeight(), 0);

	}

	public void handleKey(int keyCode)
	{
		switch (keyCode)
		{
		case -6:
			// 不进行购买
			promptVisible = false;
			break;
		case -7:
			// 不进行购买
			promptVisible = false;
			break;
		// The pound key falls through to the 7 key, so both reopen the prompt for product 07.
		case Canvas.KEY_POUND:
		case Canvas.KEY_NUM7:
			// 返回提示界面，准备购买
			openPrompt("07");
			break;
		}

	}

	private void drawMenuText(Graphics g)
	{
		// 居中，但起始位置不超过20
		int drawY = (220 - nextStageMenu.length * GraphicsUtil.font.getHeight()) / 2;
		// With five lines the centred start exceeds 20 for any font under 36 pixels high, e.g.
		// height 16 gives (220 - 80) / 2 = 70, capped to 20; both menus have five lines, so
		// measuring nextStageMenu fits either.
		if (drawY > 20)
		{
			drawY = 20;
		}
		if (productCode.equals("01"))
		{
			GraphicsUtil.drawTextRange(g, nextStageMenu, 0, nextStageMenu.length, drawY);
		}
		else if (productCode.equals("07"))
		{
			GraphicsUtil.drawTextRange(g, purchaseMenu, 0, purchaseMenu.length, drawY);
		}

	}

	/**
	 * 绘制屏幕底部的道具说明框
	 */
	public void drawTipBox(Graphics g)
	{
		fillTranslucentRect(g, 0, 220 - tipLines.length * GraphicsUtil.font.getHeight(),
				176, tipLines.length * GraphicsUtil.font.getHeight(), 0x88000000);
		GraphicsUtil.drawTextRange(g, tipLines, 0, tipLines.length, 220 - tipLines.length * GraphicsUtil.font.getHeight());
	}

	/**
	 * 画透明矩形
	 */
	public static void fillTranslucentRect(Graphics g, int x, int y,
			int w, int h, int color)
	{
		int[] lineColors = new int[w * h];
		// arraycopy是一种较快的arrayfill方式，i是copy个数
		lineColors[0] = color;
		// Each pass copies the filled prefix right after itself and the last pass is clamped, e.g.
		// 5 pixels fill 1, then 2, 4 and 5.
		for (int i = 1; i < lineColors.length; i += i)
		{
			int num = i;
			if (i + num > lineColors.length)
			{
				num = lineColors.length - i;
			}
			System.arraycopy(lineColors, 0, lineColors, i, num);
		}
		// With processAlpha true, the top byte of color blends the fill with what is already
		// drawn.
		g.drawRGB(lineColors, 0, w, x, y, w, h, true);
	}

	/**
	 * Created by the first getInstance call and returned by every later one.
	 */
	private static SmsPurchase instance;
}
