package main;

import app.segment.Token;
import app.segment.TokenList;
import app.segment.TokenSegmenter;

import c.a.b_2;
import c.a.c_2;
import c.a.d;

import java.util.ArrayList;
import java.util.List;

public class Slash {

    /**
     * Returns the slashed JSON and a comma-separated list of per-exception match counts, or a
     * single-element error message when the input is not parseable.
     */
    public String[] parseSlash(String nltkJson, String deliminators, int pSize, int mSize) {
        List exceptions = parseException(deliminators);
        int[] exceptionsMatches = new int[exceptions.size()];

        //for return Json
        c_2 jns = c_2.c();
        d contents = d.c();
        jns.a("contents", contents);

        //get and slash nltk json
        d nltkParagraphs;
        try {
            nltkParagraphs = new d(nltkJson);

        } catch (b_2 ex) {
            ex.printStackTrace();
            return new String[]{"NLTK input failed: \n" + ex.getMessage() + "\n " + nltkJson};
        }

        //replicate content structure: paragraphs, sentences, tokens
        for (int p = 0; p < nltkParagraphs.d(); p++) {
            d nltkTokenLists = nltkParagraphs.c(p);
            d paragraph = d.c();
            contents.a(paragraph);

            for (int s = 0; s < nltkTokenLists.d(); s++) {
                TokenList tokens = new TokenList();
                c_2 sentence = c_2.c();
                paragraph.a(sentence);

                d nltkTokens = nltkTokenLists.c(s);

                // Input tokens come as flat word, tag pairs; an odd trailing element is ignored.
                for (int i = 0; i < nltkTokens.d() - 1; i += 2) {
                    String word = nltkTokens.a(i);
                    String tag = nltkTokens.a(i + 1);
                    String tok;

                    //find start and end of letters or digits -- starts at 0
                    int len = word.length(), start = 0, end = len;
                    // a word with no letter or digit stays one token with its own tag
                    while (start < len && !Character.isLetterOrDigit(word.charAt(start))) start++;
                    if (start == len) start = 0;
                    else while (!Character.isLetterOrDigit(word.charAt(end - 1))) end--;

                    //add leading symbols
                    if (start != 0) {
                        // Leading and trailing symbols are split into separate Symbol tokens so
                        // punctuation attached to a word can act as a boundary.
                        tok = word.substring(0, start);
                        tokens.add(new Token(tok, "Symbol", false));
                    }

                    //add the main token
                    tokens.add(new Token(word.substring(start, end), tag, false));

                    //add trailing symbols
                    if (end != word.length()) {
                        tok = word.substring(end);
                        tokens.add(new Token(tok, "Symbol", false));
                    }
                }

                // Exceptions must be merged before boundaries are marked so that a boundary cannot
                // fall inside an exception.
                TokenSegmenter.matchExceptions(tokens, exceptions, exceptionsMatches);
                TokenSegmenter.markBoundaries(tokens, pSize);
                sentence.a("tokens", toNodeList(tokens));
            }
        }

        String usedExceptions = "";
        boolean didEx = false;
        for (int count : exceptionsMatches) {
            usedExceptions += count + ",";
            didEx = true;
        }
        // Drops the trailing comma; with no exceptions the result stays empty.
        if (didEx) usedExceptions = usedExceptions.substring(0, usedExceptions.length() - 1);
        return new String[]{jns.toString(), usedExceptions};
    }

    /**
     * Exceptions are separated by semicolons, and the words within one by spaces; blank entries
     * are skipped.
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

    /**
     * Re-applies exceptions to JSON already produced by parseSlash, leaving existing slash marks
     * on tokens outside new matches.
     */
    public String[] parseException(String jns, String deliminators) {
        List exceptions = parseException(deliminators);
        int[] exceptionsMatches = new int[exceptions.size()];

        c_2 json;

        try {
            json = new c_2(jns);
        } catch (Exception ex) {
            ex.printStackTrace();
            return new String[]{"Input failed: \n" + ex.getMessage() + "\n " + jns};
        }
        d contents = json.b("contents");

        //parse json
        for (int p = 0; p < contents.d(); p++) {
            d p_ = contents.c(p);
            for (int s = 0; s < p_.d(); s++) {
                d tokens = p_.b(s).b("tokens");
                TokenList tokenList = toTokenList(tokens);
                TokenSegmenter.matchExceptions(tokenList, exceptions, exceptionsMatches);
                p_.b(s).a("tokens", toNodeList(tokenList));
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

    private static TokenList toTokenList(d j) {
        TokenList ret = new TokenList();
        for (int i = 0; i < j.d(); i++) {
            c_2 token = j.b(i);
            String tagged = token.a("tagged");

            if (tagged.equalsIgnoreCase("Exception")) {
                d tokens = token.b("tokens");
                TokenList subEx = toTokenList(tokens);
                // Only the presence of "slashed" matters; toNodeList writes it only when true, so
                // a false value would still read as slashed.
                ret.add(new Token(subEx, token.a("slashed") != null));
            } else ret.add(new Token(token.a("word"), tagged, token.a("slashed") != null));

        }
        return ret;
    }

    private static d toNodeList(TokenList tokens) {
        d ret = d.c();

        for (Token token : (Iterable<Token>) tokens) {
            c_2 tokJson = c_2.c();
            if (token.getTag().equals("Exception")) {
                tokJson.a("word", token.getWord());
                tokJson.a("tagged", token.getTag());
                if (token.isSlashed()) tokJson.a("slashed", Boolean.valueOf(true));
                TokenList subEx = (TokenList) token.getWord();
                tokJson.a("tokens", toNodeList(subEx));
            } else {
                tokJson.a("word", token.getWord());
                tokJson.a("tagged", token.getTag());
                if (token.isSlashed()) tokJson.a("slashed", Boolean.valueOf(true));
            }
            ret.a(tokJson);
        }

        return ret;
    }

}
