/*
 * Tests Slash, TagMapper and TokenSegmenter.splitTopLevel. The slash helper builds NLTK-style JSON
 * from word_TAG pairs, and the show helpers turn the result JSON into a compact string that
 * assertions compare against.
 */
package main;

import app.segment.TokenSegmenter;
import app.segment.WordClass;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import tagging.TagMapper;

import java.util.Arrays;
import java.util.StringJoiner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SlashTest {

    /**
     * Paragraphs of sentences, each sentence a flat array of alternating word and tag.
     */
    private static final String SAMPLE = "[[[\"I\",\"PRP\",\"moved\",\"VBD\",\"to\",\"TO\",\"New\",\"NNP\",\"York\",\"NNP\",\".\",\".\"],"
            + "[\"Hi\",\"UH\",\".\",\".\"]]]";

    /** Sentences joined by " | ", each token's word followed by "/" where slashed, an exception's words in brackets. */
    private static String show(String json) {
        StringJoiner ret = new StringJoiner(" | ");
        // Output nests "contents", then paragraphs, then sentence objects that hold "tokens".
        for (Object paragraph : new JSONObject(json).getJSONArray("contents"))
            for (Object sentence : (JSONArray) paragraph)
                ret.add(show(((JSONObject) sentence).getJSONArray("tokens")));
        return ret.toString();
    }

    private static String show(JSONArray tokens) {
        StringJoiner ret = new StringJoiner(" ");
        for (Object o : tokens) {
            JSONObject token = (JSONObject) o;
            // An exception token also carries "word", but its nested "tokens" are shown instead.
            // Only the presence of a "slashed" key is read, so these expectations hold only if
            // unslashed tokens omit it.
            String word = token.has("tokens") ? "[" + show(token.getJSONArray("tokens")) + "]" : token.getString("word");
            ret.add(token.has("slashed") ? word + "/" : word);
        }
        return ret.toString();
    }

    /** Slashes one sentence written as word_TAG pairs. */
    private static String[] slash(String tagged, String exceptions, int pSize) {
        JSONArray sentence = new JSONArray();
        for (String pair : tagged.split(" ")) {
            // The last underscore splits the pair, so "(yes)_UH" gives word "(yes)" and tag "UH".
            int cut = pair.lastIndexOf('_');
            sentence.put(pair.substring(0, cut)).put(pair.substring(cut + 1));
        }
        // One paragraph holding one sentence, the same nesting as SAMPLE.
        String nltkJson = new JSONArray().put(new JSONArray().put(sentence)).toString();
        String[] ret = new Slash().parseSlash(nltkJson, exceptions, pSize, 0);
        return new String[]{show(ret[0]), ret[1]};
    }

    @Test
    public void parseSlashMergesExceptionsAndSlashesPhrases() {
        // "Paris" matches nothing here.
        String[] out = new Slash().parseSlash(SAMPLE, "New York; Paris", 4, 0);
        assertEquals("I moved/ to [New York] ./ | Hi ./", show(out[0]));
        assertTrue(out[0].contains("\"word\":\"New York\""));
        assertEquals("1,0", out[1]);
        // A blank-only exception list gives an empty second element.
        assertEquals("", new Slash().parseSlash(SAMPLE, " ; ", 4, 0)[1]);
    }

    @Test
    public void parseSlashReportsMalformedInput() {
        // Unparseable input returns a one-element array holding a message instead of throwing.
        String[] out = new Slash().parseSlash("[[", "", 4, 0);
        assertEquals(1, out.length);
        assertTrue(out[0].startsWith("NLTK input failed"));
    }

    @Test
    public void parseExceptionMergesIntoSlashedJson() {
        String json = new Slash().parseSlash(SAMPLE, "New York", 4, 0)[0];
        String[] out = new Slash().parseException(json, "I moved; to New");
        assertEquals("[I moved] to [New York] ./ | Hi ./", show(out[0]));
        assertEquals("1,0", out[1]);
        assertTrue(new Slash().parseException("{", "x")[0].startsWith("Input failed"));
    }

    @Test
    public void boundariesBeforePrepositionsAndConjunctionsAndAtCommasNeedPSize() {
        // Only the first comma and the point before the second "and" get slashes, while the first
        // "and" and the last comma get none.
        assertEquals("Cats and dogs ran ,/ in Rome/ and Paris , ok",
                slash("Cats_NNS and_CC dogs_NNS ran_VBD ,_, in_IN Rome_NNP and_CC Paris_NNP ,_, ok_UH", "", 4)[0]);
    }

    @Test
    public void bracketsAndDashesEndThePhraseBeforeAndTerminatorsSlashThemselves() {
        // "(yes)" returns as three tokens. "Hi", ")" and "pay" are slashed because "(", "–" and
        // "$" follow them, and !, ?, ; and : take their own slash.
        assertEquals("Hi/ ( yes )/ – no !/ pay/ $ 5 ?/ a ;/ b :/",
                slash("Hi_UH (yes)_UH –_: no_UH !_. pay_VB $_$ 5_CD ?_. a_DT ;_: b_DT :_:", "", 4)[0]);
    }

    @Test
    public void exceptionsMatchOnceAndNeverAcrossAnEarlierException() {
        // "York City" fails because its "York" is inside the merged exception, and the second "New
        // York" stays unmerged.
        String[] out = slash("New_NNP York_NNP City_NNP and_CC New_NNP York_NNP", "New York; York City", 4);
        assertEquals("[New York] City/ and New York", out[0]);
        assertEquals("1,0", out[1]);
    }

    @Test
    public void tagMapperClassesPennTreebankTags() {
        String[] tags = {"NNPS", "PRP$", "MD", "JJR", "WRB", "TO", "CC", "PDT", "''", "Symbol", "Exception", "CD"};
        WordClass[] classes = {WordClass.Noun, WordClass.Pronoun, WordClass.Verb, WordClass.Adjective, WordClass.Adverb,
                WordClass.Preposition, WordClass.Conjunction, WordClass.Article, WordClass.Punctuation,
                WordClass.Punctuation, WordClass.Exception, WordClass.OTHER};
        // Parallel arrays, with the tag as the failure message; "CD" falls through to OTHER.
        for (int i = 0; i < tags.length; i++) assertEquals(tags[i], classes[i], TagMapper.toWordClass(tags[i]));
    }

    @Test
    public void splitTopLevelKeepsNestingAndQuotesWhole() {
        // Commas inside braces, brackets or quotes don't split, quotes are kept, and "x,y" after
        // the unmatched '}' is not returned.
        assertEquals(Arrays.asList("a", "{b,c}", "[d,e]", "\"f,g\"", "'h,i'"),
                TokenSegmenter.splitTopLevel("a,{b,c},[d,e],\"f,g\",'h,i'}x,y"));
    }

    @Test
    public void splitTopLevelEscapes() {
        // The backslash escapes the closing quote, so the string runs to the end.
        assertEquals(Arrays.asList("a", "\"b\\\""), TokenSegmenter.splitTopLevel("a,\"b\\\""));
        // Here an escaped backslash leaves the quote closing, so "c" splits off.
        assertEquals(Arrays.asList("a", "\"b\\\\\"", "c"), TokenSegmenter.splitTopLevel("a,\"b\\\\\",c"));
    }
}
