/*
 * Wraps one shared Gson instance to parse and write JSON, and to flatten any object into a string
 * map. convertObjectToMap goes through convertObjectToSortedJson, which turns the object into a
 * TreeMap and back to JSON, so top-level keys come out sorted.
 */
package com.pelvinex.mobileEnablement.service

import com.google.gson.Gson
import com.google.gson.ToNumberPolicy
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import java.util.TreeMap

object JsonUtil {
    val gson = Gson()
    fun <TargetType> convertJsonToObject(json: String, type: Type): TargetType {

        return gson.fromJson(json, type)

    }
    fun <TargetType> convertJsonToObject(json: String, toClass:Class<TargetType>): TargetType{
        return gson.fromJson(json, toClass)

    }
    fun convertObjectToJson(obj: Any) :String{
        return gson.toJson(obj)
    }

    fun convertObjectToMap(obj: Any): Map<String, String> {
        val json = convertObjectToSortedJson(obj)
        val typeOfHashMap: Type = object :
            TypeToken<Map<String, String>>() { }.getType()

        return gson.fromJson<Map<String, String>>(json, typeOfHashMap)
    }

    fun convertObjectToSortedJson(obj: Any): String {
        // With LONG_OR_DOUBLE a derived Gson reads untyped whole numbers as Long, so a value of 5
        // stays 5 instead of 5.0.
        val gson = JsonUtil.gson.newBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create()


        return gson.toJson(gson.fromJson(gson.toJson(obj), TreeMap::class.java) as TreeMap<Any, Any>)
    }

}
