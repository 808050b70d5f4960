/*
 * Turns entries of a fixed table of encoded strings back into text on demand, and keeps each
 * result in a parallel cache array so repeat calls return the stored string. decode forwards to
 * decodeString, which runs a loop driven by an integer state. Each case performs one small step,
 * then computes the next state by combining entries of int arrays held on other classes with a
 * constant, so the path between steps depends on those arrays' contents. The steps cover checking
 * the cache, preparing buffers and the key, transforming each character with XOR and subtraction
 * against a key, and storing the finished string.
 */
package app.strings;

import app.integrity.LibraryTables;

import androidx.activity.ComponentActivity;
import androidx.appcompat.app.AppCompatActivity;
import androidx.compose.ui.tooling.PreviewActivity;
import androidx.fragment.app.FragmentActivity;

import com.adobe.mobile.AdobeMarketingActivity;
import com.adobe.mobile.MessageFullScreenActivity;
import com.dalrera.labox.global.BaseActivity;
import com.dalrera.labox.global.NavBaseActivity;
import com.dalrera.labox.guide.presentation.GuideActivity;
import com.dalrera.labox.home.presentation.HomeActivity;
import com.dalrera.labox.login.presentation.LauncherActivity;
import com.dalrera.labox.recordings.presentation.RecordingsActivity;
import com.dalrera.labox.reminder.ReminderHeadlessActivity;
import com.dalrera.labox.remote.presentation.RemoteActivity;
import com.dalrera.labox.search.presentation.SearchActivity;
import com.dalrera.labox.settings.presentation.SettingsActivity;
import com.dalrera.labox.tvtogo.ui.TvToGoActivity;
import com.dalrera.labox.whatsNewPromo.WhatsNewPromoActivity;
import com.google.android.gms.common.api.GoogleApiActivity;
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;

import app.integrity.PropertyNameDigest;

/** @noinspection DataFlowIssue*/
public class StringDecoder {
    /**
     * Cache parallel to encodedStrings: slot i stays null until string i is first decoded, and its
     * length must match encodedStrings so every valid index has a slot.
     */
    public static String[] decodedStrings = new String[2];
    /**
     * Encoded inputs, one per index; valid indexes are 0 and 1, and any other index throws
     * ArrayIndexOutOfBoundsException when either array is read with it.
     */
    public static String[] encodedStrings = {"\u0173\u017d\u0170\u0165\u0172\u017b\u017d",
            "\u0173\u017d\u0170\u0165\u0172\u0175\u0167\u016d\u0172"};

    // The callers also use the short name.
    public static String decode(int index) {
        // Pure delegation, so the caching and locking of decodeString apply under both names.
        return decodeString(index);
    }

