// Stands in for the vendor's MIDP-on-Android bridge.
package javax.microedition.media;

import java.io.IOException;

import javax.microedition.midlet.MIDlet;

public class Manager {
	/** Plays the named asset, e.g. "tenis-menu1.mp3". */
	public static Player createPlayer(String name) throws IOException, MediaException {
		return new Player(MIDlet.DEFAULT_MIDLET.getActivity().getAssets().openFd(name));
	}
}
