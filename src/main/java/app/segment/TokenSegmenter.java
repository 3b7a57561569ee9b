/*
 * Rewrites a sentence's token list in place before it is serialized. matchExceptions first folds
 * each configured word sequence into a single exception token. markBoundaries then walks the list
 * and sets the slashed flag where a segment ends, using punctuation, prepositions, conjunctions
 * and a running word count checked against pSize. It maps each WordClass through ordinalTable, a
 * lazily cached table of case numbers. splitTopLevel is a separate helper that cuts a JSON-like
 * string at its top-level commas.
 */
package app.segment;

import tagging.TagMapper;

import java.util.ArrayList;
import java.util.List;

public class TokenSegmenter {

    /**
     * Each pattern is looked up once from position 0, so only its first occurrence is merged.
     * Patterns are tried in list order, so an earlier merge changes what later patterns see.
     * Matched tokens lose their slashed flag so no boundary survives inside an exception.
     * exceptionsMatches[i] counts hits for pattern i and must be at least as long as exceptions.
     */
    public static TokenList matchExceptions(TokenList tokens, List exceptions, int[] exceptionsMatches) {
        for (int i = 0; i < exceptions.size(); i++) {
            TokenList pattern = (TokenList) exceptions.get(i);
            int n = TokenList.indexOfSequence(tokens, 0, tokens.size(), pattern, 0, pattern.size(), 0);
            if (n != -1) {
                for (int j = n; j < n + pattern.size(); j++) {
                    Token token = tokens.get(j);
                    token.setSlashed(false);
                }
                tokens.mergeAsException(n, pattern.size());
                exceptionsMatches[i]++;
            }
        }

        return tokens;
    }

    /**
     * counter holds the words since the last boundary, and every boundary resets it to 0. Before a
     * preposition or conjunction the previous token is slashed only once counter reaches pSize.
     * Sentence-ending marks slash themselves, while opening marks such as ( or a dash slash the
     * token before them.
     */
    public static TokenList markBoundaries(TokenList tokens, int pSize) {
        Token last = null;
        int counter = 0;
        for (int i = 0; i < tokens.size(); i++) {
            Token token = tokens.get(i);

            WordClass type = TagMapper.toWordClass(token.getTag());
            if (type == WordClass.Exception) {
                TokenList exceptionTokens = (TokenList) token.getWord();
                token = exceptionTokens.get(0);    //use first token of exception to display in output
                // An exception counts as all of its words, so a three-word exception adds 3, while
                // punctuation adds nothing here.
                counter += exceptionTokens.size();
            } else if (type != WordClass.Punctuation) counter++;

            // The table turns the WordClass into a case number; every class other than
            // preposition, conjunction and punctuation takes the default branch and adds one more
            // to counter.
            switch (ordinalTable()[type.ordinal()]) {
                case 6:  // Preposition
                case 7:  // Conjunction
                    if (counter >= pSize && last != null) {
                        last.setSlashed(true);
                        counter = 0;
                    }
                    break;

                case 8:  // Punctuation
                    // Every punctuation token is retagged as Symbol, whichever branch follows.
                    token.setTag("Symbol");

                    switch (token.getWord().toString()) {
                        case "(":
                        case "-":
                        case "–":  //dash not hyphen
                            if (last != null) {
                                last.setSlashed(true);
                                counter = 0;
                            }
                            break;

                        case ".":
                        case "!":
                        case "?":
                        case ";":
                        case ":":
                            token.setSlashed(true);
                            counter = 0;
                            break;

                        case ")":
                        case ",":
                            // A closing parenthesis or comma ends a segment only once it is long
                            // enough, and the boundary sits on the mark itself.
                            if (counter >= pSize) {
                                token.setSlashed(true);
                                counter = 0;
                            }
                            break;

                        // Any other punctuation ends the segment before it, whatever counter
                        // holds.
                        default:
                            if (last != null) {
                                last.setSlashed(true);
                                counter = 0;
                            }
                            break;
                    }
                    break;

                default:
                    counter++;
                    break;
            }
            last = token;
        }

        return tokens;
    }

