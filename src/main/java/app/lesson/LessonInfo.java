/*
 * Holds one lesson's saved status, rating and learned flag, and converts them to and from a small
 * JSON object. The constructor reads the keys status, rating and hasNotLearnedWordsExceptSkipped.
 * toJson writes those same three keys, so a stored string passes through both.
 */
package app.lesson;

import java.util.LinkedHashMap;
import java.util.Map;

import enums.EnumUtils;
import json.JsonKt;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonNull;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonPrimitive;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonElementKt;
import kotlin.text.StringsKt;

public final class LessonInfo {

    // 1 - default, 2 - completed
    public int status = 1;
    // True if some words in the lesson, except skipped ones, are not learned yet.
    public boolean learned = true;

    public float rating;

    /**
     * A null or blank string returns before any field is touched, which leaves status 1, rating 0
     * and learned true.
     */
    public LessonInfo(String json) {
        /*
       Parses json like:
       {"status":1,"rating":3.2}
     */
        if (json == null || StringsKt.isBlank(json)) {
            return;
        }

        JsonObject root = JsonElementKt.getJsonObject(Json.Default.parseToJsonElement(json));
        JsonElement field = root.get("status");
        // A missing status key leaves 0, which selects the first entry of EnumUtils.values(2); a
        // non-integer value makes parseInt throw NumberFormatException.
        int saved = 0;
        if (field != null) {
            saved = Integer.parseInt(JsonElementKt.getJsonPrimitive(field).getContent());
        }

        // The stored number indexes EnumUtils.values(2); a value out of range falls back to
        // status 1.
        if ( saved >= 0 && saved < EnumUtils.values(2).length) {
            this.status = EnumUtils.values(2)[saved];
        } else {
            this.status = 1;
        }

        field = root.get("rating");
        if (field != null) {
            this.rating = Float.parseFloat(JsonElementKt.getJsonPrimitive(field).getContent());
        } else {
            this.rating = 0f;
        }


        field = root.get("hasNotLearnedWordsExceptSkipped");
        // When the JSON exists but lacks this key, learned becomes false, unlike the true it keeps
        // for a blank string.
        boolean savedLearned = false;
        if (field != null) {
            JsonPrimitive primitive = JsonElementKt.getJsonPrimitive(field);
            // Content that is not a boolean string is rejected with an IllegalStateException
            // instead of falling back to a default.
            Boolean value = JsonKt.toBooleanOrNull(primitive.getContent());

            if (value == null) {
                throw new IllegalStateException(primitive + " does not represent a Boolean");
            }

            savedLearned = value;
        }
        this.learned = savedLearned;
    }

    public final String toJson() {
        // LinkedHashMap keeps insertion order, so the output always lists status, rating, then
        // hasNotLearnedWordsExceptSkipped.
        Map<String, JsonElement> containers = new LinkedHashMap<>();

        // The status is written as EnumUtils.ordinal of it, the number the constructor reads back
        // as an index.
        Integer integer = EnumUtils.ordinal(this.status);

        JsonElement statusValue;

        if (integer == null) {
            statusValue = JsonNull.INSTANCE;
        } else {
            statusValue = JsonElementKt.JsonPrimitive(integer);
        }

        containers.put("status", statusValue);

        Float ratingBoxed = this.rating;
        JsonElement ratingValue;

        if (ratingBoxed == null) {
            ratingValue = JsonNull.INSTANCE;
        } else {
            ratingValue = JsonElementKt.JsonPrimitive(ratingBoxed);
        }

        containers.put("rating", ratingValue);

        Boolean invnot = this.learned;
        JsonElement learnedValue;

        if (invnot == null) {
            learnedValue = JsonNull.INSTANCE;
        } else {
            learnedValue = JsonElementKt.JsonPrimitive(invnot);
        }

        containers.put("hasNotLearnedWordsExceptSkipped", learnedValue);


        JsonObject jsonObject = new JsonObject(containers);

        return jsonObject.toString();

    }
}
