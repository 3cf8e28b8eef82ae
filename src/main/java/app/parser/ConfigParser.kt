/*
 * Builds an AppConfig from a JSON object. Each options entry becomes an AppScreenItem when it has
 * a "screen" key, otherwise a UrlItem. The menuItems array is read recursively, so subsections can
 * nest to any depth. Required keys are read with getString and getJSONArray, which throw a
 * JSONException when a key is absent.
 */
package app.parser

import app.model.AppConfig
import app.model.AppScreenItem
import app.model.MenuItem
import app.model.OptionItem
import app.model.OptionType
import app.model.UrlItem
import org.json.JSONArray
import org.json.JSONObject

/**
 * Reads the back end's config JSON; its keys are the model classes' field names.
 */
object ConfigParser {
    @JvmStatic
    fun parseConfig(json: JSONObject): AppConfig {
        val options = ArrayList<OptionItem>()
        val optionsJson = json.getJSONArray("options")
        for (i in 0 until optionsJson.length()) {
            val option = optionsJson.getJSONObject(i)
            // The screen value must match an OptionType name exactly, such as "THEME"; any other
            // string makes valueOf throw an IllegalArgumentException.
            options.add(
                if (option.has("screen")) AppScreenItem(option.getString("title"), OptionType.valueOf(option.getString("screen")))
                else UrlItem(option.getString("title"), option.getString("url"))
            )
        }
        return AppConfig(
            json.getString("homePageUrl"),
            json.getString("reporterUrl"),
            json.getString("personalDataUrl"),
            json.getString("searchUrlFormat"),
            options,
            parseMenuItems(json.getJSONArray("menuItems"))
        )
    }

    private fun parseMenuItems(array: JSONArray): ArrayList<MenuItem> {
        val items = ArrayList<MenuItem>()
        for (i in 0 until array.length()) {
            val item = array.getJSONObject(i)
            // optInt gives 0 for a color that is missing or cannot be read as a number. A missing
            // subsections array becomes an empty one, so the recursion stops at leaf items.
            items.add(
                MenuItem(
                    item.getString("title"),
                    item.optInt("color"),
                    item.getString("url"),
                    parseMenuItems(item.optJSONArray("subsections") ?: JSONArray())
                )
            )
        }
        return items
    }
}
