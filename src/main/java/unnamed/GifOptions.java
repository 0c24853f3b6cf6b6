/*
 * Defines two options by fully qualified string key: the decode format, defaulting to
 * DEFAULT_FORMAT, and an animation switch defaulting to false.
 */
package unnamed;

public abstract class GifOptions {
    public static final Option2 DECODE_FORMAT;
    public static final Option2 DISABLE_ANIMATION;

    static {
        DECODE_FORMAT = Option2.of("com.bumptech.glide.load.resource.gif.GifOptions.DecodeFormat", ImageDecodeFormat.DEFAULT_FORMAT);
        Boolean bool = Boolean.FALSE;
        DISABLE_ANIMATION = Option2.of("com.bumptech.glide.load.resource.gif.GifOptions.DisableAnimation", bool);
    }
}
