/*
 * Recovers readable text from one of fifteen scrambled entries and caches the result, so later
 * calls with the same index return the stored string without decoding again. The single method is
 * a loop over a switch. The next case is picked by an integer state, computed from entries in key
 * tables held by other classes and combined with fixed constants by XOR and addition. Its
 * behaviour therefore depends on those tables holding the expected values when it runs. The cases
 * pass work to each other through shared local variables: the encoded and decoded buffers, the
 * position, the current input character, an intermediate value and two keys.
 */
package app.strings;

import app.integrity.LibraryTables;

import androidx.activity.ComponentActivity;

import com.adobe.mobile.AdobeMarketingActivity;
import com.adobe.mobile.MessageFullScreenActivity;
import com.dalrera.labox.avatar.presentation.AvatarActivity;
import com.dalrera.labox.fullinfo.ui.fullinfo.FullInfoActivity;
import com.dalrera.labox.global.BaseActivity;
import com.dalrera.labox.global.NavBaseActivity;
import com.dalrera.labox.ondemand.presentation.OndemandActivity;
import com.dalrera.labox.recordings.presentation.RecordingsActivity;
import com.dalrera.labox.reminder.ReminderHeadlessActivity;
import com.dalrera.labox.remote.presentation.RemoteActivity;
import com.dalrera.labox.search.presentation.SearchActivity;
import com.dalrera.labox.settings.presentation.SettingsActivity;
import com.dalrera.labox.whatsNewPromo.WhatsNewPromoActivity;
import com.google.android.gms.common.api.GoogleApiActivity;
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;
import com.google.android.play.core.missingsplits.PlayCoreMissingSplitsActivity;

import app.integrity.LogcatProbe;

public class StringDecoderA2 {

    /**
     * One slot per entry of encodedStrings, both fifteen long, so an index valid for one is valid
     * for the other; a slot stays null until its entry is first decoded, and an index outside 0 to
     * 14 throws ArrayIndexOutOfBoundsException.
     */
    public static String[] decodedCache = new String[15];

