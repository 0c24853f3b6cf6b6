/*
 * Callback contract that receives a float array together with a sample rate value.
 */
package unnamed;

public interface FloatArrayTransform {
	void transform(float[] values, float sampleRate);
}
