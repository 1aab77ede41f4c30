/*
 * Converts a ScreenJson into a Screen by serialising it with Moshi and parsing that text back as
 * Screen.
 */
package app.screen

import com.belsavik.mobilebenefits.data.net.json.ScreenJson
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.Screen
import com.squareup.moshi.Moshi

/**
 * Turns the BFF client's [ScreenJson] into the [Screen] model the screens read. Both describe the
 * same wire shape, so the JSON is written from one and read into the other.
 */
object ScreenMapper {
    /**
     * One Moshi instance, built with no custom adapters, serves every call.
     */
    private val moshi = Moshi.Builder().build()

    /**
     * failOnUnknown makes the parse throw when the JSON has a field Screen lacks, and the !!
     * throws if parsing yields null.
     */
    fun toScreen(screenJson: ScreenJson): Screen =
        moshi.adapter(Screen::class.java).failOnUnknown().fromJson(moshi.adapter(ScreenJson::class.java).toJson(screenJson))!!
}

fun ScreenJson.toScreen(): Screen = ScreenMapper.toScreen(this)