    /**
     * Splits s at commas that are at brace and bracket depth 0 and outside quotes, trimming each
     * part. Scanning stops at the first unmatched } or ], so "a, {b, c}, d]x" gives a, {b, c} and
     * d.
     */
    public static ArrayList splitTopLevel(String s) {
        ArrayList list = new ArrayList();
        int braceDepth = 0;
        int bracketDepth = 0;
        int start = 0;
        int end = s.length();
        boolean inSingleQuote = false;
        boolean inDoubleQuote = false;
        boolean escape = false;

        for (int i = 0; i < s.length(); i++) {
            char ch = s.charAt(i);

            if (!inSingleQuote && !inDoubleQuote) {
                if (ch == '{') braceDepth++;
                else if (ch == '[') bracketDepth++;
                else if (ch == '}') {
                    braceDepth--;
                    // A negative depth means this closer belongs to an enclosing structure, so the
                    // rest of s is dropped.
                    if (braceDepth < 0) {
                        end = i;
                        break;
                    }
                } else if (ch == ']') {
                    bracketDepth--;
                    if (bracketDepth < 0) {
                        end = i;
                        break;
                    }
                }

                if (ch == ',' && braceDepth == 0 && bracketDepth == 0) {
                    list.add(s.substring(start, i).trim());
                    start = i + 1;
                }
            }

            if (ch == '"' && !inSingleQuote)    //in case generating invalid json: nested quotes with commas
            {
                if (!escape) inDoubleQuote = !inDoubleQuote;
                else {
                    // An escaped quote followed by ," is treated as closing the string.
                    if (s.startsWith(",\"", i + 1))
                        inDoubleQuote = !inDoubleQuote;
                }
            } else if (ch == '\'' && !escape && !inDoubleQuote)
                inSingleQuote = !inSingleQuote;

            // A backslash escapes the next character unless it is itself escaped.
            escape = (ch == '\\' && !escape);
        }

        // The text after the last top-level comma is always added, so an empty s yields one empty
        // part.
        list.add(s.substring(start, end).trim());
        return list;
    }

    /**
     * Builds the WordClass-to-case table once and caches it in typeOrdinals. Each constant is set
     * in its own try so that a constant the enum lacks is skipped. Any slot left at 0 matches no
     * case and takes the default branch.
     */
    private static int[] ordinalTable() {
        if (typeOrdinals != null) return typeOrdinals;

        int[] ret = new int[WordClass.values().length];

        try {
            ret[WordClass.Adjective.ordinal()] = 4;
        } catch (NoSuchFieldError ex) {
        }
        try {
            ret[WordClass.Adverb.ordinal()] = 5;
        } catch (NoSuchFieldError ex) {
        }
        try {
            ret[WordClass.Article.ordinal()] = 9;
        } catch (NoSuchFieldError ex) {
        }
        try {
            ret[WordClass.Conjunction.ordinal()] = 7;
        } catch (NoSuchFieldError ex) {
        }
        try {
            ret[WordClass.Exception.ordinal()] = 11;
        } catch (NoSuchFieldError ex) {
        }
        try {
            ret[WordClass.Noun.ordinal()] = 1;
        } catch (NoSuchFieldError ex) {
        }
        try {
            ret[WordClass.OTHER.ordinal()] = 12;
        } catch (NoSuchFieldError ex) {
        }
        try {
            ret[WordClass.Preposition.ordinal()] = 6;
        } catch (NoSuchFieldError ex) {
        }
        try {
            ret[WordClass.Pronoun.ordinal()] = 2;
        } catch (NoSuchFieldError ex) {
        }
        try {
            ret[WordClass.Punctuation.ordinal()] = 8;
        } catch (NoSuchFieldError ex) {
        }
        try {
            ret[WordClass.SLASH.ordinal()] = 10;
        } catch (NoSuchFieldError ex) {
        }
        try {
            ret[WordClass.Verb.ordinal()] = 3;
        } catch (NoSuchFieldError ex) {
        }

        typeOrdinals = ret;
        return ret;
    }

    private static int[] typeOrdinals;

}
