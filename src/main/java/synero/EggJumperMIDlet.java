package synero;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public final class EggJumperMIDlet extends MIDlet
{

	private EggJumperCanvas canvas;

	/**
	 * The canvas is built on the first start only; run asks for the first frame and paint keeps
	 * the frames coming.
	 */
	protected void startApp()
	{
		if(canvas == null)
		{
			canvas = new EggJumperCanvas(this);
			Display.getDisplay(this).setCurrent(canvas);
			new Thread(canvas).start();
		}
	}

	protected void pauseApp()
	{
	}

	protected void destroyApp(boolean unconditional)
	{
	}
}
