// Stands in for the vendor's MIDP-on-Android bridge.
package javax.microedition.media;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * A player over an Android MediaPlayer. getState gives the bridge's values: 2 realized,
 * 3 prefetched, 4 started. stop pauses, so start resumes where it stopped.
 */
public class Player {
	private final MediaPlayer player = new MediaPlayer();
	private boolean prefetched;

	Player(AssetFileDescriptor fd) throws IOException {
		try {
			player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
		} finally {
			fd.close();
		}
	}

	public int getState() {
		return player.isPlaying() ? 4 : prefetched ? 3 : 2;
	}

	/** -1 loops for ever; any other count plays once. */
	public void setLoopCount(int count) {
		player.setLooping(count == -1);
	}

	/** The time is in microseconds; a player not yet prefetched is at the start already. */
	public void setMediaTime(long now) throws MediaException {
		if (prefetched)
			player.seekTo((int) (now / 1000));
	}

	public void prefetch() throws MediaException {
		if (!prefetched) {
			try {
				player.prepare();
			} catch (IOException e) {
				throw new MediaException(e.toString());
			}
			prefetched = true;
		}
	}

	public void start() throws MediaException {
		prefetch();
		player.start();
	}

	public void stop() throws MediaException {
		if (player.isPlaying())
			player.pause();
	}

	/** Releases the MediaPlayer. */
	public void close() {
		player.release();
	}
}
