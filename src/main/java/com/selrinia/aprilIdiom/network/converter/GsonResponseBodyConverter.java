/*
 * Parses a response body into the target type with a Gson adapter; when Gson rejects the JSON, it
 * retries once with an empty data value removed.
 */
package com.selrinia.aprilIdiom.network.converter;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.io.StringReader;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;

/*
 * Custom Converter.
 */
final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // The whole body is read into a string so the fallback can parse it again; finally closes
        // the body however parsing ends.
        String json = value.string();
        JsonReader jsonReader = gson.newJsonReader(new StringReader(json));
        try {
            return adapter.read(jsonReader);
        } catch (JsonParseException e1) {
            return readFallback(json, e1);
        } finally {
            value.close();
        }
    }

    // Retries parsing with an empty "data" ("" or "[]") replaced by null
    private T readFallback(String json, RuntimeException e) throws IOException {
        try {
            JSONObject object = new JSONObject(json);
            // optString gives "" for an empty string and "[]" for an empty array; a missing key
            // gives null, which rethrows the original error.
            String dataString = object.optString("data", null);
            if (dataString == null) {
                throw e;
            }
            if ("".equals(dataString) || "[]".equals(dataString)) {
                // put with null removes the key, so Gson leaves the field at its default. Example:
                // {"code":0,"data":""} is re-read as {"code":0}.
                object.put("data", null);
                json = object.toString();
                JsonReader jsonReader = gson.newJsonReader(new StringReader(json));
                return adapter.read(jsonReader);
            }
            throw e;
        } catch (JSONException e2) {
            // A body that is not a JSON object surfaces as an unchecked wrapper of the
            // JSONException.
            throw new RuntimeException(e2);
        }
    }
}
