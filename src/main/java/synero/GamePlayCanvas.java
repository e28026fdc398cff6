package synero;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * MainCanvas's game screen: the same game as GameScreen, on that canvas's names.
 * Sprites 0 to 3 are the nests, 4 the star and 5 the flying pickup. Each paint advances the game
 * one frame, then draws it.
 */
final class GamePlayCanvas
{

	private MainCanvas canvas;
	private GameSprite[] sprites;

	// Layout, from the screen size
	private float nestGap;
	private float bottomY;
	private float gravity;
	private float jumpSpeed;

	// The egg: x is its centre, y its base
	private float eggX;
	private float eggY;
	private float eggSpeed;
	private boolean sitting;
	private boolean winged;
	private boolean broken;
	// The nest the egg sits in, or the one it left
	private int homeNest;

	// How far the view still scrolls down
	private float scroll;
	// The nest the star rides above, or -1
	private int starNest = -1;

	// The animation that plays once, and where its base is
	private Image[] effect;
	private int effectFrame;
	private float effectX;
	private float effectY;

	private int frame;
	private boolean pausePressed;

	/**
	 * A new game: score 0, background 0, three nests a third of the screen apart and the egg in
	 * the bottom one. The fourth nest waits below the screen until the view scrolls.
	 */
	GamePlayCanvas(MainCanvas canvas) throws IOException
	{
		this.canvas = canvas;
		sprites = canvas.sprites;
		nestGap = canvas.screenHeight / 3;
		bottomY = canvas.screenHeight - nestGap / 2;
		gravity = canvas.screenHeight / 800;
		// Rises 4/9 of the screen: a little above the next nest
		jumpSpeed = canvas.screenHeight / 30;
		canvas.score = 0;
		canvas.backgroundIndex = 0;
		for(int i=0; i<3; i++)
			placeNest(sprites[i], bottomY - i * nestGap);
		placeNest(sprites[3], bottomY + nestGap);
		sprites[5].visible = false;
		homeNest = 0;
		sitting = true;
		eggX = sprites[0].x;
		eggY = sprites[0].y;
	}

	/**
	 * Puts a nest at height y, at a random place, with a new speed that grows with the score.
	 */
	private void placeNest(final GameSprite nest, final float y)
	{
		final int width = canvas.nest.getWidth();
		nest.y = y;
		nest.x = width / 2 + canvas.random.nextInt((int)canvas.screenWidth - width);
		nest.speed = (1 + canvas.random.nextInt(4) + canvas.score / 5) * canvas.screenWidth / 512;
		if(canvas.random.nextInt(2) == 0)
			nest.speed = -nest.speed;
	}

	final void paint(Graphics g)
	{
		update();
		draw(g);
	}

	private void update()
	{
		frame++;
		if(effect != null && ++effectFrame == effect.length * 2)
		{
			effect = null;
			if(broken)
			{
				canvas.saveHighScore();
				MainCanvas.state = 8;
				return;
			}
		}
		final int width = canvas.nest.getWidth();
		for(int i=0; i<4; i++)
		{
			final GameSprite nest = sprites[i];
			nest.x += nest.speed;
			if(nest.x < width / 2)
			{
				nest.x = width / 2;
				nest.speed = Math.abs(nest.speed);
			}
			if(nest.x > canvas.screenWidth - width / 2)
			{
				nest.x = canvas.screenWidth - width / 2;
				nest.speed = -Math.abs(nest.speed);
			}
		}
		if(scroll > 0)
		{
			final float step = Math.min(scroll, nestGap / 16);
			scroll -= step;
			for(int i=0; i<sprites.length; i++)
				sprites[i].y += step;
			eggY += step;
			effectY += step;
		}
		final GameSprite star = sprites[4];
		if(starNest >= 0)
		{
			star.x = sprites[starNest].x;
			star.y = sprites[starNest].y - canvas.nest.getHeight() - canvas.star.getHeight() / 2;
		}
		moveFly();
		if(broken)
			return;
		if(sitting)
		{
			eggX = sprites[homeNest].x;
			eggY = sprites[homeNest].y;
			return;
		}
		final float lastY = eggY;
		eggSpeed += gravity;
		eggY += eggSpeed;
		for(int i=0; i<4 && eggSpeed > 0; i++)
			if(lastY < sprites[i].y && eggY >= sprites[i].y && Math.abs(eggX - sprites[i].x) <= width / 2)
			{
				land(i);
				return;
			}
		if(starNest >= 0 && touches(star, canvas.star))
		{
			starNest = -1;
			addScore(5);
			startEffect(canvas.circleFrames, star.x, star.y + canvas.star.getHeight() / 2);
		}
		if(eggY > canvas.screenHeight)
		{
			// Wings save the egg once: it goes back in the bottom nest, the one it left
			if(winged)
			{
				winged = false;
				sitting = true;
				eggY = sprites[homeNest].y;
			}
			else
			{
				broken = true;
				startEffect(canvas.explosionFrames, eggX, canvas.screenHeight);
			}
		}
	}

