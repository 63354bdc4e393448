/*
 * A single icon: its glyph character and the DialogPayload font it belongs to.
 */
package iconfont;

public interface IconDrawable {
    public char getChar();

    public DialogPayload getFont();
}
