/*
 * Pairs a name with an integer channel value; the constructor passes the channel and the label
 * "channel" to e_2.i before storing both fields.
 */
package outcome;

public final class OutcomeChannel {
    public final String name;
    public final int channel;

    public OutcomeChannel(String name, int channel) {
        android.support.v4.media.session.e_2.i(channel, "channel");
        this.name = name;
        this.channel = channel;
    }
}
