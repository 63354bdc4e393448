package imaging;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;

public final class ImageHeaderParser2 {

    public static final int[] bytesPerFormat = {0, 1, 1, 2, 4, 8, 1, 1, 2, 4, 8, 4, 8};

    private static final int TAG_ORIENTATION = 274;

    public static final byte[] exifHeader = "Exif\u0000\u0000".getBytes(Charset.forName("UTF-8"));

    public final StreamReader reader;

    public static final class StreamReader {
        public final InputStream is;

        public StreamReader(InputStream is) {
            this.is = is;
        }
    }

    /**
     * Construct an ImageHeaderParser for a given stream
     *
     * @param is An InputStream to access image data from.
     */
    public ImageHeaderParser2(InputStream is) {
        reader = new StreamReader(is);
    }

    /**
     * Returns the image orientation attribute parsed from the Exif segment, if one is present.
     *
     * @return Returns the orientation attribute to be applied to the image or {@code -1} if one is
     * not present, or the orientation attribute does not have a valid value.
     * @throws IOException
     */
    public int getOrientation() throws IOException {
        final InputStream is = reader.is;
        final int magic = (is.read() << 8 & 0xff00) | (is.read() & 0xff);

        if (!handles(magic)) {
            Log.isLoggable("ImageHeaderParser", Log.DEBUG);
            return -1;
        } else {
            int exifSegmentLength = moveToExifSegmentAndGetLength();
            if (exifSegmentLength == -1) {
                Log.isLoggable("ImageHeaderParser", Log.DEBUG);
                return -1;
            } else {
                byte[] exifData = new byte[exifSegmentLength];
                return parseExifSegment(exifData);
            }
        }
    }

    // JPEG starts with 0xFFD8, TIFF with "MM" (0x4D4D) or "II" (0x4949)
    private static boolean handles(int imageMagicNumber) {
        return (imageMagicNumber & 0xFFD8) == 0xFFD8 || imageMagicNumber == 0x4D4D || imageMagicNumber == 0x4949;
    }

    private int moveToExifSegmentAndGetLength() throws IOException {
        final InputStream is = reader.is;
        short segmentId;
        int segmentLength;
        while (true) {
            segmentId = (short) (is.read() & 0xff);
            if (segmentId != 0xFF) {
                Log.isLoggable("ImageHeaderParser", Log.DEBUG);
                return -1;
            }

            segmentId = (short) (is.read() & 0xff);

            // start of scan: image data follows without an exif segment
            if (segmentId == 218) {
                return -1;
            }

            // end of image
            if (segmentId == 217) {
                Log.isLoggable("ImageHeaderParser", Log.DEBUG);
                return -1;
            }

            segmentLength = ((is.read() << 8 & 0xff00) | (is.read() & 0xff)) - 2;
            // APP1 holds the exif data, any other segment is skipped
            if (segmentId != 225) {
                long total = segmentLength;
                long skipped = 0L;
                if (total >= 0L) {
                    long toSkip = total;
                    while (toSkip > 0L) {
                        long skippedNow = is.skip(toSkip);
                        if (skippedNow <= 0L) {
                            if (is.read() == -1) {
                                break;
                            }

                            skippedNow = 1L;
                        }

                        toSkip -= skippedNow;
                    }
                    skipped = total - toSkip;
                }
                if (skipped != total) {
                    Log.isLoggable("ImageHeaderParser", Log.DEBUG);
                    return -1;
                }
            } else {
                break;
            }
        }

        return segmentLength;
    }

    private int parseExifSegment(byte[] tempArray) throws IOException {
        final InputStream is = reader.is;
        int toRead = tempArray.length;
        while (toRead > 0) {
            int read = is.read(tempArray, tempArray.length - toRead, toRead);
            if (read == -1) {
                break;
            }
            toRead -= read;
        }

        if (tempArray.length - toRead != tempArray.length) {
            Log.isLoggable("ImageHeaderParser", Log.DEBUG);
            return -1;
        } else {
            boolean hasJpegMxmState = tempArray.length > exifHeader.length;
            if (hasJpegMxmState) {
                for (int i = 0; i < exifHeader.length; ++i) {
                    if (tempArray[i] != exifHeader[i]) {
                        hasJpegMxmState = false;
                        break;
                    }
                }
            }

            if (hasJpegMxmState) {
                ByteBuffer byteBuffer = (ByteBuffer) ((Buffer) ByteBuffer.wrap(tempArray).order(ByteOrder.BIG_ENDIAN)).limit(tempArray.length);
                return parseExifSegment(byteBuffer);
            } else {
                Log.isLoggable("ImageHeaderParser", Log.DEBUG);
                return -1;
            }
        }
    }

