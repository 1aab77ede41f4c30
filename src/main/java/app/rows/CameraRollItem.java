/*
 * An immutable pair of path and MIME type; getSource returns the path too, so getSource and
 * getPath always agree.
 */
package app.rows;

/**
 * One picture of the device's camera roll: its file path and MIME type. The grid loads it from
 * the path.
 */
public class CameraRollItem
{
    private final String path;
    private final String mimeType;

    public CameraRollItem(String path, String mimeType)
    {
        this.path = path;
        this.mimeType = mimeType;
    }

    public String getPath()
    {
        return path;
    }

    public String getMimeType()
    {
        return mimeType;
    }

    public String getSource()
    {
        return path;
    }
}
