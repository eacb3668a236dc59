package V0;

import android.view.KeyCharacterMap;

/** Combines a dead-key accent with the character typed after it. */
public final class DeadKeyCombiner {
    private int combining;

    /** The character to report for {@code codePoint}, with a pending accent applied. */
    public Character applyCombiningCharacter(int codePoint) {
        char character = (char) codePoint;
        if ((codePoint & KeyCharacterMap.COMBINING_ACCENT) != 0) {
            int accent = codePoint & KeyCharacterMap.COMBINING_ACCENT_MASK;
            combining = combining != 0 ? KeyCharacterMap.getDeadChar(combining, accent) : accent;
        } else if (combining != 0) {
            int combined = KeyCharacterMap.getDeadChar(combining, codePoint);
            if (combined > 0) {
                character = (char) combined;
            }
            combining = 0;
        }
        return character;
    }
}
