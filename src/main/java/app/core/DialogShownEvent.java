package app.core;

/**
 * Posted on the event bus whenever one of the app's dialogs or web dialogs is shown.
 */
public final class DialogShownEvent {
}
