package synero;

/**
 * MainCanvas's name for a Sprite.
 */
final class GameSprite extends Sprite
{
}
