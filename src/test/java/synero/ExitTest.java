package synero;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest extends Emulator
{

	@Test
	public void exitEndsTheMidletOnceOnly() throws Exception
	{
		// An exit already under way: a second one does nothing
		run(() -> EggJumperCanvas.isEndInstanceRunning = true);
		tap(65, 100);
		assertNotNull(MIDletBridge.getMIDletContext(midlet));
		run(() -> EggJumperCanvas.isEndInstanceRunning = false);
		toMenu();
		action(Canvas.UP);
		// The event thread ends with the MIDlet, so this key is not waited for there
		MIDletBridge.getMIDletAccess(midlet).getDisplayAccess().keyPressed(canvas.getKeyCode(Canvas.FIRE));
		for(int i=0; i<500 && MIDletBridge.getMIDletContext(midlet) != null; i++)
			Thread.sleep(20);
		assertNull(MIDletBridge.getMIDletContext(midlet));
	}
}
