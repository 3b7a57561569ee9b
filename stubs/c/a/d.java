// Stand-in for the outside JSON library's array (c.a.d), which can't be had: hands each call on
// to the org.json JSONArray that it wraps.
package c.a;

import org.json.JSONArray;
import org.json.JSONException;

public class d {

    final JSONArray array;

    d(JSONArray array) {
        this.array = array;
    }

    public d(String text) throws b_2 {
        try {
            array = new JSONArray(text);
        } catch (JSONException ex) {
            throw new b_2(ex.getMessage());
        }
    }

    public static d c() {
        return new d(new JSONArray());
    }

    /** Appends a c_2 or a d. */
    public void a(Object value) {
        array.put(value instanceof c_2 ? ((c_2) value).object : ((d) value).array);
    }

    public String a(int i) {
        return array.get(i).toString();
    }

    public c_2 b(int i) {
        return new c_2(array.getJSONObject(i));
    }

    public d c(int i) {
        return new d(array.getJSONArray(i));
    }

    public int d() {
        return array.length();
    }
}
