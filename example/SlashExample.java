/*
 * Slashes two NLTK-tagged sentences with "New York" as an exception and a phrase size of 4, then
 * prints both results. It then feeds the first result back with "big bank" as a further exception.
 */
import main.Slash;

/** The README's example: slashes two tagged sentences, then re-applies another exception. */
public class SlashExample {

    public static void main(String[] args) {
        String nltkJson = "[[[\"I\",\"PRP\",\"moved\",\"VBD\",\"to\",\"TO\",\"New\",\"NNP\",\"York\",\"NNP\",\".\",\".\"],"
                + "[\"She\",\"PRP\",\"works\",\"VBZ\",\"in\",\"IN\",\"a\",\"DT\",\"big\",\"JJ\",\"bank\",\"NN\",\".\",\".\"]]]";
        Slash slash = new Slash();
        String[] slashed = slash.parseSlash(nltkJson, "New York", 4, 0);
        System.out.println(slashed[0]);
        System.out.println(slashed[1]);
        // parseException takes the JSON that parseSlash returned first, not the NLTK input.
        String[] again = slash.parseException(slashed[0], "big bank");
        System.out.println(again[0]);
        System.out.println(again[1]);
    }
}
