/*
 * Describes one styled stretch of text: start and end offsets plus one of three things, depending
 * on the constructor used: a ParcelableSpan, a CharacterStyle, or a text with a DialogPayload. The
 * other payload fields stay null.
 */
package app.textstyle;

import android.text.ParcelableSpan;
import android.text.Spanned;
import android.text.style.CharacterStyle;

import iconfont.DialogPayload;

public final class SpanRange {

  public String text;

  public int start;

  public int end;

  /**
   * The text-and-payload constructor keeps this SPAN_EXCLUSIVE_EXCLUSIVE default, while the two
   * span constructors replace it with their flags argument.
   */
  public int spanFlags = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;

  public ParcelableSpan parcelableSpan;

  public CharacterStyle characterSpan;

  public DialogPayload payload;

  public SpanRange(
      int start,
      int end,
      ParcelableSpan parcelableSpan,
      int flags) {
    this.start = start;
    this.end = end;
    this.parcelableSpan = parcelableSpan;
    this.spanFlags = flags;
  }

  public SpanRange(
      int start,
      int end,
      CharacterStyle characterSpan,
      int flags) {
    this.start = start;
    this.end = end;
    this.characterSpan = characterSpan;
    this.spanFlags = flags;
  }

  public SpanRange(
      int start,
      int end,
      String text,
      final DialogPayload payload) {
    this.start = start;
    this.end = end;
    this.text = text;
    this.payload = payload;
  }

}