    /**
     * Entries are usable only through decodeString with the matching index; each character is
     * turned back into text by subtracting running keys.
     */
    public static String[] encodedStrings = {"\ueacc\u0110\u0135\u00ea\u00b4\u0149\u0129\u00ee\u00a6\u013b\u0150\u0104\u00a6\u0141\u0156\u0144\u0137\u0127\u0140\u0142\u013b\u013d\u0134\u0155\u0137\u0141\u014d\u0121\u0127\u0134\u0158\u014c\u013a\u014d\u0139\u0133\u00ea\u00a9\u0145\u0106\u00a9\u0140\u0152\u014d\u012e\u0141\u0136\u00f6|\u0092\u0109\u012d\u012b\u0133\u0148\u0151\u012e\u0102\u0094",
            "\ueacc\u0110\u0135\u00ea\u00b4\u0149\u0129\u00ee\u00a6\u013b\u0150\u0104\u00a6\u0141\u0156\u0144\u0137\u0127\u0140\u0142\u013b\u013d\u0134\u0155\u0137\u0141\u014d\u0121\u0127\u0135\u015a\u0151\u0140\u0143\u00ee\u00a9\u0145\u0106\u00a9\u0140\u0152\u014d\u012e\u0141\u0136\u00f6|\u0092\u0109\u012d\u012b\u0133\u0148\u0151\u012e\u0102\u0094",
            "\ueacc\u0110\u0135\u00ea\u00b4\u0149\u0129\u00ee\u00a6\u013b\u0150\u0104\u00a6\u0141\u0156\u0144\u0137\u0127\u0140\u0142\u013b\u013d\u0134\u0155\u0137\u0141\u014d\u012d\u0152\u0150\u0135\u013c\u0157\u0145\u0131\u014e\u013f\u0155\u0157\u0140\u0143\u00ee\u00a9\u0145\u0106\u00a9\u0140\u0152\u014d\u012e\u0141\u0136\u00f6|\u0092\u0109\u012d\u012b\u0133\u0148\u0151\u012e\u0102\u0094",
            "\ueacc\u0110\u0135\u00ea\u00b4\u0149\u0129\u00ee\u00a6\u013b\u0150\u0104\u00a6\u0141\u0156\u0144\u0137\u0127\u0140\u0142\u013b\u013d\u0134\u0155\u0137\u0141\u014d\u012e\u014c\u0139\u013b\u0157\u013c\u0104\u00a9\u0145\u0106\u00a9\u0140\u0152\u014d\u012e\u0141\u0136\u00f6|\u0092\u0109\u012d\u012b\u0133\u0148\u0151\u012e\u0102\u0094",
            "\ueacc\u0110\u0135\u00ea\u00b4\u0149\u0129\u00ee\u00a6\u013b\u0150\u0104\u00a6\u0141\u0156\u0144\u0137\u0127\u0140\u0142\u013b\u013d\u0134\u0155\u0137\u0141\u014d\u0131\u015f\u0160\u014b\u014e\u0153\u014f\u0145\u0106\u00a9\u0145\u0106\u00a9\u0140\u0152\u014d\u012e\u0141\u0136\u00f6|\u0092\u0109\u012d\u012b\u0133\u0148\u0151\u012e\u0102\u0094",
            "\ueacc\u0110\u0135\u00ea\u00b4\u0149\u0129\u00ee\u00a6\u013b\u0150\u0104\u00a6\u0141\u0156\u0144\u0137\u0127\u0140\u0142\u013b\u013d\u0134\u0155\u0137\u0141\u014d\u0131\u015f\u0160\u014b\u014e\u0153\u014f\u0145\u0145\u012a\u013e\u0132\u00ec\u00a9\u0145\u0106\u00a9\u0140\u0152\u014d\u012e\u0141\u0136\u00f6|\u0092\u0109\u012d\u012b\u0133\u0148\u0151\u012e\u0102\u0094",
            "\ueacc\u0110\u0135\u00ea\u00b4\u0149\u0129\u00ee\u00a6\u013b\u0150\u0104\u00a6\u0141\u0156\u0144\u0137\u0127\u0140\u0142\u013b\u013d\u0134\u0155\u0137\u0141\u014d\u0132\u0151\u0146\u0154\u013d\u00ea\u00a9\u0145\u0106\u00a9\u0140\u0152\u014d\u012e\u0141\u0136\u00f6|\u0092\u0109\u012d\u012b\u0133\u0148\u0151\u012e\u0102\u0094",
            "\ueacc\u0110\u0135\u00ea\u00b4\u0149\u0129\u00ee\u00a6\u013b\u0150\u0104\u00a9\u0146\u014d\u0137\u0139\u011f\u0134\u0156\u0153\u0155\u0153\u012e\u0127\u0132\u014d\u0142\u0164\u015e\u0155\u0137\u0141\u010e\u00a9\u0145\u0106\u00a9\u0140\u0152\u014d\u012e\u0141\u0136\u00f6|\u0092\u0109\u012d\u012b\u0133\u0148\u0151\u012e\u0102\u0094",
            "\ueacc\u0110\u0135\u00ea\u00b4\u0149\u0129\u00ee\u00a6\u013b\u0150\u0104\u00b2\u0145\u012b\u013e\u014b\u0145\u0127\u0146\u014d\u0137\u0139\u0132\u0151\u0146\u0154\u013d\u0129\u012a\u0141\u0145\u015a\u0108\u00a9\u0145\u0106\u00a9\u0140\u0152\u014d\u012e\u0141\u0136\u00f6|\u0092\u0109\u012d\u012b\u0133\u0148\u0151\u012e\u0102\u0094",
            "\ueade\u012d\u012e\u014b\u014b",
            "\ueae4\u0139\u013b\u0161\u0153\u015e\u0115\u00cd\u015d\u0123\u009d\u0099\u00ca\u0138\u010f\u00c4\u0141\u0156\u0144\u0137\u0127\u0140\u0142\u013b\u013d\u011f\u0125\u013a\u0151\u0148\u0155\u0146\u0161\u0151\u00ee",
            "\ueae4\u0139\u013b\u0161\u0153\u015e\u0117\u00c4\u0141\u0156\u0144\u0137\u0127\u0140\u0142\u013b\u013d\u011f\u0125\u013a\u0151\u0148\u0155\u0146\u0161\u0151\u00ee",
            "\ueae4\u0139\u013b\u0161\u0153\u015e\u0117\u00c4\u0141\u0156\u0144\u0137\u0127\u0140\u0142\u013b\u013d\u0121\u0127\u0135\u015a\u0151\u0140\u0143\u012d\u00ee",
            "\ueae4\u0139\u013b\u0161\u0153\u015e\u0117\u00c4\u0141\u0156\u0144\u0137\u0127\u0140\u0142\u013b\u013d\u012d\u0152\u0150\u0135\u013c\u0157\u0145\u0131\u014e\u013f\u0155\u0157\u0140\u0143\u012d\u00ee",
            "\ueae4\u0139\u013b\u0161\u0153\u015e\u0117\u00c4\u0141\u0156\u0144\u0137\u0127\u0140\u0142\u013b\u013d\u012e\u0141\u0129\u0133\u0129\u0124\u013e\u0145\u0129\u013b\u013f\u0138\u0150\u0147\u00ee"};

