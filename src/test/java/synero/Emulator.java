package synero;

import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.BeforeClass;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Runs the MIDlet in MicroEmulator with no window, one MIDlet a JVM, and puts it on the menu before
 * each test. The canvas paints on the
 * emulator's event thread, so the tests send their input through the emulator's queue and read
 * or change the game only inside run, which that thread carries out between two frames.
 */
abstract class Emulator
{

	static EggJumperMIDlet midlet;
	static EggJumperCanvas canvas;
	// The states seen while the MIDlet started, oldest first
	static String startStates = "";

	private static DisplayAccess display;

	@BeforeClass
	public static void start() throws Exception
	{
		Headless.main(new String[] {"--appclassloader", "system", "synero.EggJumperMIDlet"});
		midlet = (EggJumperMIDlet)MIDletBridge.getCurrentMIDlet();
		display = MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
		waitFor(() ->
		{
			canvas = (EggJumperCanvas)display.getCurrent();
			if(!startStates.endsWith(" " + EggJumperCanvas.state))
				startStates += " " + EggJumperCanvas.state;
			return canvas != null && EggJumperCanvas.state == 2;
		});
	}

	/**
	 * Carries out the runnable on the event thread, waits for it and throws what it threw.
	 */
	static void run(final Runnable runnable) throws InterruptedException
	{
		final CountDownLatch done = new CountDownLatch(1);
		final Throwable[] thrown = new Throwable[1];
		Display.getDisplay(midlet).callSerially(() ->
		{
			try
			{
				runnable.run();
			}
			catch(Throwable e)
			{
				thrown[0] = e;
			}
			done.countDown();
		});
		if(!done.await(10, TimeUnit.SECONDS))
			throw new AssertionError("the event thread did not answer");
		if(thrown[0] instanceof Error)
			throw (Error)thrown[0];
		if(thrown[0] != null)
			throw new AssertionError(thrown[0]);
	}

	/**
	 * Asks the condition on the event thread every 20 ms, for 10 s at most.
	 */
	static void waitFor(final BooleanSupplier condition) throws InterruptedException
	{
		final boolean[] met = new boolean[1];
		for(int i=0; i<500 && !met[0]; i++)
		{
			Thread.sleep(20);
			run(() -> met[0] = condition.getAsBoolean());
		}
		if(!met[0])
			throw new AssertionError("still not so after 10 s");
	}

	static void key(final int keyCode) throws InterruptedException
	{
		display.keyPressed(keyCode);
		display.keyReleased(keyCode);
		run(() -> {});
	}

	/**
	 * The key of a game action, such as Canvas.FIRE.
	 */
	static void action(final int gameAction) throws InterruptedException
	{
		key(canvas.getKeyCode(gameAction));
	}

	static void press(final int x, final int y) throws InterruptedException
	{
		display.pointerPressed(x, y);
		run(() -> {});
	}

	static void release(final int x, final int y) throws InterruptedException
	{
		display.pointerReleased(x, y);
		run(() -> {});
	}

	static void tap(final int x, final int y) throws InterruptedException
	{
		press(x, y);
		release(x, y);
	}

	static int state() throws InterruptedException
	{
		final int[] state = new int[1];
		run(() -> state[0] = EggJumperCanvas.state);
		return state[0];
	}

	static int selection() throws InterruptedException
	{
		final int[] selection = new int[1];
		run(() -> selection[0] = canvas.selection);
		return selection[0];
	}

	/**
	 * Puts the canvas on the menu, Play highlighted.
	 */
	@Before
	public void toMenu() throws InterruptedException
	{
		run(() ->
		{
			EggJumperCanvas.state = 2;
			canvas.selection = 1;
		});
	}

	/**
	 * The colour the canvas paints at (x, y) in its next frame.
	 */
	static int pixel(final int x, final int y) throws InterruptedException
	{
		final int[] rgb = new int[1];
		run(() ->
		{
			final Image frame = Image.createImage(canvas.getWidth(), canvas.getHeight());
			canvas.paint(frame.getGraphics());
			frame.getRGB(rgb, 0, 1, x, y, 1, 1);
		});
		return rgb[0] & 0xffffff;
	}

	/**
	 * Answers nextInt(n) with n - 1, so a nest comes in at the right, moving right. 1000 and 3,
	 * the pickup's and the star's chances, answer fly and star: 0 sends one.
	 */
	static final class Dice extends Random
	{

		int fly = 1;
		int star = 1;

		public int nextInt(int bound)
		{
			return bound == 1000 ? fly : bound == 3 ? star : bound - 1;
		}
	}
}