    /**
     * @param segmentData The segment bytes with the leading bytes containing the EXIF marker and JPEG
     *                    endianness bytes.
     * @throws IOException
     */
    private int parseExifSegment(ByteBuffer segmentData) throws IOException {
        // Step 1: Read byte-order.
        if (!isAvailable(segmentData, 6, 2)) {
            Log.isLoggable("ImageHeaderParser", Log.DEBUG);
            return -1;
        }
        short byteOrderIdentifier = segmentData.getShort(6);

        ByteOrder byteOrder;
        if (byteOrderIdentifier == 0x4D4D) {
            byteOrder = ByteOrder.BIG_ENDIAN;
        } else if (byteOrderIdentifier == 0x4949) {
            byteOrder = ByteOrder.LITTLE_ENDIAN;
        } else {
            Log.isLoggable("ImageHeaderParser", Log.DEBUG);

            byteOrder = ByteOrder.BIG_ENDIAN;
        }

        segmentData.order(byteOrder);

        // Step 2: read offset to first image file directory (IFD).
        // The TIFF header follows the 6-byte exif preamble.
        final int bufferOffset = 6;
        if (!isAvailable(segmentData, bufferOffset + 4, 4)) {
            Log.isLoggable("ImageHeaderParser", Log.DEBUG);
            return -1;
        }
        final int firstIfdOffset = segmentData.getInt(bufferOffset + 4 /* 4 -> tiff header */);
        final int ifdOffset = bufferOffset + firstIfdOffset;
        if (firstIfdOffset < 0 || !isAvailable(segmentData, ifdOffset, 2)) {
            Log.isLoggable("ImageHeaderParser", Log.DEBUG);
            return -1;
        }

        // The first two bytes contain the number of IFD entries.
        int entryCount = segmentData.getShort(ifdOffset);
        for (int i = 0; i < entryCount; i++) {
            int entryOffset = ifdOffset + 2 /* number of tags */ + (i * 12 /* size of a tag structure */);
            if (!isAvailable(segmentData, entryOffset, 8)) {
                Log.isLoggable("ImageHeaderParser", Log.DEBUG);
                break;
            }
            int tagId = segmentData.getShort(entryOffset);

            if (tagId != TAG_ORIENTATION) {
                continue;
            }

            int formatCode = segmentData.getShort(entryOffset + 2);

            if (formatCode < 1 || formatCode > 12) {
                Log.isLoggable("ImageHeaderParser", Log.DEBUG);

                continue;
            }

            int componentCount = segmentData.getInt(entryOffset + 4);
            if (componentCount < 0) {
                Log.isLoggable("ImageHeaderParser", Log.DEBUG);

                continue;
            }

            Log.isLoggable("ImageHeaderParser", Log.DEBUG);

            final int byteCount = componentCount + bytesPerFormat[formatCode];
            if (byteCount > 4) {
                Log.isLoggable("ImageHeaderParser", Log.DEBUG);

                continue;
            }

            final int tagValueOffset = entryOffset + 8;
            if (tagValueOffset < 0 || tagValueOffset > segmentData.remaining()) {
                Log.isLoggable("ImageHeaderParser", Log.DEBUG);

                continue;
            }

            if (byteCount < 0 || tagValueOffset + byteCount > segmentData.remaining()
                    || !isAvailable(segmentData, tagValueOffset, 2)) {
                Log.isLoggable("ImageHeaderParser", Log.DEBUG);

                continue;
            }

            return segmentData.getShort(tagValueOffset);
        }

        return -1;
    }

    private static boolean isAvailable(ByteBuffer data, int offset, int byteCount) {
        return offset >= 0 && data.remaining() - offset >= byteCount;
    }
}