    // Decodes the string at the given index through a flattened state machine and caches the result.
    public static synchronized String decodeString(int index) {
        // Provisional value only; the setup step (case 2) overwrites initialKey with runningKey's
        // starting value.
        int initialKey = ReminderHeadlessActivity.FLOW_KEYS[2] + (NavBaseActivity.FLOW_KEYS[4] ^ 0x105151b9);
        // The starting state comes from two shared table entries and a constant; whichever case it
        // names runs first.
        int state = SearchActivity.FLOW_KEYS[8] ^ (PropertyNameDigest.FLOW_KEYS[19] ^ 0xe4aba908);
        char[] source = null;
        char[] decoded = null;
        int value = 0;
        char firstStage = '\0';
        int position = 0;
        int length = 0;
        int runningKey = 0;
        char sourceChar = '\0';
        char secondStage = '\0';
        char thirdStage = '\0';
        // Each pass handles one state. Cases ending in continue have already set the next state,
        // while those ending in break leave sumBase, sumMask and sumConstant for the shared
        // formula at the bottom of the loop.
        while (true) {
            int sumBase;
            int sumMask;
            int sumConstant;
            // State 0 has no case label and is handled by the else branch below.
            if (state != 0) {
                int xorBase;
                int xorMask;
                int xorConstant;
                switch (state) {
                    case 2:
                        {
                            // Setup copies the encoded characters, allocates an output buffer of
                            // the same length and seeds runningKey from table entries; initialKey
                            // is given the same seed, so the two keys start equal.
                            String encoded = encodedStrings[index];
                            length = encoded.length();
                            source = encoded.toCharArray();
                            decoded = new char[length];
                            runningKey = LibraryTables.td[8] + (LibraryTables.sc[5] ^ 0xfbc3176c);
                            state = SettingsActivity.FLOW_KEYS[4] ^ 0xeb053973 ^ 0xf2ace81;
                            // Reset so the per-character steps begin at the first character.
                            position = 0;
                            initialKey = runningKey;
                            continue;
                        }
                    case 3:
                        // Loop test: while characters remain, the next state continues the
                        // per-character steps; otherwise the bottom-of-loop formula picks the next
                        // state. For an empty encoded string, length is 0, so the test fails at
                        // once and the buffer stays empty.
                        if (position < length) {
                            xorBase = SettingsActivity.FLOW_KEYS[13];
                            xorMask = LibraryTables.xd[11];
                            xorConstant = 1579456313;
                            state = xorBase ^ (xorMask ^ xorConstant);
                            continue;
                        }
                        sumBase = RemoteActivity.FLOW_KEYS[13];
                        sumMask = ReminderHeadlessActivity.FLOW_KEYS[4];
                        sumConstant = 1647083327;
                        break;
                    case 4:
                        // Reads the current encoded character; the first character (position 0)
                        // leads to a different next state than the rest.
                        sourceChar = source[position];
                        if (position == 0) {
                            sumBase = LibraryTables.te[0];
                            sumMask = LibraryTables.bd[14];
                            sumConstant = -1376423401;
                            break;
                        }
                        xorBase = LibraryTables.gd[8];
                        xorMask = WhatsNewPromoActivity.FLOW_KEYS[11];
                        xorConstant = -1721352945;
                        state = xorBase ^ (xorMask ^ xorConstant);
                        continue;
                    case 5:
                        // Subtraction in int can go negative; the later (char) cast keeps only the
                        // low 16 bits, so for example 5 - 8 = -3 becomes 65533.
                        value = firstStage - runningKey;
                        xorBase = ReminderHeadlessActivity.FLOW_KEYS[6];
                        xorMask = LibraryTables.te[13];
                        xorConstant = 1615653328;
                        state = xorBase ^ (xorMask ^ xorConstant);
                        continue;
                    case 6:
                        {
                            // XOR with runningKey, which after the first character holds the last
                            // character written to the buffer, so each output depends on the one
                            // before it.
                            value = sourceChar ^ runningKey;
                            int[] adobeKeys = LibraryTables.rd;
                            state = adobeKeys[12] ^ (adobeKeys[2] ^ 0xe2fd9781);
                            continue;
                        }
                    case 7:
                        value = secondStage ^ runningKey;
                        sumBase = SettingsActivity.FLOW_KEYS[8];
                        sumMask = LibraryTables.bd[8];
                        sumConstant = 111171426;
                        break;
                    case 8:
                        value = thirdStage - runningKey;
                        sumBase = LibraryTables.jd[0];
                        sumMask = RemoteActivity.FLOW_KEYS[3];
                        sumConstant = 187651972;
                        break;
                    case 9:
                        // Cache hit: returns the stored string without building any buffers.
                        return decodedStrings[index];
                    case 10:
                        // The finished character is written to the buffer and also becomes
                        // runningKey, chaining the key to the output.
                        runningKey = (char) value;
                        decoded[position] = (char) runningKey;
                        position++;
                        // The char cast keeps position within 0..65535; strings shorter than that
                        // never wrap.
                        position = (char) position;
                        xorBase = BaseActivity.FLOW_KEYS[15];
                        xorMask = LibraryTables.rd[8];
                        xorConstant = 1004733705;
                        state = xorBase ^ (xorMask ^ xorConstant);
                        continue;
                    case 11:
                        // Cache check on decodedStrings[index]: a non-null entry and a null entry
                        // lead to different next states.
                        if (decodedStrings[index] != null) {
                            xorBase = LibraryTables.gd[12];
                            xorMask = SearchActivity.FLOW_KEYS[11];
                            xorConstant = 1016518414;
                            state = xorBase ^ (xorMask ^ xorConstant);
                            continue;
                        }
                        xorBase = LibraryTables.jd[2];
                        xorMask = LibraryTables.rd[11];
                        xorConstant = 620763121;
                        state = xorBase ^ (xorMask ^ xorConstant);
                        continue;
                    case 12:
                        // Same operation as case 7, but against initialKey, the seed that stays
                        // unchanged for the whole call.
                        value = secondStage ^ initialKey;
                        sumBase = GuideActivity.FLOW_KEYS[1];
                        sumMask = SearchActivity.FLOW_KEYS[15];
                        sumConstant = -839057702;
                        break;
                    case 13:
                        // Counterpart of case 6 using initialKey instead of runningKey.
                        value = sourceChar ^ initialKey;
                        state = (BaseActivity.FLOW_KEYS[4] ^ 0x8b31964b) + 1283909265;
                        continue;
                    case 14:
                        {
                            // Builds the string from the whole buffer and caches it before
                            // returning; because the method is synchronized, two threads cannot
                            // fill the same slot concurrently.
                            String result = new String(decoded);
                            decodedStrings[index] = result;
                            return result;
                        }
                    case 15:
                        // Each stage result is narrowed to char, so the next XOR or subtraction
                        // works on a 16-bit value.
                        thirdStage = (char) value;
                        if (position == 0) {
                            sumBase = LauncherActivity.FLOW_KEYS[3];
                            sumMask = BaseActivity.FLOW_KEYS[15];
                            sumConstant = 225318875;
                            break;
                        }
                        xorBase = HomeActivity.FLOW_KEYS[0];
                        xorMask = PropertyNameDigest.FLOW_KEYS[6];
                        xorConstant = -840057073;
                        state = xorBase ^ (xorMask ^ xorConstant);
                        continue;
                    case 16:
                        value = thirdStage - initialKey;
                        sumBase = LibraryTables.sc[0];
                        sumMask = HomeActivity.FLOW_KEYS[3];
                        sumConstant = -319515423;
                        break;
                    case 17:
                        secondStage = (char) value;
                        if (position == 0) {
                            sumBase = LibraryTables.td[13];
                            sumMask = WhatsNewPromoActivity.FLOW_KEYS[14];
                            sumConstant = -310378651;
                            break;
                        }
                        xorBase = RecordingsActivity.FLOW_KEYS[5];
                        xorMask = LibraryTables.sc[10];
                        xorConstant = 340985724;
                        state = xorBase ^ (xorMask ^ xorConstant);
                        continue;
                    case 18:
                        firstStage = (char) value;
                        if (position == 0) {
                            xorBase = LibraryTables.rd[7];
                            xorMask = ReminderHeadlessActivity.FLOW_KEYS[2];
                            xorConstant = 1426487185;
                            state = xorBase ^ (xorMask ^ xorConstant);
                            continue;
                        }
                        sumBase = TvToGoActivity.FLOW_KEYS[8];
                        sumMask = LibraryTables.jd[14];
                        sumConstant = -1699067371;
                        break;
                    default:
                        continue;
                }
            } else {
                // Subtracts initialKey from firstStage, the initialKey counterpart of case 5.
                value = firstStage - initialKey;
                sumBase = LibraryTables.sc[13];
                sumMask = ReminderHeadlessActivity.FLOW_KEYS[0];
                sumConstant = 941894546;
            }
            // Shared transition for every case that broke out of the switch: next state = sumBase
            // + (sumMask ^ sumConstant), with int overflow wrapping silently.
            state = sumBase + (sumMask ^ sumConstant);
        }
    }
}
