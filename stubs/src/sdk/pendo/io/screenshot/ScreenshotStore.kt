/*
 * Stand-in for the Pendo SDK's screenshot store (the vendor SDK is not served, and no analytics
 * server is contacted): keeps the latest screenshot with its view-tree data in memory.
 */
package sdk.pendo.io.screenshot

import android.graphics.Bitmap
import org.json.JSONArray

object ScreenshotStore {
    @Volatile
    private var latest: Pair<JSONArray?, Bitmap>? = null

    fun save(screenData: JSONArray?, bitmap: Bitmap) {
        latest = screenData to bitmap
    }
}
