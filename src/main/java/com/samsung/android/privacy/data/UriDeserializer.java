/*
 * Gson deserializer that reads a JSON element as a string and parses it into an android Uri with
 * Uri.parse.
 */
package com.samsung.android.privacy.data;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import android.net.Uri;

import java.lang.reflect.Type;

public final class UriDeserializer implements JsonDeserializer<Uri> {

    @Override
    public Uri deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        final Uri uri = Uri.parse(json != null ? json.getAsString() : null);

        return uri;
    }
}
