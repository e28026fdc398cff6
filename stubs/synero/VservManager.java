package synero;

import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

/**
 * Stand-in for the Vserv ad library, an ad service that is not part of this program. It shows no
 * ad: the end ad ends the MIDlet it was given, as the real one does once its ad has been seen.
 */
public final class VservManager
{

	private MIDlet midlet;

	public VservManager(MIDlet midlet, Hashtable config)
	{
		this.midlet = midlet;
	}

	public void showAtEnd()
	{
		midlet.notifyDestroyed();
	}
}
