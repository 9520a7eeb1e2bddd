package unnamed;

import de.bralenia.kaiser2.GAME;

/** The dialogs' way to the game screen's own message. */
public class MessageHelper {
    public static void showMessage(GAME game, String message) {
        GAME.showMessage(game, message);
    }
}
