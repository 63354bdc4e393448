/*
 * Stores a fixed grid of byte cells in rows, indexed as cells[y][x], with height rows of width
 * columns, and renders it as text. The accessors take x before y and do no bounds checks, so
 * coordinates out of range throw ArrayIndexOutOfBoundsException.
 */
package grid;

public final class ByteGrid {
    public final byte[][] cells;
    public final int width;
    public final int height;

    public ByteGrid(int width, int height) {
        this.cells = new byte[height][width];
        this.width = width;
        this.height = height;
    }

    @Override
    public final String toString() {
        int width = this.width;
        int height = this.height;
        StringBuilder sb = new StringBuilder(width * 2 * height + 2);
        for (int y = 0; y < height; y++) {
            byte[] row = this.cells[y];
            for (int x = 0; x < width; x++) {
                byte cell = row[x];
                if (cell != 0) {
                    // Each cell prints as two characters: 0 as " 0", 1 as " 1", and any other
                    // value as two spaces. For example, a one-row grid of 0, 1, 2 gives " 0 1  "
                    // followed by a newline.
                    if (cell != 1) {
                        sb.append("  ");
                    } else {
                        sb.append(" 1");
                    }
                } else {
                    sb.append(" 0");
                }
            }
            sb.append('\n');
        }
        return sb.toString();
    }

    public final byte getCell(int x, int y) {
        return this.cells[y][x];
    }

    public final void setCell(int x, int y, int value) {
        // The int is narrowed to a byte, keeping only its low 8 bits: for example, 256 stores 0
        // and 255 stores -1.
        this.cells[y][x] = (byte) value;
    }

    public final void setCellFlag(int x, int y, boolean value) {
        this.cells[y][x] = (byte) (value ? 1 : 0);
    }
}
