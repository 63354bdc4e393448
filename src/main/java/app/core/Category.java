/*
 * Value holder for one selectable category. The key and label are fixed at construction; subtitle,
 * description, detail and the two flags stay mutable, and each is null or false unless a
 * constructor or caller sets it.
 */
package app.core;

public final class Category {
    public final String key;
    public final String label;
    public String subtitle;
    public String description;
    public String detail;
    public boolean isOther = false;
    public boolean selected = false;

    public Category(String key, String label) {
        this.key = key;
        this.label = label;
    }

    public Category(String key, String label, String subtitle) {
        this.key = key;
        this.label = label;
        this.subtitle = subtitle;
    }

    /**
     * The key-only form builds the catch-all entry, whose label is always "OTHER" and whose
     * isOther flag is set.
     */
    public Category(String key) {
        this.key = key;
        this.label = "OTHER";
        this.isOther = true;
    }

    public Category(String key, String label, String subtitle, String description) {
        this.key = key;
        this.label = label;
        this.subtitle = subtitle;
        this.description = description;
    }
}
