/*
 * Drives the Egg Jumper game through the emulator in two ways: with keys and touches on the
 * running canvas, or with a separate GameScreen that the test paints frame by frame into an
 * off-screen image. Before each test a fresh Dice replaces the canvas's random source, so tests
 * can set where a star or wings turn up. line() stops the first four sprites, the nests, at
 * mid-screen so that a straight jump lands on the next nest up. Outcomes are read from the score,
 * from the canvas's static state number and from pixels sampled where the egg is drawn.
 */
package synero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

public class GameScreenTest extends Emulator
{

	// The placeholder art's colours
	private static final int PRESSED = 0xffdc00;
	private static final int EGG_IN_NEST = 0xc8a06e;
	private static final int WINGED_EGG_IN_NEST = 0xe6e66e;

	/**
	 * Each test gets a new one; tests set its star and fly fields before the frames that should
	 * use them.
	 */
	private Dice dice;
	// A game the test drives frame by frame on the event thread, while the canvas shows the menu
	private GameScreen game;
	/**
	 * The same size as the canvas; frames() paints into it and framePixel() reads from it.
	 */
	private Image frame;

	@Before
	public void newDice() throws InterruptedException
	{
		dice = new Dice();
		run(() -> canvas.random = dice);
	}

	/**
	 * Play from the menu, the nests stood still one above the other.
	 */
	private void play() throws InterruptedException
	{
		action(Canvas.FIRE);
		// The nests are lined up only once play has started, so later jumps begin from a known
		// layout.
		assertEquals(1, state());
		run(() -> line());
	}

	private void line()
	{
		// Sprites 0 to 3 are the nests. Centring them with zero speed puts each straight above the
		// one below, so a vertical jump lands on the next.
		for(int i=0; i<4; i++)
		{
			canvas.sprites[i].x = canvas.screenWidth / 2;
			canvas.sprites[i].speed = 0;
		}
	}

	private void newGame() throws InterruptedException
	{
		run(() ->
		{
			try
			{
				game = new GameScreen(canvas);
			}
			catch(java.io.IOException e)
			{
				// The lambda cannot throw the checked IOException, so it is rethrown as an
				// AssertionError that fails the test.
				throw new AssertionError(e);
			}
			frame = Image.createImage(canvas.getWidth(), canvas.getHeight());
			line();
			// The egg rides its nest to the middle
			frames(1);
		});
	}

	/**
	 * The tests rely on each paint call also moving the game on by one frame, so count is a number
	 * of game steps.
	 */
	private void frames(final int count)
	{
		final Graphics g = frame.getGraphics();
		for(int i=0; i<count; i++)
			game.paint(g);
	}

	/**
	 * Jumps from a line of nests and plays out the flight and the scroll.
	 */
	private void jumpUp()
	{
		line();
		frames(1);
		game.keyPressed(canvas.getKeyCode(Canvas.FIRE));
		// 120 frames give the flight and the scroll after it time to finish before the next
		// assertion.
		frames(120);
	}

	private int framePixel(final Sprite nest)
	{
		final int[] rgb = new int[1];
		// Reads one pixel 12 above the nest's position, where the egg in it is drawn. The alpha
		// byte is masked off so the value compares with the RGB constants.
		frame.getRGB(rgb, 0, 1, (int)nest.x, (int)nest.y - 12, 1, 1);
		return rgb[0] & 0xffffff;
	}

	/**
	 * Play, a jump to the next nest up, and the scroll that makes it the bottom one.
	 */
	private void playAndLand() throws InterruptedException
	{
		play();
		final float bottom = canvas.sprites[0].y;
		action(Canvas.FIRE);
		// Passes once the score is 1 and nest 1 has scrolled down to where nest 0 started, within
		// 0.01 to allow for float drift.
		waitFor(() -> canvas.score == 1 && Math.abs(canvas.sprites[1].y - bottom) < 0.01f);
	}

	@Test
	public void aJumpThatLandsScoresOneAndScrolls() throws InterruptedException
	{
		playAndLand();
		run(() -> assertTrue(canvas.sprites[0].y > canvas.screenHeight));
	}

	@Test
	public void pauseByKeysAndResumeTheSameGame() throws InterruptedException
	{
		play();
		run(() -> canvas.score = 4);
		// Key -6 in play opens the pause (state 6) with item 0 selected, and FIRE resumes.
		key(-6);
		assertEquals(6, state());
		assertEquals(0, selection());
		action(Canvas.FIRE);
		assertEquals(1, state());
		// Pausing and resuming with key -6 keeps score 4 and the centred nest, so the same game
		// carries on and no new one is started.
		key(-6);
		key(-6);
		assertEquals(1, state());
		run(() ->
		{
			assertEquals(4, canvas.score);
			assertEquals(canvas.screenWidth / 2, canvas.sprites[0].x, 0);
		});
		key(-6);
		// From the pause, key -7 leads to the menu (state 2) with item 1 selected.
		key(-7);
		assertEquals(2, state());
		assertEquals(1, selection());
	}

	@Test
	public void pauseByTouchAndResumeTheSameGame() throws InterruptedException
	{
		play();
		run(() -> canvas.score = 4);
		final int bottom = canvas.getHeight() - 5;
		press(5, bottom);
		// While it is held, the bottom-left button shows the pressed colour. The pause comes only
		// on release.
		assertEquals(PRESSED, pixel(5, bottom));
		release(5, bottom);
		assertEquals(6, state());
		tap(5, bottom);
		assertEquals(1, state());
		run(() -> assertEquals(4, canvas.score));
		tap(5, bottom);
		// From the pause, a tap near the bottom-right corner leads to the menu.
		tap(canvas.getWidth() - 10, bottom);
		assertEquals(2, state());
	}

