/*
 * Retrofit request converter that serializes a value with its Gson type adapter and sends it as
 * UTF-8 JSON.
 */
package com.selrinia.aprilIdiom.network.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;

/*
 * Writes a request body as JSON.
 */
final class GsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
    /**
     * Parsed once for all requests; MediaType.get throws on a malformed string, so this text must
     * stay valid.
     */
    private static final MediaType MEDIA_TYPE = MediaType.get("application/json; charset=UTF-8");

    private final TypeAdapter<T> adapter;

    GsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.adapter = adapter;
    }

    @Override
    public RequestBody convert(T value) throws IOException {
        // toJson builds the whole JSON text as a String, which then becomes the body with the
        // fixed media type.
        return RequestBody.create(MEDIA_TYPE, adapter.toJson(value));
    }
}
