/*
 * Reacts to the end of every autofocus pass, successful or not, by posting a kind 8 ReleaseTask to
 * the owner's handler.
 */
package unnamed;

import android.hardware.Camera;

public final class AutoFocusListener implements Camera.AutoFocusCallback
{
	public final CameraHolder owner;

	public AutoFocusListener(final CameraHolder receiver)
	{
		this.owner = receiver;
	}

	@Override
	public final void onAutoFocus(final boolean b, final Camera camera)
	{
		this.owner.handler.post(new ReleaseTask(this, (byte) 8));
	}
}