	@Test
	public void aMissBreaksTheEggAndTheGameOverScreenLeadsBack() throws InterruptedException
	{
		playAndLand();
		run(() ->
		{
			canvas.keyPressed(canvas.getKeyCode(Canvas.FIRE));
			// The nests move aside in the same run as the FIRE, so the jump cannot land.
			for(int i=0; i<4; i++)
				canvas.sprites[i].x = 20;
		});
		// Game over is state 8, and the landed jump's score of 1 becomes the high score.
		waitFor(() -> EggJumperCanvas.state == 8);
		assertEquals(1, canvas.score);
		assertEquals(1, canvas.highScore);
		tap(canvas.getWidth() - 10, canvas.getHeight() - 10);
		assertEquals(2, state());
		// Game over is forced again for each way out: FIRE, and key -7, which returns with item 1
		// selected.
		run(() -> EggJumperCanvas.state = 8);
		action(Canvas.FIRE);
		assertEquals(2, state());
		run(() -> EggJumperCanvas.state = 8);
		key(-7);
		assertEquals(2, state());
		assertEquals(1, selection());
	}

	@Test
	public void landingBackInTheNestItLeftScoresNothing() throws InterruptedException
	{
		newGame();
		run(() ->
		{
			final float bottom = canvas.sprites[0].y;
			// With nest 1 moved aside, the upward jump can only fall back into nest 0. The score
			// and the scroll stay unchanged, and the egg is drawn in that nest again.
			canvas.sprites[1].x = 20;
			game.keyPressed(canvas.getKeyCode(Canvas.UP));
			frames(120);
			assertEquals(0, canvas.score);
			assertEquals(bottom, canvas.sprites[0].y, 0);
			assertEquals(EGG_IN_NEST, framePixel(canvas.sprites[0]));
		});
	}

	@Test
	public void theStarIsWorthFivePoints() throws InterruptedException
	{
		newGame();
		// The star reaches the third nest up. So the first two landings score 1 each, and the
		// third scores 1 + 5, giving 3 + 5 = 8.
		dice.star = 0;
		run(() ->
		{
			// The star comes in at the top and rides down to the next nest up
			jumpUp();
			jumpUp();
			assertEquals(2, canvas.score);
			jumpUp();
			assertEquals(3 + 5, canvas.score);
		});
	}

	@Test
	public void wingsSaveTheEggOnce() throws InterruptedException
	{
		// The wings, sprite 5, are placed 30 above the bottom nest and stopped. The first jump
		// passes through them and, with nest 1 moved right, falls back into nest 0 with the wings.
		dice.fly = 0;
		newGame();
		run(() ->
		{
			dice.fly = 1;
			final Sprite fly = canvas.sprites[5];
			fly.x = canvas.screenWidth / 2;
			fly.y = canvas.sprites[0].y - 30;
			fly.speed = 0;
			canvas.sprites[1].x = canvas.screenWidth - 20;
			game.keyPressed(canvas.getKeyCode(Canvas.FIRE));
			frames(120);
			assertEquals(WINGED_EGG_IN_NEST, framePixel(canvas.sprites[0]));
			// A miss: back in the bottom nest, without wings
			game.keyPressed(canvas.getKeyCode(Canvas.FIRE));
			frames(10);
			// Nest 0 moves aside 10 frames into the jump, so nothing is there to land in. The
			// wings take the fall and no game over comes: state stays 2, the canvas's menu.
			canvas.sprites[0].x = 20;
			frames(120);
			assertEquals(2, EggJumperCanvas.state);
			assertEquals(EGG_IN_NEST, framePixel(canvas.sprites[0]));
			game.keyPressed(canvas.getKeyCode(Canvas.FIRE));
			frames(10);
			// The same miss without wings ends the game in state 8.
			canvas.sprites[0].x = canvas.screenWidth - 20;
			frames(120);
			assertEquals(8, EggJumperCanvas.state);
		});
	}

	@Test
	public void theBackgroundStepsEveryTenPoints() throws InterruptedException
	{
		newGame();
		run(() ->
		{
			// 9 plus a landing makes 10 and sets backgroundIndex to 1. 29 plus a landing makes 30
			// and sets it back to 0.
			canvas.score = 9;
			jumpUp();
			assertEquals(1, canvas.backgroundIndex);
			canvas.score = 29;
			jumpUp();
			assertEquals(0, canvas.backgroundIndex);
		});
	}

	@Test
	public void aNestTurnsBackAtTheEdges() throws InterruptedException
	{
		newGame();
		run(() ->
		{
			final Sprite nest = canvas.sprites[2];
			final int half = canvas.nest.getWidth() / 2;
			// One pixel short of the right limit (screen width minus half a nest) and moving 2,
			// the nest would pass the limit. One frame sets x to the limit and speed to -2. The
			// left limit at half a nest mirrors this.
			nest.x = canvas.screenWidth - half - 1;
			nest.speed = 2;
			frames(1);
			assertEquals(canvas.screenWidth - half, nest.x, 0);
			assertEquals(-2, nest.speed, 0);
			nest.x = half + 1;
			frames(1);
			assertEquals(half, nest.x, 0);
			assertEquals(2, nest.speed, 0);
		});
	}
}
