package events;

/** Posted sticky when the old user login needs a retry; MainPage shows the retry dialog. */
public final class HelpTouchListener {
}