    /**
     * Decodes the encoded string at the given index, caching the result.
     * Each character is shifted by a key; after the first character the key
     * becomes the previously decoded character.
     */
    public static synchronized String decodeString(int index) {
        // Case 2 overwrites baseKey with the starting chain key, so this value matters only if a
        // subtraction case were to run before case 2.
        int baseKey = LibraryTables.te[8] + (LogcatProbe.buffer[1] ^ 0x5337da9a);
        // The first case is not a constant but computed from two table entries, so where the loop
        // starts depends on those tables.
        int state = AvatarActivity.keyTable[11] + (RecordingsActivity.keyTable[2] ^ 0xb669d883);
        // Declared outside the loop because each pass through the switch does one step, and later
        // cases read what earlier ones stored.
        char[] decoded = null;
        char[] encoded = null;
        char encodedChar = '\0';
        int value = 0;
        int position = 0;
        char stepChar = '\0';
        int chainKey = 0;
        int length = 0;
        // A case either computes the next state itself and continues, or fills the three next
        // parts and breaks to the combining line at the end of the loop.
        while (true) {
            int first;
            int second;
            int salt;
            int nextFirst;
            int nextSecond;
            int nextSalt;
            switch (state) {
                case 0:
                    // Subtracts baseKey from the raw character as an int, which may go negative;
                    // case 3 cuts it to 16 bits, e.g. 0x0041 - 0x0050 = -15 becomes 0xFFF1.
                    value = encodedChar - baseKey;
                    nextFirst = FullInfoActivity.keyTable[14];
                    nextSecond = SearchActivity.keyTable[12];
                    nextSalt = 1157133839;
                    break;
                case 1:
                    {
                        // The cache slot is filled before returning, so a later call with this
                        // index finds it non-null in case 6.
                        String result = new String(decoded);
                        decodedCache[index] = result;
                        return result;
                    }
                case 2:
                    {
                        String source = encodedStrings[index];
                        length = source.length();
                        encoded = source.toCharArray();
                        // One output character per input character, so the decoded text has the
                        // same length as the entry.
                        decoded = new char[length];
                        // Starting chain key from two tables and a constant; it is also copied
                        // into baseKey below, so both keys begin equal.
                        chainKey = WhatsNewPromoActivity.keyTable[3] ^ (LibraryTables.xd[4] ^ 0x7bd7235);
                        int reminderKey = ReminderHeadlessActivity.keyTable[11];
                        state = LibraryTables.bd[11] ^ 0x669c5c31 ^ reminderKey;
                        // Resetting position matters because cases 3 and 10 treat position 0
                        // differently from later positions.
                        position = 0;
                        baseKey = chainKey;
                        continue;
                    }
                case 3:
                    // Narrows the intermediate value to 16 bits; the first character and the rest
                    // lead to different next states, so the first can be handled differently.
                    stepChar = (char) value;
                    if (position == 0) {
                        first = AvatarActivity.keyTable[6];
                        second = LibraryTables.jd[9];
                        salt = 386003674;
                        state = first ^ (second ^ salt);
                        continue;
                    }
                    first = OndemandActivity.keyTable[14];
                    second = LibraryTables.rd[8];
                    salt = -841490510;
                    state = first ^ (second ^ salt);
                    continue;
                case 4:
                    // Storing the decoded character in chainKey links each character to the
                    // previous one for cases 7 and 12, which subtract chainKey; changing one
                    // output character shifts all that follow it.
                    chainKey = (char) value;
                    decoded[position] = (char) chainKey;
                    position++;
                    // The char cast keeps position within 0 to 65535; the entries are far shorter
                    // than that, so it never changes the value.
                    position = (char) position;
                    first = LibraryTables.rd[1];
                    second = RemoteActivity.keyTable[12];
                    salt = -2058485763;
                    state = first ^ (second ^ salt);
                    continue;
                case 5:
                    // baseKey is set only at the start and in case 2, so it stays at the starting
                    // chain key, while chainKey moves with each output character.
                    value = stepChar - baseKey;
                    first = OndemandActivity.keyTable[12];
                    second = RemoteActivity.keyTable[2];
                    salt = 673060963;
                    state = first ^ (second ^ salt);
                    continue;
                case 6:
                    // A filled slot and an empty one select different next states; the filled path
                    // avoids rebuilding a string that is already cached.
                    if (decodedCache[index] != null) {
                        nextFirst = BaseActivity.keyTable[3];
                        nextSecond = NavBaseActivity.keyTable[12];
                        nextSalt = 1115130326;
                        break;
                    }
                    first = RecordingsActivity.keyTable[2];
                    second = LibraryTables.md[12];
                    salt = 1866787274;
                    state = first ^ (second ^ salt);
                    continue;
                case 7:
                    value = stepChar - chainKey;
                    nextFirst = LibraryTables.xd[13];
                    nextSecond = SearchActivity.keyTable[10];
                    nextSalt = -1640386939;
                    break;
                case 8:
                    // Returns the stored string without allocating any buffers.
                    return decodedCache[index];
                case 10:
                    // There is no bounds check here, so case 11's position test must come first on
                    // every character.
                    encodedChar = encoded[position];
                    if (position == 0) {
                        first = BaseActivity.keyTable[12];
                        second = FullInfoActivity.keyTable[1];
                        salt = -1938329523;
                        state = first ^ (second ^ salt);
                        continue;
                    }
                    first = OndemandActivity.keyTable[4];
                    second = SettingsActivity.keyTable[12];
                    salt = 2106482799;
                    state = first ^ (second ^ salt);
                    continue;
                case 11:
                    // While characters remain, decoding continues; once position reaches length,
                    // the next state leads to building the result, and an empty entry would give
                    // an empty string.
                    if (position < length) {
                        first = RemoteActivity.keyTable[8];
                        second = OndemandActivity.keyTable[10];
                        salt = -3349392;
                        state = first ^ (second ^ salt);
                        continue;
                    }
                    first = LibraryTables.te[11];
                    second = RecordingsActivity.keyTable[6];
                    salt = 530967765;
                    state = first ^ (second ^ salt);
                    continue;
                case 12:
                    value = encodedChar - chainKey;
                    first = FullInfoActivity.keyTable[9];
                    second = WhatsNewPromoActivity.keyTable[9];
                    salt = -1570228692;
                    state = first ^ (second ^ salt);
                    continue;
                // Any state not listed repeats the switch with the same value, so correct decoding
                // relies on the tables producing only the listed case numbers.
                default:
                    continue;
            }
            // Combines the parts set by a breaking case using addition, whereas cases that
            // continue directly use XOR.
            state = nextFirst + (nextSecond ^ nextSalt);
        }
    }
}
