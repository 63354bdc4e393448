/*
 * Classifies attribution: DIRECT and INDIRECT count as attributed, while UNATTRIBUTED and DISABLED
 * do not.
 */
package app.attribution;

public enum AttributionType {
    DIRECT, INDIRECT, UNATTRIBUTED, DISABLED;

    public boolean isAttributed() {
        return this.isDirect() || this == AttributionType.INDIRECT;
    }

    public boolean isDirect() {
        return this == AttributionType.DIRECT;
    }
}
