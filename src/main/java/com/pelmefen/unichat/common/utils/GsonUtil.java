/*
 * Holds a single Gson built once by the enum constant. Field names map to snake_case (userName to
 * user_name), and a factory adds an adapter for every enum implementing CodedValue that writes and
 * reads its int code.
 */
package com.pelmefen.unichat.common.utils;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * The one Gson instance of the app; the Retrofit converter uses it too. The server's JSON is
 * snake_case, and coded enums travel as their int code.
 */
public enum GsonUtil {
    INSTANCE;

    private final Gson gson = new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .registerTypeAdapterFactory(new CodedValueAdapterFactory())
            .create();

    public Gson gson() {
        return gson;
    }

    private static class CodedValueAdapterFactory implements TypeAdapterFactory {

        @Override
        @SuppressWarnings("unchecked")
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            Class<? super T> raw = type.getRawType();
            // Returning null tells Gson this factory does not handle the type, so Gson falls back
            // to other adapters; plain enums keep Gson's default name-based form.
            if (!raw.isEnum() || !CodedValue.class.isAssignableFrom(raw)) {
                return null;
            }
            // The first constant only serves as a receiver for fromValue; an enum with no
            // constants would fail here with an index error.
            final CodedValue any = (CodedValue) raw.getEnumConstants()[0];
            return new TypeAdapter<T>() {
                @Override
                public void write(JsonWriter out, T value) throws IOException {
                    if (value == null) {
                        out.nullValue();
                    } else {
                        out.value(((CodedValue) value).getValue());
                    }
                }

                @Override
                public T read(JsonReader in) throws IOException {
                    if (in.peek() == JsonToken.NULL) {
                        in.nextNull();
                        return null;
                    }
                    // A non-number token makes nextInt throw, and whatever fromValue returns for
                    // an unknown code becomes the field's value.
                    return (T) any.fromValue(in.nextInt());
                }
            };
        }
    }
}
