/*
 * Extends StringMapper with translate, which maps one string to another string.
 */
package unnamed;

public interface TextTranslator extends StringMapper {
    String translate(String jsonMsg);
}
