/*
 * Checks the menu of the running Egg Jumper canvas through the emulator: the start-up order,
 * moving the highlight by keys and by touch, opening each item and coming back, the saved high
 * score and the sound toggle. Screens are told apart by the canvas's state number and the
 * highlighted item by selection(). Pixels sampled at fixed points are compared with the
 * placeholder art's colours.
 */
package synero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;

import javax.microedition.lcdui.Canvas;
import javax.microedition.media.Player;

import org.junit.Test;

public class MenuTest extends Emulator
{

	// The placeholder art's colours
	private static final int HIGHLIGHT = 0xffdc00;
	private static final int SOUND_ON = 0x289628;
	private static final int MUTE_MARK = 0xc80000;

	@Test
	public void startShowsLogoThenSplashThenMenuWithPlayHighlighted() throws InterruptedException
	{
		// The states seen at start must end in 9 then 2 and be a tail of " 0 9 2". The logo's 0
		// may have passed before recording, but nothing else may come between.
		assertTrue(startStates, " 0 9 2".endsWith(startStates) && startStates.endsWith(" 9 2"));
		assertEquals(HIGHLIGHT, pixel(65, 20));
	}

	@Test
	public void keysMoveTheHighlightWithWrapAndFireOpensEachItem() throws InterruptedException
	{
		// Up from item 1 wraps to item 5, and Down from 5 wraps back to 1.
		action(Canvas.UP);
		assertEquals(5, selection());
		action(Canvas.DOWN);
		assertEquals(1, selection());
		action(Canvas.DOWN);
		assertEquals(HIGHLIGHT, pixel(65, 40));
		// Items 1 to 4 open states 1, 4, 3 and 7. Each round returns to the menu and moves down i
		// times before FIRE.
		final int[] opens = {1, 4, 3, 7};
		for(int i=0; i<opens.length; i++)
		{
			toMenu();
			for(int down=0; down<i; down++)
				action(Canvas.DOWN);
			action(Canvas.FIRE);
			assertEquals(opens[i], state());
		}
	}

	@Test
	public void touchNumbersTheItemsAsTheKeysDo() throws InterruptedException
	{
		// The touch points select items 0 to 6 in order, the last being the sound icon. Releasing
		// on item 0 leaves the canvas in the menu.
		final int[][] places = {{120, 10}, {65, 20}, {65, 40}, {65, 60}, {65, 80}, {65, 100}, {15, 110}};
		for(int i=0; i<places.length; i++)
		{
			press(places[i][0], places[i][1]);
			assertEquals(i, selection());
		}
		release(120, 10);
		assertEquals(2, state());
	}

	@Test
	public void touchOpensOnReleaseAndTheSoundIconToggles() throws InterruptedException
	{
		// A press only selects. The release opens Help (state 3) and resets the selection to 0.
		press(65, 60);
		assertEquals(2, state());
		release(65, 60);
		assertEquals(3, state());
		assertEquals(0, selection());
		toMenu();
		tap(15, 110);
		assertEquals(MUTE_MARK, pixel(15, 110));
		tap(15, 110);
		assertEquals(SOUND_ON, pixel(15, 110));
	}

	@Test
	public void highScoreShowsTheBestSavedAlsoAfterARestart() throws InterruptedException
	{
		run(() ->
		{
			// Saving 12 and then 5 keeps 12, and a new canvas built for the same MIDlet reads 12
			// back when it is made.
			canvas.score = 12;
			canvas.saveScore();
			canvas.score = 5;
			canvas.saveScore();
		});
		action(Canvas.DOWN);
		action(Canvas.FIRE);
		assertEquals(4, state());
		assertEquals(12, canvas.highScore);
		final int[] restarted = new int[1];
		run(() ->
		{
			restarted[0] = new EggJumperCanvas(midlet).highScore;
			// The state is static and shared by every canvas, so it is set back to 4 before the
			// soft key is tested.
			EggJumperCanvas.state = 4;
		});
		assertEquals(12, restarted[0]);
		key(-7);
		assertEquals(2, state());
		assertEquals(2, selection());
	}

	@Test
	public void helpLeadsBackToTheMenu() throws InterruptedException
	{
		subScreenLeadsBack(2, 3);
	}

	@Test
	public void aboutLeadsBackToTheMenu() throws InterruptedException
	{
		subScreenLeadsBack(3, 7);
	}

	/**
	 * Opens the item downs below Play: the right soft key, FIRE and the home button each lead
	 * back to the menu, the soft key to that item.
	 */
	private void subScreenLeadsBack(final int downs, final int screen) throws InterruptedException
	{
		for(int i=0; i<downs; i++)
			action(Canvas.DOWN);
		action(Canvas.FIRE);
		assertEquals(screen, state());
		key(-7);
		assertEquals(2, state());
		// The soft key returns with the opened item selected (downs + 1). FIRE returns with item
		// 1.
		assertEquals(downs + 1, selection());
		action(Canvas.FIRE);
		assertEquals(screen, state());
		action(Canvas.FIRE);
		assertEquals(2, state());
		assertEquals(1, selection());
		run(() -> EggJumperCanvas.state = screen);
		tap(canvas.getWidth() - 10, canvas.getHeight() - 10);
		assertEquals(2, state());
	}

	@Test
	public void starMutesAndAMutedJumpPlaysNoSound() throws InterruptedException
	{
		final int[] starts = new int[1];
		// Stands in for the first jump sound. It counts start calls and returns null from every
		// method.
		final Player counter = (Player)Proxy.newProxyInstance(Player.class.getClassLoader(), new Class[] {Player.class},
				(proxy, method, args) ->
				{
					if(method.getName().equals("start"))
						starts[0]++;
					return null;
				});
		run(() -> canvas.jumpSounds[0] = counter);
		// Star mutes, and the sound icon shows the mute mark. The two FIREs start a game and jump,
		// and no start is counted; once sound is back on, the same pair counts one.
		key(Canvas.KEY_STAR);
		assertEquals(MUTE_MARK, pixel(15, 110));
		action(Canvas.FIRE);
		action(Canvas.FIRE);
		assertEquals(0, starts[0]);
		toMenu();
		key(Canvas.KEY_STAR);
		assertEquals(SOUND_ON, pixel(15, 110));
		action(Canvas.FIRE);
		action(Canvas.FIRE);
		assertEquals(1, starts[0]);
	}
}
