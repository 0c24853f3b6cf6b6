/*
 * Regex node that stores a single code point and renders it as pattern text, with the escaping
 * chosen by the inherited kind.
 */
package unnamed;

public final class EscapedCharNode extends RegexNode {

  public final int codePoint;

  public EscapedCharNode(int p_syntaxStyle, int cp)
  {
    super(p_syntaxStyle);
    codePoint = cp;
  }

  @Override
  public int getCodePoint() {
    return codePoint;
  }

  @Override
  public final String escape(int options) {

    int ch = codePoint;
    // Only kinds 0 and 8 produce text, and any other kind yields null, so callers must handle a
    // null result.
    switch (kind) {
      case 0: {
        switch (ch) {
          case '\t':
            return "\\t";
          case '\f':
            return "\\f";
          case 27:
            return "\\e";
          case '\r':
            return "\\r";
          case '\n':
            return "\\n";
          case '|':
          case '^':
          case '$':
          case '*':
          case '+':
          case '?':
          case '(':
          case ')':
          case '{':
          case '.':
          case '[':
          case '\\':
            return "\\" + ( char )ch;
        }
        // code points outside the BMP are written as a six-digit hex escape
        if (ch >= 65536) {
          // Prefixing "0" guarantees at least six digits: 0x1F600 gives "1f600", then "01f600",
          // and the result is \v01f600.
          String s = "0" + Integer.toHexString(ch);
          return "\\v" + s.substring(s.length() - 6, s.length());
        }
        return "" + (char)ch;
      }
      case 8: {
        // The two shared anchor instances are matched by identity and written bare, while every
        // other kind-8 node gets a backslash prefix.
        if (this == RegexNode.START_ANCHOR)
        {
          return "" + (char)ch;
        }
        else if (this == RegexNode.END_ANCHOR)
        {
          return "" + (char)ch;
        }
        return "\\" + (char)ch;
      }
      default: {
        return null;
      }
    }
  }

}
