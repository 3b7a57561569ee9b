package app.segment;

/**
 * A word and its tag; for an exception the word is the TokenList of its words and the tag is
 * "Exception". A slashed token ends a phrase.
 */
public class Token {

    /**
     * This is an Object because an exception's word is a TokenList, whose toString joins its
     * words; TokenList.toString relies on that.
     */
    private final Object word;
    private String tag;
    private boolean slashed;

    public Token(String word, String tag, boolean slashed) {
        this.word = word;
        this.tag = tag;
        this.slashed = slashed;
    }

    public Token(TokenList words, boolean slashed) {
        this.word = words;
        // The fixed tag is what makes TagMapper class this token as WordClass.Exception.
        this.tag = "Exception";
        this.slashed = slashed;
    }

    public Object getWord() {
        return word;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public boolean isSlashed() {
        return slashed;
    }

    public void setSlashed(boolean slashed) {
        this.slashed = slashed;
    }
}
