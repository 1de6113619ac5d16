/*
 * Holds one shared Gson created in the static initializer and parses a JSON array string into a
 * list, converting each element with that Gson.
 */
package app.settings;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class JsonUtils {
    public static Gson gson;

    static {
        if (gson == null) {
            gson = new Gson();
        }
    }

    public static <T> List<T> parseList(String json, Class<T> classT) {
        List<T> list = new ArrayList<>();
        JsonParser parser = new JsonParser();
        // Throws if the text is not a JSON array; an empty array yields an empty list.
        JsonArray array = parser.parse(json).getAsJsonArray();

        for (JsonElement element : array) {
            list.add(gson.fromJson(element, classT));
        }

        return list;
    }

}
