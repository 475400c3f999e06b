/*
 * Paces a render loop: each state() call returns the wait until the current frame ends and starts
 * the next frame at that moment.
 */
package milk.palette.plus.alice.halloween;

/**
 * Holds a frame rate: state() tells how long to sleep so that each frame lasts 1/fps seconds.
 */
public class FPSManager {
	private final long frameNanos;
	private long frameStart = System.nanoTime();

	public FPSManager(int fps) {
		frameNanos = 1000000000L / fps;
	}

	/**
	 * The nanoseconds left of the current frame, 0 when it has overrun; the next frame starts when
	 * they have passed.
	 */
	public long state() {
		long now = System.nanoTime();
		long left = Math.max(0, frameNanos - (now - frameStart));
		// At 30 fps and 10 ms into a frame, left is about 23.3 ms.
		frameStart = now + left;
		return left;
	}
}
