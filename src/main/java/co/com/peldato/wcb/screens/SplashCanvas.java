/*
 * Shows a splash screen and then hands control on after about two seconds. The constructor loads
 * the image and starts a thread on run, which forces one paint, waits, then calls showPrompt on
 * the shared WorldcupBible instance. paint centres the image on a white background with two
 * centred text lines beneath it.
 */
package co.com.peldato.wcb.screens;

import co.com.peldato.wcb.control.WorldcupBible;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class SplashCanvas extends Canvas implements Runnable
{
	private Image splashImage;
	private static final String splashImagePath = "/r/al/en";
	public SplashCanvas()
	{
		try
		{
			this.splashImage = Image.createImage(SplashCanvas.splashImagePath);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		Thread splashThread = new Thread(this);
		splashThread.start();
	}
	public void paint(Graphics graphics)
	{
		graphics.setColor(255, 255, 255);
		graphics.fillRect(0, 0, this.getWidth(), this.getHeight());
		// Centring example: a 240-pixel-wide canvas and a 100-pixel image give x = 120 - 50 = 70.
		int imageX = this.getWidth() / 2 - this.splashImage.getWidth() / 2;
		int imageY = this.getHeight() / 2 - this.splashImage.getHeight() / 2;
		graphics.drawImage(this.splashImage, imageX, imageY, 0);
		Font font = Font.getDefaultFont();
		graphics.setColor(0, 0, 0);
		String name = "www.vendor.example";
		graphics.drawString(name, this.getWidth() / 2 - font.stringWidth(name) / 2, imageY + this.splashImage.getHeight() + 2, 0);
		name = "Trial Version";
		// Starts 12 pixels below the first line.
		graphics.drawString(name, this.getWidth() / 2 - font.stringWidth(name) / 2, imageY + this.splashImage.getHeight() + 14, 0);
	}
	private int utf8Length(String body)
	{
		int utf8Length = 0;
		String value = new String(body);
		for (int i = 0; i < value.length(); i++)
		{
			// Char 0 counts as two bytes, like characters from 0x80 to 0x7FF, so "é" (0xE9) adds
			// 2.
			if (((value.charAt(i) <= (char)0x0) || ((value.charAt(i) >= (char)0x80) && (value.charAt(i) <= (char)0x7ff))))
			{
				utf8Length = utf8Length+2;
			}
			else if ((value.charAt(i) >= (char)0x800) && (value.charAt(i) <= (char)0xffff))
			{
				utf8Length = utf8Length+3;
			}
			else
			{
				utf8Length = utf8Length+1;
			}
		}
		return utf8Length;
	}
	public void run()
	{
		try
		{
			// wait needs this object's monitor, or it throws IllegalMonitorStateException.
			synchronized (this)
			{
				this.repaint();
				// Paints the splash before the two-second wait begins.
				this.serviceRepaints();
				this.wait(2000);
				WorldcupBible.instance.showPrompt((byte)0);
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
}
