// Stand-in for the outside JSON library's parse error (c.a.b_2), which can't be had: carries
// org.json's message.
package c.a;

public class b_2 extends Exception {

    public b_2(String message) {
        super(message);
    }
}
