/*
 * Adapts one of several targets to OutputStream according to mode: 0 is a ByteBuffer, 1 another
 * OutputStream, 2 a ChunkWriter and 3 a FileOutputStream. flush reaches the target only in modes 1
 * and 3, and close only in mode 1. Other modes fall back to OutputStream's own methods, which do
 * nothing, so a mode 3 file stream stays open after close.
 */
package unnamed;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.Objects;

public final class SwitchingOutputStream extends OutputStream {

	public final byte mode;
	public final Object target;

	public SwitchingOutputStream(Object target, byte mode) {

		this.mode = mode;
		this.target = target;
	}

	public SwitchingOutputStream(ChunkWriter target) {

		this.mode = 2;
		this.target = target;
	}

	@Override
	public final void write(int b) throws IOException
	{
		switch (mode)
		{
			case 0: ((ByteBuffer) target).put((byte) b);return;
			case 1: ((OutputStream) target).write(b);return;

			// Wraps the byte in a new one-element array and reuses the ranged write, so the
			// ChunkWriter only receives array writes.
			case 2: write(new byte[]{(byte) b}, 0, 1); return;

			default: ((FileOutputStream) target).write(b);
		}
	}

	@Override
	public void write(byte[] p) throws IOException
	{
		switch (mode)
		{
			case 1:
			{
				OutputStream stream = (OutputStream) target;
				stream.write(p);
				int length = p.length;
				return;
			}

			case 3:
			{
				byte[] b = Objects.requireNonNull(p);
				((FileOutputStream) target).write(b);
				return;
			}

			default:
				super.write(p);
		}
	}

	@Override
	public final void write(byte[] b, int off, int len)
	{
		try
		{
			switch (mode)
			{
				case 0: ((ByteBuffer) target).put(b, off, len);return;
				case 1: ((OutputStream) target).write(b, off, len);return;
				// ChunkWriter's argument order is offset, array, length.
				case 2: ((ChunkWriter) target).write(off, b, len); return;

				default:
					b = Objects.requireNonNull(b);
					((FileOutputStream) target).write(b, off, len);
			}
		} catch (Throwable thrown)
		{
			// sneakyThrow rethrows the original Throwable unchanged even though this override
			// declares no checked exceptions, so an IOException from the target still reaches the
			// caller.
			throw sneakyThrow(thrown);
		}
	}

	@Override
	public void flush() throws IOException
	{
		switch (mode)
		{
			case 1:
				((OutputStream) target).flush();
				return;

			case 3:
				((FileOutputStream) target).flush();
				return;

			default:
				super.flush();
		}
	}

	@Override
	public void close() throws IOException
	{
		switch (mode)
		{
			case 1:
				((OutputStream) target).close();
				return;

			case 3:
				return;

			default:
				super.close();
		}
	}

	private void noop(){}

	// rethrows checked exceptions without declaring them
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
	{
		throw (T) thrown;
	}
}
