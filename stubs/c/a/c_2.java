// Stand-in for the outside JSON library's object (c.a.c_2), which can't be had: hands each call
// on to the org.json JSONObject that it wraps.
package c.a;

import org.json.JSONObject;

public class c_2 {

    final JSONObject object;

    c_2(JSONObject object) {
        this.object = object;
    }

    public c_2(String text) {
        this(new JSONObject(text));
    }

    public static c_2 c() {
        return new c_2(new JSONObject());
    }

    /** Sets key; a c_2 or d is stored as the object it wraps, any value but a String or Boolean as its text. */
    public void a(String key, Object value) {
        if (value instanceof c_2) value = ((c_2) value).object;
        else if (value instanceof d) value = ((d) value).array;
        else if (!(value instanceof String || value instanceof Boolean)) value = String.valueOf(value);
        object.put(key, value);
    }

    /** The value under key as text, or null where the key is absent. */
    public String a(String key) {
        return object.optString(key, null);
    }

    public d b(String key) {
        return new d(object.getJSONArray(key));
    }

    @Override
    public String toString() {
        return object.toString();
    }
}
