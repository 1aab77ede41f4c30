/*
 * Stand-in for the Pendo SDK's view-tree serializer (the vendor SDK is not served): describes each
 * root view as JSON (class, id, bounds, visibility and, when asked, its children).
 */
package sdk.pendo.io.util

import android.view.View
import android.view.ViewGroup
import org.json.JSONArray
import org.json.JSONObject

object ScreenSerializer {
    fun serialize(rootViews: HashSet<View>, includeChildren: Boolean): JSONArray? {
        if (rootViews.isEmpty()) return null
        val result = JSONArray()
        for (view in rootViews) {
            result.put(describe(view, includeChildren))
        }
        return result
    }

    private fun describe(view: View, includeChildren: Boolean): JSONObject {
        val json = JSONObject()
            .put("class", view.javaClass.name)
            .put("id", view.id)
            .put("left", view.left)
            .put("top", view.top)
            .put("width", view.width)
            .put("height", view.height)
            .put("visible", view.visibility == View.VISIBLE)
        if (includeChildren && view is ViewGroup) {
            val children = JSONArray()
            for (i in 0 until view.childCount) {
                children.put(describe(view.getChildAt(i), true))
            }
            json.put("children", children)
        }
        return json
    }
}