	/**
	 * The pickup crosses the screen now and then; the egg touching it gets wings.
	 */
	private void moveFly()
	{
		final GameSprite fly = sprites[5];
		final int width = canvas.flyFrames[0].getWidth();
		if(!fly.visible)
		{
			if(canvas.random.nextInt(1000) != 0)
				return;
			fly.visible = true;
			fly.speed = canvas.screenWidth / 128;
			fly.x = -width;
			if(canvas.random.nextInt(2) == 0)
			{
				fly.speed = -fly.speed;
				fly.x = canvas.screenWidth + width;
			}
			fly.y = bottomY - nestGap / 2 - canvas.random.nextInt((int)nestGap / 2);
		}
		fly.x += fly.speed;
		if(fly.x < -width || fly.x > canvas.screenWidth + width)
			fly.visible = false;
		if(fly.visible && !broken && touches(fly, canvas.flyFrames[0]))
		{
			fly.visible = false;
			winged = true;
		}
	}

	/**
	 * The egg sits in the nest. The next nest up scores 1 and the view scrolls until it is the
	 * bottom one; the nest that leaves the bottom comes back in at the top, now and then with the
	 * star.
	 */
	private void land(final int index)
	{
		sitting = true;
		eggY = sprites[index].y;
		if(index != homeNest)
		{
			addScore(1);
			scroll = bottomY - sprites[index].y;
			int lowest = 0;
			float top = bottomY;
			for(int i=0; i<4; i++)
			{
				if(sprites[i].y > sprites[lowest].y)
					lowest = i;
				top = Math.min(top, sprites[i].y);
			}
			placeNest(sprites[lowest], top - nestGap);
			if(starNest == lowest)
				starNest = -1;
			if(starNest < 0 && canvas.random.nextInt(3) == 0)
				starNest = lowest;
		}
		homeNest = index;
	}

	private void addScore(final int points)
	{
		canvas.score += points;
		canvas.backgroundIndex = (canvas.score / 10) % 3;
	}

	/**
	 * Boxes around the sprite's centre and the egg's centre overlap.
	 */
	private boolean touches(final GameSprite sprite, final Image image)
	{
		final Image egg = canvas.egg;
		return Math.abs(sprite.x - eggX) * 2 < image.getWidth() + egg.getWidth()
				&& Math.abs(sprite.y - eggY + egg.getHeight() / 2) * 2 < image.getHeight() + egg.getHeight();
	}

	private void startEffect(final Image[] images, final float x, final float y)
	{
		effect = images;
		effectFrame = 0;
		effectX = x;
		effectY = y;
	}

	private void jump()
	{
		if(sitting && scroll == 0)
		{
			sitting = false;
			eggSpeed = -jumpSpeed;
			canvas.playSound(0);
			startEffect(canvas.upExplosionFrames, eggX, eggY);
		}
	}

	private void pause()
	{
		MainCanvas.state = 6;
		canvas.selection = 0;
	}

	private void draw(Graphics g)
	{
		g.drawImage(canvas.backgrounds[canvas.backgroundIndex], 0, 0, Graphics.TOP | Graphics.LEFT);
		for(int i=0; i<4; i++)
		{
			Image image = canvas.nest;
			if(sitting && i == homeNest)
				image = winged ? canvas.wingsNest : canvas.eggNest;
			g.drawImage(image, (int)sprites[i].x, (int)sprites[i].y, Graphics.HCENTER | Graphics.BOTTOM);
		}
		if(starNest >= 0)
			g.drawImage(canvas.star, (int)sprites[4].x, (int)sprites[4].y, Graphics.HCENTER | Graphics.VCENTER);
		final GameSprite fly = sprites[5];
		if(fly.visible)
			g.drawImage((fly.speed > 0 ? canvas.flyFrames : canvas.flyFramesFlipped)[frame / 2 % 7],
					(int)fly.x, (int)fly.y, Graphics.HCENTER | Graphics.VCENTER);
		if(!sitting && !broken)
		{
			if(winged)
				g.drawImage(frame / 4 % 2 == 0 ? canvas.wings : canvas.wings01,
						(int)eggX, (int)(eggY - canvas.egg.getHeight() / 2), Graphics.HCENTER | Graphics.VCENTER);
			g.drawImage(canvas.egg, (int)eggX, (int)eggY, Graphics.HCENTER | Graphics.BOTTOM);
		}
		if(effect != null)
			g.drawImage(effect[effectFrame / 2], (int)effectX, (int)effectY, Graphics.HCENTER | Graphics.BOTTOM);
		canvas.drawNumber(g, canvas.score, 2, 2);
		g.drawImage(canvas.pauseButtons[pausePressed ? 1 : 0], 0, (int)(canvas.screenHeight - canvas.pauseButtons[0].getHeight()),
				Graphics.TOP | Graphics.LEFT);
	}

	final void keyPressed(int keyCode)
	{
		switch(canvas.getGameAction(keyCode))
		{
			case Canvas.FIRE:
			case Canvas.UP:
				jump();
				break;
		}
		// left soft key
		if(keyCode == -6)
			pause();
	}

	/**
	 * Event codes: 0 press, 1 drag, 2 release. A press anywhere but the pause button jumps; a
	 * release on it pauses.
	 */
	final void handlePointer(final int event, final int x, final int y)
	{
		final boolean onPause = x < canvas.pauseButtons[0].getWidth()
				&& y >= canvas.screenHeight - canvas.pauseButtons[0].getHeight();
		if(event == 0 && !onPause)
			jump();
		pausePressed = onPause && event != 2;
		if(event == 2 && onPause)
			pause();
	}
}
