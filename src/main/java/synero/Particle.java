package synero;

/**
 * GameCanvas's name for a Sprite, as the plain name is the game API's Sprite there.
 */
final class Particle extends Sprite
{
}
