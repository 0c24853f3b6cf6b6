package unnamed;

public final class Size2
{
    /**
     *<strong>WARNING: Passing an INVALID STRING to this method will result in throwing a {@link NumberFormatException}.</strong>
     *@param s A String WxH value (eg, 640x480) to be parsed
     *@return A Size instance with the provided width and height
     *@throws NumberFormatException if Size cannot be parsed from <em>s</em>.
     *@throws NullPointerException if <em>s</em> is null.
     */
    public static Size2 parse(String s)
    {
        // '*' is tried before 'x', and the first match splits the string. "2x3x4" gives height
        // text "3x4", which fails to parse.
        int n = s.indexOf('*');
        if (n < 0)
            n = s.indexOf('x');
        // With no separator this throws and never falls through.
        if (n < 0)
            throwInvalidSize(s);
        try
        {
            int width = Integer.parseInt(s.substring(0, n));
            // Signs are accepted and there is no range or whitespace check. "-1x5" parses, but "
            // 640x480" and "x480" throw.
            int height = Integer.parseInt(s.substring(n + 1));
            return new Size2(width, height);
        }
        catch (NumberFormatException ex)
        {
            throwInvalidSize(s);
        }
        // This line is never reached, because throwInvalidSize always throws. The return only
        // satisfies Java's definite-return rule.
        return null;
    }

    /**
     * Throws a new NumberFormatException for the provided invalid Size.
     * This does not return null, but throws {@link NumberFormatException}.
     */
    public static void throwInvalidSize(String s)
    {
        // The 16 is the length of the fixed text around s: 15 characters before it and 1 after.
        throw new NumberFormatException(TextUtil.append(new StringBuilder(16 + s.length()), "Invalid Size: \"", s, "\""));
    }

    /** The horizontal length. */
    public final int width;
    /** The vertical length. */
    public final int height;
    /**
     * Create a Size instance.
     *@param width The horizontal size of the Size
     *@param height The vertical size of the size
     */
    public Size2(int width, int height)
    {
        this.width = width;
        this.height = height;
    }
    @Override
    public boolean equals(Object other)
    {
        if (other == null)
        {
            return false;
        }
        if (this == other)
        {
            return true;
        }
        if (other instanceof Size2)
        {
            Size2 otherSize2 = (Size2) other;
            return
                    this.width == otherSize2.width &&
                            this.height == otherSize2.height;
        }
        return false;
    }



    @Override
    public int hashCode()
    {
        // assuming most sizes are <2^16, doing a rotate will give us perfect hashing
        return height ^ ((width << (Integer.SIZE / 2)) | (width >>> (Integer.SIZE / 2)));
    }
    @Override
    public String toString()
    {
        return width + "x" + height;
    }


}
