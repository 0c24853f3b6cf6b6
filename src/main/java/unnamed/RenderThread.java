/*
 * Renders onto a TextureView from its own thread. The view's surface callbacks run on the UI
 * thread, record state under one lock and wake the loop, and run acts on that state. Each pass
 * takes a queued task, a pending surface release or a frame, in that priority, and then calls
 * SurfaceRenderer for creation, resize or drawing. Destruction is a handshake: the destroy
 * callback does not return while the loop still holds a Surface, unless the loop has exited.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

import java.util.LinkedList;

public final class RenderThread extends Thread implements TextureView.SurfaceTextureListener
{
	public SurfaceTexture surfaceTexture;
	public boolean hasSurface;
	public int width;
	public int height;
	public boolean frameAvailable;
	public boolean sizeChanged;
	public boolean paused;
	public boolean destroyRequested;
	public boolean quitRequested;
	public boolean exited;
	public Surface surface;
	public final Object lock = new Object();
	public final LinkedList tasks = new LinkedList();
	public final SurfaceRenderer callbacks;

	public RenderThread(final TextureView textureView, final SurfaceRenderer callbacks)
	{
		// An opaque view is requested unless the renderer is translucent.
		textureView.setOpaque(!callbacks.translucent);
		textureView.setSurfaceTextureListener(this);
		this.callbacks = callbacks;
	}

	/**
	 * Every caller holds lock, because this clears the hasSurface flag that the destroy callback
	 * waits on. onSurfaceDestroyed runs before the release, so the renderer still tears down
	 * against a live Surface.
	 */
	public final void releaseSurface()
	{
		if (this.surface != null)
		{
			this.callbacks.onSurfaceDestroyed();
			this.surface.release();
			this.surface = null;
		}
		this.hasSurface = false;
	}

	@Override
	public final void onSurfaceTextureAvailable(SurfaceTexture texture, int textureWidth, int textureHeight)
	{
		Object monitor = this.lock;
		synchronized (monitor)
		{
			this.surfaceTexture = texture;
			this.width = textureWidth;
			this.height = textureHeight;
			// Setting frameAvailable makes the next loop pass create the Surface and report its
			// size.
			this.frameAvailable = true;
			this.lock.notifyAll();
		}
	}

	@Override
	public final boolean onSurfaceTextureDestroyed(final SurfaceTexture surfaceTexture)
	{
		synchronized (this.lock)
		{
			this.surfaceTexture = null;
			this.destroyRequested = true;
			this.frameAvailable = false;
			this.lock.notifyAll();

			// wait until the render loop has released the surface
			while (this.hasSurface && !this.exited)
			{
				try
				{
					this.lock.wait();
				}
				catch (InterruptedException ex)
				{
					currentThread().interrupt();
				}
			}

			// Returning true lets TextureView release the SurfaceTexture itself once the loop has
			// let go of its Surface.
			return true;
		}
	}

	@Override
	public final void onSurfaceTextureSizeChanged(final SurfaceTexture surfaceTexture, final int width, final int height)
	{
		synchronized (this.lock)
		{
			this.width = width;
			this.height = height;
			this.sizeChanged = true;
			// A resize also counts as a frame, so the loop wakes and passes the new size to
			// onSurfaceChanged.
			this.frameAvailable = true;
			this.lock.notifyAll();
		}
	}

	@Override
	public final void onSurfaceTextureUpdated(final SurfaceTexture surface)
	{
	}

	@Override
	public final void run()
	{
		int frameWidth;
		boolean sizeUpdated;
		boolean surfaceCreated;
		int frameHeight;
		Runnable task;
		try
		{
			mainLoop:
			while (true)
			{
				synchronized (this.lock)
				{
					while (true)
					{
						// Checks run in priority order: quit, then queued tasks, then surface
						// release, then a new frame.
						if (this.quitRequested)
						{
							break mainLoop;
						}

						if (!this.tasks.isEmpty())
						{
							task = (Runnable) this.tasks.remove(0);
							// Each exit from the inner loop sets all the locals, so the dispatch
							// below sees only this pass's event.
							frameHeight = -1;
							frameWidth = -1;
							sizeUpdated = false;
							surfaceCreated = false;
							break;
						}

						if (this.destroyRequested)
						{
							this.releaseSurface();
							this.destroyRequested = false;
							// Wakes the destroy callback, which is waiting for hasSurface to turn
							// false.
							this.lock.notifyAll();
							frameHeight = -1;
							frameWidth = -1;
							sizeUpdated = false;
							surfaceCreated = false;
							task = null;
							break;
						}

						// While paused, or with no texture or new frame, the loop falls through to
						// wait and rechecks everything after each notifyAll.
						if (this.surfaceTexture != null && !this.paused && this.frameAvailable)
						{
							frameWidth = this.width;
							frameHeight = this.height;
							if (this.surface == null)
							{
								// The Surface is created on the render thread from the texture
								// that the UI thread stored.
								this.surface = new Surface(this.surfaceTexture);
								this.hasSurface = true;
								surfaceCreated = true;
							} else
							{
								surfaceCreated = false;
							}

							if (this.sizeChanged)
							{
								this.sizeChanged = false;
								sizeUpdated = true;
							} else
							{
								sizeUpdated = false;
							}

							// Cleared so the next pass waits until another callback sets it again.
							this.frameAvailable = false;
							task = null;
							break;
						}

						this.lock.wait();
					}
				}

				// Callbacks run outside the lock, so the UI-thread callbacks are not blocked while
				// drawing. A new surface gets onSurfaceCreated and then onSurfaceChanged with its
				// size, for example 1080 by 1920.
				if (task != null)
				{
					task.run();
				} else if (surfaceCreated)
				{
					this.callbacks.onSurfaceCreated(this.surface);
					this.callbacks.onSurfaceChanged(frameWidth, frameHeight);
				} else if (sizeUpdated)
				{
					this.callbacks.onSurfaceChanged(frameWidth, frameHeight);
				} else if (this.surface != null)
				{
					// A plain frame is drawn only while a Surface exists.
					this.callbacks.onDrawFrame();
				}
			}
		}
		catch (InterruptedException e)
		{
			synchronized (this.lock)
			{
				this.releaseSurface();
				this.exited = true;
				this.lock.notifyAll();
				return;
			}
		}
		catch (Throwable e)
		{
			synchronized (this.lock)
			{
				this.releaseSurface();
				this.exited = true;
				this.lock.notifyAll();
			}
			// Other errors also release the Surface and mark the loop exited before they are
			// rethrown, so a waiting destroy callback is freed.
			throw e;
		}

		// Reached only after a quit request breaks the main loop.
		synchronized (this.lock)
		{
			this.releaseSurface();
			this.exited = true;
			this.lock.notifyAll();
		}
	}
}
