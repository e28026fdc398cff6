package synero;

import static org.junit.Assert.assertEquals;

import java.util.function.IntSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.Test;

/**
 * The canvases of the other versions, each built and shown in the running MIDlet: each plays its
 * own game screen.
 */
public class OtherVersionsTest extends Emulator
{

	/**
	 * No best score yet, so the game below stores a new one.
	 */
	@Before
	public void emptyTheRecordStore() throws Exception
	{
		final RecordStore store = RecordStore.openRecordStore("Egg Jumper", true);
		final RecordEnumeration records = store.enumerateRecords(null, null, false);
		while(records.hasNextElement())
			store.deleteRecord(records.nextRecordId());
		store.closeRecordStore();
	}

	@Test
	public void gameCanvasPlaysItsOwnGameToGameOverWithTheNewBest() throws InterruptedException
	{
		final GameCanvas[] built = new GameCanvas[1];
		run(() -> built[0] = new GameCanvas(midlet));
		final GameCanvas other = built[0];
		other.random = new Dice();
		playLandAndMiss(other, other.particles, () -> GameCanvas.screenState, () -> other.currentScore);
		assertEquals(1, other.highScore);
		assertEquals(canvas.screenHeight, other.height, 0);
	}

	@Test
	public void mainCanvasPlaysItsOwnGameToGameOverWithTheNewBest() throws InterruptedException
	{
		final MainCanvas[] built = new MainCanvas[1];
		run(() -> built[0] = new MainCanvas(midlet));
		final MainCanvas other = built[0];
		other.random = new Dice();
		playLandAndMiss(other, other.sprites, () -> MainCanvas.state, () -> other.score);
		assertEquals(1, other.highScore);
	}

	/**
	 * Shows the canvas and waits for its menu. Play, a jump from a line of nests that lands and
	 * scores 1, then a jump with the nests moved aside, which ends on game over.
	 */
	private static void playLandAndMiss(final Canvas other, final Sprite[] nests, final IntSupplier state,
			final IntSupplier score) throws InterruptedException
	{
		run(() -> Display.getDisplay(midlet).setCurrent(other));
		waitFor(() -> state.getAsInt() == 2);
		action(Canvas.FIRE);
		final float[] bottom = new float[1];
		run(() ->
		{
			assertEquals(1, state.getAsInt());
			for(int i=0; i<4; i++)
			{
				nests[i].x = other.getWidth() / 2;
				nests[i].speed = 0;
			}
			bottom[0] = nests[0].y;
		});
		action(Canvas.FIRE);
		waitFor(() -> score.getAsInt() == 1 && Math.abs(nests[1].y - bottom[0]) < 0.01f);
		action(Canvas.FIRE);
		run(() ->
		{
			for(int i=0; i<4; i++)
				nests[i].x = 20;
		});
		waitFor(() -> state.getAsInt() == 8);
		assertEquals(1, score.getAsInt());
	}
}
