package tagging;

import app.segment.WordClass;

public class TagMapper {

    /**
     * The word class of an NLTK (Penn Treebank) tag, or of the tags the code gives itself:
     * "Symbol" and "Exception". Any other tag is OTHER.
     */
    public static WordClass toWordClass(String tag) {
        // A switch on a null String throws NullPointerException, and pattern tokens from
        // TokenList(text, delimiter) have null tags.
        switch (tag) {
            case "NN", "NNS", "NNP", "NNPS":
                return WordClass.Noun;
            case "PRP", "PRP$", "WP", "WP$":
                return WordClass.Pronoun;
            case "VB", "VBD", "VBG", "VBN", "VBP", "VBZ", "MD":
                return WordClass.Verb;
            case "JJ", "JJR", "JJS":
                return WordClass.Adjective;
            case "RB", "RBR", "RBS", "WRB":
                return WordClass.Adverb;
            case "IN", "TO":
                return WordClass.Preposition;
            case "CC":
                return WordClass.Conjunction;
            case "DT", "PDT", "WDT":
                return WordClass.Article;
            // The class comes from the tag alone and is case-sensitive, so a word's spelling never
            // changes it.
            case "Symbol", "SYM", ".", ",", ":", "(", ")", "``", "''", "#", "$":
                return WordClass.Punctuation;
            case "Exception":
                return WordClass.Exception;
            default:
                // Tags not listed, such as UH and CD, fall here.
                return WordClass.OTHER;
        }
    }
}
