package app.segment;

import java.util.ArrayList;
import java.util.List;
import java.util.StringJoiner;

public class TokenList extends ArrayList<Token> {

    public TokenList() {
    }

    /**
     * An exception pattern: a token for each word of text split on the delimiter.
     */
    public TokenList(String text, String delimiter) {
        // split takes a regex, so metacharacters in the delimiter are not literal, and a trailing
        // empty word is dropped.
        for (String word : text.split(delimiter))
            add(new Token(word, null, false));
    }

    /**
     * Like String.indexOf over chars: the index of the first run of source tokens whose words
     * equal the target's words, or -1. A merged exception's word is a TokenList, so it never
     * equals a pattern's word.
     */
    public static int indexOfSequence(TokenList source, int sourceOffset, int sourceCount,
                                      TokenList target, int targetOffset, int targetCount, int fromIndex) {
        // Only starts where the whole target fits are tried, so a target longer than the source
        // gives -1.
        for (int i = fromIndex; i <= sourceCount - targetCount; i++) {
            int j = 0;
            // Only words are compared; tags are ignored.
            while (j < targetCount && source.get(sourceOffset + i + j).getWord()
                    .equals(target.get(targetOffset + j).getWord())) j++;
            if (j == targetCount) return i;
        }
        return -1;
    }

    /**
     * Replaces the count tokens from index by one unslashed exception token that holds them.
     */
    public void mergeAsException(int index, int count) {
        // subList is a view, so clearing it removes the span from this list, and the copy into
        // words must come first.
        List<Token> span = subList(index, index + count);
        TokenList words = new TokenList();
        words.addAll(span);
        span.clear();
        // Later indices shift by 1 - count: merging 2 of 6 tokens leaves 5. The new token is never
        // slashed.
        add(index, new Token(words, false));
    }

    /**
     * The words joined by single spaces.
     */
    @Override
    public String toString() {
        StringJoiner ret = new StringJoiner(" ");
        for (Token token : this) ret.add(token.getWord().toString());
        return ret.toString();
    }
}
