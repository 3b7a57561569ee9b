/*
 * The classes TagMapper sorts tags into, plus SLASH and OTHER.
 */
package app.segment;

public enum WordClass {
    Noun, Pronoun, Verb, Adjective, Adverb, Preposition, Conjunction, Punctuation, Article, SLASH, Exception, OTHER
}
