package synero;

/**
 * A thing in play: a nest, the star or the flying pickup. x is its centre; y is a nest's base and
 * the centre of the others; speed is its step across the screen each frame, negative to the left.
 */
class Sprite
{

	float x;
	float y;
	float speed;
	boolean visible;
}
