/*
 * Records where slice extraction stands: a file extraction status, an optional file path, an
 * offset in that file, the bytes remaining and the previous chunk number. equals accepts any
 * Checkpoint and compares all five getters, treating two null paths as equal. hashCode combines
 * the same five fields, so equal objects hash alike.
 */
package oblanex;

import androidx.annotation.Nullable;

public final class SliceCheckpoint extends Checkpoint
{
    public final int fileExtractionStatus;
    @Nullable
    public final String filePath;
    public final long fileOffset;
    public final long remainingBytes;
    public final int previousChunk;

    
    @Override
    public final boolean equals(Object obj)
    {
        if (obj == this)
        {
            return true;
        }
        if (obj instanceof Checkpoint)
        {
            obj = (Checkpoint)obj;
            // filePath is the only nullable field, so it is null-checked before equals; the
            // numeric fields are compared with ==.
            if (fileExtractionStatus == ((Checkpoint) (obj)).getFileExtractionStatus() && (filePath != null ? filePath.equals(((Checkpoint) (obj)).getFilePath()) : ((Checkpoint) (obj)).getFilePath() == null) && fileOffset == ((Checkpoint) (obj)).getFileOffset() && remainingBytes == ((Checkpoint) (obj)).getRemainingBytes() && previousChunk == ((Checkpoint) (obj)).getPreviousChunk())
            {
                return true;
            }
        }
        return false;
    }

    
    @Override
    @Nullable
    public final String getFilePath()
    {
        return filePath;
    }

    @Override
    public final String toString()
    {
        int i = fileExtractionStatus;
        String s = filePath;
        long l = fileOffset;
        long l2 = remainingBytes;
        int j = previousChunk;
        // The builder is presized for the fixed label text plus the path length, and a null path
        // prints as "null".
        return (new StringBuilder(198 + String.valueOf(s).length())).append("SliceCheckpoint{fileExtractionStatus=").append(i).append(", filePath=").append(s).append(", fileOffset=").append(l).append(", remainingBytes=").append(l2).append(", previousChunk=").append(j).append("}").toString();
    }

    
    public SliceCheckpoint(int fileExtractionStatus, @Nullable String filePath, long fileOffset, long remainingBytes, int previousChunk)
    {
        this.fileExtractionStatus = fileExtractionStatus;
        this.filePath = filePath;
        this.fileOffset = fileOffset;
        this.remainingBytes = remainingBytes;
        this.previousChunk = previousChunk;
    }

    @Override
    public final int getFileExtractionStatus()
    {
        return fileExtractionStatus;
    }

    @Override
    public final long getFileOffset()
    {
        return fileOffset;
    }

    @Override
    public final int getPreviousChunk()
    {
        return previousChunk;
    }

    @Override
    public final long getRemainingBytes()
    {
        return remainingBytes;
    }

    @Override
    public final int hashCode()
    {
        int i = filePath != null ? filePath.hashCode() : 0;
        long l = remainingBytes;
        long l1 = fileOffset;
        // Each long is folded to 32 bits by XOR of its halves. Fields are mixed in the order
        // status, path, offset, remaining bytes, previous chunk, each step multiplying by 1000003.
        return (((i ^ (fileExtractionStatus ^ 0xf4243) * 1000003) * 1000003 ^ (int)(l1 >>> 32 ^ l1)) * 1000003 ^ (int)(l ^ l >>> 32)) * 1000003 ^ previousChunk;
    }

}
