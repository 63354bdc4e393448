/*
 * Holds a direct and an indirect OutcomeSourceBody, both mutable and possibly null, and prints
 * them in toString.
 */
package outcome;

public final class OutcomeSource {
    public OutcomeSourceBody directBody;
    public OutcomeSourceBody indirectBody;

    public OutcomeSource(OutcomeSourceBody directBody, OutcomeSourceBody indirectBody) {
        this.directBody = directBody;
        this.indirectBody = indirectBody;
    }

    @Override
    public final String toString() {
        // Each body prints through its own toString, giving text of the form
        // OSOutcomeSource{directBody=..., indirectBody=...}.
        return "OSOutcomeSource{directBody=" + this.directBody + ", indirectBody" + "=" + this.indirectBody + '}';
    }
}
