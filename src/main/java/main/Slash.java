/*
 * Turns tagged sentences into segmented JSON and counts exception hits. parseSlash reads
 * paragraphs of sentences whose tokens arrive as alternating word and tag strings, and splits edge
 * symbols off each word. It then runs matchExceptions and markBoundaries and writes {"contents":
 * paragraphs of {"tokens": nodes}}. The public parseException takes that output back, rebuilds
 * tokens with toTokenList, reapplies only the exception matching and writes it again with
 * toNodeList. Both return the JSON plus one comma-separated count per exception, or a single error
 * message when the input does not parse.
 */
package main;

import app.segment.Token;
import app.segment.TokenList;
import app.segment.TokenSegmenter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Slash {

    public String[] parseSlash(String nltkJson, String deliminators, int pSize, int mSize) {
        List exceptions = parseException(deliminators);
        int[] exceptionsMatches = new int[exceptions.size()];

        //for return Json
        JSONObject jns = new JSONObject();
        JSONArray contents = new JSONArray();
        jns.put("contents", contents);

        //get and slash nltk json
        JSONArray nltkParagraphs;
        try {
            nltkParagraphs = new JSONArray(nltkJson);

        } catch (JSONException ex) {
            ex.printStackTrace();
            // On malformed input the result has one element, holding the error and the raw input,
            // instead of two.
            return new String[]{"NLTK input failed: \n" + ex.getMessage() + "\n " + nltkJson};
        }

        //replicate content structure: paragraphs, sentences, tokens
        for (int p = 0; p < nltkParagraphs.length(); p++) {
            JSONArray nltkTokenLists = nltkParagraphs.getJSONArray(p);
            JSONArray paragraph = new JSONArray();
            contents.put(paragraph);

            for (int s = 0; s < nltkTokenLists.length(); s++) {
                TokenList tokens = new TokenList();
                JSONObject sentence = new JSONObject();
                paragraph.put(sentence);

                JSONArray nltkTokens = nltkTokenLists.getJSONArray(s);

                // Elements are read in word, tag pairs; with an odd length the last element has no
                // tag and is skipped.
                for (int i = 0; i < nltkTokens.length() - 1; i += 2) {
                    String word = nltkTokens.get(i).toString();
                    String tag = nltkTokens.get(i + 1).toString();

                    //find start and end of letters or digits -- starts at 0
                    int len = word.length(), start = 0, end = len;
                    // a word with no letter or digit stays one token with its own tag
                    while (start < len && !Character.isLetterOrDigit(word.charAt(start))) start++;
                    // For "(hello)," start becomes 1 and end 6, giving "(" as Symbol, "hello" with
                    // its tag and ")," as Symbol.
                    if (start == len) start = 0;
                    else while (!Character.isLetterOrDigit(word.charAt(end - 1))) end--;

                    //add leading symbols
                    if (start != 0) {
                        tokens.add(new Token(word.substring(0, start), "Symbol", false));
                    }

                    //add the main token
                    tokens.add(new Token(word.substring(start, end), tag, false));

                    //add trailing symbols
                    if (end != word.length()) {
                        tokens.add(new Token(word.substring(end), "Symbol", false));
                    }
                }

                // Exceptions are merged before boundaries are marked, since markBoundaries treats
                // an exception token as one unit that counts all its words.
                TokenSegmenter.matchExceptions(tokens, exceptions, exceptionsMatches);
                TokenSegmenter.markBoundaries(tokens, pSize);
                sentence.put("tokens", toNodeList(tokens));
            }
        }

        // Counts are joined in exception order, so {2, 0} becomes "2,0". With no exceptions the
        // string stays empty and the trailing-comma trim is skipped.
        String usedExceptions = "";
        boolean didEx = false;
        for (int count : exceptionsMatches) {
            usedExceptions += count + ",";
            didEx = true;
        }
        if (didEx) usedExceptions = usedExceptions.substring(0, usedExceptions.length() - 1);
        return new String[]{jns.toString(), usedExceptions};
    }

    /**
     * Each non-empty trimmed entry between semicolons becomes one pattern TokenList built with a
     * space separator, so "of course; as well as" gives two patterns.
     */
    private static List parseException(String s) {
        List ret = new ArrayList();
        for (String ex : s.trim().split(";")) {
            ex = ex.trim();
            if (ex.length() > 0)
                ret.add(new TokenList(ex, " "));
        }
        return ret;
    }

    public String[] parseException(String jns, String deliminators) {
        List exceptions = parseException(deliminators);
        int[] exceptionsMatches = new int[exceptions.size()];

        JSONObject json;

        try {
            json = new JSONObject(jns);
        } catch (Exception ex) {
            ex.printStackTrace();
            return new String[]{"Input failed: \n" + ex.getMessage() + "\n " + jns};
        }
        // The parsed object is edited in place. Existing boundaries are kept, except inside newly
        // merged exceptions, and markBoundaries is not run again.
        JSONArray contents = json.getJSONArray("contents");

        //parse json
        for (int p = 0; p < contents.length(); p++) {
            JSONArray paragraph = contents.getJSONArray(p);
            for (int s = 0; s < paragraph.length(); s++) {
                JSONArray tokens = paragraph.getJSONObject(s).getJSONArray("tokens");
                TokenList tokenList = toTokenList(tokens);
                TokenSegmenter.matchExceptions(tokenList, exceptions, exceptionsMatches);
                paragraph.getJSONObject(s).put("tokens", toNodeList(tokenList));
            }
        }

        String usedExceptions = "";
        boolean didEx = false;
        for (int count : exceptionsMatches) {
            usedExceptions += count + ",";
            didEx = true;
        }
        if (didEx) usedExceptions = usedExceptions.substring(0, usedExceptions.length() - 1);
        return new String[]{json.toString(), usedExceptions};
    }

    /**
     * Rebuilds tokens from nodes written by toNodeList. An Exception node is rebuilt recursively
     * from its nested tokens and its word field is ignored. Slashed counts as set whenever the key
     * is present.
     */
    private static TokenList toTokenList(JSONArray j) {
        TokenList ret = new TokenList();
        for (int i = 0; i < j.length(); i++) {
            JSONObject token = j.getJSONObject(i);
            String tagged = token.optString("tagged", null);

            if (tagged.equalsIgnoreCase("Exception")) {
                JSONArray tokens = token.getJSONArray("tokens");
                TokenList subEx = toTokenList(tokens);
                ret.add(new Token(subEx, token.optString("slashed", null) != null));
            } else ret.add(new Token(token.optString("word", null), tagged, token.optString("slashed", null) != null));

        }
        return ret;
    }

    /**
     * Writes each token as word, tagged and, only when set, slashed: true. Exception tokens also
     * carry their sub-tokens under "tokens", which toTokenList reads back.
     */
    private static JSONArray toNodeList(TokenList tokens) {
        JSONArray ret = new JSONArray();

        for (Token token : tokens) {
            JSONObject tokJson = new JSONObject();
            if (token.getTag().equals("Exception")) {
                tokJson.put("word", String.valueOf(token.getWord()));
                tokJson.put("tagged", token.getTag());
                if (token.isSlashed()) tokJson.put("slashed", true);
                TokenList subEx = (TokenList) token.getWord();
                tokJson.put("tokens", toNodeList(subEx));
            } else {
                tokJson.put("word", String.valueOf(token.getWord()));
                tokJson.put("tagged", token.getTag());
                if (token.isSlashed()) tokJson.put("slashed", true);
            }
            ret.put(tokJson);
        }

        return ret;
    }

}
