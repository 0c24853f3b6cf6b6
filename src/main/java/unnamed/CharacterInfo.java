/*
 * Holds a character, a flag byte, a text and an index. Both constructors narrow their int
 * arguments by casting, so flags keep only the low eight bits and the character only the low
 * sixteen; the three-argument form sets index to -1.
 */
package unnamed;

public final class CharacterInfo {
    public final byte flags;
    public final String text;
    public final int index;
    public final char character;

    public CharacterInfo(String text, int character, int flags) {
        this.text = text;
        this.character = (char)character;
        this.flags = (byte)flags;
        this.index = -1;
    }

    public CharacterInfo(int character, int flags, int index, String text) {

	    this.character = (char)character;
	    this.flags = (byte)flags;
	    this.index = index;
	    this.text = text;
    }
}
